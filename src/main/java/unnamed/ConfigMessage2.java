/*
 * Defines a message type with three private int fields. Its single default instance is created and
 * registered with the base class when the class loads. dynamicMethod maps request numbers to
 * answers: 1 gives byte 1, 3 the field schema, 4 a new instance, 5 a HttpClientHelper over the
 * default, and 6 the default itself.
 */
package unnamed;

public final class ConfigMessage2 extends GeneratedMessageBase {
    private static final ConfigMessage2 DEFAULT_INSTANCE;

    static {
        ConfigMessage2 defaultInstance = new ConfigMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
    }

    private int zzd;
    private int zze;
    private int zzf;

    @Override
    public final Object dynamicMethod(int t) {
        // t is shifted down by one, so t = 1 hits case 0. t = 2 has no case, and like any value
        // outside 1 to 6 it reaches the default branch, which throws a NullPointerException.
        switch (t - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new DefaultSpec(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldType.INT32, "", WebDavBackup.INSTANCE_23});
            case 3:
                return new ConfigMessage2();
            case 4:
                return new HttpClientHelper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
