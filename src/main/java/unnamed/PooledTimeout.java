/*
 * Registers timeouts in one process-wide pool guarded by a single static lock. enter schedules
 * this timeout and exit takes it out, with state pairing the two calls: 0 means not entered and 1
 * means scheduled. exit reports whether the state had reached 2.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class PooledTimeout extends BaseTimeout {
    public static PooledTimeout head;
    public static final TimeoutHeap pool = new TimeoutHeap();
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition idleCondition = lock.newCondition();
    /**
     * Idle period of 60000 ms, also kept as 60000000000 ns.
     */
    public static final long idleTimeoutMillis = 60000;
    public static final long idleTimeoutNanos = TimeUnit.MILLISECONDS.toNanos(idleTimeoutMillis);
    public long deadline;
    public int poolIndex = -1;
    public int state;

    static {
        pool.entries = new PooledTimeout[8];
    }

    public void onTimedOut() {
    }

    /**
     * Does nothing when there is no timeout and no deadline. A second enter without an exit in
     * between throws.
     */
    public final void enter() {
        long timeout = this.timeout;
        boolean hasDeadline = this.hasDeadline;
        if (timeout != 0 || hasDeadline) {
            ReentrantLock reentrantLock = lock;
            reentrantLock.lock();
            try {
                if (this.state != 0) {
                    throw new IllegalStateException("Unbalanced enter/exit");
                }
                this.state = 1;
                TimeoutScheduler.schedule(this);
            } finally {
                reentrantLock.unlock();
            }
        }
    }

    /**
     * Always resets state to 0. Only an entry that is still scheduled is taken out of the pool,
     * and true comes back only when the state was 2.
     */
    public final boolean exit() {
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        int previousState;
        try {
            previousState = this.state;
            this.state = 0;
            if (previousState == 1) {
                pool.remove(this);
            }
        } finally {
            reentrantLock.unlock();
        }
        return previousState == 2;
    }

    public IOException throwIfReached(IOException iOException) {
        throw null;
    }
}
