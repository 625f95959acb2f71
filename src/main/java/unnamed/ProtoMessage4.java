/*
 * Message class with three private int fields; its single DEFAULT_INSTANCE is created and passed
 * to rl6.k when the class loads.
 */
package unnamed;

public final class ProtoMessage4 extends rl6 {

    private int flags_;
    private int status_;
    private int version_;
    private static final ProtoMessage4 DEFAULT_INSTANCE;

    static {
        ProtoMessage4 instance = new ProtoMessage4();
        DEFAULT_INSTANCE = instance;
        rl6.k(ProtoMessage4.class, instance);
    }

    public ProtoMessage4() {
    }

    @Override
    public final Object f(int i) {
        // The switch works on i - 1: 1 yields byte 1, 3 message info, 4 a new instance, 5 a
        // builder and 6 the default instance; 2 or any other value throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", WebDavBackup.INSTANCE_7, "", xq4.f});
            case 3:
                return new ProtoMessage4();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
