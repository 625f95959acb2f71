/*
 * When run, posts a new task built with kind 11 to the scheduler taken from the target's component
 * holder. It sets itself as the task's target, so the task can reach its start and end times.
 */
package unnamed;

public final class PostRunnable implements Runnable {
	public final long endTime;
	public final long startTime;
	public final TaggedDispatcher target;

	public PostRunnable(TaggedDispatcher target, long startTime, long endTime) {
		this.target = target;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
 public final void run() {
		Scheduler scheduler = ((ComponentHolder)this.target.secondary).getScheduler();
		TaskRunnable task = new TaskRunnable(11);
		task.target = this;
		scheduler.post(task);
	}
}
