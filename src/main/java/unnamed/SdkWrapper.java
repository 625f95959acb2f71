package unnamed;

public final class SdkWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {

    public SdkWrapper(dramerex.cu0 base) {
        super(base);
    }

}
