/*
 * Forwards changes of the system animator duration scale into the owning host's shared state,
 * where code that reads durationScale sees the new value.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimationHost owner;

    public DurationScaleListener(AnimationHost animationHost) {
        this.owner = animationHost;
    }

    @Override // android.animation.ValueAnimator.DurationScaleChangeListener
    public final void onChanged(float scale) {
        // Only stores the scale; nothing here rescales animations already running.
        this.owner.state.durationScale = scale;
    }
}
