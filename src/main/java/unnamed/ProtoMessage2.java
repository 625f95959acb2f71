/*
 * A message type that registers a shared default instance with MessageBase when the class loads.
 * Its dynamicMethod answers by code: 1 gives the byte 1, 3 the message info, 4 a new empty
 * message, 5 a builder over the default instance, and 6 the default instance itself.
 */
package unnamed;

public final class ProtoMessage2 extends MessageBase {
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
    private int bitField0;
    private FieldMapMessage fieldMap;
    private int flags;
    private ExtraFieldsMessage unknownFields;

    static {
        MessageBase.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0: {
                Object ret = (byte) 1;
                return ret;
            }

            case 2: {
                Object ret = new RawMessageInfo2(ProtoMessage2.DEFAULT_INSTANCE, "", new Object[]{"", "", "", FieldType.VERIFIER, ""});
                return ret;
            }

            case 3: {
                Object ret = new ProtoMessage2();
                return ret;
            }

            case 4: {
                Object ret = new ProtoMessage2Builder(ProtoMessage2.DEFAULT_INSTANCE);
                return ret;
            }

            case 5: {
                Object ret = DEFAULT_INSTANCE;
                return ret;
            }
        }

        // Any other code, including 2, reaches throw null, which throws a NullPointerException.
        throw null;
    }
}
