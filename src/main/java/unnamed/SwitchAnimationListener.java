/*
 * Animator listener that swaps one caption TextView for another on a CaptionIndicator. At the
 * start it makes the incoming view visible but fully transparent. At the end it records finalState
 * as the displayed caption, drops the animator reference, hides the outgoing view and resets the
 * incoming view's offset and alpha.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class SwitchAnimationListener extends AnimatorListenerAdapter {
    public final CaptionIndicator searchView;
    public final int finalState;
    public final TextView hideView;
    public final int mode;
    public final TextView showView;

    public SwitchAnimationListener(CaptionIndicator searchView, int finalState, TextView hideView, int mode, TextView showView) {
        this.searchView = searchView;
        this.finalState = finalState;
        this.hideView = hideView;
        this.mode = mode;
        this.showView = showView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        searchView.displayedCaption = finalState;
        // Clearing the animator marks that no caption switch is running any more.
        searchView.captionAnimator = null;
        if (hideView != null) {
            // INVISIBLE rather than GONE, so the hidden caption keeps its layout space.
            hideView.setVisibility(View.INVISIBLE);
            // Mode 1: the hidden caption was the error text, so clear it.
            if (mode == 1) {
                TextView errorView = searchView.errorView;
                if (errorView != null) {
                    errorView.setText(null);
                }
            }
        }
        if (showView != null) {
            // Sets the final position and opacity directly, whatever values the animation left
            // behind.
            showView.setTranslationY(0f);
            showView.setAlpha(1f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (showView != null) {
            // The view is shown at alpha 0 so the animation can fade it in from nothing.
            showView.setVisibility(View.VISIBLE);
            showView.setAlpha(0f);
        }
    }
}
