package unnamed;

public final class ForwardingWorker extends com.google.protobuf.GeneratedMessageLite.Builder
{
    public ForwardingWorker(final dramerex.cu0 source) {
        super(source);
    }
}
