package unnamed;

/** Runs one task of a TaskQueueExecutor, then starts the next queued one. */
public final class QueuedRunnable implements Runnable {
    public final TaskQueueExecutor executor;
    public final int kind;
    public final Runnable task;

    public QueuedRunnable(TaskQueueExecutor executor, int kind, Runnable task) {
        this.executor = executor;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            executor.drainQueue();
        }
    }
}
