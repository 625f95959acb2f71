/*
 * Protobuf lite builder that only passes its default message up to the base Builder.
 */
package unnamed;

public final class EmptyProtoMessage extends com.google.protobuf.GeneratedMessageLite.Builder {
    public EmptyProtoMessage(com.google.protobuf.GeneratedMessageLite defaultMessage) {
        super(defaultMessage);
    }
}
