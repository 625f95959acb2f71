package unnamed;

public final class DefaultPlaceholderState extends CameraStreamBase {
    public DefaultPlaceholderState() {
    }
}
