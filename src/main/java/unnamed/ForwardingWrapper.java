package unnamed;

public final class ForwardingWrapper extends dramerex.au0 {
    public ForwardingWrapper(dramerex.cu0 request) {
        super(request);
    }
}
