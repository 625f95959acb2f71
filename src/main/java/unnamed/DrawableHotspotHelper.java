/*
 * Forwards a hotspot position to View.drawableHotspotChanged so the view's drawables can react to
 * it.
 */
package unnamed;

import android.view.View;

public abstract class DrawableHotspotHelper {
    public static void setHotspot(View view, float f, float f2) {
        view.drawableHotspotChanged(f, f2);
    }
}
