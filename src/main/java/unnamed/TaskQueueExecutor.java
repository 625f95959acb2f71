/*
 * Serializes tasks onto a delegate executor: each command is wrapped in a QueuedRunnable and
 * queued, and drainQueue hands the delegate only the task it pulls from the queue. drainQueue sets
 * activeTask to the task it pulls, or to null when the queue is empty, so the next execute
 * restarts the chain. Each wrapper receives this executor, and it is through the wrapper that
 * further tasks get dispatched.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs queued tasks one at a time on the delegate executor; the mode selects the task wrapper in use.
public final class TaskQueueExecutor implements Executor {
    /**
     * Null means nothing is running on the delegate, and an execute that sees null starts a drain.
     */
    public Runnable activeTask;
    /**
     * Modes 0 and 1 dispatch to a plain Executor and mode 2 to the BackgroundExecutor from the
     * second constructor; the mode also picks the wrapper kind passed to QueuedRunnable, 8, 6 or
     * 2.
     */
    public final int mode;
    public final Executor delegate;
    public final Object lock;
    public final ArrayDeque taskQueue;

    public TaskQueueExecutor(Executor delegate, int mode) {
        this.mode = mode;
        // Only mode 1 rejects a null delegate at construction; in mode 0 a null delegate fails
        // only when a task is dispatched.
        if (mode == 1) {
            delegate.getClass();
        }
        this.delegate = delegate;
        this.taskQueue = new ArrayDeque();
        this.lock = new Object();
    }

    public final void drainQueue() {
        switch (this.mode) {
            // Mode 0 takes no lock here; when called from execute, it runs inside the lock that
            // execute already holds.
            case 0: {
                Runnable runnable = (Runnable) this.taskQueue.poll();
                this.activeTask = runnable;
                if (runnable != null) {
                    this.delegate.execute(runnable);
                }
                return;
            }
            case 1:
                // Java monitors are reentrant, so taking the lock again when called from execute
                // does not block.
                synchronized (this.lock) {
                    Runnable runnable = (Runnable) this.taskQueue.poll();
                    this.activeTask = runnable;
                    if (runnable != null) {
                        // The delegate is called while the lock is held, so a delegate that runs
                        // the task inline does so under this lock.
                        this.delegate.execute(runnable);
                    }
                }
                return;
            default:
                synchronized (this.lock) {
                    Runnable runnable = (Runnable) this.taskQueue.poll();
                    this.activeTask = runnable;
                    if (runnable != null) {
                        ((BackgroundExecutor) this.delegate).execute(runnable);
                    }
                }
                return;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                synchronized (this.lock) {
                    this.taskQueue.add(new QueuedRunnable(this, 8, command));
                    // Example: on an idle executor, the first execute queues A and dispatches it
                    // at once; a second execute while A is active only queues B.
                    if (this.activeTask == null) {
                        drainQueue();
                    }
                }
                return;
            case 1:
                command.getClass();
                synchronized (this.lock) {
                    this.taskQueue.offer(new QueuedRunnable(this, 6, command));
                    if (this.activeTask == null) {
                        drainQueue();
                    }
                }
                return;
            default:
                synchronized (this.lock) {
                    this.taskQueue.add(new QueuedRunnable(this, 2, command));
                    if (this.activeTask == null) {
                        drainQueue();
                    }
                }
                return;
        }
    }

    /**
     * Mode 2 constructor: the delegate is stored as an Executor and cast back to
     * BackgroundExecutor when draining.
     */
    public TaskQueueExecutor(BackgroundExecutor delegate) {
        this.mode = 2;
        this.lock = new Object();
        this.taskQueue = new ArrayDeque();
        this.delegate = delegate;
    }
}
