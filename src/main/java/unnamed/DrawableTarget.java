/*
 * Base for objects that receive a drawable: setDrawable must be implemented, clearDrawable is
 * optional, and request starts null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableTarget {
    public TargetRequest request = null;

    public abstract void setDrawable(Drawable drawable);

    public void clearDrawable(Drawable drawable) {
    }
}
