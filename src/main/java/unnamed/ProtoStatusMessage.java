/*
 * Protocol-buffer message holding two optional nested messages tracked by a bit field. The static
 * initializer registers its default instance with LiteMessage.
 */
package unnamed;

public final class ProtoStatusMessage extends LiteMessage {
    private static final ProtoStatusMessage DEFAULT_INSTANCE = new ProtoStatusMessage();
    private int bitField0_;
    private SubMessage subMessage_;
    private NestedMessage nestedMessage_;

    @Override
    public final Object dynamicMethod(int iOrdinal) {
        // The ordinal is shifted down by one. Ordinals 1, 3, 4, 5 and 6 return byte 1, the message
        // info, a new message, a wrapper around the default instance and the default instance. Any
        // other ordinal throws NullPointerException.
        switch (iOrdinal - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoStatusMessage();
            case 4:
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        LiteMessage.registerDefaultInstance(ProtoStatusMessage.class, DEFAULT_INSTANCE);
    }
}
