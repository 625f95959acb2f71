/*
 * A zxing ResultPoint whose start and end become the point's coordinates, extended with a size and
 * a point count.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class SizedPoint extends ResultPoint {
    public final int pointCount;
    public final float size;

    public SizedPoint(float start, float end, float size, int pointCount) {
        super(start, end);
        this.size = size;
        this.pointCount = pointCount;
    }
}
