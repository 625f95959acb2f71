package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belvetec.ang.behavior.HideHeaderViewOnScrollBehavior;
import com.belvetec.ang.behavior.ShowStatsBarOnScrollBehavior;

// Clears a behavior's stored animator once its animation ends (kind 9: the stats bar behavior;
// kind 2: the header behavior, which then reports the header's visible part).
public final class BehaviorAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public View view;

    public BehaviorAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public BehaviorAnimatorListener(int kind, Object target, View view) {
        this(kind, target);
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 9) ((ShowStatsBarOnScrollBehavior) target).translationAnimator = null;
        else if (kind == 2) {
            HideHeaderViewOnScrollBehavior behavior = (HideHeaderViewOnScrollBehavior) target;
            behavior.translationAnimator = null;
            behavior.dispatchOffset(view);
        }
    }
}
