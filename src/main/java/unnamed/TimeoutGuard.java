/*
 * isReadyWithin is true only while the flag is set, fewer than timeoutNanos have passed since
 * startNanos, and condition returns true. condition runs only if the first two checks pass. gate
 * is a one-permit coroutine Semaphore.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TimeoutGuard {
    public static final kotlinx.coroutines.sync.Semaphore gate = kotlinx.coroutines.sync.SemaphoreKt.Semaphore(1, 0);

    public static final boolean isReadyWithin(AtomicBoolean flag, long startNanos, long timeoutNanos, kotlin.jvm.functions.Function0 condition) {
        if (!flag.get() || System.nanoTime() - startNanos >= timeoutNanos || !((Boolean) condition.invoke()).booleanValue()) {
            return false;
        }
        return true;
    }
}
