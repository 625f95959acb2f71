/*
 * Shared constants for a segmented semaphore: four named Sentinel markers, plus a segment size and
 * a spin limit. Those two are read from system properties, with defaults 16 and 100 and a lower
 * bound of 1. newSemaphore builds a kotlinx Semaphore with no permits already acquired.
 */
package unnamed;

public abstract class SemaphoreKt
{
    public static final Sentinel PERMIT = new Sentinel(6, "PERMIT");
    public static final Sentinel TAKEN = new Sentinel(6, "TAKEN");
    public static final Sentinel BROKEN = new Sentinel(6, "BROKEN");
    public static final Sentinel CANCELLED = new Sentinel(6, "CANCELLED");
    public static final int SEGMENT_SIZE = kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 1, Integer.MAX_VALUE);
    public static final int MAX_SPIN_CYCLES = kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 1, Integer.MAX_VALUE);

    public static kotlinx.coroutines.sync.Semaphore newSemaphore(int permits)
    {
        return kotlinx.coroutines.sync.SemaphoreKt.Semaphore(permits, 0);
    }
}
