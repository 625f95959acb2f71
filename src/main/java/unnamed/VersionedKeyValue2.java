/*
 * Message type with three fields (version 1, keyValue 2, params 3) backed by a shared default
 * instance. The static helpers create builders, parse from bytes and set fields, while dispatch
 * answers numbered requests for schema info, instances, builders and the parser.
 */
package unnamed;

public final class VersionedKeyValue2 extends MessageBase {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Declared before the static block, so it already exists when registration runs.
     */
    private static final VersionedKeyValue2 DEFAULT_INSTANCE = new VersionedKeyValue2();
    /**
     * Bit value 1 records that params_ was set; keyValue_ and version_ have no presence bit here.
     */
    private int bitField0_;
    private ByteValue keyValue_ = ByteValue.EMPTY;
    private KeyParams params_;
    private int version_;

    static {
        MessageBase.registerDefaultInstance(VersionedKeyValue2.class, DEFAULT_INSTANCE);
    }

    public static VersionedKeyValueBuilder newBuilder() {
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKeyValue2 parseFrom(ByteValue data, ExtensionLookup extensionLookup) {
        return (VersionedKeyValue2) MessageBase.parseMessage(DEFAULT_INSTANCE, data, extensionLookup);
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.parserForType();
    }

    public static void setKeyValue(VersionedKeyValue2 versionedKeyValue2, ByteValueLiteral keyValue) {
        versionedKeyValue2.getClass();
        // Unlike setParams, this setter leaves bitField0_ untouched.
        versionedKeyValue2.keyValue_ = keyValue;
    }

    public static void setParams(VersionedKeyValue2 versionedKeyValue2, KeyParams params) {
        versionedKeyValue2.getClass();
        versionedKeyValue2.params_ = params;
        versionedKeyValue2.bitField0_ |= 1;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object dispatch(int method) {
        int index = FormatUtils.methodIndex(method);
        if (index != 0) {
            if (index == 2) {
                // The names list the presence bits first, then the fields in field-number order.
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "version_", "keyValue_", "params_"});
            }
            if (index == 3) {
                return new VersionedKeyValue2();
            }
            if (index == 4) {
                return new VersionedKeyValueBuilder(DEFAULT_INSTANCE);
            }
            if (index == 5) {
                return DEFAULT_INSTANCE;
            }
            if (index != 6) {
                throw null;
            }
            // Double-checked locking: PARSER is volatile, so the parser is created at most once,
            // and threads that skip the lock still see a fully built parser.
            MessageParser parser = PARSER;
            if (parser == null) {
                synchronized (VersionedKeyValue2.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultMessageParser();
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }
        // Index 0 is answered with the byte 1.
        return (byte) 1;
    }

    public final ByteValue getKeyValue() {
        return this.keyValue_;
    }

    public final KeyParams getParams() {
        KeyParams params = this.params_;
        // When params was never set, the shared KeyParams default is returned instead of null.
        return params == null ? KeyParams.getDefaultInstance() : params;
    }
}
