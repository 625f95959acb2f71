/*
 * In the restart path, the VPN is only restarted after the previous instance has stopped. It
 * dispatches a stop and then polls for up to five seconds until the core is idle. If the core is
 * still busy, a failure is reported; otherwise it waits briefly and starts the core, unless a
 * start is unresolved, a stop was requested later, or the last stop time fails the threshold. In
 * the worker path, a lazy IO job is published into the shared reference, and the call then waits
 * for the worker's completion signal.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.valrero.proxy.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Variant 0 restarts the VPN for a session, variant 1 launches the worker job and waits for it.
internal class VpnRestartTask private constructor(
    private val variant: Int,
    private val session: Session?,
    private val callback: ActionDispatcher?,
    private val context: Context?,
    private val timeoutMs: Long,
    private val state: RestartState?,
    private val scope: CoroutineScope?,
    private val jobRef: Ref.ObjectRef<Job?>?,
    private val workerConfig: WorkerConfig?,
    private val stopFlag: AtomicBoolean?,
    private val startMillis: Long,
    private val endMillis: Long,
    private val listener: WorkerListener?
) : suspend (CoroutineScope) -> Unit {

    constructor(
        session: Session,
        callback: ActionDispatcher,
        context: Context,
        timeoutMs: Long,
        state: RestartState
    ) : this(0, session, callback, context, timeoutMs, state, null, null, null, null, 0L, 0L, null)

    constructor(
        scope: CoroutineScope,
        jobRef: Ref.ObjectRef<Job?>,
        workerConfig: WorkerConfig,
        stopFlag: AtomicBoolean,
        startMillis: Long,
        endMillis: Long,
        listener: WorkerListener
    ) : this(1, null, null, null, 0L, null, scope, jobRef, workerConfig, stopFlag, startMillis, endMillis, listener)

    override suspend fun invoke(receiver: CoroutineScope) {
        when (variant) {
            0 -> restart()
            else -> launchWorker()
        }
    }

    private suspend fun restart() {
        val session = session!!
        val context = context!!
        // Nothing to do when the service is already ready or another session has taken over.
        if (VpnManager2.isVpnServiceReady(session) || !VpnManager2.isCurrentSession(session)) {
            return
        }
        callback!!.dispatch(SessionActions.stopAction(session))
        val waitStartedAt = System.currentTimeMillis()
        val waitDeadline = waitStartedAt + 5000L
        // Polls every 50 ms: about 100 checks before the 5000 ms deadline. A session change
        // aborts; a timeout falls through to the check below.
        while (VpnManager2.isCoreRunning() || VpnManager2.isStartInProgress() || VpnManager2.isStopInProgress()) {
            if (!VpnManager2.isCurrentSession(session)) {
                return
            }
            if (System.currentTimeMillis() >= waitDeadline) {
                break
            }
            delay(50L)
        }
        if (!VpnManager2.isCurrentSession(session)) {
            return
        }
        // Still busy after the deadline, so failure is reported instead of starting a second
        // instance.
        if (VpnManager2.isCoreRunning() || VpnManager2.isStartInProgress() || VpnManager2.isStopInProgress()) {
            Log.w("Shadowrocket", "Skip restart because previous VPN instance did not stop")
            VpnManager2.reportSessionFailure(
                context,
                context.getString(R.string.vpn_stop_timeout_hint),
                session,
                null,
                null
            )
            return
        }
        delay(100L)
        // Any exception while querying counts as false, meaning no unresolved start.
        val hasUnresolvedStart = runCatching { VpnManager2.hasUnresolvedStart() }.getOrDefault(false)
        // A stop requested after this restart was scheduled cancels the restart.
        val stopRequestedAfter = runCatching {
            val requestCountAtStart = state!!.requestCountAtStart
            val stopRequestCount = VpnManager2.getStopRequestCount()
            // A null captured count means no later stop; example: captured 3, current 4 skips the
            // restart.
            requestCountAtStart != null && stopRequestCount > requestCountAtStart
        }.getOrDefault(false)
        if (!stopRequestedAfter) {
            val lastStop = VpnManager2.lastStopElapsedMillis
            // Example: timeoutMs 1000 starts when lastStop is 0 or 400, but not 1500.
            if (!hasUnresolvedStart && (lastStop <= 0L || lastStop < timeoutMs)) {
                VpnManager2.startVpnCore(context, session)
                return
            }
        }
        Log.w("Shadowrocket", "Skip restart because a stop was requested after it")
    }

    private suspend fun launchWorker() {
        WorkerGate.gate.await()
        val done = CompletionSignal()
        // LAZY lets the job be stored in jobRef and get its completion handler before any of its
        // code runs; start() below releases it.
        val job = scope!!.launch(
            Dispatchers.IO,
            CoroutineStart.LAZY,
            RestartWorker(done, workerConfig!!, stopFlag!!, startMillis, endMillis, listener!!, null)
        )
        jobRef!!.element = job
        job.invokeOnCompletion(LambdaSet(28))
        job.start()
        // Waits on the signal given to the worker rather than joining the job itself.
        done.await()
    }
}
