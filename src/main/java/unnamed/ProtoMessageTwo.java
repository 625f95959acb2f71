/*
 * Message type with several int fields and two strings alongside a presenceBits int. Its default
 * instance is registered once at class load.
 */
package unnamed;

public final class ProtoMessageTwo extends ProtoLiteMessage {
    private static final ProtoMessageTwo DEFAULT_INSTANCE;
    private int presenceBits;
    private int code;
    private int level;
    private int category;
    /**
     * Both strings start empty rather than null, so a fresh instance never holds null text.
     */
    private String nameText = "";
    private String labelText = "";
    private int priority;
    private int mode;
    private int source;

    static {
        ProtoMessageTwo protoMessageTwo = new ProtoMessageTwo();
        DEFAULT_INSTANCE = protoMessageTwo;
        ProtoLiteMessage.registerDefaultInstance(ProtoMessageTwo.class, protoMessageTwo);
    }

    @Override // unnamed.ProtoLiteMessage
    public final Object dynamicMethod(int i) {
        // After subtracting one: 1 gives the byte 1, 3 message info over the default instance with
        // an object table that includes the enum verifiers, 4 a new instance, 5 a builder, and 6
        // the default instance. Request 2 and any other value reach the default branch.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoEnumVerifiers.statusVerifier, "", "", "", "", ProtoEnumCheckers.modeVerifier, "", "", ProtoEnumCheckers.sourceVerifier, "", ProtoEnumVerifiers.reasonVerifier});
            case 3:
                return new ProtoMessageTwo();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
