package unnamed;

import android.util.Range;

/**
 * Camera feature that declares a constant frame-rate range of 30 to 30 fps, resolves to no
 * setting, and prints fixed minFps and maxFps values.
 */
public final class FpsRangeFeature extends CameraFeature {
    public static final Range<Integer> FPS_RANGE;

    static {
        Integer valueOf = 30;
        FPS_RANGE = new Range<>(valueOf, valueOf);
    }

    @Override
    public final FeatureSetting resolve() {
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FpsRangeFeature(minFps=");
        sb.append(0);
        sb.append(", maxFps=");
        return MathUtils.appendClosing(sb, 0, ')');
    }
}
