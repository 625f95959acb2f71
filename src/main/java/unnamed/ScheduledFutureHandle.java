/*
 * Lets coroutine code cancel a scheduled task through the DisposableHandle interface.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureHandle implements DisposableHandle {

    public final ScheduledFuture future;

    public ScheduledFutureHandle(ScheduledFuture scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override
    public final void dispose() {
        // Passing false means a task that is already running is not interrupted, and only runs
        // that have not yet started are stopped.
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + ']';
    }
}
