/*
 * Holds an int array under an integer key, with two result points that share one y coordinate;
 * equality and hashing use the key alone.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class FeatureGroup {
    public final int key;
    public final int[] values;
    public final ResultPoint[] bounds;
    public FeatureGroup(int key, int msgAlign, int playbackPosBitmap, int sharedWeight, int[] values) {
        this.key = key;
        this.values = values;
        // Both points get sharedWeight as y; x is msgAlign for the first point and
        // playbackPosBitmap for the second.
        this.bounds = new ResultPoint[]{new ResultPoint(msgAlign, sharedWeight), new ResultPoint(playbackPosBitmap, sharedWeight)};
    }
    @Override
    public final boolean equals(Object obj) {
        // Two groups with key 7 compare equal even when their values and bounds differ.
        if (!(obj instanceof FeatureGroup) ) return false;
        return key == ((FeatureGroup)obj).key;
    }
    @Override
    public final int hashCode() {
        return key;
    }
}
