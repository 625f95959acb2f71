/*
 * Message type with no fields of its own; its default instance is built and registered once at
 * class load. dynamicMethod answers by request number: 1 gives the byte 1, 3 message info over the
 * default instance, 4 a new empty instance, 5 a builder, and 6 the shared default instance.
 */
package unnamed;

public final class ProtoMessageOne extends ProtoLiteMessage {
    private static final ProtoMessageOne DEFAULT_INSTANCE;

    static {
        ProtoMessageOne protoMessageOne = new ProtoMessageOne();
        DEFAULT_INSTANCE = protoMessageOne;
        ProtoLiteMessage.registerDefaultInstance(ProtoMessageOne.class, protoMessageOne);
    }

    @Override // unnamed.ProtoLiteMessage
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ProtoMessageOne();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Every other number, 2 included, reaches this branch.
                throw null;
        }
    }
}
