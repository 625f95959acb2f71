/*
 * Exposes a platform WindowInsetsAnimation through InsetsAnimationBase: the overridden getters and
 * setFraction forward to the wrapped object, and static helpers convert animation bounds to
 * InsetsValue and install a platform callback wrapping an InsetsCallback.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsetsAnimation;

public final class WindowInsetsAnimationCompat extends InsetsAnimationBase {
    public final WindowInsetsAnimation animation;

    public WindowInsetsAnimationCompat(WindowInsetsAnimation windowInsetsAnimation) {
        // The base constructor gets 0, null and 0L; the overridden getters below read from the
        // platform animation, not from those values.
        super(0, null, 0L);
        this.animation = windowInsetsAnimation;
    }

    public static InsetsValue getUpperInsets(WindowInsetsAnimation.Bounds bounds) {
        return InsetsValue.fromPlatform(bounds.getUpperBound());
    }

    public static InsetsValue getLowerInsets(WindowInsetsAnimation.Bounds bounds) {
        return InsetsValue.fromPlatform(bounds.getLowerBound());
    }

    /**
     * Replaces any callback already set on the view with a PlatformAnimationCallback that wraps
     * insetsCallback.
     */
    public static void setInsetsAnimationCallback(View view, InsetsCallback insetsCallback) {
        view.setWindowInsetsAnimationCallback(new PlatformAnimationCallback(insetsCallback));
    }

    @Override // unnamed.InsetsAnimationBase
    public final float getAlpha() {
        return this.animation.getAlpha();
    }

    @Override // unnamed.InsetsAnimationBase
    public final long getDurationMillis() {
        return this.animation.getDurationMillis();
    }

    @Override // unnamed.InsetsAnimationBase
    public final float getInterpolatedFraction() {
        return this.animation.getInterpolatedFraction();
    }

    @Override // unnamed.InsetsAnimationBase
    public final int getTypeMask() {
        return this.animation.getTypeMask();
    }

    @Override // unnamed.InsetsAnimationBase
    public final void setFraction(float f) {
        this.animation.setFraction(f);
    }
}
