/*
 * Delivers the latest value of an AtomicReference to a ValueObserver on an executor, coalescing
 * bursts of version numbers into one pending run. schedule records the newest version and queues
 * at most one run. run reads the value and reads it again while newer versions keep arriving, and
 * skips any value equal to the last one delivered.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class LatestValueDispatcher implements Runnable {
    public static final Object UNSET = new Object();

    public final Executor executor;
    public boolean scheduled;
    public final AtomicReference source;
    public final ValueObserver listener;
    public final AtomicBoolean active;

    public LatestValueDispatcher(AtomicReference source, Executor executor, ValueObserver listener) {
        super();
        this.active = new AtomicBoolean(true); /* when false, no values are delivered */
        this.lastValue = UNSET;
        this.lastVersion = -1;
        this.scheduled = false;
        this.source = source;
        this.executor = executor;
        this.listener = listener;
    }

    public Object lastValue;
    public int lastVersion;
    /**
     * Versions at or below lastVersion are dropped. For example, schedule(3) then schedule(2)
     * queues one run; a schedule(4) during that run raises lastVersion without queuing, and the
     * running loop picks it up.
     */
    public final void schedule(int latestVersion) {
        synchronized (this) {
            if (active.get() == false) {
                return;
            } else if (latestVersion <= lastVersion) {
                return;
            } else {
                lastVersion = latestVersion;
                if (scheduled) {
                    return;
                } else {
                    scheduled = true;
                }
            }
        }
        try {
            executor.execute(this);
        } catch (Throwable exc) {
            synchronized(this) {
               scheduled = false;
            }
        }
    }
    @Override public final void run() {
        Object value = null;
        int version = -1;
        synchronized(this) {
            if (active.get() == false) {
                scheduled = false;
                return;
            }
            value = source.get();
            version = lastVersion;
        }

        while (true) {
            if (!Objects.equals(lastValue, value)) {
                lastValue = value;
                if (value instanceof ErrorSignal) listener.onError(((ErrorSignal) value).getError()); else listener.onValue(value);
            }

            synchronized(this) {
                // The version read before delivery is compared with the current one; if it is
                // unchanged, nothing newer arrived and the run ends.
                boolean sameVersion = (version == lastVersion);
                if (active.get() == false || sameVersion) {
                    scheduled = false;
                    break;
                }
                value = source.get();
                version = lastVersion;
            }
        }
    }

}
