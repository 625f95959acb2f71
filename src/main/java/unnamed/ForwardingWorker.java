/*
 * Builder subclass that only passes the given message to the GeneratedMessageLite builder
 * constructor.
 */
package unnamed;

public final class ForwardingWorker extends com.google.protobuf.GeneratedMessageLite.Builder
{
    public ForwardingWorker(final com.google.protobuf.GeneratedMessageLite source) {
        super(source);
    }
}
