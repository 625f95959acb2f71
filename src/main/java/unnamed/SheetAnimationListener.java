/*
 * Animator listener that updates a SheetController's animation fields, with its behaviour picked
 * by mode. Mode 0 clears the controller's active animator when an animation ends. Mode 1 marks
 * animation as no longer running and drops the pending animator. Other modes forward the start
 * event to the controller's own listener and then shift the target view horizontally. Their end
 * event falls through to the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class SheetAnimationListener extends AnimatorListenerAdapter {
    // Selects which sheet state this listener handles.
    public final int mode;
    public final SheetController sheet;

    public SheetAnimationListener(SheetController sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    private final void ignoreStart(Animator animator) {
    }

    private final void ignoreEnd(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                SheetController controller = this.sheet;
                int staticInit = SheetController.STATIC_INIT;
                controller.activeAnimator = null;
                return;
            case 1:
                SheetController controller2 = this.sheet;
                int staticInit2 = SheetController.STATIC_INIT;
                controller2.animationRunning = false;
                controller2.pendingAnimator = null;
                return;
            default:
                // AnimatorListenerAdapter's end callback is empty, so modes other than 0 and 1 do
                // nothing when an animation ends.
                super.onAnimationEnd(animation);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                SheetController controller = this.sheet;
                // The controller's listener hears the start first, and only then is the offset
                // applied to the view.
                controller.animatorListener.onAnimationStart(animation);
                View view = controller.getTargetView();
                // A non-null target view must be an OffsetView or the cast throws
                // ClassCastException; a null view skips the translation entirely.
                OffsetView offsetView = view != null ? (OffsetView) view : null;
                if (offsetView != null) {
                    offsetView.setTranslationX(SheetController.translationOffset(controller));
                    return;
                }
                return;
        }
    }
}
