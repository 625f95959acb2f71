package unnamed;

public final class WrappedAdCallback extends com.google.protobuf.GeneratedMessageLite.Builder {
    public WrappedAdCallback(dramerex.cu0 cu0Var) {
        super(cu0Var);
    }
}
