/*
 * Message type holding one string value, whose shared default instance is registered when the
 * class loads.
 */
package unnamed;

public final class SettingsMessage extends ProtoLiteMessage {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    private int bitField;
    private String value = "";

    static {
        ProtoLiteMessage.registerDefault(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int op) {

        // op is shifted down by one. Op 1 returns the byte 1, op 3 returns message info over the
        // default instance, op 4 a new message, op 5 a wrapper of the default instance, and op 6
        // the default instance itself. Op 2 and any other value throw.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", ""};
                SettingsMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultInstance, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                return new DelegatingWrapper3(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
