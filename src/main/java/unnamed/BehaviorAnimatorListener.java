package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.belvetec.ang.behavior.ShowStatsBarOnScrollBehavior;

// Clears a behavior's stored animator once its animation ends (kind 9: the stats bar behavior).
public final class BehaviorAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public BehaviorAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 9) ((ShowStatsBarOnScrollBehavior) target).translationAnimator = null;
    }
}
