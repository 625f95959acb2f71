package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DisposableHandle;

/** The delay used by dispatchers that have none: one daemon timer thread. */
public final class DelayProvider implements Delay {
    public static final DelayProvider DEFAULT = new DelayProvider();
    private final ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "DelayProvider");
        t.setDaemon(true);
        return t;
    });

    @Override
    public DisposableHandle scheduleBlock(long timeMillis, Runnable block, CoroutineContext context) {
        ScheduledFuture<?> future = timer.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
        return () -> future.cancel(false);
    }

    @Override
    public void scheduleResume(long timeMillis, CancellableContinuation continuation) {
        DisposableHandle handle = scheduleBlock(timeMillis, () -> continuation.resumeWith(Unit.INSTANCE), continuation.getContext());
        continuation.invokeOnCancellation(cause -> {
            handle.dispose();
            return Unit.INSTANCE;
        });
    }
}
