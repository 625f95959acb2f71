package unnamed;

public final class EmptyProtoMessage extends dramerex.au0 {
    public EmptyProtoMessage(dramerex.cu0 defaultMessage) {
        super(defaultMessage);
    }
}
