/*
 * Scheduler thread that drains TaskScheduler's task queue. It takes a permit from the scheduler's
 * threadSemaphore, runs queued tasks one at a time, and retires once the queue stays empty through
 * a wait of up to 30 seconds. Retiring returns the permit, wakes threads waiting on schedulerLock
 * and clears whichever scheduler thread field points to this thread.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;

public final class WorkerThread extends Thread {
    public final BlockingQueue taskQueue;
    public boolean terminated;
    public final TaskScheduler owner;
    public final Object lock;

    public WorkerThread(TaskScheduler scheduler, String name, BlockingQueue queue) {
        this.terminated = false;
        this.owner = scheduler;
        CoroutineIntrinsics.checkNotNull(queue);
        this.lock = new Object();
        this.taskQueue = queue;
        setName(name);
    }

    public final void handleInterrupt(InterruptedException e) {
        this.owner.log().warn.log(e, getName() + " was interrupted");
    }

    public final void retire() {
        synchronized (this.owner.schedulerLock) {
            // The terminated flag makes retire run its body once, so the call in finally after a
            // normal exit releases no second permit.
            if (!this.terminated) {
                this.owner.threadSemaphore.release();
                this.owner.schedulerLock.notifyAll();
                TaskScheduler scheduler = this.owner;
                if (this == scheduler.workerThread) {
                    scheduler.workerThread = null;
                } else if (this == scheduler.networkThread) {
                    scheduler.networkThread = null;
                } else {
                    scheduler.log().error.log("Current scheduler thread is neither worker nor network");
                }
                this.terminated = true;
            }
        }
    }

    @Override
    public final void run() {
        boolean acquired = false;
        // Interruptions while waiting for a permit are logged and the acquire is retried, so run
        // goes on only with a permit held.
        while (!acquired) {
            try {
                this.owner.threadSemaphore.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                handleInterrupt(e);
            }
        }
        try {
            // The starting priority is read once. Tasks flagged runAtCallerPriority run at it, and
            // others run at priority 10, which is lower on Android's scale.
            int threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
            while (true) {
                ScheduledTask task = (ScheduledTask) this.taskQueue.poll();
                if (task != null) {
                    android.os.Process.setThreadPriority(task.runAtCallerPriority ? threadPriority : 10);
                    task.run();
                } else {
                    synchronized (this.lock) {
                        // Rechecking the queue under lock avoids sleeping when a task arrived
                        // after poll returned null.
                        if (this.taskQueue.peek() == null) {
                            try {
                                this.lock.wait(30000L);
                            } catch (InterruptedException e2) {
                                handleInterrupt(e2);
                            }
                        }
                    }
                    // The final empty check runs under schedulerLock; retire takes the same
                    // monitor again, which works because Java monitors are reentrant.
                    synchronized (this.owner.schedulerLock) {
                        if (this.taskQueue.peek() == null) {
                            retire();
                            return;
                        }
                    }
                }
            }
        } finally {
            retire();
        }
    }
}
