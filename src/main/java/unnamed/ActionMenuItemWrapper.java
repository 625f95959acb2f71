/*
 * Adapts a ForwardingTouchListener to one of two menu views chosen by the constructor: kind 0 for
 * an ActionMenuItemView and kind 1 for an OverflowButton. Each override switches on kind and
 * reaches the popup, click or menu behaviour through that view's presenter. For kind 1 the
 * superclass receives the anchor, while the view field keeps the overflow button.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemWrapper extends ForwardingTouchListener {
    /**
     * Set to 0 for an action item or 1 for an overflow button; any other value would take the
     * default branches, which cast view to OverflowButton.
     */
    public final int kind;
    public final View view;

    public ActionMenuItemWrapper(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.kind = 0;
        this.view = actionMenuItemView;
    }

    public ActionMenuItemWrapper(OverflowButton overflowButton, OverflowButton anchor) {
        super(anchor);
        this.kind = 1;
        this.view = overflowButton;
    }

    /**
     * For an item, follows m to its presenter's actionButtonPopup and returns null if either link
     * is missing. For the overflow button, returns the popup of overflowPopup, or null.
     */
    @Override
    public final PopupCallback getPopup() {
        switch (this.kind) {
            case 0:
                ItemPopupCallback itemPopupCallback = ((ActionMenuItemView) this.view).m;
                if (itemPopupCallback != null) {
                    PopupHelper actionButtonPopup = ((MenuPopupCallback) itemPopupCallback).presenter.actionButtonPopup;
                    if (actionButtonPopup != null) {
                        return actionButtonPopup.getPopup();
                    }
                }
                return null;
            default:
                PopupHelper overflowPopup = ((OverflowButton) this.view).presenter.overflowPopup;
                return overflowPopup != null ? overflowPopup.getPopup() : null;
        }
    }

    /**
     * An item counts as clicked only when invokeItem succeeds and a popup is showing afterwards;
     * the overflow button always opens its menu and reports true.
     */
    @Override
    public final boolean performClick() {
        switch (this.kind) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.view;
                ItemInvoker itemInvoker = actionMenuItemView.k;
                if (itemInvoker != null && itemInvoker.invokeItem(actionMenuItemView.h)) {
                    PopupCallback popup = getPopup();
                    if (popup != null && popup.isShowing()) {
                        return true;
                    }
                }
                return false;
            default:
                ((OverflowButton) this.view).presenter.showOverflowMenu();
                return true;
        }
    }

    /**
     * For the overflow button, returns false while pendingOpenRunnable is set and otherwise hides
     * the menu and returns true; items defer to the superclass.
     */
    @Override
    public boolean showPopup() {
        switch (this.kind) {
            case 1:
                OverflowMenuPresenter presenter = ((OverflowButton) this.view).presenter;
                if (presenter.pendingOpenRunnable != null) {
                    return false;
                }
                presenter.hideOverflowMenu();
                return true;
            default:
                return super.showPopup();
        }
    }
}
