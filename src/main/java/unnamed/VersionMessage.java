/*
 * A message type holding one int, version_, at field number 1, read through getVersion. The static
 * block creates the default instance and registers it with GeneratedMessage. parseFrom parses
 * using that default as its prototype. dynamicMethod answers the runtime's requests by ordinal
 * with a status byte, field info, a new instance, a VariantWrapper, the default instance or a
 * lazily created parser.
 */
package unnamed;

public final class VersionMessage extends GeneratedMessage
{
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int version_;

    static
    {
        DEFAULT_INSTANCE = new VersionMessage();
        GeneratedMessage.registerDefaultInstance(VersionMessage.class, DEFAULT_INSTANCE);
    }

    public static VersionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionMessage parseFrom(CodedInput input, ExtensionRegistry extensionRegistry)
    {
        return (VersionMessage) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The int is first mapped to an ordinal. Ordinal 1 and any unlisted ordinal reach throw
        // null, which raises NullPointerException.
        switch (FormatUtils.toOrdinal(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = {"version_"};
                VersionMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new VersionMessage();
            case 4:
                return new VariantWrapper(DEFAULT_INSTANCE, 1);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // PARSER is read once without the lock and again under the class lock, so racing
                // first calls create only one DefaultInstanceParser. Because PARSER is volatile,
                // other threads see the stored parser.
                MessageParser currentParser = PARSER;
                if (currentParser == null)
                {
                    synchronized (VersionMessage.class) {
                        currentParser = PARSER;
                        if (currentParser == null) {
                            currentParser = new DefaultInstanceParser();
                            PARSER = currentParser;
                        }
                    }
                    return currentParser;
                }
                return currentParser;
        }
    }

    public final int getVersion()
    {
        return this.version_;
    }
}
