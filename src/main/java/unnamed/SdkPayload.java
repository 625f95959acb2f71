package unnamed;

public final class SdkPayload extends com.google.protobuf.GeneratedMessageLite.Builder {
    public SdkPayload(dramerex.cu0 model){
        super(model);
    }
}
