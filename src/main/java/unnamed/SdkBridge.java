package unnamed;

public final class SdkBridge extends dramerex.au0 {

    public SdkBridge(dramerex.cu0 source) {
        super(source);
    }
}
