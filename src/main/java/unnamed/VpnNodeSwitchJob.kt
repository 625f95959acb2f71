/*
 * Runs two steps of a VPN node switch. BaselineRouteProbe launches a speed-test run in a given
 * scope and waits up to three seconds for it. On every exit, whether the run finished, timed out
 * or failed, it clears the shared running flag, cancels the launched job and fires the wake
 * callback. RestartDispatch records the chosen value in the request extras and asks VpnManager2 to
 * start the VPN. It then registers the start job with the manager, logs any dispatch failure, and
 * reports a start timeout on the main thread unless the start is still the active one.
 */
package unnamed

import android.util.Log

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

sealed class VpnNodeSwitchJob {
    /**
     * The running flag is handed to the speed-test run and is reset to false on every exit path,
     * always followed by one wakeSignal call.
     */
    class BaselineRouteProbe(
        private val running: AtomicBoolean,
        private val wakeSignal: () -> Unit,
        private val captureTask: CoroutineScope,
        private val captureStartId: Any,
        private val captureGeneration: Long,
        private val captureStamp: Long,
        private val captureCategory: SpeedTestTask,
    ) : VpnNodeSwitchJob() {
        override suspend fun invokeSuspend() {
            var probeJob: Job? = null
            try {
                // The job is launched in captureTask, not in the timeout block, so the timeout
                // only cancels the join; that is why the job is cancelled by hand afterwards.
                withTimeout(3_000L) {
                    val job = captureTask.launch {
                        captureCategory.run(captureStartId, running, captureGeneration, captureStamp)
                    }
                    // Kept outside the block so the catch handler can still reach and cancel it.
                    probeJob = job
                    job.join()
                }
            } catch (throwable: Throwable) {
                running.set(false)
                probeJob?.cancel(null)
                wakeSignal.invoke()
                throw throwable
            }
            // The normal path repeats the same cleanup; cancelling a job that has already
            // completed has no effect.
            running.set(false)
            probeJob?.cancel(null)
            wakeSignal.invoke()
        }
    }

    class RestartDispatch(
        private val request: ServerConnection?,
        private val captureTask: String,
        private val capturePriority: String,
        private val captureStartId: CoroutineJobHolder,
        private val captureStateToken: Long,
        private val manager: VpnConnectionManager,
        private val captureStamp: Long,
    ) : VpnNodeSwitchJob() {
        override suspend fun invokeSuspend() {
            // Stores capturePriority under the key captureTask before the start; this is skipped
            // when request or its extras are null.
            request?.extras?.put(captureTask, capturePriority)
            var dispatchError: Throwable? = null
            try {
                // The first callback completes captureStartId with captureTask, and the last hands
                // stamp, token and request to manager.onStartFinished.
                VpnManager2.startVpn(
                    manager.application,
                    capturePriority,
                    captureTask,
                    { captureStartId.complete(captureTask) },
                    null,
                    { manager.onStartFinished(captureStartId, captureStamp, captureStateToken, request) },
                )
            } catch (throwable: Throwable) {
                // The failure is held instead of thrown so that trackStartJob below still runs
                // when dispatch fails.
                dispatchError = throwable
            }
            VpnConnectionManager.trackStartJob(manager, captureStartId, captureTask, capturePriority)
            if (dispatchError != null) {
                // Cancellation is rethrown without logging, so the coroutine still cancels
                // normally.
                if (dispatchError is CancellationException) {
                    throw dispatchError
                }
                Log.e(
                    "Shadowrocket",
                    "Failed to dispatch node-switch VPN start",
                    dispatchError,
                )
                // Crashlytics reporting is wrapped so a failure there is only logged and never
                // escapes the job.
                try {
                    FirebaseManager.crashlytics?.setCustomKey("error_context", "VPN: node-switch start dispatch failed")
                    FirebaseManager.crashlytics?.recordException(dispatchError)
                    Log.e(
                        "FirebaseManager",
                        "Exception logged to Crashlytics: VPN: node-switch start dispatch failed",
                        dispatchError,
                    )
                } catch (e: Exception) {
                    Log.e("FirebaseManager", "Failed to log exception to Crashlytics", e)
                }
            }
            // Nothing more to do while this start is still the active one.
            if (VpnManager.isJobActive(captureStartId) && VpnManager2.currentSessionId() == captureStateToken) {
                return
            }
            // Reached when the job is no longer active or the current session id differs from
            // captureStateToken.
            withContext(Dispatchers.Main) {
                manager.onStartTimeout(captureStamp, captureTask)
            }
        }
    }

    abstract suspend fun invokeSuspend()
}
