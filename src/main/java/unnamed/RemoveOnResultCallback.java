/*
 * Result callback that ignores the result value, removes its key from the shared
 * PendingRequests.pending map and then raises the shared done flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoveOnResultCallback implements ResultCallback {
   public final int kind;
   public final String key;
   /**
    * Flag shared with the caller; it is set only after the key has been removed.
    */
   public final AtomicBoolean done;

   public RemoveOnResultCallback(String key, AtomicBoolean done, int kind) {
      this.kind = kind;
      this.key = key;
      this.done = done;
   }

   @Override
   public final void onResult(Object result) {
      // Both kind branches do the same two steps.
      switch (this.kind) {
         case 0:
            PendingRequests.pending.remove(this.key);
            this.done.set(true);
            break;
         default:
            PendingRequests.pending.remove(this.key);
            this.done.set(true);
      }
   }
}
