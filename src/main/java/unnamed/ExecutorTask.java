/*
 * Pairs a task with the executor that runs it; next chains entries, and EMPTY carries two nulls.
 */
package unnamed;

import java.util.concurrent.Executor;

// used to keep the next pointer
public final class ExecutorTask {
	public static final ExecutorTask EMPTY = new ExecutorTask(null, null);

	public final Runnable task;
	public final Executor executor;
	public ExecutorTask next;

	public ExecutorTask(Runnable task, Executor executor) {
		this.task = task;
		this.executor = executor;
	}
}
