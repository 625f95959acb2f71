/*
 * Protobuf-lite style message holding a name, a type string and a sub-message. All generic
 * operations go through dispatch, which maps its argument through SwitchMapHolder2.ordinalMap to
 * an operation. The static initializer builds the single default instance and registers it with
 * GeneratedMessageBase before dispatch can return it.
 */
package unnamed;

public final class MessageLiteImpl extends GeneratedMessageBase {

    private static final MessageLiteImpl DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private String name = "";
    private SubMessage typeO;
    private String type = "";

    static {
        MessageLiteImpl messageLiteImpl = new MessageLiteImpl();
        DEFAULT_INSTANCE = messageLiteImpl;
        GeneratedMessageBase.registerDefault(MessageLiteImpl.class, messageLiteImpl);
    }

    @Override
    public final Object dispatch(int i) {
        // i is 1-based. The mapped value picks the case, and any value other than 1 to 7 reaches
        // throwUnsupported.
        switch (SwitchMapHolder2.ordinalMap[i - 1]) {
            case 1:
                return new MessageLiteImpl();
            case 2:
                return new DefaultBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo3(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser messageParser = PARSER;
                // PARSER is volatile, so the parser is built once under the class lock and later
                // calls read it without locking.
                if (messageParser == null) {
                    synchronized (MessageLiteImpl.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new ProtoMessageParser(16);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case 6:
                return (byte) 1;
            case 7:
                break;
            default:
                ProtoLog.throwUnsupported();
                break;
        }
        return null;
    }
}
