package unnamed;

public final class SdkBridge extends com.google.protobuf.GeneratedMessageLite.Builder {

    public SdkBridge(dramerex.cu0 source) {
        super(source);
    }
}
