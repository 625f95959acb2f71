package unnamed;

public final class ProtoMessageBuilder extends MessageBuilderBase {
    public ProtoMessageBuilder(GeneratedMessageBase message) {
        super(message);
    }
}
