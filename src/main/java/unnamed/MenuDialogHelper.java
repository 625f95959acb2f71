/*
 * Ties a menu shown in a dialog to its list presenter; the menu, dialog and listPresenter fields
 * must be set before any event arrives. Clicking an item performs the action of the adapter item
 * at that position. Dismissing the dialog closes the whole menu through the presenter, and
 * onCloseMenu in turn dismisses the dialog when this menu or all menus close. Keys that do not
 * close the dialog go to the menu as shortcuts.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/** Handles key, click and dismiss events of a dialog that shows a menu. */
public final class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, androidx.appcompat.view.menu.MenuPresenter.Callback {
    public androidx.appcompat.view.menu.ListMenuPresenter listPresenter;
    public androidx.appcompat.app.AlertDialog dialog;
    public androidx.appcompat.view.menu.MenuBuilder menu;

    @Override
    public final void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder menuModel, boolean closeAll) {
        // Closes the dialog only for its own menu, unless closeAll asks for every menu.
        if ((closeAll || menuModel == this.menu) && this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final boolean onOpenSubMenu(androidx.appcompat.view.menu.MenuBuilder menuModel) {
        // Returning false leaves the opening of sub-menus unhandled here.
        return false;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.listPresenter.onCloseMenu(this.menu, true);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        androidx.appcompat.view.menu.MenuBuilder menuModel = this.menu;
        androidx.appcompat.view.menu.ListMenuPresenter menuListPresenter = this.listPresenter;
        // The adapter is created on the first click if the presenter has none yet, so getItem has
        // a source.
        menuModel.performItemAction((android.view.MenuItem) menuListPresenter.getAdapter().getItem(position), null, 0);
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        androidx.appcompat.view.menu.MenuBuilder menuModel = this.menu;
        // menu or back key
        if (keyCode == 82 || keyCode == 4) {
            int action = keyEvent.getAction();
            // On a first press (action 0, no repeat), tracking starts on the decor view's
            // dispatcher state. The release (action 1) closes the menu and dismisses the dialog
            // only if it was tracked and not canceled. A release whose press this dialog never saw
            // does nothing here.
            if (action == 0 && keyEvent.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
                        if (dispatcherState != null) {
                            dispatcherState.startTracking(keyEvent, this);
                            return true;
                        }
                    }
                }
            } else if (action == 1 && !keyEvent.isCanceled()) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
                        if (dispatcherState != null && dispatcherState.isTracking(keyEvent)) {
                            menuModel.close(true);
                            dialogInterface.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Any other key, or one that could not be tracked, is tried as a menu shortcut; the result
        // tells whether the key was consumed.
        return menuModel.performShortcut(keyCode, keyEvent, 0);
    }
}
