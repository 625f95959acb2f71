/*
 * Lite protocol message holding an int version as field 1 and a byte sequence as field 2. A single
 * default instance backs builders, parsing and parser lookup, and dynamicMethod answers the
 * message runtime's requests by method code. Fields start at zero and the empty byte sequence and
 * change only through setKeyValue or a builder.
 */
package unnamed;

public final class VersionedKeyValue extends LiteMessage {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    /**
     * Created lazily in dynamicMethod with double-checked locking; volatile makes the published
     * parser visible to other threads.
     */
    private static volatile MessageParser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedKeyValue DEFAULT_INSTANCE = new VersionedKeyValue();
    private int version_ = 0;
    private ByteSequence keyValue_ = ByteSequence.EMPTY;

    static {
        // Registers the default instance so the message runtime can find it by class before any
        // parsing.
        LiteMessage.registerDefaultInstance(VersionedKeyValue.class, DEFAULT_INSTANCE);
    }

    public static VersionedKeyValueBuilder newBuilder() {
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKeyValue parseFrom(ByteSequence byteSequence, ExtensionLookup extensionLookup) {
        return (VersionedKeyValue) LiteMessage.parseMessage(DEFAULT_INSTANCE, byteSequence, extensionLookup);
    }

    public static MessageParser getParserForType() {
        return DEFAULT_INSTANCE.getParser();
    }

    /**
     * getClass throws on a null message before the field is written.
     */
    public static void setKeyValue(VersionedKeyValue versionedKeyValue, LiteralBytes literalBytes) {
        versionedKeyValue.getClass();
        versionedKeyValue.keyValue_ = literalBytes;
    }

    public static VersionedKeyValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(int i) {
        // Codes map to cases: 0 returns byte 1, 2 field info, 3 a new instance, 4 a builder on the
        // default, 5 the default itself, 6 the parser; 1 and unmapped codes throw.
        switch (MethodKinds.indexOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // Field names follow field-number order, version_ then keyValue_, for the
                // runtime's reflective layout.
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case 3:
                return new VersionedKeyValue();
            case 4:
                return new VersionedKeyValueBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedKeyValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // The second null check under the class lock means racing threads
                            // create and publish only one parser.
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    public final ByteSequence getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
