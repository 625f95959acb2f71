package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DisposableHandle;

/** A dispatcher that can run a block, or resume a continuation, after a delay. */
public interface Delay {
    DisposableHandle scheduleBlock(long timeMillis, Runnable block, CoroutineContext context);

    void scheduleResume(long timeMillis, CancellableContinuation continuation);
}
