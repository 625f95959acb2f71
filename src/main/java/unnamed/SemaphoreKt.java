package unnamed;

public abstract class SemaphoreKt
{
    public static final Sentinel PERMIT = new Sentinel(6, "PERMIT");
    public static final Sentinel TAKEN = new Sentinel(6, "TAKEN");
    public static final Sentinel BROKEN = new Sentinel(6, "BROKEN");
    public static final Sentinel CANCELLED = new Sentinel(6, "CANCELLED");
    public static final int SEGMENT_SIZE = SystemPropertyReader.intProperty(16, "kotlinx.coroutines.semaphore.segmentSize", 12);
    public static final int MAX_SPIN_CYCLES = SystemPropertyReader.intProperty(100, "kotlinx.coroutines.semaphore.maxSpinCycles", 12);

    public static CountingSemaphore newSemaphore(int permits)
    {
        return new CountingSemaphore(permits, 0);
    }
}
