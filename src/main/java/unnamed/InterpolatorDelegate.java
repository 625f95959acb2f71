/*
 * Adapts an AnimationHost to Interpolator by forwarding each call to the host's interpolator
 * field, which is read anew on every call.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class InterpolatorDelegate implements Interpolator {
    public final AnimationHost delegate;

    public InterpolatorDelegate(AnimationHost animationHost) {
        this.delegate = animationHost;
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float f) {
        return this.delegate.interpolator.getInterpolation(f);
    }
}
