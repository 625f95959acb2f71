/*
 * Protocol-buffer-style message with an embedded message and a long field whose set state is
 * tracked in presenceBits. A shared default instance, registered in the static block, backs
 * newBuilder and the answers from dynamicMethod.
 */
package unnamed;

public final class SubscriptionMessage extends DefaultMessage {
    private static final SubscriptionMessage DEFAULT_INSTANCE;
    /**
     * Bit 1 marks embedded as set, bit 2 marks longValue as set.
     */
    private int presenceBits;
    private EmbeddedMessage embedded;
    private long longValue;

    static {
        SubscriptionMessage subscriptionMessage = new SubscriptionMessage();
        DEFAULT_INSTANCE = subscriptionMessage;
        DefaultMessage.registerDefaultInstance(SubscriptionMessage.class, subscriptionMessage);
    }

    public static MessageBuilder5 newBuilder() {
        return (MessageBuilder5) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setEmbedded(SubscriptionMessage subscriptionMessage, EmbeddedMessage embeddedMessage) {
        subscriptionMessage.embedded = embeddedMessage;
        // The setters change the given message directly and mark the field present.
        subscriptionMessage.presenceBits |= 1;
    }

    public static void setLongValue(SubscriptionMessage subscriptionMessage, long value) {
        subscriptionMessage.presenceBits |= 2;
        subscriptionMessage.longValue = value;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Maps codes: 1 returns byte 1, 3 the schema info, 4 a new message, 5 a builder over the
        // default, 6 the default instance.
        int method = i - 1;
        if (method == 0) {
            return (byte) 1;
        }
        if (method != 2) {
            if (method != 3) {
                if (method != 4) {
                    if (method == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    // throw null raises a NullPointerException for any other code, 2 included.
                    throw null;
                }
                return new MessageBuilder5(DEFAULT_INSTANCE);
            }
            return new SubscriptionMessage();
        }
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }
}
