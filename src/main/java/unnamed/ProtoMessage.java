/*
 * A protobuf-lite message type with a bit field, an object value and three ints. All its behaviour
 * is reached through dynamicMethod. A static initializer creates the shared default instance and
 * registers it with LiteMessage when the class loads.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage {
    private int bitField0;
    private Object objectValue;
    private int intValueA;
    private int intValueB;
    private int intValueC;

    @Override
    public final Object dynamicMethod(int i) {
        // Requests count from 1, so i - 1 selects the case. 1 returns byte 1, 3 builds the schema
        // info, 4 a new message, 5 a builder and 6 the default instance. A value of 2 or any other
        // value reaches throw null, which raises a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Alongside the default instance, the schema info receives two enum verifiers and
                // five condition classes in this fixed order.
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                        EnumVerifiers.kindVerifier,
                        "",
                        EnumVerifiers.stateVerifier,
                        EventCondition.class,
                        PropertyCondition.class,
                        SequenceCondition.class,
                        SessionCondition.class,
                        AudienceCondition.class,
                };
                ProtoMessage defaultInstance = ProtoMessage.defaultInstance;
                return new MessageSchemaInfo(defaultInstance, "", objects);
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder(ProtoMessage.defaultInstance);
            case 5:
                return ProtoMessage.defaultInstance;
            default:
                throw null;
        }
    }

    static {
        // Registration happens at class load, so the default instance exists before dynamicMethod
        // can return it or build a builder from it.
        ProtoMessage protoMessage = new ProtoMessage();
        defaultInstance = protoMessage;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    private static final ProtoMessage defaultInstance;
    private int memoizedHash = 0;
}
