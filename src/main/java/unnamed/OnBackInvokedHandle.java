/*
 * Ties a back callback to an OnBackInvokedDispatcher at a fixed priority. updateRegistration adds
 * or removes the callback as the enabled state changes, and the registered flag turns repeated
 * calls with the same state into no-ops.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class OnBackInvokedHandle extends BackCallbackBase {
   public final OnBackInvokedDispatcher dispatcher;
   public final OnBackInvokedCallback callback;
   public boolean registered;
   public final int priority;

   public OnBackInvokedHandle(OnBackInvokedDispatcher onBackInvokedDispatcher, int priority) {
      this.dispatcher = onBackInvokedDispatcher;
      this.priority = priority;
      // API level 33 gets IndexedBackCallback and every other level gets AnimatedBackCallback;
      // both hold this handle.
      this.callback = Build.VERSION.SDK_INT == 33 ? new IndexedBackCallback(2, this) : new AnimatedBackCallback(this);
   }

   @Override
   public final void updateRegistration(boolean enabled) {
      if (enabled && !this.registered) {
         this.dispatcher.registerOnBackInvokedCallback(this.priority, this.callback);
         this.registered = true;
      } else if (!enabled && this.registered) {
         this.dispatcher.unregisterOnBackInvokedCallback(this.callback);
         this.registered = false;
      }
   }
}
