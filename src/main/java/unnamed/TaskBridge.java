package unnamed;

/** Completes a {@link PendingTask} on behalf of its producer. */
public final class TaskBridge {
   
	public final PendingTask completionSource = new PendingTask();

	public final void setResult(Object result) {
        completionSource.setResult(result);
    }

	public final void setException(Exception exception) {
        PendingTask task = this.completionSource;
        Checks.checkNotNull(exception, "Exception must not be null");
        synchronized (task.lock) {
            // an already completed task keeps its first outcome
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.exception = exception;
        }
        task.listeners.flush(task);
    }

	public final void trySetResult(Object result) {
        completionSource.trySetResult(result);
    }

	/** Registers a callback for this bridge on the token's task. */
	public TaskBridge(final TaskToken token) {
        TaskCallback callback = new TaskCallback(28, this);
        TaskCallback listener = new TaskCallback(19, callback);
        ((PendingTask) token.task).addListener(DirectExecutor.INSTANCE, listener);
    }

	public TaskBridge() {
	}
}
