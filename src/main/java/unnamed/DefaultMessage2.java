/*
 * Defines a lite message type whose shared default instance is registered with LiteMessage when
 * the class loads and answers dynamicMethod's requests.
 */
package unnamed;

public final class DefaultMessage2 extends LiteMessage {
    private static final DefaultMessage2 defaultInstance = new DefaultMessage2();
    private int bitField;
    private int count;
    private LiteList entries = LiteArrayList.EMPTY;
    private int version;

    static {
        LiteMessage.registerDefaultInstance(DefaultMessage2.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Requests count from 1: 1 yields byte 1, 3 the RawMessageInfo2, 4 a new message, 5 a
        // builder and 6 the default instance; any other value reaches throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(defaultInstance, "", new Object[]{"", "", "", ValueVerifier.INSTANCE, "", ValueVerifier.INSTANCE});
            case 3:
                return new DefaultMessage2();
            case 4:
                return new DefaultMessage2Builder(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }
}
