/*
 * Protobuf-lite message holding a boolean and a bit field; the static block creates and registers
 * its shared default instance.
 */
package unnamed;

public final class ConfigProto extends ProtoMessage {
    private static final ConfigProto DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled;

    static {
        ConfigProto configProto = new ConfigProto();
        DEFAULT_INSTANCE = configProto;
        ProtoMessage.registerDefaultInstance(ConfigProto.class, configProto);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The dispatch works on i minus 1: i of 1 gives the byte 1, 3 the ProtoInfo, 4 a new
        // message, 5 a ProtoDefault and 6 the default; any other i reaches throw null.
        int method = i - 1;
        if (method == 0) {
            return (byte) 1;
        }
        if (method == 2) {
            return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        if (method == 3) {
            return new ConfigProto();
        }
        if (method == 4) {
            return new ProtoDefault(DEFAULT_INSTANCE);
        }
        if (method == 5) {
            return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
