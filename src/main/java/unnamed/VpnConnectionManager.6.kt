package unnamed

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.handler.ProfileManager
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VpnConnectionManager : BaseViewModel() {
    @Volatile var activeStartInfo: FallbackBaseline? = null
    @Volatile var activeProfile: ServerConnection? = null
    var lastServerFlow: Job? = null
    var activeStart: VpnState? = null
    @Volatile var lastStartSnapshot: ServerConnection? = null
    var currentStartSnapshot: ServerConnection? = null
    var recoveryJob: Job? = null
    var timeoutJob: Job? = null
    @Volatile var selectionGeneration: Long = 0L
    var lastSyncTime: Long = 0L
    var pendingRequest: Pair<PendingNode?, Any?>? = null
    var bestLatency: Long? = null
    var activeSessionPair: Pair<NodeInfo, String>? = null
    var activeRecord: VpnState? = null
    var lastRestartCount: Long? = null
    var pendingSelection: PendingStart? = null
    @Volatile var startSequence: Long = 0L
    var handleList: StartHandle? = null
    @Volatile var lastServerSequence: Long = 0L
    @Volatile var selectionSequence: Long = 0L

    lateinit var settingsStore: KeyValueStore
    lateinit var lock: Any
    lateinit var servers: ArrayList<String>
    lateinit var subscriptionStore: LaunchGate<Any, ConfigFilter>
    lateinit var listeners: MutableList<Any?>
    lateinit var connectionEvents2: SelectionGuard
    lateinit var connectionHolder: ConnectionHolder
    lateinit var selectionPendingState: Lazy<ObservableValue<Boolean>>
    lateinit var admissionGuard: LaunchGate<StartRequest?, StartRequest?>
    lateinit var activeAdmission: ObservableValue<StartRequest?>
    lateinit var eventChannel: EventChannel
    lateinit var connectRequestState: AtomicSlot<ConnectAttempt?>

    fun refreshSelectionState(): Boolean {
        val expectedSequence = selectionSequence
        repeat(3) {
            try {
                val snapshot = snapshotStart(expectedSequence)
                if (snapshot != snapshotStart(expectedSequence) || selectionSequence != expectedSequence) {
                    return@repeat
                }
                activeStartInfo = snapshot
                return true
            } catch (error: Exception) {
                Log.w("Shadowrocket", "Unable to refresh selection admission state", error)
                return false
            }
        }
        return false
    }

    fun requestServiceRestart() {
        resetTransactionState()
        val expectedSequence = startSequence
        viewModelScope.launch(block = ServiceRestartTask(this, expectedSequence, null, 0))
        VpnEventReporter.sendMessageBroadcast(application, "com.valrero.proxy.action.service", 1, "", null)
    }

    suspend fun refreshCurrentState() {
        val state = synchronized(subscriptionStore.primary) { subscriptionStore.secondary }
        val source = TokenRegistry.DEFAULT
        val token: String = source.lookup(source.key).fetch()
        synchronized(subscriptionStore.primary) {
            val latest = subscriptionStore.secondary
            if (latest == state && latest.token != token) {
                val nextVersion = latest.version.plus(0x0000000000000001L)
                subscriptionStore.secondary = ConfigFilter(nextVersion, token)
            }
        }
    }

    suspend fun checkSelectionReusable(): Boolean {
        val request = pendingRequest
        val expectedSequence = bestLatency
        val node = activeSessionPair
        val record = activeRecord
        val expectedUpdate = lastRestartCount
        val transactionToken = snapshotStatus()
        val executor = getVpnRunningState().current()
        if (activeProfile != null) return false
        val isPlaying = record != null && isSettled(record) &&
            (expectedUpdate == null || expectedUpdate == selectionGeneration)
        val reusable = if (isPlaying) {
            if (node != null) {
                verifyConnectionState(node.first, node.second)
            } else if (request == null || expectedSequence == null || expectedSequence != startSequence) {
                false
            } else {
                withContext(Dispatchers.IO, TaskCoroutine(this@VpnConnectionManager, request, null, 16))
            }
        } else {
            false
        }
        if (pendingRequest !== request || activeSessionPair !== node ||
            bestLatency != expectedSequence || activeRecord !== record ||
            lastRestartCount != expectedUpdate
        ) return false
        bestLatency = null
        pendingRequest = null
        activeSessionPair = null
        activeRecord = null
        lastRestartCount = null
        selectionPendingState.value.post(false)
        val stillReusable = reusable &&
            activeProfile == null &&
            snapshotStatus() == transactionToken &&
            getVpnRunningState().current() == executor &&
            record != null &&
            isSettled(record) &&
            (expectedUpdate == null || expectedUpdate == selectionGeneration)
        // The node id comes from the active session pair when present, else from the pending request.
        val effectiveSequence: Long? = node?.first?.nodeId ?: request?.first?.nodeId
        pendingSelection = if (stillReusable && effectiveSequence != null && record != null) {
            PendingStart(effectiveSequence, record)
        } else {
            null
        }
        return pendingSelection != null
    }

    fun emitStopSignal() {
        eventChannel.emit(Unit)
    }

    fun releaseConnectionHandle(
        handle: SubscriptionEntryInfo,
    ): Boolean {
        val owner = connectionHolder
        if (!owner.matches(handle)) {
            return false
        }
        owner.current = null
        owner.state.put(null)
        return true
    }

    fun removeProfile(guid: String): Boolean {
        if (!ProfileManager.removeServer(guid)) return false
        synchronized(lock) {
            servers.remove(guid)
            listeners.removeAll(GuidFilter(3, guid))
            lastSyncTime++
        }
        return true
    }

    suspend fun resolveAdmission(
        active: StartRequest,
        fingerprintMatches: () -> Boolean,
    ): StartRequest? {
        val gate = admissionGuard
        if (gate.primary !== active) return null
        var groupGeneration: Long
        var snapshotToken: String
        var fingerprintToken: String
        if (gate.secondary === active) {
            groupGeneration = active.generation
            snapshotToken = active.snapshotToken
            fingerprintToken = active.fingerprintToken
        } else {
            val tokens = withContext(Dispatchers.IO, TokenSnapshotTask(2, null, 11))
            groupGeneration = tokens.first
            snapshotToken = tokens.second
            fingerprintToken = tokens.third
        }
        val expected = createRequest(active.node.profileKey)
        val vpnReady = VpnStateHolder.shared.isReady(active.node.vpnState)
        val callbackMatches = fingerprintMatches.invoke()
        val current = active.request
        val matches = current.guid.isNotBlank() && current == expected &&
            vpnReady &&
            groupGeneration <= active.generation &&
            snapshotToken == active.snapshotToken &&
            fingerprintToken == active.fingerprintToken

        var result: StartRequest? = null
        if (gate.primary === active) {
            if (matches) {
                if (callbackMatches) {
                    gate.primary = null
                    result = active
                }
            } else {
                gate.primary = null
            }
        }
        if (activeAdmission.current() === active) {
            if (gate.primary === active) {
                return result
            }
            activeAdmission.post(null)
        }
        return result
    }

    fun reportSessionFailure(
        session: ServerConnection,
    ) {
        val guid = session.candidate
        if (guid != null && session.updateMode != UpdateMode.MANUAL) {
            val gate = connectRequestState
            if (gate.peek() == null) {
                val attempt = ConnectAttempt(
                    ConnectRequest(guid, session.stability),
                    ConnectAttemptState.FAILED,
                )
                gate.compareAndSet(null, attempt)
            }
        }
    }

    fun claimSelection(query: NodeInfo): Boolean {
        val guard = connectionEvents2
        if (!guard.state.compareAndSet(query, SelectionMarkers.CLAIMED)) {
            return false
        }
        guard.claimed = query
        return true
    }

    fun requestExplicitStop() {
        val reason = TransactionState.EXPLICIT_STOP
        pendingSelection = null
        val stopIntent = buildStopIntent() ?: run {
            notifyStateChangedAndRetry()
            return
        }
        lastStartSnapshot = null
        handleList = null
        settingsStore.remove("vpn_restart_stop_request_count")
        currentStartSnapshot = null
        activeStart = VpnStateHolder.shared.snapshot(false)
        finishTransaction(false)
        resetConnectionState()
        val currentTransaction = currentTransactionState()
        val canReuseTransaction = currentTransaction == TransactionState.DIRECT_START_TIMEOUT_STOPPING ||
            currentTransaction == reason ||
            currentTransaction == TransactionState.NODE_SWITCH_STOPPING ||
            currentTransaction == TransactionState.START_TIMEOUT_STOPPING
        val transactionToken = if (canReuseTransaction) {
            currentTransactionToken()
        } else {
            UUID.randomUUID().toString()
        }
        beginTransaction(
            state = reason,
            token = transactionToken,
            forceNewToken = false,
            preserveTarget = canReuseTransaction,
            intent = stopIntent,
        )
    }

    fun resolveCountryName(
        address: String,
        item: ProfileItem,
        countryNames: Map<String, String>,
    ): String {
        var countryCode = ProfileManager.getServerAreaInfo(address)?.areaName
        var code: String? = null
        val lookupAllowed = ProfileSerializer.supportsCountryLookup(item)
        val rawCode = item.countryCode
        if ((countryCode == null || countryCode.isBlank() || cd4.N(countryCode, "\u672a\u77e5", false)) && lookupAllowed) {
            val c = rawCode?.uppercase(Locale.ROOT)
            if (c != null && c.length == 2 && c.all { char -> char in 'A'..'Z' }) code = c
            val matched = code
            if (matched != null) countryCode = countryNames[matched] ?: ""
        }
        return AreaLocalizer.localize(application, countryCode)
    }

    fun startManualSelection(config: String, starting: Boolean) {
        val stopOperation = UpdateMode.MANUAL
        if (config.isBlank()) return
        lastServerSequence++
        val token = VpnStateHolder.shared.snapshot(false)
        if (activeProfile?.updateMode != null && activeProfile?.updateMode != stopOperation) {
            finishTransaction(true)
        }
        beginSession(
            operationToken = config,
            isStarting = starting,
            updateMode = stopOperation,
            reason = null,
            candidate = null,
            stopIntent = token,
            stability = null,
        )
    }

    fun computeStatus(): ServiceStatus {
        val stopping = currentTransactionState()
        val timedOut = settingsStore.get("vpn_stop_timed_out") as Boolean? ?: false
        // Maps the transaction state, by position in its enum, to the status shown to callers.
        return when (stopping.ordinal) {
            0 -> ServiceStatus.IDLE
            1, 6 ->
                ServiceStatus.CONNECTING
            2, 3, 4, 5, 7 -> {
                if (timedOut) ServiceStatus.STOPPING_TIMED_OUT else ServiceStatus.STOPPING
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun beginSession(
        operationToken: String,
        isStarting: Boolean,
        updateMode: UpdateMode,
        reason: String?,
        candidate: ConnectCandidate?,
        stopIntent: VpnState,
        stability: String?,
    ): ServerConnection? {
        if (operationToken.isBlank()) return null
        val info = activeStartInfo
        if (candidate == null && info == null) {
            finishTransaction(true)
            notifyStateChangedAndRetry()
            return null
        }
        val previous = activeProfile
        finishTransaction(false)
        resetConnectionState()
        val currentTransaction = currentTransactionState()
        val canReuse = currentTransaction == TransactionState.DIRECT_START_TIMEOUT_STOPPING ||
            currentTransaction == TransactionState.EXPLICIT_STOP ||
            currentTransaction == TransactionState.NODE_SWITCH_STOPPING ||
            currentTransaction == TransactionState.START_TIMEOUT_STOPPING
        if (!canReuse) {
            timeoutJob?.cancel(null)
        }
        pendingSelection = null
        bestLatency = null
        pendingRequest = null
        activeSessionPair = null
        activeRecord = null
        lastRestartCount = null
        selectionPendingState.value.post(false)

        val sequence = startSequence
        val token = UUID.randomUUID().toString()
        val serverSequence = lastServerSequence

        val session = ServerConnection(
            sequence,
            token,
            operationToken,
            isStarting,
            candidate?.generation ?: checkNotNull(info).generation,
            candidate?.guidVersion ?: checkNotNull(info).guidVersion,
            getStartOperationToken(),
            getTransactionTargetGuid(),
            currentTransactionToken(),
            candidate?.snapshotVersion ?: checkNotNull(info).snapshotVersion,
            getOrCreateServerGroup(currentTransactionToken()).also {
                it.vpnState = stopIntent
            },
            updateMode,
            reason,
            serverSequence,
            stopIntent,
            stability,
            candidate,
            updateMode == UpdateMode.MANUAL && previous == null && stopIntent.items.isEmpty(),
            !isTransitioning() && getVpnRunningState().current() == true &&
                !CoreController2.isStartPending() && !CoreController2.isStopPending(),
            info,
            previous,
        )
        activeProfile = session
        lastServerFlow = viewModelScope.launch(block = SessionStartTask(session, this, null))
        return session
    }

    fun getStartOperationToken(): String {
        val stored = settingsStore.get("vpn_start_operation_token") as String?
        return stored ?: ""
    }

    fun tryRestartSession(
        candidate: VpnSettings?,
        currentSnapshot: RestartOptions,
    ): Boolean {
        pendingSelection = null
        val info = if (candidate != null) candidate.baseline else activeStartInfo
        val del = currentStartSnapshot.takeIf {
            candidate == null && it?.updateMode == UpdateMode.GUIDED_UPDATE
        }
        currentStartSnapshot = null
        finishTransaction(true)
        val currentTransaction = currentTransactionState()
        if (currentTransaction != TransactionState.NONE) {
            if (currentTransaction != TransactionState.DIRECT_STARTING) return false
            startTimeoutWatcher()
            return true
        }
        if (del == null && info == null) {
            notifyStateChangedAndRetry()
            getVpnRunningState().post(false)
            return true
        }
        val snapshot = if (del != null) del.vpnState else null
        val token = snapshot ?: VpnStateHolder.shared.snapshot(false)
        if (!VpnStateHolder.shared.isReady(token)) return false
        lastStartSnapshot = del
        handleList = null
        settingsStore.remove("vpn_restart_stop_request_count")
        activeStart = token
        resetConnectionState()
        val expectedSequence = startSequence
        val j = recoveryJob
        j?.cancel(null)
        recoveryJob = viewModelScope.launch(
            block = SessionRestartTask(token, this, expectedSequence, del, info, candidate, currentSnapshot, null),
        )
        return true
    }

    fun getTransactionTargetGuid(): String = settingsStore.get("vpn_transaction_target_guid") as String? ?: ""
}
