/*
 * A protobuf-lite message with two int fields that registers its shared default instance with rl6
 * at class load. f switches on i - 1 and returns the byte 1, an nm6 built on the default instance,
 * a new EventProto, a pe6 wrapping the default, or the default itself. Any other value throws.
 */
package unnamed;

public final class EventProto extends rl6 {
    private static final EventProto DEFAULT_INSTANCE = new EventProto();
    private int count_;
    private int flags_;

    static {
        rl6.k(EventProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object f(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new nm6(DEFAULT_INSTANCE, "", new Object[]{"", "", xq4.s});
            case 3:
                return new EventProto();
            case 4:
                return new pe6(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
