/*
 * Message class with a single shared default instance, registered with rl6 when the class loads; f
 * answers rl6's numbered requests.
 */
package unnamed;

public final class ProtoMessage9 extends rl6 {
    private static final ProtoMessage9 defaultInstance;
    private int bitField0;
    private int flags;

    static {
        ProtoMessage9 protoMessage9 = new ProtoMessage9();
        defaultInstance = protoMessage9;
        rl6.k(ProtoMessage9.class, protoMessage9);
    }

    @Override
    public final Object f(int method) {
        // Requests 1, 3, 4, 5 and 6 return, in order, the byte 1, an nm6 over the default
        // instance, a new instance, a pe6 over the default, and the default itself; any other
        // number throws NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new nm6(defaultInstance, "", new Object[]{"", "", hm4.v});
            case 3:
                return new ProtoMessage9();
            case 4:
                return new pe6(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }
}
