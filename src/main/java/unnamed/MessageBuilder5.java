/*
 * Protobuf lite builder that passes its default message to GeneratedMessageLite.Builder.
 */
package unnamed;

public final class MessageBuilder5 extends com.google.protobuf.GeneratedMessageLite.Builder {
    public MessageBuilder5(com.google.protobuf.GeneratedMessageLite defaultMessage) {
        super(defaultMessage);
    }
}
