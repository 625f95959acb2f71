package unnamed;

public final class EmptyProtoMessage extends GeneratedBuilder {
    public EmptyProtoMessage(DefaultMessage defaultMessage) {
        super(defaultMessage);
    }
}
