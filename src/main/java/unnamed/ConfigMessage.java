/*
 * Message type with three fields and one shared default instance. The default instance is created
 * and registered with GeneratedMessageBase when the class loads, so it exists before any dispatch
 * call.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessageBase {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int status_;
    private int name_ = 0;
    private String key_ = "";

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    @Override
    public final Object dispatch(int i) {
        // The request number is 1-based. 1 returns byte 1, 3 builds schema info around the default
        // instance, 4 a fresh message, 5 a builder, and 6 the default instance. 2 and any other
        // value end in a NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", FieldVerifiers.statusVerifier, ""};
                ConfigMessage configMessage = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(configMessage, "", objArr);
            case 3:
                return new ConfigMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
