/*
 * Protobuf lite message with three private int fields; the static block passes the class and its
 * shared default instance to rl6.k.
 */
package unnamed;

public final class ProtoMessage7 extends rl6 {
    private static final ProtoMessage7 defaultInstance = new ProtoMessage7();
    private int bitsA;
    private int bitsB;
    private int bitsC;

    @Override
    public final Object f(int i) {
        // Dispatches on the code minus one: 1 returns the byte 1, 3 the message info, 4 a new
        // instance, 5 a wrapper, and 6 the default instance; any other code throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(defaultInstance, "", new Object[]{"", "", WebDavBackup.enumVerifier, "", xq4.o});
            case 3:
                return new ProtoMessage7();
            case 4:
                return new DefaultInstanceWrapper(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }

    static {
        rl6.k(ProtoMessage7.class, defaultInstance);
    }
}
