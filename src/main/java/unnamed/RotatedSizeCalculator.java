/*
 * Works out the output size for a camera use case by turning the configured resolution to match
 * the rotation between the target and the sensor.
 */
package unnamed;

import android.util.Rational;
import android.util.Size;

public final class RotatedSizeCalculator {
    public final Rational targetAspectRatio;
    public final int sensorRotation;
    public final int lensFacing;
    public final boolean isLandscape;

    public RotatedSizeCalculator(q50 cameraInfo, Rational rational) {
        this.sensorRotation = cameraInfo.c();
        this.lensFacing = cameraInfo.d();
        this.targetAspectRatio = rational;
        // A missing ratio counts as landscape; otherwise 16/9 gives true and 3/4 gives false.
        this.isLandscape = rational == null || rational.getNumerator() >= rational.getDenominator();
    }

    // Swaps width and height when the relative rotation is 90 or 270 degrees.
    public final Size calculateResolution(yw1 config) {
        int targetRotation = config.j();
        Size configuredResolution = (Size) config.d(yw1.lp, null);
        // If no resolution is configured, null is returned unchanged.
        if (configuredResolution == null) {
            return configuredResolution;
        }
        // Whether the lens-facing value equals 1 is passed to the rotation helper as a flag; for a
        // relative rotation of 90, a 1920x1080 size comes back as 1080x1920.
        int rotation = uo0.p(uo0.B(targetRotation), this.sensorRotation, 1 == this.lensFacing);
        return rotation != 90 && rotation != 270
                ? configuredResolution
                : new Size(configuredResolution.getHeight(), configuredResolution.getWidth());
    }
}
