/*
 * Updates task-state fields with plain assignments and lock-based compare-and-set. Each cas method
 * locks the TaskState, compares the current field by reference, and writes only on a match. It
 * returns whether the swap took place, while the two setters write without locking.
 */
package unnamed;

public final class ReferenceUpdater extends EncodedTextDecoder {
   @Override
   public final void setNext(ThreadClaim claim, ThreadClaim next) {
      claim.next = next;
   }

   @Override
   public final void setThread(ThreadClaim claim, Thread thread) {
      claim.thread = thread;
   }

   /**
    * The comparison uses identity (!=), not equals, so an equal but distinct object makes the swap
    * fail.
    */
   @Override
   public final boolean casHead(TaskState task, ExecutorTask expect, ExecutorTask update) {
      synchronized (task) {
         if (task.head != expect) {
            return false;
         }
         task.head = update;
      }
      return true;
   }

   @Override
   public final boolean casValue(TaskState task, Object expect, Object update) {
      synchronized (task) {
         if (task.value != expect) {
            return false;
         }
         task.value = update;
      }
      return true;
   }

   @Override
   public final boolean casTail(TaskState task, ThreadClaim expect, ThreadClaim update) {
      synchronized (task) {
         if (task.tail != expect) {
            return false;
         }
         task.tail = update;
      }
      return true;
   }
}
