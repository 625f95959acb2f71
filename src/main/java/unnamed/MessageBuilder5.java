package unnamed;

public final class MessageBuilder5 extends com.google.protobuf.GeneratedMessageLite.Builder {
    public MessageBuilder5(dramerex.cu0 defaultMessage) {
        super(defaultMessage);
    }
}
