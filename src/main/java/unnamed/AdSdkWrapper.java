package unnamed;

public final class AdSdkWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
    public AdSdkWrapper(dramerex.cu0 adRequestBuilder) {
        super(adRequestBuilder);
    }
}
