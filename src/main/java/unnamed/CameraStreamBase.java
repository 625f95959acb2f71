package unnamed;

public abstract class CameraStreamBase {
}
