/*
 * Bridges animator events to a linear indeterminate indicator delegate, with kind choosing which
 * event it acts on: kind 0 advances the color on each repeat, and kind 1 resets and notifies on
 * end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class IndicatorAnimatorListener extends AnimatorListenerAdapter {
    public final LinearIndeterminateDelegate delegate;
    public final int kind;

    public IndicatorAnimatorListener(LinearIndeterminateDelegate linearIndeterminateDelegate, int i) {
        super();
        this.kind = i;
        this.delegate = linearIndeterminateDelegate;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                super.onAnimationEnd(animator);
                LinearIndeterminateDelegate linearIndeterminateDelegate = this.delegate;
                // The delegate is reset before its callback fires, so the callback sees the reset
                // state.
                linearIndeterminateDelegate.reset();
                AnimationEndCallback callback = linearIndeterminateDelegate.callback;
                if (callback != null) {
                    callback.onAnimationEnd((IndicatorDrawable) linearIndeterminateDelegate.drawable);
                }
                break;
            // Any other kind only runs the default handling.
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationRepeat(animator);
                LinearIndeterminateDelegate linearIndeterminateDelegate = this.delegate;
                // Cycles through spec.colors: with three colors, index 2 wraps to 0. The colors
                // array must be non-empty, since a zero length makes the modulo throw.
                linearIndeterminateDelegate.index = (linearIndeterminateDelegate.index + 1) % linearIndeterminateDelegate.spec.colors.length;
                linearIndeterminateDelegate.running = true;
                break;
            default:
                super.onAnimationRepeat(animator);
                break;
        }
    }
}
