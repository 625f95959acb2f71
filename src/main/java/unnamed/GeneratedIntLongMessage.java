/*
 * A generated-style message holding an int mode and a long timestamp, each with a presence bit in
 * bitField0_. The static setters set the bit and the value together, and hasMode and hasTimestamp
 * test those bits. dynamicMethod is the one entry point through which the base class gets new
 * instances, builders, schema info, the default instance and a lazily created shared parser.
 */
package unnamed;

public final class GeneratedIntLongMessage extends GeneratedMessageBase {

    private int mode_;

    /**
     * Bit 0x1 is set only by setMode, so a fresh instance reports false here while getMode returns
     * 0.
     */
    public final boolean hasMode() {
        return ((this.bitField0_ & 0x00000001) != 0);
    }

    public final int getMode() {
        return this.mode_;
    }

    /**
     * Static so it can update a message directly; it sets the presence bit and the field in one
     * step so hasMode and getMode agree.
     */
    public static void setMode(GeneratedIntLongMessage message, int value) {
        message.bitField0_ |= 0x00000001;
        message.mode_ = value;
    }

    private long timestamp_;

    public final boolean hasTimestamp() {
        return ((this.bitField0_ & 0x00000002) != 0);
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    /**
     * Same pattern as setMode, using bit 0x2.
     */
    public static void setTimestamp(GeneratedIntLongMessage message, long value) {
        message.bitField0_ |= 0x00000002;
        message.timestamp_ = value;
    }


    public static IntLongBuilder newBuilder() {
        return (IntLongBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(
            int method) {
        // methodMap translates the one-based method number into a case; passing 0 would index -1
        // and throw ArrayIndexOutOfBoundsException.
        switch (IntLongSwitchMap.methodMap[method - 1]) {
            case 1:
                return new GeneratedIntLongMessage();
            case 2:
                return new IntLongBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo3(DEFAULT_INSTANCE, "",
                        new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked locking on the volatile PARSER: the unlocked read avoids taking
                // the lock once a parser exists, and the second read under the lock stops two
                // threads from each creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (GeneratedIntLongMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoMessageParser(16);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                ProtoLog.unreachable();
                return null;
        }
    }

    private int bitField0_;
    /**
     * Volatile, so that a parser published inside the lock is fully visible to threads that read
     * it without locking.
     */
    private static volatile MessageParser PARSER;


    private static final GeneratedIntLongMessage DEFAULT_INSTANCE;

    static {
        // Built and registered while the class loads, before any call can reach dynamicMethod's
        // DEFAULT_INSTANCE cases.
        GeneratedIntLongMessage generatedMessage = new GeneratedIntLongMessage();
        DEFAULT_INSTANCE = generatedMessage;
        GeneratedMessageBase.registerDefaultInstance(GeneratedIntLongMessage.class, generatedMessage);
    }
}
