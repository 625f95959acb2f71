/*
 * Drives a linear indeterminate progress animation by animating this object's own
 * animationFraction property. A looping animator sweeps the value from 0 to 1 forever. A one-shot
 * end animator carries it from its current value to 1 so a cycle can finish. initAnimators creates
 * both lazily and is called first by startAnimator and refreshDurations, which also reset segment
 * colors to the spec's first color.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.valrero.proxy.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class LinearIndeterminateDelegate extends IndeterminateDelegateBase {
    public static final int[] segmentDelays = {};
    public static final int[] segmentDurations = {};
    public static final AnimatorProperty animationFraction = new AnimatorProperty(7, Float.class, "animationFraction");
    public ObjectAnimator animator;
    public ObjectAnimator endAnimator;
    public final Interpolator[] interpolators;
    public CompletionCallback callback;
    public final ProgressIndicatorSpec spec;
    /**
     * Current progress written through animationFraction; finishCycle reads it to size the end
     * animation.
     */
    public float fraction;
    public boolean colorsDirty;
    public int colorIndex;

    public LinearIndeterminateDelegate(Context context, ProgressIndicatorSpec spec) {
        super(2);
        this.colorIndex = 0;
        this.callback = null;
        this.spec = spec;
        this.interpolators = new Interpolator[]{AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator)};
    }

    @Override // unnamed.IndeterminateDelegateBase
    public final void cancelAnimator() {
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override // unnamed.IndeterminateDelegateBase
    public final void refreshDurations() {
        initAnimators();
        // Both durations are 1800 ms times durationScale; a scale of 0.5 gives 900 ms.
        this.animator.setDuration((long) (this.spec.durationScale * 1800.0f));
        this.endAnimator.setDuration((long) (this.spec.durationScale * 1800.0f));
        resetColors();
    }

    @Override // unnamed.IndeterminateDelegateBase
    public final void setCallback(IndicatorCallback callback) {
        this.callback = callback;
    }

    @Override // unnamed.IndeterminateDelegateBase
    public final void finishCycle() {
        ObjectAnimator objectAnimator = this.endAnimator;
        if (objectAnimator != null) {
            // Nothing happens before initAnimators has run or while the end animation is already
            // running. Otherwise the loop is cancelled, and the end animation starts only if the
            // drawable is visible.
            if (!objectAnimator.isRunning()) {
                cancelAnimator();
                if (((IndicatorDrawable) drawable).isVisible()) {
                    this.endAnimator.setFloatValues(this.fraction, 1.0f);
                    // The end run covers only the remaining fraction at an unscaled 1800 ms per
                    // full sweep. At fraction 0.25 it lasts 1350 ms.
                    this.endAnimator.setDuration((long) ((1.0f - this.fraction) * 1800.0f));
                    this.endAnimator.start();
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override // unnamed.IndeterminateDelegateBase
    public final void startAnimator() {
        initAnimators();
        resetColors();
        this.animator.start();
    }

    @Override // unnamed.IndeterminateDelegateBase
    public final void clearCallback() {
        this.callback = null;
    }

    public final void resetColors() {
        this.colorIndex = 0;
        // activeIndicators must be an ArrayList, and whenever it holds any segments,
        // indicatorColors needs at least one entry.
        Iterator it = ((ArrayList) this.activeIndicators).iterator();
        while (it.hasNext()) {
            ((IndicatorSegment) it.next()).color = this.spec.indicatorColors[0];
        }
    }

    public final void initAnimators() {
        if (this.animator == null) {
            // The null checks mean repeated calls reuse the same animators, so only the first call
            // attaches their listeners.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, animationFraction, Float.valueOf(0.0f), Float.valueOf(1.0f));
            this.animator = ofFloat;
            ofFloat.setDuration((long) (1800.0f * this.spec.durationScale));
            // A null interpolator makes the animator run linearly, and a repeat count of -1 keeps
            // it looping until it is cancelled.
            this.animator.setInterpolator(null);
            this.animator.setRepeatCount(-1);
            this.animator.addListener(new DelegateAnimatorListener(this, 0));
        }
        if (this.endAnimator == null) {
            // With only the end value 1 given, this animator starts from the property's current
            // value unless setFloatValues supplies a start, as finishCycle does.
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this, animationFraction, 1.0f);
            this.endAnimator = ofFloat2;
            ofFloat2.setDuration((long) (1800.0f * this.spec.durationScale));
            this.endAnimator.setInterpolator(null);
            this.endAnimator.addListener(new DelegateAnimatorListener(this, 1));
        }
    }
}
