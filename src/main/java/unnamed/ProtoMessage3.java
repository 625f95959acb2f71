/*
 * Message type whose default instance is created and registered with rl6.k when the class loads.
 * Its f override answers numbered requests by returning a marker byte, message info, a new
 * instance, a wrapper or the default instance.
 */
package unnamed;

public final class ProtoMessage3 extends rl6 {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private int bitFlags;
    private boolean enabled;

    static {
        ProtoMessage3 protoMessage3 = new ProtoMessage3();
        DEFAULT_INSTANCE = protoMessage3;
        rl6.k(ProtoMessage3.class, protoMessage3);
    }

    @Override
    public final Object f(int i) {
        // Requests are shifted down by one. f(1) gives byte 1, f(3) gives message info, f(4) a
        // fresh ProtoMessage3, f(5) a DefaultInstanceWrapper and f(6) the default instance; f(2)
        // and any other value reach throw null, a NullPointerException.
        int ordinal = i - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        throw null;
                    }
                    return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
                }
                return new ProtoMessage3();
            }
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        return (byte) 1;
    }
}
