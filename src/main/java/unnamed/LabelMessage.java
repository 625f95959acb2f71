/*
 * Lite message with an enabled flag, a label and an item list. The static block registers the
 * default instance. dispatch serves the runtime's requests for instances, builders, schema info
 * and one shared parser.
 */
package unnamed;

public final class LabelMessage extends GeneratedMessageBase {
    private static final LabelMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private boolean enabled;
    /**
     * The label starts as an empty string, not null, so getLabel on a fresh message returns a
     * non-null value.
     */
    private String label = "";
    private ItemList items = ObjectArrayList.EMPTY_LIST;

    static {
        LabelMessage labelMessage = new LabelMessage();
        DEFAULT_INSTANCE = labelMessage;
        GeneratedMessageBase.register(LabelMessage.class, labelMessage);
    }

    @Override
    public final Object dispatch(int i) {
        // the method id is mapped through a lookup table before dispatching
        switch (MethodSwitchMap.ORDINALS[i - 1]) {
            case 1:
                return new LabelMessage();
            case 2:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo3(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ItemType.class, ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile PARSER is read once without the lock, then
                // again under the class lock, so only one parser is created and published.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (LabelMessage.class) {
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
                return null;
            default:
                // Any ordinal outside 1 to 7 is reported through ProtoLog.unsupported and returns
                // null.
                ProtoLog.unsupported();
                return null;
        }
    }

    public final String getLabel() {
        return this.label;
    }
}
