/*
 * Protobuf-lite message with two int fields, registered as a default instance when the class
 * loads. f answers the runtime's numbered requests: 1 gives byte 1, 3 gives message info, 4 a new
 * message, 5 a wrapper around the default instance, and 6 the default instance itself.
 */
package unnamed;

public final class ConfigMessage4 extends GeneratedMessageLite {
    private static final ConfigMessage4 DEFAULT_INSTANCE = new ConfigMessage4();
    // field names are resolved reflectively from the message info
    private int zzd;
    private int zze;

    static {
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage4.class, DEFAULT_INSTANCE);
    }

    /**
     * Dispatch works on i minus one: for example, i = 4 gives 3 and returns a fresh message, while
     * i = 2 or any unlisted code throws.
     */
    @Override
    public final Object f(int i) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            }
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 != 5) {
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new DelegatingWrapper3(DEFAULT_INSTANCE);
            }
            return new ConfigMessage4();
        }
        return (byte) 1;
    }
}
