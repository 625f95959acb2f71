/*
 * A menu popup controller whose variant, fixed by the constructor used, decides what onDismiss
 * clears on the OverflowMenuPresenter. Variant 0 is built for a submenu and on dismiss clears
 * actionButtonPopup and openSubMenuId; variant 1 is built for a menu, and on dismiss calls c(true)
 * on the presenter's menu when present and clears overflowPopup. Both constructors hand the
 * presenter's popupCallback to the controller and to any existing popup.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.valrero.proxy.R;

public final class OverflowMenuPopup extends MenuPopupController {
    public final int variant;
    public final OverflowMenuPresenter menuPresenter;

    @Override
    public final void onDismiss() {
        switch (this.variant) {
            case 0:
                this.menuPresenter.actionButtonPopup = null;
                this.menuPresenter.openSubMenuId = 0;
                super.onDismiss();
                return;
            default:
                zs2 menu = this.menuPresenter.menu;
                if (menu != null) {
                    menu.c(true);
                }

                this.menuPresenter.overflowPopup = null;
                super.onDismiss();
        }
    }

    public OverflowMenuPopup(OverflowMenuPresenter menuPresenter, Context context, final sd4 subMenu, View anchor) {
        super(context, subMenu, anchor, false, R.attr.actionOverflowMenuStyle, 0);
        this.variant = 0;
        this.menuPresenter = menuPresenter;
        View anchorView;
        // Unless bit 32 of subMenu.A.x is set, the popup anchors to the overflow button, falling
        // back to the menu view when no button exists.
        if ((subMenu.A.x & 32) != 32) {
            anchorView = this.menuPresenter.overflowButton;
            if (anchorView == null) {
                anchorView = (View) this.menuPresenter.menuView;
            }

            this.anchorView = anchorView;
        }

        this.presenterCallback = this.menuPresenter.popupCallback;
        ResultCallback5 callback = (ResultCallback5) this.presenterCallback;
        pt2 popup = this.popup;
        if (popup != null) {
            popup.f(callback);
        }
    }

    public OverflowMenuPopup(OverflowMenuPresenter menuPresenter, Context context, zs2 menu, View anchor) {
        super(context, menu, anchor, true, R.attr.actionOverflowMenuStyle, 0);
        this.variant = 1;
        this.menuPresenter = menuPresenter;
        // 8388613 is Gravity.END, aligning the dropdown to the end edge of its anchor.
        this.dropDownGravity = 8388613;
        this.presenterCallback = this.menuPresenter.popupCallback;
        ResultCallback5 callback = (ResultCallback5) this.presenterCallback;
        pt2 popup = this.popup;
        if (popup != null) {
            popup.f(callback);
        }
    }
}
