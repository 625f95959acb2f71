/*
 * Runs five different suspend lambda bodies from a single state-machine class. taskType picks
 * which body invokeSuspend runs. capturedInstance is the object that body works on, and taskArg
 * carries an int argument. Callers build an instance and call invoke(scope, completion), which
 * clones it through create and starts the chosen body. Before each suspending call, a body saves
 * the label to resume at in state (or in taskArg for the progress body) and returns
 * COROUTINE_SUSPENDED. The coroutine machinery later re-enters invokeSuspend with that call's
 * result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.util.Log
import android.view.View
import com.valrero.proxy.R
import com.belvetec.ang.external.ExternalAccountActivity
import com.belvetec.ang.external.ExternalAccountRequest
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.service.QSTileService
import com.belvetec.ang.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Suspend lambda bodies grouped in one class; taskType selects the body that runs.
class BackgroundTaskCoroutine(
    @JvmField val capturedInstance: Any,
    @JvmField var taskArg: Int,
    continuation: Continuation<Any?>?,
    @JvmField val taskType: Int
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Resume label, where 0 means not yet started. In the progress body it holds the total server
     * count saved across a suspension instead.
     */
    @JvmField
    var state: Int = 0

    /**
     * Fixes taskType 2; taskArg is the tile action that runQsTile reads.
     */
    constructor(taskArg: Int, service: QSTileService, continuation: Continuation<Any?>?) :
        this(service, taskArg, continuation, 2)

    /**
     * Fixes taskType 1 and taskArg 0, which is the progress body's starting label.
     */
    constructor(activity: MainActivity, continuation: Continuation<Any?>?) :
        this(activity, 0, continuation, 1)

    /**
     * Builds a fresh copy bound to the new completion, so every invoke starts at label 0 instead
     * of reusing this instance's progress. The value argument is ignored. If capturedInstance does
     * not match taskType, the cast throws ClassCastException.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        return when (taskType) {
            0 -> BackgroundTaskCoroutine(capturedInstance as ExternalAccountActivity, taskArg, continuation, 0)
            1 -> BackgroundTaskCoroutine(capturedInstance as MainActivity, continuation)
            2 -> BackgroundTaskCoroutine(taskArg, capturedInstance as QSTileService, continuation)
            3 -> BackgroundTaskCoroutine(capturedInstance as dramerex.l0, taskArg, continuation, 3)
            else -> BackgroundTaskCoroutine(capturedInstance as dramerex.uo, taskArg, continuation, 4)
        }
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // Starts the body at once with a successful Unit result. The return value is Unit or
        // COROUTINE_SUSPENDED.
        return (create(scope, completion) as BackgroundTaskCoroutine).invokeSuspend(Result.success(Unit))
    }

    /**
     * Called both at start and on every resume; result is the outcome of the last suspending call.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (taskType) {
            0 -> runExternalAccount(result)
            1 -> runProgressUpdates(result)
            2 -> runQsTile(result)
            3 -> runDelegateRetain(result)
            else -> runUnknownTask(result)
        }
    }

    // Runs a suspending call with this lambda as its continuation; returns its value or COROUTINE_SUSPENDED.
    private fun callSuspending(block: suspend () -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Label 0 sends a "status" request, label 1 resumes with its response, and label 2 resumes
     * after loadDetails. taskArg is the request id; a mismatch with activity.activeRequestId means
     * a newer load owns the screen.
     */
    private fun runExternalAccount(result: Result<Any?>): Any? {
        val activity = capturedInstance as ExternalAccountActivity
        val suspendedMarker = COROUTINE_SUSPENDED
        if (state == 0) {
            // Rethrows a failure delivered at start before any work is done.
            result.getOrThrow()
        } else if (state != 1 && state != 2) {
            error("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            if (state != 2) {
                val response: Any?
                if (state == 0) {
                    val request = ExternalAccountRequest("status")
                    // The label is set before the call, so a later resume takes the else branch
                    // and reads the response from result.
                    state = 1
                    response = callSuspending { activity.executeRequest(request) }
                    if (response === suspendedMarker) {
                        return suspendedMarker
                    }
                } else {
                    // A failed request throws here and reaches the catch below.
                    response = result.getOrThrow()
                }
                val accountResult = response as AccountResult
                // A newer request owns the screen now
                if (taskArg != activity.activeRequestId) {
                    return Unit
                }
                when (accountResult) {
                    is AccountSuccess -> {
                        activity.showAccount(accountResult.status)
                        // Auto-bind runs only when the account is not bound and no action is
                        // pending. autoBind is cleared either way, so this happens at most once
                        // per flag.
                        if (activity.autoBind && accountResult.status.bound != true && activity.pendingAction == null) {
                            activity.runAction("bind", false)
                        }
                        activity.autoBind = false
                        // The flag is cleared before reload(true) starts the next load.
                        if (activity.reloadPending) {
                            activity.reloadPending = false
                            activity.reload(true)
                        }
                    }
                    is AccountFailure -> {
                        // On failure the status is dropped and only the bind and retry buttons
                        // stay visible, beside the failure message.
                        activity.accountStatus = null
                        activity.binding.manageButton.visibility = View.GONE
                        activity.binding.statusText.text = activity.failureMessage(accountResult)
                        activity.binding.hintText.visibility = View.GONE
                        activity.binding.refreshButton.visibility = View.GONE
                        activity.binding.bindButton.visibility = View.VISIBLE
                        activity.binding.bindButton.setText(R.string.external_account_bind)
                        activity.binding.retryButton.visibility = View.VISIBLE
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // loadDetails runs after both success and failure. Label 2 makes a resume just
                // check its result.
                state = 2
                if (callSuspending { activity.loadDetails(null, taskArg) } === suspendedMarker) {
                    return suspendedMarker
                }
            } else {
                result.getOrThrow()
            }
        } catch (e: Throwable) {
            // A stale task never turns off the loading state that belongs to a newer request; the
            // error is rethrown either way.
            if (taskArg == activity.activeRequestId) {
                activity.setLoading(false)
            }
            throw e
        }
        if (taskArg == activity.activeRequestId) {
            activity.setLoading(false)
        }
        return Unit
    }

    /**
     * Labels live in taskArg: 0 is start, 1 is after the first delay and 2 is after a loop delay.
     * Example: 37 servers with 12 tested gives 1200/37 = 32 percent, 3 filled and 7 empty blocks,
     * and "███░░░░░░░ 32% (12/37)".
     */
    private fun runProgressUpdates(result: Result<Any?>): Any? {
        val activity = capturedInstance as MainActivity
        val suspendedMarker = COROUTINE_SUSPENDED
        var totalServers = 0
        when (taskArg) {
            0 -> {
                result.getOrThrow()
                taskArg = 1
                // Waits 100 ms before the server count is read.
                if (callSuspending { delay(100) } === suspendedMarker) {
                    return suspendedMarker
                }
                totalServers = activity.mainViewModel.serverCount()
            }
            1 -> {
                result.getOrThrow()
                totalServers = activity.mainViewModel.serverCount()
            }
            2 -> {
                // Restores the count saved in state before the suspension.
                totalServers = state
                result.getOrThrow()
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }

        while (true) {
            // The loop continues only while testing, with the dialog visible and a positive count.
            // The count check also prevents a division by zero.
            if (activity.mainViewModel.isTesting &&
                activity.progressDialog?.isVisible() == true &&
                totalServers > 0
            ) {
                // Capping completed at the total keeps percent at or below 100, so emptyBlocks
                // never goes negative.
                val completed = activity.mainViewModel.testedCount.coerceAtMost(totalServers)
                val percent = (completed * 100 / totalServers)
                val filledBlocks = percent / 10
                val emptyBlocks = 10 - filledBlocks
                val progressBar = TextConcat.join(
                    StringRepeater.repeat(filledBlocks, "█"),
                    StringRepeater.repeat(emptyBlocks, "░")
                ) + " $percent% ($completed/$totalServers)"
                // A failure to update the dialog is logged and the polling continues.
                try {
                    activity.progressDialog?.setProgressText(progressBar)
                } catch (e: Exception) {
                    Log.e("MainActivity", "Failed to update progress", e)
                }
                // Stops after drawing the text for the final count.
                if (activity.mainViewModel.testedCount >= totalServers) {
                    break
                }
                // Saves the count and label 2 before waiting 200 ms for the next refresh.
                state = totalServers
                taskArg = 2
                if (callSuspending { delay(200) } === suspendedMarker) {
                    return suspendedMarker
                }
            } else {
                break
            }
        }
        return Unit
    }

    /**
     * taskArg 1 tries to start the service and 2 stops it; any other value returns without doing
     * anything.
     */
    private fun runQsTile(result: Result<Any?>): Any? {
        val tile = capturedInstance as QSTileService
        val suspendedMarker = COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                result.getOrThrow()
                if (taskArg != 1) {
                    if (taskArg == 2) {
                        ServiceLauncher.stop(tile)
                    }
                    return Unit
                }
                // With no selected server (null or empty), a first-use toast is shown and no start
                // is attempted.
                val guid = MmkvManager.getSelectedServer()
                val startAttempt = if (guid.isNullOrEmpty()) {
                    ToastUtil.showToast(tile, R.string.app_tile_first_use)
                    TileStartResult.NO_SELECTION
                } else {
                    // Launcher result ordinals 0 and 1 count as requested and 2 as denied; any
                    // other ordinal throws.
                    when (ServiceLauncher.start(tile).ordinal) {
                        0, 1 -> TileStartResult.REQUESTED
                        2 -> TileStartResult.FOREGROUND_START_DENIED
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The service could not be started from the background; retry on the main thread
                if (startAttempt == TileStartResult.FOREGROUND_START_DENIED) {
                    // Label 1 makes the resume after the Main-dispatcher block only check its
                    // result. BackgroundTaskCoroutine2 runs with type 7 and the tile.
                    state = 1
                    @Suppress("UNCHECKED_CAST")
                    val block = BackgroundTaskCoroutine2(tile, null, 7) as suspend CoroutineScope.() -> Any?
                    if (callSuspending { withContext(Dispatchers.Main, block) } === suspendedMarker) {
                        return suspendedMarker
                    }
                }
            }
            1 -> result.getOrThrow()
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Reads a duration from delegate.b.a under a config key, with 60 seconds as the default. It
     * waits that long, then removes taskArg from delegate.d.
     */
    private fun runDelegateRetain(result: Result<Any?>): Any? {
        val delegate = capturedInstance as dramerex.l0
        val suspendedMarker = COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                result.getOrThrow()
                val config = delegate.b
                val defaultRetain = 60.toDuration(DurationUnit.SECONDS)
                val configKey = "gads:ad_activity_delegate_map_retain_duration"
                val retainDuration = config.a(
                    configKey,
                    defaultRetain,
                    dramerex.ao.`a$2`
                ) as Duration
                state = 1
                if (callSuspending { delay(retainDuration) } === suspendedMarker) {
                    return suspendedMarker
                }
            }
            1 -> result.getOrThrow()
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // Runs only after the delay completes. A cancelled or failed delay throws in getOrThrow,
        // so nothing is removed.
        delegate.d.remove(Integer(taskArg))
        return Unit
    }

    /**
     * Hands taskArg and this continuation to uo.a. At label 1 the body only rethrows a failure
     * from that call.
     */
    private fun runUnknownTask(result: Result<Any?>): Any? {
        val suspendedMarker = COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                result.getOrThrow()
                val publisher = capturedInstance as dramerex.uo
                state = 1
                if (dramerex.uo.a(publisher, taskArg, this) === suspendedMarker) {
                    return suspendedMarker
                }
            }
            1 -> result.getOrThrow()
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
