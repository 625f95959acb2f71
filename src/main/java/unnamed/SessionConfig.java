/*
 * Holds six string fields and two long fields as a generated-message subclass, tracking which
 * fields are set with one bit each in presenceBits. Static setters OR in a field's bit and store
 * the value. Clearers AND with that bit's complement and copy the value back from the shared
 * default instance. Has-methods test the bit, while getters return the stored field whatever the
 * bit says. One default instance is built and registered in the static block, and dynamicMethod
 * answers base-class requests such as a new instance, a builder, message info, the default
 * instance or a cached parser.
 */
package unnamed;

public final class SessionConfig
        extends GeneratedMessageBase {
    /**
     * Created once in the static block before any caller can reach it; every clearer reads its
     * fields to restore a value.
     */
    private static final SessionConfig defaultInstance;
    /**
     * Volatile so the double-checked locking in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageParser parserCache = null;
    /**
     * Bit layout: deviceModel 1, deviceVersion 2, sessionKey 4, timestampMillis 8, userAgent 0x10,
     * region 0x20, locale 0x40, durationMillis 0x80.
     */
    private int presenceBits;
    private String deviceModel = "";
    private String deviceVersion = "";
    private String sessionKey = "";
    private String userAgent = "";
    private String region = "";
    private String locale = "";
    private long timestampMillis;
    private long durationMillis;

    static {
        SessionConfig sessionConfig = new SessionConfig();
        defaultInstance = sessionConfig;
        GeneratedMessageBase.registerDefaultInstance(SessionConfig.class, sessionConfig);
    }

    public static SessionConfig getDefaultInstance() {
        return defaultInstance;
    }

    public static void clearRegion(SessionConfig c) {
        int n = c.presenceBits;
        // 0xFFFFFFDF is the complement of 0x20, so presenceBits 0x25 becomes 0x05 and only the
        // region bit drops.
        c.presenceBits = n & 0xFFFFFFDF;
        c.region = defaultInstance.region;
    }

    public static void setRegion(SessionConfig c, String s) {
        c.presenceBits |= 0x20;
        c.region = s;
    }

    public static void clearUserAgent(SessionConfig c) {
        int n = c.presenceBits;
        c.presenceBits = n & 0xFFFFFFEF;
        c.userAgent = defaultInstance.userAgent;
    }

    public static void setUserAgent(SessionConfig c, String s) {
        c.presenceBits |= 0x10; // 16
        c.userAgent = s;
    }

    public static void clearSessionKey(SessionConfig c) {
        int n = c.presenceBits;
        c.presenceBits = n & 0xFFFFFFFB;
        c.sessionKey = defaultInstance.sessionKey;
    }

    public static void setTimestampMillis(SessionConfig c, long l) {
        // Bit 8 marks the timestamp as present even when the value stored is 0.
        c.presenceBits |= 8;
        c.timestampMillis = l;
    }

    public static void setSessionKey(SessionConfig c, String s) {
        c.presenceBits |= 4;
        c.sessionKey = s;
    }

    public static void clearDeviceVersion(SessionConfig c) {
        int n = c.presenceBits;
        c.presenceBits = n & 0xFFFFFFFD;
        c.deviceVersion = defaultInstance.deviceVersion;
    }

    public static void setDurationMillis(SessionConfig c, long l) {
        c.presenceBits |= 0x80;
        c.durationMillis = l;
    }

    public static void setDeviceVersion(SessionConfig c, String s) {
        c.presenceBits |= 2;
        c.deviceVersion = s;
    }

    public static void clearDeviceModel(SessionConfig c) {
        int n = c.presenceBits;
        c.presenceBits = n & 0xFFFFFFFE;
        c.deviceModel = defaultInstance.deviceModel;
    }

    public static void setDeviceModel(SessionConfig c, String s) {
        c.presenceBits |= 1;
        c.deviceModel = s;
    }

    public static SessionConfigBuilder newBuilder() {
        // The builder starts from the shared default instance and is cast to the concrete builder
        // type.
        return (SessionConfigBuilder) defaultInstance.createBuilder();
    }

    public static void clearLocale(SessionConfig c) {
        int n = c.presenceBits;
        c.presenceBits = n & 0xFFFFFFBF;
        c.locale = defaultInstance.locale;
    }

    public static void setLocale(SessionConfig c, String s) {
        c.presenceBits |= 0x40;
        c.locale = s;
    }

    /**
     * Returns the stored value even when hasSessionKey is false; after clearSessionKey this is the
     * default instance's value.
     */
    public final String getSessionKey() {
        return this.sessionKey;
    }

    public final String getDeviceVersion() {
        return this.deviceVersion;
    }

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    public final boolean hasSessionKey() {
        return (this.presenceBits & 4) != 0;
    }

    public final boolean hasDeviceVersion() {
        return (this.presenceBits & 2) != 0;
    }

    public final boolean hasDeviceModel() {
        return (this.presenceBits & 1) != 0;
    }

    public final boolean hasTimestampMillis() {
        return (this.presenceBits & 8) != 0;
    }

    public final boolean hasDurationMillis() {
        return (this.presenceBits & 0x80) != 0;
    }

    public final boolean hasLocale() {
        return (this.presenceBits & 0x40) != 0;
    }

    public final boolean hasRegion() {
        return (this.presenceBits & 0x20) != 0;
    }

    public final boolean hasUserAgent() {
        return (this.presenceBits & 0x10) != 0;
    }

    @Override
    public final Object dynamicMethod(int n) {
        // n is one-based, so the ordinals array is indexed at n - 1; n of 0 throws
        // ArrayIndexOutOfBoundsException before any case runs.
        switch (SessionConfigMethodMap.ordinals[n - 1]) {
            case 1: {
                return new SessionConfig();
            }
            case 2: {
                return new SessionConfigBuilder(defaultInstance);
            }
            case 3: {
                Object[] objects = new Object[]{"", "", "", "", "", "", "", "", ""};
                return new RawMessageInfo3(defaultInstance, "", objects);
            }
            case 4: {
                return defaultInstance;
            }
            case 5: {
                // The first read skips the lock once a parser is cached; the second read inside
                // the lock stops two threads from each building and storing one.
                MessageParser parser = parserCache;
                if (parser != null) return parser;
                synchronized (SessionConfig.class) {
                    parser = parserCache;
                    if (parser != null) return parser;
                    parser = new ProtoMessageParser(16);
                    parserCache = parser;
                    return parser;
                }
            }
            case 6: {
                return (byte) 1;
            }
            case 7: {
                return null;
            }
        }
        // Reached for any mapped ordinal outside 1 to 7; null is returned if the report call comes
        // back.
        ErrorHelper.reportUnsupported();
        return null;
    }

    public final long getTimestampMillis() {
        return this.timestampMillis;
    }

    public final long getDurationMillis() {
        return this.durationMillis;
    }
}
