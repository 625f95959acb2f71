/*
 * Lite protobuf message whose single default instance is created and registered with
 * GeneratedMessageLite when the class loads. dynamicMethod answers the runtime's requests,
 * switching on method minus one.
 */
package unnamed;

public final class ProtoConfigMessage4 extends GeneratedMessageLite {
    private static final ProtoConfigMessage4 DEFAULT_INSTANCE;
    private int bitField;
    private ProtoList firstSubField;
    private int flags;
    private int id;
    private int lastFlags;
    private int memoizedHash;
    private ProtoList secondSubField;
    private Object value;

    static {
        ProtoConfigMessage4 protoConfigMessage4 = new ProtoConfigMessage4();
        DEFAULT_INSTANCE = protoConfigMessage4;
        GeneratedMessageLite.registerDefaultInstance(ProtoConfigMessage4.class, protoConfigMessage4);
    }

    public ProtoConfigMessage4() {
        this.memoizedHash = 0;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Method 1 returns byte 1, method 3 the field table built over the default instance,
        // method 4 a new message, method 5 a DelegatingWrapper3 around the default, and method 6
        // the default itself. Method 2 and any other value throw NullPointerException through
        // throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", EnumVerifiers.kindVerifier, "", StatusVerifiers.statusVerifier, "", "", "", EnumVerifiers.modeVerifier, NestedConfig.class};
                return new MessageInfoTable(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoConfigMessage4();
            case 4:
                return new DelegatingWrapper3(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
