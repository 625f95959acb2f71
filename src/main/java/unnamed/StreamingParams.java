/*
 * Builds five parameter sets in a fixed order in one static initializer and publishes three of
 * them: a SHA-256 set with key size 32 and tag size 16, a SHA-512 set with key size 64 and tag
 * size 64, and a tag-parameter set with key size 32 and tag size 16. The two middle builds only
 * check that their settings are accepted. Each failure is reported, and the labeled break skips
 * every later build.
 */
package unnamed;

public abstract class StreamingParams {
    public static final DigestParameters smallKeyParams;
    public static final DigestParameters largeKeyParams;
    public static final TagParameters streamingParams;

    static {
        // Results go into locals because each final static must be assigned exactly once;
        // assigning after the block keeps that true on every break path.
        DigestParameters smallKey = null;
        DigestParameters largeKey = null;
        TagParameters tagParams = null;
        // On the first failure the remaining parameters stay null.
        build: {
            try {
                DigestParametersBuilder builder = DigestParameters.builder();
                builder.keySize = 32;
                builder.tagSize = 16;
                builder.variant = OutputVariant.DEFAULT;
                builder.hashType = HashType.SHA256;
                smallKey = builder.build();
            } catch (Exception e) {
                ErrorReporter.report(e);
                break build;
            }
            // Built only to validate; the result is not kept.
            try {
                DigestParametersBuilder builder = DigestParameters.builder();
                builder.keySize = 32;
                builder.tagSize = 32;
                builder.variant = OutputVariant.DEFAULT;
                builder.hashType = HashType.SHA256;
                builder.build();
            } catch (Exception e) {
                ErrorReporter.report(e);
                break build;
            }
            // For example, if this build throws, smallKeyParams keeps its value while
            // largeKeyParams and streamingParams stay null.
            try {
                DigestParametersBuilder builder = DigestParameters.builder();
                builder.keySize = 64;
                builder.tagSize = 32;
                builder.variant = OutputVariant.DEFAULT;
                builder.hashType = HashType.SHA512;
                builder.build();
            } catch (Exception e) {
                ErrorReporter.report(e);
                break build;
            }
            try {
                DigestParametersBuilder builder = DigestParameters.builder();
                // Same hash as the previous build but tag size raised to 64, equal to the key
                // size; this result is the one kept as largeKeyParams.
                builder.keySize = 64;
                builder.tagSize = 64;
                builder.variant = OutputVariant.DEFAULT;
                builder.hashType = HashType.SHA512;
                largeKey = builder.build();
            } catch (Exception e) {
                ErrorReporter.report(e);
                break build;
            }
            try {
                TagParametersBuilder builder = TagParameters.builder();
                builder.setKeySize(32);
                builder.setTagSize(16);
                // Uses the CallArgs variant rather than OutputVariant, and sets sizes through
                // setters rather than fields.
                builder.variant = CallArgs.DEFAULT;
                tagParams = builder.build();
            } catch (Exception e) {
                ErrorReporter.report(e);
                break build;
            }
        }
        // Any of these three may be null, so readers must check before use.
        smallKeyParams = smallKey;
        largeKeyParams = largeKey;
        streamingParams = tagParams;
    }
}
