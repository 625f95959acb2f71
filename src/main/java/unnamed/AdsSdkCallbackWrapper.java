package unnamed;

public final class AdsSdkCallbackWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
    public AdsSdkCallbackWrapper(dramerex.cu0 request) {
        super(request);
    }
}
