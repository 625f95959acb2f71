/*
 * A protobuf-lite message type that registers its shared default instance in a static block and
 * answers the runtime's numbered requests through dispatchMethod.
 */
package unnamed;

public final class ProtoMessageLite extends LiteMessageBase {
    private static final ProtoMessageLite defaultInstance = new ProtoMessageLite();
    private ProtoList unknownFields = ProtoArrayList.EMPTY;

    static {
        LiteMessageBase.registerDefaultInstance(ProtoMessageLite.class, defaultInstance);
    }

    @Override
    public final Object dispatchMethod(int whichMethod) {
        // whichMethod is shifted down by one. 1 returns byte 1, 3 builds RawMessageInfo2 from the
        // default instance, 4 a new instance, 5 a DefaultInstanceWrapper and 6 the shared default.
        // 2 and any other value throw NullPointerException.
        switch (whichMethod - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] fields = {"", EntryKind.VERIFIER};
                return new RawMessageInfo2(defaultInstance, "", fields);
            case 3:
                return new ProtoMessageLite();
            case 4:
                return new DefaultInstanceWrapper(defaultInstance);
            case 5:
                return defaultInstance;
        }
    }
}
