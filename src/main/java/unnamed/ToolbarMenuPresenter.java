/*
 * Menu presenter that lets a toolbar show one menu item's action view in place of its other
 * children. Expanding attaches h and the item's action view, moves each other child except a into
 * list E, and marks the item expanded. Collapsing reverses this and restores the moved children.
 * initForMenu and updateMenuState collapse the expanded item when its menu is replaced or the item
 * no longer appears in the menu.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public final class ToolbarMenuPresenter implements MenuPresenter {
   public MenuBuilder menu;
   public MenuItemImpl expandedItem;
   public final Toolbar toolbar;

   public ToolbarMenuPresenter(Toolbar toolbar) {
      this.toolbar = toolbar;
   }

   @Override
   public final void initForMenu(Context context, MenuBuilder menu) {
      // Collapsing on the old menu first keeps the toolbar from staying in the expanded layout
      // after the menu is swapped.
      MenuBuilder current = this.menu;
      if (current != null) {
         MenuItemImpl expandedItem = this.expandedItem;
         if (expandedItem != null) {
            current.collapseItemActionView(expandedItem);
         }
      }

      this.menu = menu;
   }

   @Override
   public final void updateMenuState() {
      // If the expanded item is still one of the menu's items, nothing changes. If it is gone, or
      // the menu is null, it is collapsed.
      if (this.expandedItem != null) {
         MenuBuilder menu = this.menu;
         if (menu != null) {
            int size = menu.items.size();
            for (int i = 0; i < size; i++) {
               if (this.menu.getItem(i) == this.expandedItem) {
                  return;
               }
            }
         }

         this.collapseItemView(this.expandedItem);
      }
   }

   @Override
   public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
      return false;
   }

   @Override
   public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
   }

   @Override
   public final boolean flagActionItems() {
      return false;
   }

   @Override
   public final boolean expandItemView(MenuItemImpl item) {
      Toolbar toolbar = this.toolbar;
      toolbar.c();
      ViewParent parent = toolbar.h.getParent();
      // h is detached from any other parent before being added, since a view can have only one
      // parent.
      if (parent != toolbar) {
         if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(toolbar.h);
         }

         toolbar.addView(toolbar.h);
      }

      View actionView = toolbar.i = item.getActionView();
      this.expandedItem = item;
      ViewParent actionParent = actionView.getParent();
      if (actionParent != toolbar) {
         if (actionParent instanceof ViewGroup) {
            ((ViewGroup) actionParent).removeView(toolbar.i);
         }

         LayoutParams params = Toolbar.h();
         // layoutIndex gets n's vertical gravity bits (mask 0x70) combined with Gravity.START.
         // Offset 2 marks this view so the loop below keeps it.
         params.layoutIndex = toolbar.n & 0x70 | 0x800003;
         params.layoutOffset = 2;
         toolbar.i.setLayoutParams(params);
         toolbar.addView(toolbar.i);
      }

      // Hide every other child except the menu view while the action view is expanded
      for (int i = toolbar.getChildCount() - 1; i >= 0; i--) {
         View child = toolbar.getChildAt(i);
         // Children whose layoutOffset is not 2 and that are not a are removed. Iterating
         // backwards keeps the remaining indexes valid during removal.
         if (((LayoutParams) child.getLayoutParams()).layoutOffset != 2 && child != toolbar.a) {
            toolbar.removeViewAt(i);
            toolbar.E.add(child);
         }
      }

      toolbar.requestLayout();
      // Setting the flag and notifying the item's menu lets the menu refresh with the new expanded
      // state.
      item.isActionViewExpanded = true;
      item.menu.onItemsChanged(false);
      View expandedView = toolbar.i;
      if (expandedView instanceof CollapsibleActionView) {
         ((CollapsibleActionView) expandedView).onActionViewExpanded();
      }

      toolbar.v();
      return true;
   }

   @Override
   public final boolean collapseItemView(MenuItemImpl item) {
      Toolbar toolbar = this.toolbar;
      View actionView = toolbar.i;
      if (actionView instanceof CollapsibleActionView) {
         ((CollapsibleActionView) actionView).onActionViewCollapsed();
      }

      // Both expanded views are removed, and i is cleared, so no stale action view stays
      // referenced.
      toolbar.removeView(toolbar.i);
      toolbar.removeView(toolbar.h);
      toolbar.i = null;
      ArrayList hiddenViews = toolbar.E;

      // Re-adds from the end of E, restoring the original order. For example, children X, Y, Z
      // were stored as Z, Y, X and are added back as X, Y, Z.
      for (int i = hiddenViews.size() - 1; i >= 0; i--) {
         toolbar.addView((View) hiddenViews.get(i));
      }

      // Emptying E lets a later expansion start from an empty hidden list.
      hiddenViews.clear();
      this.expandedItem = null;
      toolbar.requestLayout();
      item.isActionViewExpanded = false;
      item.menu.onItemsChanged(false);
      toolbar.v();
      return true;
   }

   @Override
   public final int getId() {
      return 0;
   }

   @Override
   public final Parcelable onSaveInstanceState() {
      return null;
   }

   @Override
   public final void onRestoreInstanceState(Parcelable state) {
   }
}
