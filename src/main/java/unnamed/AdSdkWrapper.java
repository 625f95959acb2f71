package unnamed;

public final class AdSdkWrapper extends dramerex.au0 {
    public AdSdkWrapper(dramerex.cu0 adRequestBuilder) {
        super(adRequestBuilder);
    }
}
