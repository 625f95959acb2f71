package unnamed;

public final class ProtoMessageBuilder extends dramerex.au0 {
    public ProtoMessageBuilder(dramerex.cu0 message) {
        super(message);
    }
}
