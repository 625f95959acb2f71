/*
 * Lite protobuf-style message with two sub-message fields and a presence bit field. One default
 * instance is registered with LiteMessage when the class loads, and dispatch serves the runtime's
 * numbered requests.
 */
package unnamed;

public final class ProtoConfig extends LiteMessage {
    private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();
    private int bitField0_;
    private SettingsMessage settings_;
    private PolicyMessage policy_;

    static {
        LiteMessage.register(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    // Returns the initialization flag, message info, a new instance, a builder or the default instance.
    @Override
    public final Object dispatch(int i) {
        // The request number maps as 1 to byte 1, 3 to message info, 4 to a new instance, 5 to a
        // builder and 6 to the default. Request 2 and any other number reach "throw null", which
        // throws NullPointerException.
        int i3 = i - 1;
        if (i3 != 0) {
            if (i3 != 2) {
                if (i3 != 3) {
                    if (i3 != 4) {
                        if (i3 == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        throw null;
                    }
                    return new LiteBuilder(DEFAULT_INSTANCE);
                }
                return new ProtoConfig();
            }
            Object[] objArr = {"", "", ""};
            return new LiteMessageInfo(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }
}
