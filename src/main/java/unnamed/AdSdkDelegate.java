package unnamed;

public final class AdSdkDelegate extends dramerex.au0 {
    public AdSdkDelegate(dramerex.cu0 base) {
        super(base);
    }
}
