/*
 * Thread factory whose kind chooses how threads are made. Kind 0 wraps the runnable and numbers
 * each name from an AtomicLong, kind 1 numbers worker threads from a tracker's counter and
 * remembers the last one, and any other kind delegates to the target factory and gives every
 * thread the same fixed name.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    // Selects which kind of thread this factory produces.
    public final int kind;
    /**
     * Its required type depends on kind: an AtomicLong, a tracker, or a ThreadFactory.
     */
    public Object target;

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0: {
                Thread thread = Executors.defaultThreadFactory().newThread(new IndexedRunnable(0, runnable));
                thread.setName("awaitEvenIfOnMainThread task continuation executor"
                        + ((AtomicLong) this.target).getAndIncrement());
                return thread;
            }
            case 1: {
                WorkerThreadTracker tracker = (WorkerThreadTracker) this.target;
                AtomicInteger counter = (AtomicInteger) tracker.counter;
                Thread thread = new Thread(runnable, StringConcat.numbered(counter.getAndIncrement(), "Google consent worker #"));
                // The weak reference lets the tracker remember the newest thread without keeping
                // it alive.
                tracker.lastThread = new WeakReference<>(thread);
                return thread;
            }
            default: {
                Thread thread = ((ThreadFactory) this.target).newThread(runnable);
                thread.setName("ScionFrontendApi");
                return thread;
            }
        }
    }

    public NamedThreadFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Leaves target null, so a ThreadFactory must be assigned to it before newThread is called.
     */
    public NamedThreadFactory() {
        this.kind = 2;
    }
}
