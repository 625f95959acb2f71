package unnamed;

public final class ForwardingWorker extends dramerex.au0
{
    public ForwardingWorker(final dramerex.cu0 source) {
        super(source);
    }
}
