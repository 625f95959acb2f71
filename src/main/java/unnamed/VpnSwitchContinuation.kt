/*
 * Coroutine state machine that carries out one node switch for the manager in stages across labels
 * 0 to 4. It waits on the previous state, resolves a start time on IO and derives a deadline from
 * it. It then sleeps until switchDeadline and prepares the switch on IO. Before preparing and
 * again before starting, it checks that the manager's token and startSeq still match the captured
 * ones, so a newer switch takes over quietly. resolvedStart and resolvedDeadline keep the computed
 * values across suspensions, because locals are lost whenever the method returns the suspended
 * marker.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
/**
 * Runs a node switch: waits for the previous state, resolves the start time and deadline,
 * then starts the switch only if it is still the current one.
 */
class VpnSwitchContinuation(
    @JvmField val prevJob: VpnState,
    @JvmField val switchDeadline: Long,
    @JvmField val manager: VpnConnectionManager,
    @JvmField val transactionToken: String,
    @JvmField val startSeq: Long,
    @JvmField val request: VpnRequest,
    @JvmField val restartCheckpoint: RestartCheckpoint,
    @JvmField val deadline: Long?,
    @JvmField val endpointId: String,
    completion: CoroutineContinuation?
) : SuspendLambda(2, completion), SuspendFunction2 {
    /**
     * Start time from the resolve step, saved before each suspension so that label 3 can restore
     * it.
     */
    @JvmField
    var resolvedStart: Long = 0L

    /**
     * Deadline from prevJob.nearestDeadline, saved so that labels 3 and 4 can restore it after
     * resuming.
     */
    @JvmField
    var resolvedDeadline: Long = 0L

    /**
     * Resume point: 0 is the start, 1 follows the wait on prevJob, 2 follows resolving the start,
     * 3 follows the delay and 4 follows preparing. Any other value reaches the illegal-state path.
     */
    @JvmField
    var label: Int = 0

    /**
     * Returns a fresh machine with all captured fields and label 0; value is ignored.
     */
    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val deadlineValue = deadline
        val endpoint = endpointId
        return VpnSwitchContinuation(
            prevJob, switchDeadline, manager, transactionToken, startSeq,
            request, restartCheckpoint, deadlineValue, endpoint, completion
        )
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val scope = first as CoroutineScopeHandle
        return (create(second as CoroutineContinuation?, scope) as VpnSwitchContinuation).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = Unit
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val switchResult: Any?
        val deadlineAt: Long
        // Each branch re-enters the sequence at its label and falls through into the later stages,
        // so the stages always run in order.
        if (label == 4) {
            deadlineAt = resolvedDeadline
            CoroutineUtils.throwOnFailure(result)
            switchResult = result
        } else {
            val startTime: Long
            if (label == 3) {
                deadlineAt = resolvedDeadline
                startTime = resolvedStart
                CoroutineUtils.throwOnFailure(result)
            } else {
                val startResult: Any?
                if (label == 2) {
                    CoroutineUtils.throwOnFailure(result)
                    startResult = result
                } else {
                    if (label == 1) {
                        CoroutineUtils.throwOnFailure(result)
                    } else if (label == 0) {
                        CoroutineUtils.throwOnFailure(result)
                        val state = prevJob
                        label = 1
                        // Waits for the previous state before anything else; once the wait returns
                        // or resumes, execution falls through to the start-time step.
                        if (state.notifyAllJobs(this) === suspended) {
                            return suspended
                        }
                    } else {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val defaultDispatcher = Dispatchers.Default
                    val io = Dispatchers.IO
                    val resolveStart = ResolveStartTask(request, restartCheckpoint, deadline, manager, null, 6)
                    label = 2
                    startResult = CoroutineUtils.withContext(io, resolveStart, this)
                    if (startResult === suspended) {
                        return suspended
                    }
                }
                // The start time and the derived deadline feed both the prepare task and the later
                // start task.
                startTime = (startResult as Number).toLong()
                deadlineAt = prevJob.nearestDeadline(startTime)
                // Sleeps until switchDeadline, clamped at zero: if switchDeadline is 1500 ms ahead
                // the wait is 1500, and if it passed 200 ms ago the wait is 0.
                val remaining = switchDeadline - System.currentTimeMillis()
                val waitMillis = if (remaining < 0L) 0L else remaining
                resolvedStart = startTime
                resolvedDeadline = deadlineAt
                label = 3
                if (DelayUtils.delay(waitMillis, this) === suspended) {
                    return suspended
                }
            }
            // Give up if another switch has replaced this one while waiting.
            if (manager.currentTransactionState() != VpnTransactionState.NODE_SWITCH_READY_TO_START ||
                !manager.currentTransactionToken().equals(transactionToken) ||
                manager.startSeq != startSeq
            ) {
                return unit
            }
            // Reached only while this switch is still current; prepare runs on IO, and its Boolean
            // result decides the start below.
            val defaultDispatcher = Dispatchers.Default
            val io = Dispatchers.IO
            val prepare = PrepareSwitchTask(deadlineAt, endpointId, request, manager, null)
            resolvedStart = startTime
            resolvedDeadline = deadlineAt
            label = 4
            switchResult = CoroutineUtils.withContext(io, prepare, this)
            if (switchResult === suspended) {
                return suspended
            }
        }
        val prepared = switchResult as Boolean
        // A switch that was replaced during prepare is neither started nor reset; only the current
        // switch goes further.
        if (manager.startSeq == startSeq && manager.currentTransactionToken().equals(transactionToken)) {
            if (VpnStateRules.DEFAULT.isReady(prevJob)) {
                val state = prevJob
                // Starting needs a ready state, no active session or a closed one, and a
                // successful prepare; any failed condition takes the reset path below.
                if ((state.activeSession == null || state.sessionClosed) && prepared) {
                    manager.savedState.put("NODE_SWITCH_STARTING", "vpn_transaction")
                    val store = manager.savedState
                    // The stored transaction deadline is now plus 25000 ms: with the clock at
                    // 1,000,000 it stores 1,025,000.
                    val deadlineMillis = System.currentTimeMillis() + 25000L
                    store.put(deadlineMillis, "vpn_transaction_deadline")
                    val viewModel = manager
                    viewModel.statusData.update(viewModel.currentStatus())
                    val targetName = manager.switchTargetName()
                    val targetGuid = manager.switchTargetGuid()
                    val current = manager
                    current.pendingSwitch = null
                    current.refreshState()
                    val scope = CoroutineUtils.viewModelScope(manager)
                    val defaultDispatcher = Dispatchers.Default
                    // The start task is launched in the manager's viewModelScope on IO and is not
                    // awaited, so this machine returns Unit right after launching it.
                    CoroutineUtils.launch(
                        scope, Dispatchers.IO, null,
                        StartSwitchTask(request, targetGuid, targetName, prevJob, deadlineAt, manager, startSeq, null), 2
                    )
                    return unit
                }
            }
            // Failure path for the current switch: the manager's switch state is reset and a
            // message is sent to the service.
            manager.resetSwitch()
            val application = manager.appContext
            ServiceMessenger.sendToService(application, "com.valrero.proxy.action.service", 1, "", null)
        }
        return unit
    }
}
