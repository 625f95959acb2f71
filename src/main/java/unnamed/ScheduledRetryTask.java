/*
 * Runnable that starts one retry attempt. It gets a task from the holder's source and a request
 * task from its client, combines them, and schedules a RetryContinuation on the holder's scheduler
 * once both are done.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledRetryTask implements Runnable {
    public final CrashReporterHolder holder;
    public final long startedAt;
    public final int attempt;

    public ScheduledRetryTask(CrashReporterHolder crashReporterHolder, int attempt, long startedAt) {
        this.holder = crashReporterHolder;
        this.attempt = attempt;
        this.startedAt = startedAt;
    }

    @Override
    public final void run() {
        CrashReporterHolder crashReporterHolder = this.holder;
        int attempt = this.attempt;
        long startedAt = this.startedAt;
        // Holding the holder's monitor keeps reading its fields and scheduling atomic against
        // other code synchronized on it.
        synchronized (crashReporterHolder) {
            int retryIndex = attempt - 1;
            // Example: attempt 1 gives retryIndex 0, so taskFor gets 3; attempt 2 gives 2, and the
            // continuation receives retryIndex.
            ListenableTask task = ((ScannerBinding) crashReporterHolder.source).taskFor(3 - retryIndex);
            Task clientTask = ((BackendClient) crashReporterHolder.client).requestTask();
            ToastUtils.combine(task, clientTask).runWhenDone((ScheduledExecutorService) crashReporterHolder.scheduler, new RetryContinuation(crashReporterHolder, task, clientTask, startedAt, retryIndex));
        }
    }
}
