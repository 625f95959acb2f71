/*
 * Lite protobuf message class whose single default instance is created and registered when the
 * class loads. dynamicMethod answers the runtime's numbered requests with that instance, a wrapper
 * around it, a fresh instance, a fixed byte, or message-info metadata.
 */
package unnamed;

public final class ProtoMessage8 extends LiteMessage {
    private static final ProtoMessage8 DEFAULT_INSTANCE;
    private int bitField;
    private Object fieldsData;

    static {
        ProtoMessage8 protoMessage8 = new ProtoMessage8();
        DEFAULT_INSTANCE = protoMessage8;
        LiteMessage.registerDefaultInstance(ProtoMessage8.class, protoMessage8);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The code is shifted down by one. Code 1 returns byte 1, 3 returns message info, 4 a new
        // instance, 5 a wrapper, and 6 the default instance; any other code throws
        // NullPointerException.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ProtoFieldInfo.class, ProtoMessage7.class});
        }
        if (i2 == 3) {
            return new ProtoMessage8();
        }
        if (i2 != 4) {
            if (i2 != 5) {
                throw null;
            }
            return DEFAULT_INSTANCE;
        }
        return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
    }
    private int memoizedHashCode = 0;

    private boolean isMessageSetWireFormat;
}
