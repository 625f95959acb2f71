/*
 * Reports SDR as the only supported dynamic range, and the static PROVIDER wrapper shares one
 * instance of it. getConstraints checks its argument against SDR through AppState.checkArgument,
 * using a message that names the range, and then returns the same one-element set. getProfiles
 * returns null.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.Set;

public final class DynamicRangeSupport implements DynamicRangeProvider {
    public static final DynamicRangeHelper PROVIDER = new DynamicRangeHelper(new DynamicRangeSupport());
    /**
     * Collections.singleton gives an immutable one-element set, so callers cannot change the
     * shared result.
     */
    public static final Set SUPPORTED_RANGES = Collections.singleton(DynamicRange.SDR);

    @Override
    public final Set getConstraints(DynamicRange dynamicRange) {
        AppState.checkArgument("DynamicRange is not supported: " + dynamicRange, DynamicRange.SDR.equals(dynamicRange));
        return SUPPORTED_RANGES;
    }

    @Override
    public final DynamicRangeProfiles getProfiles() {
        return null;
    }

    @Override
    public final Set getSupportedDynamicRanges() {
        return SUPPORTED_RANGES;
    }
}
