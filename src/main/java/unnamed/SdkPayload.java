package unnamed;

public final class SdkPayload extends dramerex.au0 {
    public SdkPayload(dramerex.cu0 model){
        super(model);
    }
}
