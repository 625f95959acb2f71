/*
 * Wraps a camera2 OutputConfiguration together with a readout-timestamp flag, a stream use case
 * that starts at 1 and an optional physical camera id. equals and hashCode both use all four
 * fields, so two instances that are equal always hash alike.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

import java.util.Objects;

public final class SurfaceConfig {
    public final OutputConfiguration configuration;
    public boolean useReadoutTimestamp;
    public long streamUseCase = 1L;
    public String physicalCameraId;

    public SurfaceConfig(OutputConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof SurfaceConfig) {
            SurfaceConfig surfaceConfig = (SurfaceConfig) o;
            // The physical camera id is compared null-safely; configuration must not be null or
            // this call throws.
            return this.configuration.equals(surfaceConfig.configuration)
                    && this.useReadoutTimestamp == surfaceConfig.useReadoutTimestamp
                    && this.streamUseCase == surfaceConfig.streamUseCase
                    && Objects.equals(this.physicalCameraId, surfaceConfig.physicalCameraId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 as (h << 5) - h and then XORs the next field. Example: a
        // configuration hash of 0 gives 31, then 961 XOR 1 = 960 when useReadoutTimestamp is true.
        int hashCode = this.configuration.hashCode() ^ 0x1f;
        int hashCode2 = ((hashCode << 5) - hashCode) ^ (this.useReadoutTimestamp ? 1 : 0);
        String str = this.physicalCameraId;
        int hashCode3 = (((hashCode2 << 5) - hashCode2) ^ (str == null ? 0 : str.hashCode()));
        return (((hashCode3 << 5) - hashCode3) ^ Long.hashCode(this.streamUseCase));
    }
}
