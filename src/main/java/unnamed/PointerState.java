/*
 * Gesture listener that keeps its PointerHost and a cached Rect, which starts null.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;

public final class PointerState extends GestureListenerBase {
    public final PointerHost host;
    public Rect cachedRect = null;

    static {
        new PointF(2.0F, 2.0F);
    }

    public PointerState(PointerHost pointerHost) {
        this.host = pointerHost;
    }
}
