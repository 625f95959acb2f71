/*
 * Executor whose kind picks the target. Kind 0 submits work to a shared scheduled pool on behalf
 * of a DNS query, and any other kind posts to an Android Handler.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class SwitchingExecutor implements Executor {
   public final int kind;
   public final Object owner;

   public SwitchingExecutor(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void execute(Runnable runnable) {
      switch (this.kind) {
         case 0:
            DnsResolverQuery query = (DnsResolverQuery) this.owner;
            // While holding the query lock, a cancelled query drops the runnable. Otherwise the
            // future is added to the query's pending list.
            synchronized (query.lock) {
               if (!query.cancelled) {
                  ArrayList pendingFutures = query.pendingFutures;
                  // The runnable is wrapped together with the query before it is submitted.
                  Future future = ((ScheduledThreadPoolExecutor) SchedulerHolder.executor.getValue())
                        .submit(new TaskRunnable(query, 15, runnable));
                  pendingFutures.add(future);
               }
            }
            return;
         default:
            ((Handler) this.owner).post(runnable);
            return;
      }
   }
}
