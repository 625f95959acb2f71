/*
 * Runs a pending task and queues its outcome on a channel, but only while the channel still lists
 * the task as active.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public final class TaskResultEnqueuer extends NamedTask {
   public final PendingTask task;
   public final TaskChannel channel;

   public TaskResultEnqueuer(String name, PendingTask task, TaskChannel channel) {
      super(name, true);
      this.task = task;
      this.channel = channel;
   }

   @Override
   public final long call() {
      try {
         PendingTask task = this.task;

         TaskOutcome outcome;
         try {
            outcome = task.execute();
         } catch (Throwable error) {
            // Turns any failure into an outcome holding the error with status 2, so a result is
            // still queued.
            outcome = new TaskOutcome(task, null, error, 2);
         }

         TaskChannel channel = this.channel;
         // Drops the outcome when the task is no longer active on the channel.
         if (((CopyOnWriteArrayList)channel.activeTasks).contains(task)) {
            ((LinkedBlockingDeque)channel.results).put(outcome);
         }

         return -1L;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions such as InterruptedException unchanged.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
