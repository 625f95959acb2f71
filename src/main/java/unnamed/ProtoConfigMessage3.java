/*
 * Protocol Buffers lite message whose runOperation hands the runtime its initialization flag,
 * schema, new instances, builder and default instance by operation number.
 */
package unnamed;

public final class ProtoConfigMessage3 extends GeneratedMessageLite {

    private boolean enabled;

    @Override
    public final Object runOperation(int operation) {
        // Cases use operation minus 1, so operation 1 returns the initialized byte, 3 the schema,
        // 4 a new message, 5 a builder and 6 the default instance.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", WebDavBackup.INSTANCE_18, ""});
            case 3:
                return new ProtoConfigMessage3();
            case 4:
                return new DelegatingWrapper3(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any other operation, including 2, throws NullPointerException.
                throw null;
        }
    }

    private static final ProtoConfigMessage3 DEFAULT_INSTANCE;

    private int intValueOne;

    private int intValueTwo;

    static {
        ProtoConfigMessage3 protoConfig = new ProtoConfigMessage3();
        DEFAULT_INSTANCE = protoConfig;
        // Registering at class load lets the runtime find the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(ProtoConfigMessage3.class, protoConfig);
    }

}
