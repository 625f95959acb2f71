package unnamed;

public final class MessageBuilder5 extends dramerex.au0 {
    public MessageBuilder5(dramerex.cu0 defaultMessage) {
        super(defaultMessage);
    }
}
