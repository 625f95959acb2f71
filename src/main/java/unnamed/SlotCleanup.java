/*
 * A disposable handle that empties one entry of a shared ring buffer, under the buffer's lock,
 * only while that entry is still there.
 */
package unnamed;

public final class SlotCleanup implements Disposable {
   public final SharedBuffer buffer;
   public final long index;
   public final Object slot;
   public final PendingContinuation continuation;

   public SlotCleanup(SharedBuffer buffer, long index, Object slot, PendingContinuation continuation) {
      this.buffer = buffer;
      this.index = index;
      this.slot = slot;
      this.continuation = continuation;
   }

   @Override
   public final void dispose() {
      SharedBuffer currentBuffer = this.buffer;
      synchronized (currentBuffer) {
         // Indices below the head are already consumed, so there is nothing to clear.
         if (index < currentBuffer.getHead()) {
            return;
         }

         Object[] slots = currentBuffer.slots;
         long offset = index;
         // only clear the slot if it still holds this entry
         if (slots[(int) offset & slots.length - 1] != this) {
            return;
         }

         SlotBuffers.setSlot(slots, offset, SlotBuffers.EMPTY_SLOT);
         // Runs after the slot has been emptied, still inside the lock.
         currentBuffer.cleanupTail();
      }
   }
}
