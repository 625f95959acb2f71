/*
 * For one session, reads up to 32 of the app's recent process exit reasons from ActivityManager
 * and hands them, with the app's uid, package and SDK level, to ExitEvidenceWriter in
 * "local-exit-evidence" under the no-backup files directory. The session must still be current and
 * enabled both before and after an exclusive file lock is taken, and a run for the same session
 * within a minute of the last one is skipped. Any Exception or LinkageError is swallowed. In all
 * cases the shared collecting flag is cleared, and collection is scheduled again if the session
 * changed meanwhile.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class ExitEvidenceCollectJob extends SuspendLambda2 implements SuspendFunction2 {
    public final Context context;
    /**
     * Session this job collects for, compared against the shared current session on each check.
     */
    public final long sessionId;

    public ExitEvidenceCollectJob(long sessionId, kotlin.coroutines.Continuation continuation, Context context) {
        super(2, continuation);
        this.sessionId = sessionId;
        this.context = context;
    }

    /**
     * getTraceInputStream may return null when the system kept no trace.
     */
    public static InputStream openTraceStream(ApplicationExitInfo applicationExitInfo) throws IOException {
        return applicationExitInfo.getTraceInputStream();
    }

    /**
     * True only while the shared reference still holds this session and collection is enabled for
     * the context.
     */
    public static final boolean isCurrentSession(long sessionId, Context context) {
        return ExitEvidenceState.sessionRef.hasBiDirection.get() == sessionId && ExitEvidenceState.isEnabled(context);
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, Object value) {
        return new ExitEvidenceCollectJob(this.sessionId, continuation, this.context);
    }

    /**
     * Runs a fresh copy of the job straight through invokeSuspend and returns Unit, so the call
     * returns only after collection ends.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        dk0 coroutineScope = (dk0) scope;
        ExitEvidenceCollectJob job = (ExitEvidenceCollectJob) create((kotlin.coroutines.Continuation) continuation, coroutineScope);
        job.invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        long sessionId = this.sessionId;
        Context context = this.context;
        // Rethrows a failed resume result before any work.
        kotlin.ResultKt.throwOnFailure(result);
        try {
            if (!isCurrentSession(sessionId, context)) {
                return kotlin.Unit.INSTANCE;
            }
            // Uptime counts from boot, so the one-minute skip is unaffected by wall-clock changes.
            long now = SystemClock.uptimeMillis();
            // Skip when this session was already collected within the last minute.
            if (ExitEvidenceState.lastCollectedSession == sessionId) {
                long lastCollectedAt = ExitEvidenceState.lastCollectedAt;
                // A negative lastCollectedAt counts as never collected. Example: collected at
                // 10000 and now 50000 gives 40000 and skips; now 75000 gives 65000 and collects.
                if (lastCollectedAt >= 0L && now - lastCollectedAt < 60000L) {
                    return kotlin.Unit.INSTANCE;
                }
            }
            File directory = new File(context.getNoBackupFilesDir(), "local-exit-evidence");
            if (!directory.exists() && !directory.mkdirs()) {
                return kotlin.Unit.INSTANCE;
            }
            // No lock file or evidence is created inside a directory that is a symbolic link.
            if (Files.isSymbolicLink(directory.toPath())) {
                return kotlin.Unit.INSTANCE;
            }
            // tryLock does not wait: null means another process holds the lock, and this run gives
            // up; an overlapping lock within this process throws and lands in the catch.
            try (RandomAccessFile lockFile = new RandomAccessFile(new File(directory, "collector.lock"), "rw");
                    FileLock lock = lockFile.getChannel().tryLock()) {
                if (lock == null) {
                    return kotlin.Unit.INSTANCE;
                }
                // The session may have changed since the first check, so it is checked again once
                // the lock is held.
                if (!isCurrentSession(sessionId, context)) {
                    return kotlin.Unit.INSTANCE;
                }
                // Recorded before the exit reasons are read, so a run that fails after this point
                // still counts toward the one-minute skip.
                ExitEvidenceState.lastCollectedAt = now;
                ExitEvidenceState.lastCollectedSession = sessionId;
                Object systemService = context.getSystemService("activity");
                ActivityManager manager;
                if (systemService instanceof ActivityManager) {
                    manager = (ActivityManager) systemService;
                } else {
                    manager = null;
                }
                if (manager == null) {
                    return kotlin.Unit.INSTANCE;
                }
                // A pid of 0 asks for every process of the package, at most 32 entries; take(32)
                // keeps the list within that bound.
                List<ApplicationExitInfo> exitReasons = manager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 32);
                Iterable recentReasons = (Iterable) kotlin.collections.CollectionsKt.take((Iterable) exitReasons, 32);
                ArrayList records = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(recentReasons, 10));
                for (Object item : recentReasons) {
                    ApplicationExitInfo info = ApiCompat.asApplicationExitInfo(item);
                    int pid = info.getPid();
                    int realUid = info.getRealUid();
                    int packageUid = info.getPackageUid();
                    int definingUid = info.getDefiningUid();
                    String processName = info.getProcessName();
                    long timestamp = info.getTimestamp();
                    int reason = info.getReason();
                    int status = info.getStatus();
                    int importance = info.getImportance();
                    long pss = info.getPss();
                    long rss = info.getRss();
                    String description = info.getDescription();
                    // The trace is not opened here; the record only receives a source built from
                    // the exit info.
                    CapturingLambda traceSource = new CapturingLambda(12, info);
                    records.add(new ExitRecord(pid, realUid, packageUid, definingUid, processName, timestamp, reason,
                            status, importance, pss, rss, description, traceSource));
                }
                String packageName = context.getPackageName();
                int myUid = android.os.Process.myUid();
                int sdkInt = Build.VERSION.SDK_INT;
                AppIdentity identity = new AppIdentity(myUid, packageName, sdkInt);
                SessionCheck sessionCheck = new SessionCheck(sessionId, context);
                new ExitEvidenceWriter(directory, identity, sessionCheck).write(records);
            }
        } catch (Exception | LinkageError e) {
            // Collection is best effort.
        } finally {
            // Cleared on every exit path, including the early returns inside the try.
            ExitEvidenceState.collecting.set(false);
            // The session changed while collecting: start again for the new one.
            if (ExitEvidenceState.sessionRef.hasBiDirection.get() != sessionId && ExitEvidenceState.isEnabled(context)) {
                ExitEvidenceState.scheduleCollection(context);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
