package unnamed;

public final class SdkWrapper extends dramerex.au0 {

    public SdkWrapper(dramerex.cu0 base) {
        super(base);
    }

}
