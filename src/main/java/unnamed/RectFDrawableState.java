/*
 * Drawable constant state that pairs a shape spec with a RectF of bounds and produces
 * ClippedDrawable instances bound to this state.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectFDrawableState extends ShapeDrawableState
{
    public final RectF bounds;
    
    public RectFDrawableState(final RectFDrawableState rectFDrawableState) {
        super(rectFDrawableState);
        // The copy shares the same RectF object, so changes to it show in both states.
        this.bounds = rectFDrawableState.bounds;
    }
    
    @Override
    public final Drawable newDrawable() {
        final ClippedDrawable drawable = new ClippedDrawable(this);
        drawable.shapeState = this;
        drawable.invalidateSelf();
        return drawable;
    }
    
    public RectFDrawableState(final ShapeSpec shapeSpec, final RectF bounds) {
        super(shapeSpec);
        this.bounds = bounds;
    }
}
