package unnamed;

public final class MessageBuilder5 extends GeneratedBuilder {
    public MessageBuilder5(DefaultMessage defaultMessage) {
        super(defaultMessage);
    }
}
