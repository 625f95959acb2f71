package unnamed;

public final class AdConfigHolder extends dramerex.au0 {
    public AdConfigHolder(dramerex.cu0 source) {
        super(source);
    }
}
