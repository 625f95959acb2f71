package unnamed;

public final class WrappedAdCallback extends dramerex.au0 {
    public WrappedAdCallback(dramerex.cu0 cu0Var) {
        super(cu0Var);
    }
}
