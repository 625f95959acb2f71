/*
 * Forwards property-animation calls to a view held only through a WeakReference, so the wrapper
 * does not keep the view from being garbage-collected. Each method reads the reference again and
 * does nothing once the view is gone. Otherwise it acts on the ViewPropertyAnimator returned by
 * the view's animate().
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

/**
 * A wrapper for calling the ViewPropertyAnimator methods for a view held through a WeakReference.
 */
public final class ViewAnimatorWrapper {
    /**
     * Holding the view only weakly means each method must check for null before every use.
     */
    public final WeakReference viewRef;

    public ViewAnimatorWrapper(View view) {
        super();
        viewRef = new WeakReference(view);
    }

    public final void setAlpha(float alpha) {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
    }

    public final void cancelAnimation() {
        Object ref = viewRef.get();
        if (ref != null) {
            View view = (View) ref;
            view.animate().cancel();
        }
    }

    public final void setDuration(long duration) {
        Object ref = viewRef.get();
        if (ref != null) {
            View view = (View) ref;
            view.animate().setDuration(duration);
        }
    }

    public final void setListener(ViewPropertyAnimatorListener lifecycleCallbacks) {
        Object ref = viewRef.get();
        if (ref != null) {
            View view = (View) ref;
            // A null listener clears the animator's listener; any other listener is wrapped in an
            // AnimatorListenerBridge that also receives the view.
            if (lifecycleCallbacks == null) {
                view.animate().setListener(null);
            } else {
                view.animate().setListener(new AnimatorListenerBridge(lifecycleCallbacks, view));
            }
        }
    }

    public final void setTranslationY(float y) {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().translationY(y);
        }
    }
}
