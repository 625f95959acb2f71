/*
 * MarginLayoutParams subclass whose three constructors (from a size, from XML attributes, or from
 * other params) only forward to the superclass.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class SpacingLayoutParams extends ViewGroup.MarginLayoutParams {
    public SpacingLayoutParams(int width, int height) {
        super(width, height);
    }

    public SpacingLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpacingLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
