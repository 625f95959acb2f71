package unnamed;

public final class ForwardingWorker extends MessageBuilder
{
    public ForwardingWorker(final MessageSource source) {
        super(source);
    }
}
