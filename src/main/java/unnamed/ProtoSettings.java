/*
 * Protobuf-lite message holding a kind number and two sub-messages, with bitField0_ for presence
 * bits. dynamicMethod answers the runtime's requests, and its schema info includes
 * FieldVerifiers.SETTINGS_VERIFIER.
 */
package unnamed;

public final class ProtoSettings extends ProtoLiteMessage {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int bitField0_;
    private int kind_;
    private ProtoConfigMessage primary_;
    private ProtoDetailMessage secondary_;

    @Override
    public final Object dynamicMethod(int i) {
        RawMessageInfo2 rawMessageInfo2;
        // Codes are shifted down by one: 1 gives the byte 1, 3 the schema info, 4 a new message, 5
        // a DelegatingWrapper3 builder and 6 the default instance; any other code throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                rawMessageInfo2 = new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifiers.SETTINGS_VERIFIER, "", ""});
                return rawMessageInfo2;
            case 3:
                return new ProtoSettings();
            case 4:
                return new DelegatingWrapper3(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        ProtoSettings protoSettings = new ProtoSettings();
        DEFAULT_INSTANCE = protoSettings;
        ProtoLiteMessage.registerDefaultInstance(ProtoSettings.class, protoSettings);
    }
}
