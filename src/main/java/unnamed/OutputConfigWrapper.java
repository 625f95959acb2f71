/*
 * Wraps a camera2 OutputConfiguration with a version and a tag, so two wrappers are equal only
 * when the configuration, the version and the tag all match.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.Objects;

public final class OutputConfigWrapper {
    public final OutputConfiguration config;
    public long version = 1;
    public String tag;

    public OutputConfigWrapper(OutputConfiguration config) {
        this.config = config;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof OutputConfigWrapper)) {
            return false;
        }

        OutputConfigWrapper that = (OutputConfigWrapper) other;

        return config.equals(that.config)
                && version == that.version
                && Objects.equals(tag, that.tag);
    }

    @Override
    public final int hashCode() {
        // Mixes the configuration, tag (0 when null) and version hashes by multiply-and-XOR over
        // the same fields that equals compares.
        int result = 31 ^ config.hashCode();
        result = (31 * result) ^ (tag == null ? 0 : tag.hashCode());
        result = (31 * result) ^ Long.hashCode(version);
        return result;
    }
}
