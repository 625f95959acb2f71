/*
 * Lite protobuf-style message with a port, two proxy addresses and an enabled flag. Static setters
 * store each value and set its presence bit in bitField, which the has methods read. Address
 * getters never return null and fall back to the ProxyAddress default. The default instance is
 * created and registered when the class loads, and dynamicMethod hands out new instances,
 * builders, schema info, the default and a parser that is created lazily.
 */
package unnamed;

public final class ProxyConfig extends LiteMessage {
    /**
     * Presence bits: 1 port, 2 first address, 4 second address, 8 enabled. Example: after setPort
     * and setEnabled the value is 9.
     */
    private int bitField;
    private int port;
    private ProxyAddress firstAddress;
    private ProxyAddress secondAddress;
    private boolean enabled;

    public static void setPort(ProxyConfig proxyConfig, int port) {
        proxyConfig.bitField |= 1;
        proxyConfig.port = port;
    }

    public static void setFirstAddress(ProxyConfig proxyConfig, ProxyAddress firstAddress) {
        proxyConfig.firstAddress = firstAddress;
        proxyConfig.bitField |= 2;
    }

    public static void setEnabled(ProxyConfig proxyConfig, boolean enabled) {
        proxyConfig.bitField |= 8;
        proxyConfig.enabled = enabled;
    }

    public static void setSecondAddress(ProxyConfig proxyConfig, ProxyAddress secondAddress) {
        // A null address fails here with a NullPointerException before anything is stored, unlike
        // setFirstAddress.
        secondAddress.getClass();
        proxyConfig.secondAddress = secondAddress;
        proxyConfig.bitField |= 4;
    }


    public final int getPort() {
        return this.port;
    }

    public final ProxyAddress getFirstAddress() {
        ProxyAddress address = this.firstAddress;
        // An unset address yields the shared default instance instead of null.
        return address == null ? ProxyAddress.getDefaultInstance() : address;
    }

    public final ProxyAddress getSecondAddress() {
        ProxyAddress address = this.secondAddress;
        return address == null ? ProxyAddress.getDefaultInstance() : address;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    private static final ProxyConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        ProxyConfig proxyConfig = new ProxyConfig();
        DEFAULT_INSTANCE = proxyConfig;
        LiteMessage.registerDefaultInstance(ProxyConfig.class, proxyConfig);
    }

    public static ProxyConfigBuilder newBuilder() {
        return (ProxyConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is shifted down by one to index ordinalMap, and that entry selects the
        // case.
        switch (SwitchMapHolder2.ordinalMap[i - 1]) {
            case 1:
                return new ProxyConfig();
            case 2:
                return new ProxyConfigBuilder(DEFAULT_INSTANCE);
            case 3:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile field is read once and checked again under
                // the class lock, so only one parser is created and published.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProxyConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new IndexedParser(16);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return Byte.valueOf((byte) 1);
            case 7:
                return null;
            default:
                // Any other mapped value goes to ProtoErrors.unsupported.
                ProtoErrors.unsupported();
                return null;
        }
    }

    public final boolean hasPort() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasEnabled() {
        return (this.bitField & 8) != 0;
    }

    public final boolean hasSecondAddress() {
        return (this.bitField & 4) != 0;
    }
}
