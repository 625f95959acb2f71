/*
 * Suspend entry points, most of which forward to a single call. The first initSecurity call in the
 * daemon process raises the open-file limit and starts a periodic descriptor monitor. In every
 * process it then runs SecurityCheck.run on the IO dispatcher and returns that result. An insecure
 * result is logged, not thrown.
 */
package unnamed

import dramerex.d3
import dramerex.x52
import android.content.Context
import android.util.Log
import com.belvetec.ang.AngApplication
import com.belvetec.ang.handler.SubscriptionVerificationWorker
import com.belvetec.ang.ui.PerAppProxyActivity
import com.belvetec.ang.ui.SubscriptionsActivity
import com.belvetec.ang.util.FdLimitNative
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AngApplication.initSecurity(): Any? {
    val appContext: Context = applicationContext ?: this
    // The daemon is recognised only by a process name equal to the package name plus
    // ":RunSoLibV2RayDaemon"; other processes go straight to the security check.
    if (AngApplication.currentProcessName(this@initSecurity) == "${appContext.packageName}:RunSoLibV2RayDaemon") {
        // Raise the soft RLIMIT_NOFILE once, in the daemon process only.
        if (FdGuard.started.compareAndSet(false, true)) {
            try {
                // A null result skips the length read and is stored as null.
                val limits = FdLimitNative.raiseNoFileLimit()
                // All six slots are read; a shorter array leaves the limits unset.
                limits?.get(5)
                FdGuard.limits = limits
            } catch (e: Throwable) {
                Log.w("FdPressure", "RLIMIT_NOFILE raise failed", e)
            }
            // Periodically watch for descriptor pressure.
            try {
                // The monitor first ticks after 10 s, then 15 s after each tick finishes, because
                // the delay is fixed rather than the rate.
                Executors.newSingleThreadScheduledExecutor { runnable -> Thread(runnable) }
                    .scheduleWithFixedDelay(
                        { DescriptorPressureMonitor.tick(appContext) },
                        10_000, 15_000, TimeUnit.MILLISECONDS
                    )
            } catch (e: Throwable) {
                Log.w("FdPressure", "descriptor monitor not started", e)
            }
        }
    }
    val context: Context = applicationContext ?: this
    // Run the security check on the IO dispatcher.
    val securityResult = withContext(Dispatchers.IO) { SecurityCheck.run(context) }

    // A failed check only logs its errors; the result is returned either way for callers to act
    // on.
    if (!securityResult.isSecure) {
        Log.e(
            "AngApplication",
            "Security check failed before SDK initialization: ${securityResult.errors.joinToString()}"
        )
    }
    return securityResult
}

suspend fun PerAppProxyActivity.initPerAppProxy() = withContext(Dispatchers.IO) { loadProxyApps() }

suspend fun SubscriptionVerificationWorker.runWorker() = verifySubscriptions()

suspend fun SubscriptionsActivity.runSubscriptions() {
    VpnPauseManager.update(this@runSubscriptions)
}

suspend fun d3.runProbe() = l.w()

suspend fun PendingOperation.awaitPending() = awaitResult()

/**
 * Yields once, then runs completeOn inside withContext(d), and calls l0 only after that returns.
 */
suspend fun x52.runTimeout() {
    CoroutineSupport.yieldOnce()
    withContext(d) { completeOn(this@runTimeout) }
    i.l0()
}
