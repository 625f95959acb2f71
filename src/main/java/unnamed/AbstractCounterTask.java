/*
 * Tracks outstanding work in one long counter and runs queued tasks. Task-mode acquire and release
 * move the upper 32 bits by 1L << 32. Other calls move the low bits, and a non-task acquire also
 * sets the closed flag. When a release brings the counter to zero or below while closed is set,
 * shutdown() is called. Tasks wait in a deque that is created on first enqueue, and runNext takes
 * them one at a time from the front.
 */
package unnamed;

public abstract class AbstractCounterTask extends TaskDispatcher {
    public TaskDeque pendingQueue;
    public long pendingCount;
    public boolean closed;
    public static final int INITIAL_STATE;

    @Override
    public final TaskDispatcher limitParallelism(int parallelism, String name) {
        ParallelismChecks.checkParallelism(parallelism);
        if (name != null) {
            return new DelegatingDispatcher(this, name);
        }
        return this;
    }

    public abstract void shutdown();

    public final void release(boolean taskMode) {
        // Example: two task-mode acquires add 2 << 32, so the counter stays positive until both
        // matching task-mode releases have run.
        long delta = taskMode ? 1L << 32 : 1L;
        // Shutdown needs both a non-positive counter and the closed flag, which only a non-task
        // acquire sets.
        if ((this.pendingCount -= delta) <= 0L && this.closed) {
            shutdown();
        }
    }

    public final void enqueue(QueuedTask task) {
        TaskDeque queue = this.pendingQueue;
        if (queue == null) {
            queue = new TaskDeque();
            this.pendingQueue = queue;
        }
        queue.addLast(task);
    }

    public abstract long processNextTask();

    public final void acquire(boolean taskMode) {
        this.pendingCount += taskMode ? 1L << 32 : 1L;
        if (!taskMode) {
            this.closed = true;
        }
    }

    public final boolean runNext() {
        TaskDeque queue = this.pendingQueue;
        if (queue == null) {
            return false;
        } else {
            // Emptiness is checked before removal, so an empty queue returns false the same way a
            // missing queue does.
            QueuedTask task = (QueuedTask) (queue.isEmpty() ? null : queue.removeFirst());
            if (task == null) {
                return false;
            } else {
                task.run();
                return true;
            }
        }
    }

    static {
        INITIAL_STATE = (int) 0L;
    }
}
