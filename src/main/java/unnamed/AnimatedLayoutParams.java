/*
 * LinearLayout layout parameters that also hold a per-child transition, interpolator and integer
 * mode; each constructor forwards to the matching superclass constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public final class AnimatedLayoutParams extends LinearLayout.LayoutParams {
    public KeyList transition;
    public Interpolator interpolator;
    public int mode;

    public AnimatedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnimatedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public AnimatedLayoutParams(LinearLayout.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public AnimatedLayoutParams(int height) {
        // -1 is MATCH_PARENT, so the child spans the full width; only this constructor sets mode,
        // to 1, and the others leave it at 0.
        super(-1, height);
        this.mode = 1;
    }

    public AnimatedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
