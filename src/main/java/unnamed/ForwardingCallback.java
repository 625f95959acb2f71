package unnamed;

public final class ForwardingCallback extends dramerex.au0 {
    public ForwardingCallback(dramerex.cu0 wrapped) {
        super(wrapped);
    }
}
