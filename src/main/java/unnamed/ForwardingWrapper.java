/*
 * Protobuf-lite builder over the given message, adding no behavior of its own.
 */
package unnamed;

public final class ForwardingWrapper extends com.google.protobuf.GeneratedMessageLite.Builder {
    public ForwardingWrapper(com.google.protobuf.GeneratedMessageLite request) {
        super(request);
    }
}
