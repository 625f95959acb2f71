/*
 * Lite message holding one feature-flag list. The static block registers a default instance when
 * the class loads, and dispatch answers the runtime's per-method requests.
 */
package unnamed;

public final class FeatureFlagsMessage extends GeneratedMessageLite {
    private static final FeatureFlagsMessage DEFAULT_INSTANCE;
    private int bitField;
    private FeatureFlagList featureFlags;

    static {
        FeatureFlagsMessage featureFlagsMessage = new FeatureFlagsMessage();
        DEFAULT_INSTANCE = featureFlagsMessage;
        GeneratedMessageLite.register(FeatureFlagsMessage.class, featureFlagsMessage);
    }

    @Override
    public final Object dispatch(int i) {
        // Method ids start at 1, so i2 is zero-based. Id 1 gives the byte 1, 3 the message info, 4
        // a new instance, 5 a builder and 6 the default instance. Any other id reaches throw null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        if (i2 == 3) {
            return new FeatureFlagsMessage();
        }
        if (i2 == 4) {
            return new Builder(DEFAULT_INSTANCE);
        }
        if (i2 == 5) {
            return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
