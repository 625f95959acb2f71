package unnamed;

/**
 * Lite protobuf message holding config, limits and flags submessages and an int version, with a
 * presence bit field. The static block registers the default instance. dynamicMethod maps its
 * argument to runtime operations by argument minus one: 0 returns byte 1, 2 message info, 3 a new
 * instance, 4 a builder and 5 the default instance.
 */
public final class SettingsProto2 extends EmbeddedLiteMessage {
    private static final SettingsProto2 DEFAULT_INSTANCE;
    /**
     * Bit flags recording which optional fields have been set.
     */
    private int bitField0_;
    private SettingsConfig config_;
    private SettingsLimits limits_;
    private SettingsFlags flags_;
    private int version_;

    static {
        SettingsProto2 settingsProto2 = new SettingsProto2();
        DEFAULT_INSTANCE = settingsProto2;
        EmbeddedLiteMessage.registerDefaultInstance(SettingsProto2.class, settingsProto2);
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fieldInfo = {"", "", "", "", "", ProtoEnumVerifiers.verifier};
                SettingsProto2 settingsProto2 = DEFAULT_INSTANCE;
                return new EmbeddedMessageInfo(settingsProto2, "", fieldInfo);
            case 3:
                return new SettingsProto2();
            case 4:
                return new EmbeddedBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any other method number, including argument 2, throws NullPointerException.
                throw null;
        }
    }
}
