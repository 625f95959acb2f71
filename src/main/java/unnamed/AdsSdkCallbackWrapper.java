package unnamed;

public final class AdsSdkCallbackWrapper extends dramerex.au0 {
    public AdsSdkCallbackWrapper(dramerex.cu0 request) {
        super(request);
    }
}
