/*
 * Animates the layout's d view vertically when run. kind is fixed at construction and picks the
 * direction. Both paths call h() first and then store the new animator in w with listener x.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarAnimator implements Runnable {
    public final int kind;
    public final ActionBarOverlayLayout layout;

    public ActionBarAnimator(ActionBarOverlayLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void run() {
        int n = this.kind;
        ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
        // A nonzero kind moves d up by its own height, so a d that is 48 high ends at -48. Kind 0
        // leaves the switch, and the code below moves d back to 0.
        switch (n) {
            default: {
                actionBarOverlayLayout.h();
                actionBarOverlayLayout.w = actionBarOverlayLayout.d.animate().translationY((float)(-actionBarOverlayLayout.d.getHeight())).setListener(actionBarOverlayLayout.x);
                return;
            }
            case 0: 
        }
        actionBarOverlayLayout.h();
        actionBarOverlayLayout.w = actionBarOverlayLayout.d.animate().translationY(0.0f).setListener(actionBarOverlayLayout.x);
    }
}
