/*
 * Wraps a Runnable as an event-loop delayed task due at the given time; running it runs the
 * wrapped task, and toString appends that task.
 */
package unnamed;

public final class DelayedRunnable extends kotlinx.coroutines.EventLoopImplBase.DelayedTask {
    public final Runnable runnable;

    public DelayedRunnable(Runnable event, long time) {
        super(time);
        this.runnable = event;
    }

    @Override
    public final void run() {
        runnable.run();
    }

    @Override
    public final String toString() {
        return super.toString() + runnable;
    }
}
