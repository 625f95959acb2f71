/*
 * Message type with config, metadata and name fields. Its default instance is registered with
 * ProtoBase when the class loads, and dynamicMethod uses the same request numbering as
 * ProtoConfigMessage.
 */
package unnamed;

public final class ProtoConfigMessage2 extends ProtoBase {
    private static final ProtoConfigMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private ProtoConfig config;
    private Metadata metadata;
    private String name = "";

    static {
        ProtoConfigMessage2 protoConfigMessage = new ProtoConfigMessage2();
        DEFAULT_INSTANCE = protoConfigMessage;
        ProtoBase.registerDefaultInstance(ProtoConfigMessage2.class, protoConfigMessage);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Method 1 gives the byte 1, 3 the message info, 4 a new message, 5 a wrapper of the
        // default instance and 6 the default itself.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fieldInfo = new Object[]{"", "", "", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
            case 3:
                return new ProtoConfigMessage2();
            case 4:
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
