/*
 * Defines a message type holding one string field, with a shared default instance registered with
 * MessageBase when the class loads. dynamicMethod answers requests by a selector shifted by one,
 * newBuilder derives builders from the default, and setName writes the field directly.
 */
package unnamed;

public final class StringFieldMessage extends MessageBase {
    private static final StringFieldMessage DEFAULT_INSTANCE = new StringFieldMessage();
    private int bitField;
    private String name_ = "";

    static {
        MessageBase.registerDefault(StringFieldMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new StringFieldMessage();
            case 4:
                return new StringFieldBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static StringFieldBuilder newBuilder() {
        return (StringFieldBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Sets presence bit 0 along with the value; for example, bitField 0 becomes 1, and repeated
     * calls keep the bit and overwrite the string.
     */
    public static void setName(StringFieldMessage message, String str) {
        message.bitField |= 1;
        message.name_ = str;
    }
}
