package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

/**
 * When the spinner's dropdown closes, its global layout listener is removed from the anchor view's
 * tree observer so it stops reacting to layout passes.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final SpinnerLayoutListener listener;
    public final SpinnerDropdownPopup owner;

    public PopupDismissListener(SpinnerDropdownPopup owner, SpinnerLayoutListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = this.owner.anchorView.getViewTreeObserver();
        // Skips removal when the anchor view gives back no observer.
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.listener);
        }
    }
}
