package unnamed

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.AngApplication
import com.belvetec.ang.dto.ServerAffiliationInfo
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.handler.MmkvManager.ServerRemovalResult
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VpnConnectionManager : BaseViewModel() {
    @Volatile
    private var activeProfile: ServerConnection? = null
    @Volatile
    private var lastStartSnapshot: ServerConnection? = null

    private var currentStartSnapshot: ServerConnection? = null

    private var handleList: RestartCheckpoint? = null

    private var pendingSelection: PendingStart? = null

    private var timeoutJob: Job? = null

    private var activeStart: VpnState? = null

    @Volatile
    private var isStopping: Boolean = false

    private var isRunning: Boolean = false

    @Volatile
    private var startSequence: Long = 0

    @Volatile
    private var lastChangeTime: Long = 0L

    // Bumped whenever the server list is modified.
    private var serverListVersion: Long = 0L

    private val settingsStore: TransactionStore

    private val lock: Any

    private lateinit var servers: ArrayList<String>

    private val subscriptionStore: SubscriptionStore

    private val listeners: MutableList<String>

    private val cancelFlow: ObservableState<ServiceStatus>

    private val connectionStateFlow: ObservableState<ServiceStatus>

    private lateinit var currentToken: String

    private val coroutineJobs: CoroutineScope

    private val connectRequestState: MutableStateFlow<ConnectAttempt?>

    private val activeIdSet: MutableSet<String>

    private val networkReceiver: NetworkStateReceiver

    fun switchToNode(targetGuid: String, session: ActiveSession) {
        if (targetGuid.isBlank()) return

        val state = currentTransactionState()
        if (!getStartOperationToken().isBlank() &&
            (settingsStore.get("vpn_superseded_start_operation_token") as CharSequence?).isNullOrBlank()
        ) {
            settingsStore.set(getStartOperationToken(), "vpn_superseded_start_operation_token")
        }

        resetConnectionState()
        settingsStore.set(targetGuid, "vpn_transaction_target_guid")
        settingsStore.set(UUID.randomUUID().toString(), "vpn_start_operation_token")
        settingsStore.set(session.sequence, "vpn_timeout_start_sequence_baseline")

        val nextState = VpnTransactionState.NODE_SWITCH_STOPPING

        // Branches follow the declaration order of VpnTransactionState.
        when (state.ordinal) {
            0, 1, 6,
                -> beginTransaction(nextState, UUID.randomUUID().toString(), true, false, session = session)

            2, 3, 7,
                -> beginTransaction(nextState, currentTransactionToken(), true, true, session = session)

            4,
                -> beginTransaction(nextState, currentTransactionToken(), true, true, session = session)

            5 -> {
                settingsStore.set(System.currentTimeMillis() + 100L, "vpn_transaction_deadline")
                startRestartJob()
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /** Continues a pending start or node switch once a stop intent is available. */
    private fun restartVpn() {
        val pending = pendingSelection
        pendingSelection = null
        val session = buildStopIntent() ?: run {
            notifyStateChangedAndRetry()
            return
        }
        val snapshot = currentStartSnapshot
        currentStartSnapshot = null

        val state = snapshot?.state
            ?: pending?.state
            ?: VpnStateHolder.shared.defaultState

        if (!VpnStateHolder.shared.tryAcquire(state)) {
            return
        }

        activeStart = state
        finishTransaction(false)

        if (snapshot != null) {
            handleList = null
            settingsStore.set(snapshot.restartStopRequestCount, "vpn_restart_stop_request_count")
            lastStartSnapshot = snapshot
            switchToNode(snapshot.targetGuid, session)
            return
        }

        val sequence = pending?.sequence ?: session.restartSequence
        if (sequence == null) {
            notifyStateChangedAndRetry()
            return
        }

        val checkpoint = RestartCheckpoint(sequence, state)
        checkpoint.groups.add(getOrCreateServerGroup(currentTransactionToken()))

        val startSeq = startSequence
        viewModelScope.launch {
            PreloadTimeoutCoroutine(state, this@VpnConnectionManager, startSeq, checkpoint, session)
        }
    }

    fun removeUnavailableServers(): ServerRemovalResult {
        coroutineJobs.coroutineContext[Job]?.cancelChildren()
        isStopping = false
        val serverIds = copyServerIds()

        val candidates = ArrayList<String>()

        for (guid in serverIds) {
            if (activeIdSet.contains(guid)) {
                val info: ServerAffiliationInfo? = MmkvManager.getAffiliationInfo(guid)
                val delay = info?.delayMillis ?: -1L
                val hasContent = ProfileSerializer.hasContent(MmkvManager.getServerContent(guid))

                if (delay <= 0L && !hasContent) {
                    candidates.add(guid)
                }
            }
        }

        val removalResult = MmkvManager.removeServers(candidates)
        if (!removalResult.success) {
            Log.e("Shadowrocket", "Unavailable server deletion aborted during journal recovery")
            return removalResult
        }
        val deletedCount = removalResult.deletedCount
        val removedIds = candidates.take(deletedCount).toSet()

        val remainingCount = synchronized(lock) {
            servers.removeAll(removedIds)
            listeners.removeAll { it in removedIds }
            serverListVersion += 1L
            servers.size
        }

        activeIdSet.removeAll(removedIds)

        val bundle = Bundle().apply {
            putInt("deleted_count", deletedCount)
            putInt("remaining_count", remainingCount)
        }
        CrashlyticsHolder.logEvent("delete_unavailable", bundle)

        emitStopSignal()
        return removalResult
    }

    private fun handleStopResult(connection: ServerConnection, failed: Boolean, guid: String) {
        if (startSequence != connection.sequence) return

        val notAcquired = failed || !VpnStateHolder.shared.tryAcquire(connection.state)
        if (!notAcquired) {
            val state = connection.state
            activeStart = state
        }

        val stateBefore = currentTransactionState()
        val isTarget = guid == getTransactionTargetGuid()

        if (notAcquired || !isTarget) {
            when (currentTransactionState().ordinal) {
                4 -> {
                    handleList = null
                    settingsStore.remove("vpn_restart_stop_request_count")
                    settingsStore.set("EXPLICIT_STOP", "vpn_transaction")
                    cancelFlow.update(computeStatus())
                }
                5 -> {
                    resetTransactionState()
                    return
                }
                else -> {}
            }
        }

        if (currentTransactionState() == stateBefore) {
            val transactionState = currentTransactionState()
            if (transactionState == VpnTransactionState.DIRECT_START_TIMEOUT_STOPPING ||
                transactionState == VpnTransactionState.EXPLICIT_STOP ||
                transactionState == VpnTransactionState.NODE_SWITCH_STOPPING ||
                transactionState == VpnTransactionState.START_TIMEOUT_STOPPING
            ) {
                if (timeoutJob?.isActive == true) return
            }
        }

        forceStopVpn()
    }

    /** Drops a pending managed stop when a newer start has superseded it. */
    private suspend fun stopManagedVpnIfSuperseded(token: String, sequenceFloor: Long?, force: Boolean): Boolean {
        val state = currentTransactionState()
        if (token.isBlank() || token != currentTransactionToken() ||
            state != VpnTransactionState.DIRECT_START_TIMEOUT_STOPPING &&
            state != VpnTransactionState.EXPLICIT_STOP &&
            state != VpnTransactionState.NODE_SWITCH_STOPPING &&
            state != VpnTransactionState.START_TIMEOUT_STOPPING
        ) {
            return false
        }

        val effectiveFloor =
            sequenceFloor ?: settingsStore.get("vpn_stop_intent_sequence_floor") as Long?

        val check = withContext(Dispatchers.IO) {
            Manager(token, effectiveFloor, this@VpnConnectionManager)
        }
        val superseded = check.first
        val runApiSaysRunning = check.second

        if (superseded && currentTransactionState() == state && currentTransactionToken() == token) {
            if (!force && !token.isBlank() &&
                token == currentToken
            ) {
                return false
            }

            Log.w("Shadowrocket", "Dropping managed VPN stop: a newer start supersedes it")
            resetTransactionState()
            VpnManager2.clearPendingStop(token)
            if (!runApiSaysRunning) {
                getVpnRunningState().update(false)
            }
            VpnEventReporter.sendMessageBroadcast(application, "com.valrero.proxy.action.service", 1, "", null)
            return true
        }
        return false
    }

    private fun forceStopVpn() {
        val state = currentTransactionState()
        if (isAwaitingProxyState() && state != VpnTransactionState.DIRECT_START_TIMEOUT_STOPPING &&
            state != VpnTransactionState.EXPLICIT_STOP &&
            state != VpnTransactionState.NODE_SWITCH_STOPPING &&
            state != VpnTransactionState.START_TIMEOUT_STOPPING
        ) {
            return
        }
        if (state == VpnTransactionState.NONE) return

        cancelFlow.update(computeStatus())
        viewModelScope.launch {
            CoroutineTask(this@VpnConnectionManager, state)
        }
    }

    private suspend fun enableAutomaticLocalPort(node: NodeInfo, request: ProxyRequest): Boolean {
        if (node.guid != request.guid) return false

        val nodePort = node.localPort
        val requestPort = request.localPort

        if (nodePort != null && nodePort == requestPort && getVpnRunningState().current() != true) {
            if (!verifyConnectionState(node, node.guid)) return false
            return try {
                withContext(Dispatchers.IO) { enableLocalPortCoroutine(this@VpnConnectionManager, node, request) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("Shadowrocket", "Unable to enable automatic local port", e)
                false
            }
        }
        return false
    }

    private suspend fun refreshSubscriptionFilter(filter: ConfigFilter?) {
        if (filter == null) return
        refreshCurrentState()

        val filterKey = when (ConnectivityUtils.currentMode().ordinal) {
            0, 1 -> ""
            2 -> "30e3cf73579bd567ce998616eb165388"
            else -> throw NoWhenBranchMatchedException()
        }
        if (subscriptionStore.applyFilter(filterKey, filter, ::saveSubscriptionFilter)) {
            emitStopSignal()
        }
    }

    override fun onCleared() {
        activeStart?.let { VpnStateHolder.shared.release(it, getStartOperationToken()) }

        if (isRunning) {
            try {
                (application as AngApplication).unregisterReceiver(networkReceiver)
            } catch (e: Exception) {
                Log.w("Shadowrocket", "Failed to unregister receiver: ${e.message}")
            }
            isRunning = false
        }
        coroutineJobs.cancel()
        ViewModelCleanup.run()
    }

    private fun markStartFailed(kind: ConnectKind, errorRes: Int?) {
        val attempt = connectRequestState.value
        if (attempt?.kind != kind) return
        connectRequestState.value = ConnectAttempt(kind, ConnectStatus.FAILED, errorRes = errorRes)
    }

    private fun snapshotStatus(): FailureUiIdentity {
        val sequence = startSequence
        val lastChange = lastChangeTime
        val isActive = connectionStateFlow.current() != ServiceStatus.IDLE

        val currentProfile = activeProfile
        val profileId = currentProfile?.takeIf { isAwaitingProxyState() }?.nodeId

        return FailureUiIdentity(sequence, lastChange, profileId, isActive)
    }

    fun startTimeoutWatcher() {
        if (isAwaitingProxyState()) return
        timeoutJob?.cancel(null)

        val state = currentTransactionState()
        val token = currentTransactionToken()
        val startToken = getStartOperationToken()
        val targetGuid = getTransactionTargetGuid()
        val sequence = startSequence
        val startTime = settingsStore.get("vpn_transaction_deadline") as Long? ?: System.currentTimeMillis()

        timeoutJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            TimeoutStartCoroutine(startTime, this@VpnConnectionManager, state, token, startToken, targetGuid, sequence)
        }.also { it.start() }
    }

    private fun startRestartJob() {
        if (isAwaitingProxyState()) return
        timeoutJob?.cancel(null)

        val token = currentTransactionToken()
        val sequence = startSequence
        val targetGuid = getTransactionTargetGuid()
        val snapshot = lastStartSnapshot
        val checkpoint = handleList
        val restartCount = settingsStore.get("vpn_restart_stop_request_count") as Long?

        val startState = activeStart ?: VpnStateHolder.shared.defaultState
        val startTime = settingsStore.get("vpn_transaction_deadline") as Long? ?: System.currentTimeMillis()

        timeoutJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            restartTransactionJob(
                startState, startTime, this@VpnConnectionManager, token, sequence, snapshot, checkpoint,
                restartCount, targetGuid
            )
        }.also { it.start() }
    }

    private suspend fun prepareLocalPortRecovery(node: NodeInfo): ProxyRequest? {
        val localPort = node.localPort ?: return null
        val port = localPort

        if (node.errorCode == "local_port_in_use" && getVpnRunningState().current() != true) {
            if (!verifyConnectionState(node, node.guid)) return null
            try {
                return withContext(Dispatchers.IO) {
                    CoroutineTask(this@VpnConnectionManager, node, port)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("Shadowrocket", "Unable to prepare local port recovery", e)
                return null
            }
        }
        return null
    }

    /** Replaces any running timeout job with the stop job for the current transaction. */
    private fun launchStopJob() {
        timeoutJob?.cancel(null)

        val state = currentTransactionState()
        val token = currentTransactionToken()
        val startTime = settingsStore.get("vpn_transaction_deadline") as Long? ?: System.currentTimeMillis()

        timeoutJob = viewModelScope.launch {
            V2RayTestJob(startTime, null, this@VpnConnectionManager, state, token)
        }
    }

    private fun currentTransactionState(): VpnTransactionState = (settingsStore.get("vpn_transaction") as String?)
        ?.let { name -> VpnTransactionState.entries.firstOrNull { it.name == name } } ?: VpnTransactionState.NONE

    private fun currentTransactionToken(): String =
        settingsStore.get("vpn_transaction_token") as String? ?: ""

    fun currentOperation(): ConnectAttempt? = connectRequestState.value
}
