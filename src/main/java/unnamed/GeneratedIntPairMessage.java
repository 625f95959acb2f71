/*
 * A generated-style message holding two int mode fields, stored raw and mapped through
 * ModeCodes.forNumber when read. dynamicMethod gives the base class new instances, builders,
 * schema info, the default instance and a lazily created shared parser, chosen by method number.
 */
package unnamed;

public final class GeneratedIntPairMessage extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private int firstMode_;
    private int secondMode_;

    /**
     * A raw value that forNumber maps to 0 is reported as 1, so this getter never returns 0.
     */
    public final int getFirstMode() {
        int mode = ModeCodes.forNumber(this.firstMode_);
        return mode == 0 ? 1 : mode;
    }

    /**
     * Same mapping as getFirstMode, applied to the second field.
     */
    public final int getSecondMode() {
        int mode = ModeCodes.forNumber(this.secondMode_);
        return mode == 0 ? 1 : mode;
    }

    @Override
    public final Object dynamicMethod(int method) {
        switch (IntPairSwitchMap.methodMap[method - 1]) {
            case 1:
                return new GeneratedIntPairMessage();
            case 2:
                return new IntPairBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo3(DEFAULT_INSTANCE, "", new Object[]{"", "", ModeVerifier.INSTANCE, "", ModeVerifier.INSTANCE});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Same double-checked locking: an unlocked volatile read first, then a re-read
                // under the class lock before creating and publishing a parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (GeneratedIntPairMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            MessageParser newParser = new ProtoMessageParser(16);
                            PARSER = newParser;
                            parser = newParser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                ProtoLog.unreachable();
                return null;
        }
    }

    private static final GeneratedIntPairMessage DEFAULT_INSTANCE;

    static {
        GeneratedIntPairMessage generatedMessage = new GeneratedIntPairMessage();
        DEFAULT_INSTANCE = generatedMessage;
        GeneratedMessageBase.registerDefaultInstance(GeneratedIntPairMessage.class, generatedMessage);
    }
}
