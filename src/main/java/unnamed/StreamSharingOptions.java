/*
 * Wraps a StreamConfig and returns it as the Config for the options interfaces it implements; a
 * static key names the capture-types List option.
 */
package unnamed;

import java.util.List;

import androidx.annotation.NonNull;

final public class StreamSharingOptions implements UseCaseOptions, OptionsSource, ExtractorOptions {
    public static final CameraConfigKey captureTypesOption = new CameraConfigKey(
        "camerax.core.streamSharing.captureTypes", List.class, null);

    public final StreamConfig config;

    public StreamSharingOptions(StreamConfig config) {
        this.config = config;
    }

    @NonNull
    @Override
    public final Config getConfig() {
        return config;
    }
}
