/*
 * Protobuf lite builder over the given message, with no methods of its own.
 */
package unnamed;

public final class RequestHolder extends com.google.protobuf.GeneratedMessageLite.Builder {
    public RequestHolder(com.google.protobuf.GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
