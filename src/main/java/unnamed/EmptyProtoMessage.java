package unnamed;

public final class EmptyProtoMessage extends com.google.protobuf.GeneratedMessageLite.Builder {
    public EmptyProtoMessage(dramerex.cu0 defaultMessage) {
        super(defaultMessage);
    }
}
