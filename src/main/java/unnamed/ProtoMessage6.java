/*
 * Protobuf-lite message with an int version and three strings that start at 0 and empty. The
 * static block builds the default instance and registers it with GeneratedMessageBase when the
 * class loads. dynamicMethod then answers the runtime's requests for a new instance, a builder,
 * message info, the default instance and a lazily created parser.
 */
package unnamed;

public final class ProtoMessage6 extends GeneratedMessageBase {
    private static final ProtoMessage6 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private int version_;
    /**
     * The strings start empty rather than null.
     */
    private String primaryName_ = "";
    private String secondaryName_ = "";
    private String path_ = "";

    static {
        ProtoMessage6 defaultInstance = new ProtoMessage6();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage6.class, defaultInstance);
    }

    public static ProtoMessage6 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // i is shifted to zero-based and mapped through MethodSwitchMap.INDEX, so the cases are
        // the mapped values, not i. An i of 0 throws ArrayIndexOutOfBoundsException.
        switch (MethodSwitchMap.INDEX[i - 1]) {
            case 1:
                return new ProtoMessage6();
            case 2:
                return new ProtoMessage6Builder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo3(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER is read outside and again inside the
                // lock, so racing threads publish only one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage6.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoMessageParser(16);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                // Values with no case go to ProtoRuntime.unsupportedMethod; the null return is
                // reached only if that call returns normally.
                ProtoRuntime.unsupportedMethod();
                return null;
        }
    }

    public final int getVersion() {
        return this.version_;
    }

    public final String getSecondaryName() {
        return this.secondaryName_;
    }

    public final String getPrimaryName() {
        return this.primaryName_;
    }
}
