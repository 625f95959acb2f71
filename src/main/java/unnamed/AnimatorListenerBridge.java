package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/** Passes a view animator's start, end and cancel events on to the listener, with the view. */
public final class AnimatorListenerBridge extends AnimatorListenerAdapter {
    public final ViewPropertyAnimatorListener listener;
    public final View view;

    public AnimatorListenerBridge(ViewPropertyAnimatorListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        listener.onAnimationCancel(view);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd(view);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        listener.onAnimationStart(view);
    }
}
