/*
 * Runnable with three behaviors chosen by kind. Kind 0 hands the work to the fetcher's executor as
 * kind 1. Kind 1 makes one fetch attempt and either completes the future or schedules a new kind 0
 * task. Any other kind forwards a capture-sequence completion to a held camera callback.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraCaptureSession;

import dramerex.SignalConnection;
import dramerex.SignalFetcher;
import dramerex.SignalResult;

import java.util.concurrent.TimeUnit;

/** Runs one attempt of a bounded-retry signal fetch, or forwards a camera capture-sequence completion. */
public final class RetryTask implements Runnable {
    /**
     * 0, 1 or any other value selects the branch in run.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int attempt;
    public final long delayMillis;

    public RetryTask(Object target, Object payload, int attempt, long delayMillis, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.attempt = attempt;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SignalFetcher fetcher = (SignalFetcher) target;
                ResultFuture result = (ResultFuture) payload;
                // hand the attempt over to the fetcher's executor
                fetcher.executor.execute(new RetryTask(fetcher, result, attempt, delayMillis, 1));
                return;
            }
            case 1: {
                SignalFetcher fetcher = (SignalFetcher) target;
                BaseFuture result = (ResultFuture) payload;
                Context context = fetcher.context;
                try {
                    // A failed package lookup or any other exception is swallowed and counts as a
                    // failed attempt.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String packageName = context.getPackageName();
                    String versionCode = Integer.toString(packageInfo.versionCode);
                    SignalConnection connection = new SignalConnection(context, packageName, versionCode);
                    SignalResult signal = null;
                    try {
                        // Waits up to 5 s for a result; a timeout or an interrupt leaves signal
                        // null.
                        signal = (SignalResult) connection.results.poll(5000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ignored) {}
                    // A missing result is replaced by one carrying flags 32768, which the next
                    // check treats as failure, so both cases reach the retry code.
                    if (signal == null) {
                        SignalResultBuilder builder = SignalResult.newBuilder();
                        builder.setFlags(32768L);
                        signal = (SignalResult) builder.build();
                    }
                    if (!signal.hasFlags() || signal.getFlags() != 32768L) {
                        result.complete(signal);
                        return;
                    }
                } catch (Throwable ignored) {}
                // retry up to three attempts, doubling the delay after the first retry
                if (attempt < 3) {
                    // Trace: attempt 1 fails and attempt 2 runs after 100 ms; attempt 2 fails and
                    // attempt 3 runs after 200 ms; attempt 3 fails and the future completes with
                    // null.
                    long nextDelay = attempt == 1 ? 100L : delayMillis * 2L;
                    RetryTask retry = new RetryTask(fetcher, result, attempt + 1, nextDelay, 0);
                    if (nextDelay > 0L) {
                        fetcher.scheduler.schedule(retry, nextDelay);
                    } else {
                        // A zero delay runs the next attempt at once on this thread, which
                        // re-dispatches it through the executor.
                        retry.run();
                    }
                } else {
                    result.complete(null);
                }
                return;
            }
            default: {
                // attempt is passed on as the sequence id and delayMillis as the frame number.
                CaptureCallbackHolder holder = (CaptureCallbackHolder) target;
                CameraCaptureSession session = (CameraCaptureSession) payload;
                ((CameraCaptureSession.CaptureCallback) holder.callback).onCaptureSequenceCompleted(session, attempt, delayMillis);
                return;
            }
        }
    }
}
