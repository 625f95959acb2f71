package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.belvetec.ang.behavior.HideHeaderViewOnScrollBehavior;

// Per-frame update chosen by kind; kind 2 reports the header behavior's visible offset while it moves.
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;
    public final View view;

    public ViewUpdateListener(Object target, int kind, View view) {
        this.target = target;
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 2) ((HideHeaderViewOnScrollBehavior) target).dispatchOffset(view);
    }
}
