/*
 * Defines a message type with one boolean field and a shared default instance registered with
 * CompactMessage when the class loads.
 */
package unnamed;

public final class FlagMessage extends CompactMessage {
    private static final FlagMessage DEFAULT_INSTANCE = new FlagMessage();
    private int bitField0_;
    private boolean flag_;

    static {
        CompactMessage.registerDefault(FlagMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new CompactMessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new FlagMessage();
            case 4:
                return new FlagMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
