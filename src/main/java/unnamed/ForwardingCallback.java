/*
 * Protobuf lite builder around the given message, adding no behaviour.
 */
package unnamed;

public final class ForwardingCallback extends com.google.protobuf.GeneratedMessageLite.Builder {
    public ForwardingCallback(com.google.protobuf.GeneratedMessageLite wrapped) {
        super(wrapped);
    }
}
