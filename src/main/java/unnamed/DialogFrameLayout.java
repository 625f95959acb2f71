/*
 * Root content frame for a dialog-style window: key events go to the controller first, and a touch
 * that starts outside the frame closes panel 0 instead of reaching the children.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogFrameLayout extends ContentFrameLayout {
   public final DialogController controller;

   public DialogFrameLayout(DialogController dialogController, ThemedContextWrapper context) {
      super(context);
      this.controller = dialogController;
   }

   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      // The superclass dispatch runs only when the controller does not consume the event.
      return this.controller.handleKeyEvent(event) || super.dispatchKeyEvent(event);
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      // Only ACTION_DOWN (0) is checked, so a gesture that starts inside is never treated as an
      // outside touch.
      if (event.getAction() == 0) {
         int x = (int)event.getX();
         int y = (int)event.getY();
         boolean outside;
         // Allows 5 pixels of slack on each side: with a width of 100, x from -5 to 105 counts as
         // inside and 106 as outside.
         if (x >= -5 && y >= -5 && x <= this.getWidth() + 5 && y <= this.getHeight() + 5) {
            outside = false;
         } else {
            outside = true;
         }

         if (outside) {
            DialogController dialogController = this.controller;
            // Returning true intercepts the down event, so the children never see the gesture that
            // closed the panel.
            dialogController.closePanel(dialogController.getPanelState(0), true);
            return true;
         }
      }

      return super.onInterceptTouchEvent(event);
   }

   @Override
   public final void setBackgroundResource(int resId) {
      this.setBackgroundDrawable(Refresher.getDrawable(this.getContext(), resId));
   }
}
