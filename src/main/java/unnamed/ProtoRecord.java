/*
 * Message class with three private fields that registers one shared default instance when it loads
 * and answers framework requests through a single integer-keyed dispatch method.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessageBase {
    private static final ProtoRecord DEFAULT_INSTANCE = new ProtoRecord();
    private int number;
    private NestedParams params;
    private ByteData payload;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoRecord.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatchMethod(int n) {
        // Cases are offset by one: n=1 returns 1, n=3 builds message info around the default
        // instance, n=4 a new empty record, n=5 a lazy value over the default, n=6 the default
        // itself.
        switch (n - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] objects = new Object[]{"", "", ""};
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ProtoRecord();
            }
            case 4: {
                return new LazyValue(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
        // Any other n, including 2, reaches throw null, which raises a NullPointerException.
        throw null;
    }
}
