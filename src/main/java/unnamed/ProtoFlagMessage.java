/*
 * Protocol-buffer message with a bit field, a repeated items list, a name and an enabled flag. The
 * static initializer registers DEFAULT_INSTANCE as the shared default for the class.
 */
package unnamed;

public final class ProtoFlagMessage extends DefaultMessage {
    private static final ProtoFlagMessage DEFAULT_INSTANCE = new ProtoFlagMessage();
    private int bitField0_;
    /**
     * Starts as the shared empty list from ProtoLists.
     */
    private TailableList items_ = ProtoLists.EMPTY;
    private String name_ = "";
    private boolean enabled_;

    public static ProtoFlagMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int iOrdinal) {
        // The ordinal is shifted down by one. Ordinal 1 returns byte 1, 3 returns the message info
        // table, 4 a new message, 5 a wrapper around the default instance and 6 the default
        // instance. Ordinal 2 and any other value reach throw null and raise NullPointerException.
        switch (iOrdinal - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfoTable(DEFAULT_INSTANCE, "", new Object[]{"", "", ConfigMessage.class, "", ""});
            case 3:
                return new ProtoFlagMessage();
            case 4:
                return new EmptyProtoMessage(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public static void setEnabled(ProtoFlagMessage flag, boolean value) {
        // Bit 2 of bitField0_ records that enabled_ was set, so an explicit false still counts as
        // present.
        flag.bitField0_ |= 2;
        flag.enabled_ = value;
    }

    static {
        DefaultMessage.registerDefaultInstance(ProtoFlagMessage.class, DEFAULT_INSTANCE);
    }
}
