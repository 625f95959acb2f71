/*
 * Drives an app bar colour transition. On each animation frame it blends from the AppBarLayout's v
 * colour toward the default colour of baseColors by the animated fraction, and it writes the
 * result as the fill of a ShapeBackground. It also tints the layout's w drawable when the layout's
 * x key matches colorKey. This class only reads the layout's fields, so the layout owns all of
 * that colour state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

public final class AppBarColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final ColorStateList baseColors;
    public final ShapeBackground colorSink;
    public final Integer colorKey;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppBarLayout appBarLayout = this.appBarLayout;
        AbstractCollection liftListeners = appBarLayout.r;
        ArrayList updateListeners = appBarLayout.q;
        // The animated value is cast straight to Float, so the animator must produce floats; it is
        // the blend fraction given to ColorBlender.blend.
        int blendedColor = ColorBlender.blend((Float) valueAnimator.getAnimatedValue(), appBarLayout.v, this.baseColors.getDefaultColor());
        ColorStateList valueOf = ColorStateList.valueOf(blendedColor);
        ShapeBackground shapeBackground = this.colorSink;
        shapeBackground.setFillColor(valueOf);
        // The tint is applied only when w exists and x is non-null and equal to colorKey, so a
        // null colorKey never matches.
        if (appBarLayout.w != null) {
            Integer num = appBarLayout.x;
            if (num != null && num.equals(this.colorKey)) {
                appBarLayout.w.setTint(blendedColor);
            }
        }
        if (!updateListeners.isEmpty()) {
            for (Object listener : updateListeners) {
                if (listener == null) {
                    if (shapeBackground.state.colorOverride != null) {
                        throw null;
                    }
                    continue;
                }
                Failures.raise();
                return;
            }
        }
        if (!liftListeners.isEmpty()) {
            Iterator it = liftListeners.iterator();
            if (it.hasNext()) {
                throw RuntimeHelpers.castFailure(it);
            }
        }
    }

    /**
     * Stores its collaborators unchanged; baseColors is read on every frame, so it must be
     * non-null.
     */
    public AppBarColorAnimator(AppBarLayout appBarLayout, ColorStateList colorStateList, ShapeBackground shapeBackground, Integer num) {
        this.appBarLayout = appBarLayout;
        this.baseColors = colorStateList;
        this.colorSink = shapeBackground;
        this.colorKey = num;
    }
}
