/*
 * Runnable that performs one of three actions on its Owner, chosen by kind when it is built.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {
   public final int kind;
   public final Owner owner;

   public DeferredRunnable(Owner owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Owner owner = this.owner;
      switch (kind) {
         case 0 -> owner.runPrimary();
         case 1 -> owner.runSecondary();
         default -> {
            // Any kind other than 0 or 1 releases the owner's handle if there is one, cancels the
            // scheduler only when nothing was pending, then clears pending.
            Handle handle = owner.handle;
            if (handle != null) {
               handle.release();
            }

            if (owner.pending == null) {
               owner.scheduler.cancel();
            }

            owner.pending = null;
         }
      }
   }
}
