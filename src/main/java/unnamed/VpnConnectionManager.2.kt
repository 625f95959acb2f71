// The rest of class VpnConnectionManager (unnamed/VpnConnectionManager.kt) not yet in the build:
// its VPN start/stop transaction machine, which rests on types still missing.
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.handler.ProfileManager
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import android.util.Log
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.handler.g
import java.util.concurrent.CancellationException
import android.content.Intent
import android.os.SystemClock
import com.valrero.proxy.R
import kotlinx.coroutines.runBlocking
import com.belvetec.ang.AngApplication
import java.io.File
import java.util.Locale
import android.content.Context
import com.belvetec.ang.dto.ServersCache
import java.util.UUID
import android.os.Bundle
import com.belvetec.ang.dto.ServerAffiliationInfo
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.handler.MmkvManager.ServerRemovalResult
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import android.content.ComponentName
import com.google.gson.Gson
import com.belvetec.ang.dto.SubscriptionItem
import com.belvetec.ang.service.V2RayTestService
import java.io.Serializable
import java.util.LinkedHashSet
import kotlinx.coroutines.SupervisorJob

class VpnConnectionManager
    @JvmOverloads
    constructor(
        application: Application,
        @get:JvmName("getSavedStateHandle")
        val savedStateHandle: SavedStateStore,
    ) : BaseViewModel(application) {

        @Volatile
        var startBaseline: FallbackBaseline? = null

        @Volatile
        var pendingRestart: RestartState? = null
        var connectionSetup: ConnectionSetup? = null
        var monitorJob: Job? = null
        var stopPlan: StopPlan? = null
        var statusJob: Job? = null
        var restartJob: Job? = null

        @Volatile
        var activeRestart: RestartState? = null
        var lastRestart: RestartState? = null
        var retryJob: Job? = null

        @Volatile
        var lastStatusTime: Long = 0L
        var pingJob: Job? = null

        @Volatile
        var statusVersion: Int = 0

        @Volatile
        var lastStopTime: Long = 0L

        @Volatile
        var isStopping: Boolean = false

        @Volatile
        var retryCount: Int = 0
        var lastServerGuid: String? = null

        @Volatile
        var isStarting: Boolean = false
        var timeoutJob: Job? = null

        @Volatile
        var lastPingTime: Long = 0L

        @Volatile
        var lastActivityTime: Long = 0L
        var autoSwitchEnabled: Boolean = false

        @Volatile
        var activeGroup: ServerGroup? = null

        @Volatile
        var isSwitchingCountry: Boolean = false

        @Volatile
        var nodeLocations: Map<*, *>? = null

        @Volatile
        var tunnelSession: TunnelSession? = null
        var lastSelection: Pair<*, *>? = null
        var startTime: Long? = null
        var nodeSnapshot: Pair<*, *>? = null
        var lastStopBatch: StopBatch? = null
        var stopTime: Long? = null
        var connectRequest: ConnectRequest? = null

        @Volatile
        var stopSequenceValue: Long = 0L
        var pendingStart: Pair<*, *>? = null
        var stopProgress: StopProgress? = null
        var stopSession: StopSession? = null
        var stopJob: Job? = null
        var startJob: Job? = null

        @Volatile
        var lastLaunchTime: Long = 0L

        @Volatile
        var startDeadlineAt: Long = 0L

        val operationGate = RequestGate()
        val stateLock = Any()

        // A still-pending cached subscription id wins over the stored one.

        @Volatile
        var currentToken: String = ""

        @Volatile
        var currentGuid: String = ""
        val pendingTokens: MutableList<Any?> = Collections.synchronizedList(ArrayList())
        val defaultLazy25 = lazy(IndexedInitializer(25))
        val managerLazy0 = lazy(ManagerInitializer(0))
        val managerLazy1 = lazy(ManagerInitializer(1))
        val managerLazy2 = lazy(ManagerInitializer(2))
        val managerLazy3 = lazy(ManagerInitializer(3))
        val managerLazy4 = lazy(ManagerInitializer(4))
        val managerLazy5 = lazy(ManagerInitializer(5))
        val managerLazy6 = lazy(ManagerInitializer(6))
        val defaultLazy26 = lazy(IndexedInitializer(26))
        val defaultLazy27 = lazy(IndexedInitializer(27))
        val eventSource = EventSource(7)
        val eventFlow = ReadOnlyFlow(2, eventSource.events)
        val selectedNode = MutableStateFlow<Any?>(null)
        val selectedNodeFlow = ReadOnlyFlow(2, selectedNode)
        val signalSource = SignalSource(29, 0.toByte())
        val signalFlow = ReadOnlyFlow(2, signalSource.signals)
        val defaultLazy28 = lazy(IndexedInitializer(28))
        val defaultLazy29 = lazy(IndexedInitializer(29))
        val serviceStatus = LiveValue(computeStatus())
        val serviceStatusData: LiveValue = serviceStatus
        val selectionValue = ObservableValue(23, false)
        val messages = LiveValue()
        val messagesData: LiveValue = messages
        var lastOperation: String = ""

        val rewardedTestState = savedStateHandle.getMutableStateFlow(
            "rewarded_one_key_test_pending",
            false,
        )
        val handledTokens = LinkedHashSet<Any?>()
        val selectedGuids = LiveValue(emptySet<Any?>())
        val selectedGuidsData: LiveValue = selectedGuids
        val ioScope = CoroutineScope(Dispatchers.IO + Job())
        val updateSignals = Channel<Any?>(Channel.CONFLATED)
        val primaryQueue = Channel<Any?>(Channel.UNLIMITED)
        val secondaryQueue = Channel<Any?>(Channel.UNLIMITED)

        @Volatile
        var primaryMap: Map<*, *> = emptyMap<Any?, Any?>()

        @Volatile
        var secondaryMap: Map<*, *> = primaryMap

        init {
            viewModelScope.launch(Dispatchers.IO, block = ManagerStartupTask(this, null))
            viewModelScope.launch(Dispatchers.IO, block = ManagerWatchTask(this, null, 0))
            viewModelScope.launch(Dispatchers.IO, block = ManagerWatchTask(this, null, 1))
        }

        val pendingHandlers = ArrayList<Any?>()
        val stopTarget = MutableStateFlow<Any?>(null)
        val stopTargetFlow = stopTarget

        init {
            viewModelScope.launch(Dispatchers.IO, block = ManagerSyncTask(this, null, 0))
        }

        // Only the transaction states with ordinals 4 and 5 start with the initial stop batch.
        var stopBatch: StopBatch? = when (currentTransactionState().ordinal) {
            4, 5 -> StopBatchRegistry.instance.initial
            else -> null
        }
        val batchSource = MutableStateFlow<Any?>(null)

        @OptIn(ExperimentalCoroutinesApi::class)
        val batchFlow = ReadOnlyFlow(2, batchSource.mapLatest(BatchMapper(this, null, 13)))
        val claimedTokens: MutableSet<Any?> = Collections.synchronizedSet(LinkedHashSet())
        var knownGuids: Set<*> = emptySet<Any?>()
        val retriedGuids = LinkedHashSet<Any?>()
        val retryStates = LinkedHashMap<Any?, Any?>()
        val retryLock = Any()
        val stateMonitor = StateMonitor(this)

        fun beginStopTransaction(
            transactionState: VpnTransactionState,
            token: String,
            stopPreviousVpn: Boolean,
            continuing: Boolean,
            stopSequence: Long? = null,
            origin: StopOrigin? = null,
        ) {
            val now = System.currentTimeMillis()
            val sequenceFloor: Long? = if (currentTransactionToken() == token) {
                savedStateHandle.get<Long>(KEY_STOP_INTENT_SEQUENCE_FLOOR)
            } else {
                null
            }
            val sequence: Long? = sequenceFloor ?: stopSequence ?: origin?.sequence ?: startBaseline?.sequence
            if (sequence == null) {
                resetConnectionState()
                return
            }
            val startTokens: Pair<String, String> = if (sequenceFloor != null) {
                val ownedToken = savedStateHandle.get<String>(KEY_STOP_OWNED_START_TOKEN) ?: ""
                val ownedGuid = savedStateHandle.get<String>(KEY_STOP_OWNED_START_GUID) ?: ""
                Pair(ownedToken, ownedGuid)
            } else if (stopSequence == null) {
                if (origin != null) {
                    origin.startTokens
                } else {
                    Pair(getStartOperationToken(), getTransactionTargetGuid())
                }
            } else {
                Pair("", "")
            }
            savedStateHandle.set(startTokens.first, KEY_STOP_OWNED_START_TOKEN)
            savedStateHandle.set(startTokens.second, KEY_STOP_OWNED_START_GUID)
            savedStateHandle.set(sequence, KEY_STOP_INTENT_SEQUENCE_FLOOR)
            savedStateHandle.set(transactionState.name, KEY_VPN_TRANSACTION)
            savedStateHandle.set(token, KEY_VPN_TRANSACTION_TOKEN)
            // A continuing transaction keeps its deadline and retry bookkeeping.
            if (!continuing || savedStateHandle.get<Any>(KEY_VPN_TRANSACTION_DEADLINE) == null) {
                savedStateHandle.set(now + STOP_TIMEOUT_MS, KEY_VPN_TRANSACTION_DEADLINE)
                savedStateHandle.set(0, KEY_STOP_RETRY_COUNT)
                savedStateHandle.set(false, KEY_STOP_TIMED_OUT)
                savedStateHandle.set(false, KEY_STOP_UNRECOVERED_REPORTED)
            }
            serviceStatus.post(computeStatus())
            val handler = ConnectionHandler(token)
            val restart = activeRestart
            val session = stopSession
            val batch = stopBatch
            val generation = transactionGeneration
            val isCurrentAttempt = StopOwnershipCheck(handler, restart, this, generation, batch, session)
            handler.job = viewModelScope.launch(
                Dispatchers.IO,
                CoroutineStart.LAZY,
                StopTransactionTask(
                    isCurrentAttempt,
                    handler,
                    this,
                    transactionState,
                    generation,
                    sequence,
                    startTokens,
                    stopPreviousVpn,
                    token,
                    null,
                ),
            )
            registerHandler(handler)
            handler.requireJob().invokeOnCompletion(HandlerCompletion(handler, this, 0))
            handler.requireJob().start()
            refreshSelectionState()
        }
    val settingsStore: SavedStateStore get() = savedStateHandle
    lateinit var controller: CoreController2

    @Volatile
    var activeOperation: ActiveOperation? = null
    var watchdogJob: TaskHandle? = null
    var lastStartAt: Long = 0L

    @Volatile
    var serviceHandle: ServiceHandle? = null
    var statusMonitor: StatusMonitor? = null
    val transactionLock = Any()
    lateinit var profileSource: ProfileSource

    @Volatile
    var activeSessionId: String? = null

    @Volatile
    var pendingSessionId: String? = null
    lateinit var connectingFlow: StateCell
    lateinit var vpnEvents: StateCell
    lateinit var serverListFlow: StateCell
    lateinit var selectedServerFlow: StateCell
    lateinit var connectionStatusFlow: StateCell
    lateinit var trafficStatsFlow: StateCell
    lateinit var errorMessageFlow: StateCell
    lateinit var toastFlow: StateCell
    lateinit var eventDispatcher: EventDispatcher
    lateinit var workScope: WorkScope

    lateinit var coroutineScope: ScopeHolder
    lateinit var commandChannel: EventChannel
    lateinit var eventChannel: EventChannel
    lateinit var toastChannel: EventChannel

    val stopAttempts = ArrayList<StopAttempt>()
    var startOptions: StartOptions? = null

    suspend fun persistManualSelection(selection: ServerSelection): Boolean {
        return try {
            withContext(Dispatchers.IO) { writeManualSelection(selection) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("Shadowrocket", "Unable to persist manual server selection", e)
            false
        }
    }

    fun usesDynamicSocksPort(endpoint: SocksEndpoint): Boolean {
        if (CoreRuntime.isRunning() && g.b0().d("pref_dynamic_socks_port", false)) {
            if (!g.b0().d("pref_proxy_sharing_enabled", false)
                && g.b0().g("pref_socks_port") == endpoint.port
            ) {
                val item: ProfileItem? = g.n(endpoint.guid)
                if (item != null) {
                    val type = item.configType
                    if (type != null && type != EConfigType.CUSTOM) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun isCurrentStartSnapshot(snapshot: StartSnapshot): Boolean {
        if (snapshot.processStartTime == RuntimeInfo.processStartTime()) {
            if (snapshot.startSequence == g.b0().e(0L, "vpn_latest_start_sequence") &&
                snapshot.processId == RuntimeInfo.processId() &&
                snapshot.processName == RuntimeInfo.processName() &&
                snapshot.configFingerprint == g.W()
            ) {
                return true
            }
        }
        return false
    }

    @Volatile @JvmField var connectionHandle: ServerConnection? = null
    @JvmField var selectionTracker: SelectionTracker? = null
    @Volatile @JvmField var isRestarting: Boolean = false
    @JvmField var autoSwitchArmed: Boolean = false
    @Volatile @JvmField var connectivityState: ConnectivityState? = null
    @Volatile @JvmField var speedSampler: SpeedSampler? = null
    @JvmField var pendingRequest: TargetPair? = null
    @JvmField var activeSessionPair: TargetPair? = null
    @JvmField var activeRecord: VpnState? = null
    @JvmField var lastRestartCount: Long? = null
    @JvmField var retryPlan: RetryPlan? = null
    @JvmField var lastTarget: TargetPair? = null
    lateinit var subscriptionClient: SubscriptionClient
    lateinit var startEvents: EventQueue
    @Volatile @JvmField var startToken: String? = null
    @Volatile @JvmField var targetGuid: String? = null
    lateinit var serverListState: LazyHolder
    lateinit var selectedServerState: LazyHolder
    lateinit var latencyState: LazyHolder
    lateinit var subscriptionState: LazyHolder
    lateinit var errorState: LazyHolder
    lateinit var toastState: LazyHolder
    lateinit var pingState: LazyHolder
    lateinit var testingState: LazyHolder
    lateinit var routingState: LazyHolder
    lateinit var trafficState: LazyHolder
    lateinit var startQueue: StartQueue
    lateinit var mainScope: ScopeHandle
    lateinit var stateEvents: SignalFlow
    lateinit var debouncer: Debouncer
    lateinit var autoSwitchState: LazyHolder
    lateinit var autoSwitchMessage: LazyHolder
    lateinit var stopEvents: EventQueue
    lateinit var connectedState: StateHolder
    lateinit var workerScope: WorkerScope
    lateinit var refreshSignal: SignalChannel
    lateinit var pingSignal: SignalChannel
    @Volatile @JvmField var serverStates: Map<*, *>? = null
    lateinit var pingEvents: SignalFlow

    // --- Shared runtime state ---
    var autoRestart = false
    @Volatile var activeSettings: ConnectivityState? = null
    @Volatile var allowRetry: Boolean = false
    var serverSnapshot: ArrayList<*> = ArrayList<Any?>()
    @Volatile var configCache: Map<String, String> = emptyMap()
    @Volatile var nodeMap: Map<String, Any?> = emptyMap()
    @Volatile var transactionSerial: Long = 0

    @Volatile
    var activeStartRequest: StartRequest? = null

    @Volatile
    var activeConnection: ServerConnection? = null

    var serverSource: ServerSource? = null

    var connectJob: Job? = null

    var restoreJob: Job? = null

    var switchJob: Job? = null

    var selectJob: Job? = null

    var refreshJob: Job? = null

    var started = false

    var selection: SelectionState? = null

    @Volatile
    var lastStopSequence = 0L

    @Volatile
    var manualSelectionNonce = 0L

    val repository = ServerRepository()


    val serverState = UiState()

    val selectionState = UiState()

    val statusState = UiState()

    val scheduler = TaskScheduler()

    val events = EventFlow()

    val portRetryTracker = PortRetryTracker()

    val errors = EventFlow()

    val connectionSnapshot = MutableStateFlow<ConnectionSnapshot?>(null)

    val statusFlow = MutableStateFlow<Any?>(null)

    val startGate = StartGate()

    val startSignal = Signal()

    val stopSignal = Signal()

    /** Waits on the unfinished handlers of [fence] again and again until none remain. */
    suspend fun drainPendingHandlers(fence: ServerConnection) {
        fence.stopBarrier.notifyAllJobs()
        while (true) {
            val pending = fence.handlers().filter { !needsRestart(it) }
            if (pending.isEmpty()) return
            for (handler in pending) {
                select<Unit> {
                    handler.completion.onAwait { }
                    handler.job().onJoin { }
                }
            }
        }
    }

    /**
     * Returns null while other handlers or barrier jobs are still running, false when
     * the start no longer matches the recorded sequences, true when it may proceed.
     */
    fun checkStartReady(connection: ServerConnection, waitForBarrier: Boolean, handler: ConnectionHandler?, retryState: Boolean): Boolean? {
        if (connection.expectedStopSequence < 0L || connection.sequenceFloor < 0L) return false

        val revisionsBefore = connection.revisions()

        val handlers = connection.handlers().toList()
        if (handlers.any { it !== handler && !needsRestart(it) }) return null
        if (connection.stopBarrier.entries.any { entry ->
                !entry.job.isCompleted
            }) return null
        if ((!retryState && !StopBarrierPolicy.instance.isSatisfied(connection.stopBarrier)) ||
            (!waitForBarrier && startSequence != connection.startSequence) ||
            (!retryState && connection.updateMode != UpdateMode.MANUAL && connection.selectionNonce != manualSelectionNonce)
        ) {
            return false
        }
        var floor = connection.sequenceFloor
        val handlerSequences = ArrayList<Long>()
        for (item in handlers) {
            val sequence = item.sequence
            if (sequence != null) {
                handlerSequences.add(sequence)
            }
        }
        val barrierSequences = ArrayList<Long>()
        for (entry in connection.stopBarrier.entries) {
            val sequence = entry.sequence
            if (sequence != null) {
                barrierSequences.add(sequence)
            }
        }
        // Advance the floor over the contiguous run of known sequences.
        for (value in (handlerSequences + barrierSequences).distinct().sorted()) {
            if (value <= floor) continue
            if (value != floor + 1) break
            floor = value
        }
        val latestSequence = VpnManager2.latestEventSequence()
        if (connection.revisions() != revisionsBefore) return null

        if (handlers.any { it !== handler && !needsRestart(it) }) return null
        if (latestSequence != floor) return false

        val recordId = connection.startRecordKey.takeIf { !it.isBlank() }
        val recordSequence = recordId?.let { VpnManager2.parseSequence(it, connection.startRecordValue) }

        for ((key, value) in connection.startRecords) {
            val sequence = VpnManager2.parseSequence(key, value)
            if (sequence != null) {
                connection.acceptedStartSequences.add(sequence)
                connection.acceptedStopSequences.add(sequence)
            }
        }

        val latestStart = ProfileManager.settingsStorage().getLong(0L, "vpn_latest_start_sequence")
        if (latestStart == connection.expectedStartSequence || (recordSequence != null && latestStart == recordSequence) || latestStart in connection.acceptedStartSequences) {
            if (recordSequence != null && latestStart == recordSequence) {
                connection.acceptedStartSequences.add(latestStart)
            }
        } else {
            return false
        }

        val latestStop = VpnManager2.latestStopSequence()
        if (latestStop == connection.expectedStopSequence || latestStop in connection.acceptedStopSequences) {
            return true
        }

        val outcomeSequences = (listOf(connection.stopOutcomeKey) +
                connection.groups.map { group -> group.key }).filter { !it.isBlank() }.mapNotNull {
            StopOutcomeCodec.decode(ProfileManager.settingsStorage().getString("vpn_stop_outcome_$it", "") ?: "")?.stopSequence
        }
        val barrierOutcomeSequences = connection.stopBarrier.entries.mapNotNull { entry ->
            entry.stopKey?.let { ProfileManager.settingsStorage().getString("vpn_stop_outcome_$it", "") ?: "" }?.let {
                StopOutcomeCodec.decode(it)?.stopSequence
            }
        }

        if (recordSequence != null && latestStop == recordSequence || latestStop in outcomeSequences || latestStop in barrierOutcomeSequences) {
            connection.acceptedStopSequences.add(latestStop)
            return true
        }

        return false
    }

    suspend fun stopOtherHandlers(startHandler: ConnectionHandler, restartRunningVpnBeforeStart: Boolean) {
        while (true) {
            val otherVpn = (startHandler.group?.handlers ?: emptyList()).let { handlers ->
                if (restartRunningVpnBeforeStart) {
                    handlers.takeWhile { it !== startHandler }
                } else {
                    handlers
                }
            }.filter { it !== startHandler && !needsRestart(it) }
            if (otherVpn.isEmpty()) return
            for (handler in otherVpn) {
                select<Unit> {
                    handler.completion.onAwait { }
                    handler.job().onJoin { }
                }
            }
        }
    }

    // Marks the stop as timed out; only the first timeout dispatches STOP from the saved sequence floor.
    suspend fun handleStopTimeout() {
        val store = settingsStore
        val previousT = store.get("vpn_stop_timed_out") as Boolean? ?: false
        store.put(true, "vpn_stop_timed_out")
        connectionSnapshot.value = computeStatus()
        if (previousT) return
        val sequence = store.get("vpn_stop_intent_sequence_floor") as Long? ?: 0L
        tryDispatchStart(StopReason.STOP, sequence)
    }

    fun notifyStateChangedAndRetry() {
        ToastUtils.showToast(application, R.string.toast_vpn_state_changed_retry)
        viewModelScope.launch(Dispatchers.IO) {
            tryDispatchStart(StopReason.RETRY, 0L)
        }
    }


    suspend fun resumeLocalPortRetry(expected: PortRetryRequest): LocalPortResult {
            if (!portRetryTracker.isCurrent(expected) || retryBlockedFlow().value == true) return LocalPortResult.OBSOLETE

            val handler = expected.payload.second
            val info = expected.payload.third
            if (!verifyConnectionState(handler, handler.guid)) return LocalPortResult.OBSOLETE
            val result = try {
                withContext(Dispatchers.IO) {
                    retryLocalPort(handler, info)
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                Log.w("Shadowrocket", "Unable to resume automatic local port retry", exception)
                LocalPortResult.TEMPORARILY_UNAVAILABLE
            }
            // The request may have been replaced while the retry ran.
            if (!portRetryTracker.isCurrent(expected) || retryBlockedFlow().value == true) return LocalPortResult.OBSOLETE
            return if (verifyConnectionState(handler, handler.guid)) result else LocalPortResult.OBSOLETE
    }

    @Volatile var activeStartInfo: FallbackBaseline? = null
    @Volatile var activeProfile: ServerConnection? = null
    var lastServerFlow: Job? = null
    var activeStart: VpnState? = null
    @Volatile var lastStartSnapshot: ServerConnection? = null
    var currentStartSnapshot: ServerConnection? = null
    var recoveryJob: Job? = null
    @Volatile var selectionGeneration: Long = 0L
    var bestLatency: Long? = null
    var pendingSelection: PendingStart? = null
    @Volatile var selectionSequence: Long = 0L

    lateinit var subscriptionStore: LaunchGate<Any, ConfigFilter>
    lateinit var connectionEvents2: SelectionGuard
    lateinit var connectionHolder: ConnectionHolder
    lateinit var selectionPendingState: Lazy<ObservableValue<Boolean>>
    lateinit var admissionGuard: LaunchGate<StartRequest?, StartRequest?>
    lateinit var activeAdmission: ObservableValue<StartRequest?>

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


    var handleList: RestartCheckpoint? = null


    lateinit var cancelFlow: ObservableState<ServiceStatus>

    lateinit var connectionStateFlow: ObservableState<ServiceStatus>


    val connectRequestState: MutableStateFlow<ConnectAttempt?> = MutableStateFlow(null)


    lateinit var networkReceiver: NetworkStateReceiver


    /** Continues a pending start or node switch once a stop intent is available. */
    fun restartVpn() {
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


    fun handleStopResult(connection: ServerConnection, failed: Boolean, guid: String) {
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
    suspend fun stopManagedVpnIfSuperseded(token: String, sequenceFloor: Long?, force: Boolean): Boolean {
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

    fun forceStopVpn() {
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

    suspend fun enableAutomaticLocalPort(node: NodeInfo, request: ProxyRequest): Boolean {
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

    suspend fun refreshSubscriptionFilter(filter: ConfigFilter?) {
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

    fun markStartFailed(kind: ConnectKind, errorRes: Int?) {
        val attempt = connectRequestState.value
        if (attempt?.kind != kind) return
        connectRequestState.value = ConnectAttempt(kind, ConnectStatus.FAILED, errorRes = errorRes)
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

    fun startRestartJob() {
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

    suspend fun prepareLocalPortRecovery(node: NodeInfo): ProxyRequest? {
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
    fun launchStopJob() {
        timeoutJob?.cancel(null)

        val state = currentTransactionState()
        val token = currentTransactionToken()
        val startTime = settingsStore.get("vpn_transaction_deadline") as Long? ?: System.currentTimeMillis()

        timeoutJob = viewModelScope.launch {
            V2RayTestJob(startTime, null, this@VpnConnectionManager, state, token)
        }
    }

    fun currentOperation(): ConnectAttempt? = connectRequestState.value

    @Volatile
    var sessionInfo: SessionInfo? = null

    @Volatile
    var activeAttempt: ConnectAttempt? = null

    var lastConnectStatus: ConnectStatus? = null

    @Volatile
    var pendingAttempt: ConnectAttempt? = null

    var lastAttempt: ConnectAttempt? = null

    @Volatile
    var lastFailure: FailureCause? = null

    var startedAtMillis: Long? = null

    var startJobState: JobState? = null

    var stoppedAtMillis: Long? = null

    @Volatile
    var statusGeneration: Long = 0L

    var lastCheckAt: Long = 0L

    var currentGroup: RequestGroup? = null

    var pendingRestartStop: RestartStopRequest? = null

    var pollJob: Job? = null

    @Volatile
    var requestGeneration: Long = 0L

    @Volatile
    var sessionGeneration: Long = 0L


    val configRepository = ConfigRepository()




    @Volatile
    var statusText: String? = null

    @Volatile
    var errorText: String? = null


    val readyFlagFlow: ValueHolder<Boolean> by lazy { ValueHolder() }

    val statusHolder: ValueHolder<Any?> by lazy { ValueHolder() }

    private val selectionHolder: ValueHolder<Any?> by lazy { ValueHolder() }

    private val speedTestRunning: ValueHolder<Boolean> by lazy { ValueHolder() }

    private val noticeHolder: ValueHolder<Any?> by lazy { ValueHolder() }

    val requestTracker = RequestTracker()

    val eventRecorder = EventRecorder()

    val pendingConnect = MutableStateFlow<PendingConnect?>(null)

    val gate: AtomicSlot = AtomicSlot()

    val pendingState = PersistentState()

    val transactionStatus = ValueHolder<Any?>()

    val trackedItems = LinkedHashSet<Any?>()


    val taskQueue = TaskQueue()

    @Volatile
    var nodeInfoMap: Map<*, *>? = null

    val handlers = ArrayList<ConnectionHandler>()

    val activeRequest = MutableStateFlow<RequestEntry?>(null)

    var stopJobState: JobState? = null

    val connectStatusFlow = MutableStateFlow<ConnectStatus?>(null)



    fun isAttemptCurrent(attempt: ConnectAttempt, handler: ConnectionHandler?): Boolean {
        val handlerState = handler?.group?.jobState
        val fromHandler = handlerState != null && JobStates.isActive(handlerState)
        if ((pendingAttempt === attempt || fromHandler) &&
            evaluateStart(attempt, true, handler, fromHandler) == true
        ) {
            if (!fromHandler) {
                // A start that is not driven by a handler must target the selected server
                if (ProfileManager.selectedServerId() != attempt.serverId) {
                    return false
                }
            }
            return true
        }
        return false
    }


    fun isAttemptActive(attempt: ConnectAttempt): Boolean {
        return activeAttempt === attempt &&
            JobStates.isActive(attempt.jobState) &&
            transactionGeneration == attempt.transactionGeneration &&
            (attempt.mode == ConnectMode.MANUAL || attempt.requestGeneration == requestGeneration)
    }

    fun isConnectionBusy(): Boolean {
        if (activeRequest.value == null) {
            val mode = activeAttempt?.mode
            if (mode != null && mode != ConnectMode.MANUAL) {
                return true
            }
            if (lastAttempt?.mode != ConnectMode.GUIDED_UPDATE) {
                return false
            }
        }
        return true
    }

    fun submitRequest(request: PendingRequest, callback: RequestCallback): Boolean {
        if (!isRequestActive(request)) {
            abandonRequest(request, null)
            return false
        }
        activeRequest.value = RequestEntry(request, callback)
        return true
    }

    fun isConnectionReusable(candidate: Pair<FailureUiIdentity, JobState>): Boolean {
        return readyFlagFlow.get() == true &&
            activeAttempt == null &&
            !candidate.first.stale &&
            snapshotStatus() == candidate.first &&
            JobStates.isActive(candidate.second)
    }


    fun groupFor(key: String): RequestGroup {
        val existing = currentGroup?.takeIf { it.key == key }
        if (existing != null) {
            return existing
        }
        val group = RequestGroup(key)
        for (handler in handlers.filter { it.groupKey == key }) {
            handler.group = group
            group.handlers.add(handler)
        }
        currentGroup = group
        return group
    }

    suspend fun verifyConnectionState(
        nb: RequestInfo,
        sessionId: String?,
    ): Boolean {
        val expectedState: FailureUiIdentity = snapshotStatus()
        val isRunning =
            withContext(Dispatchers.IO) {
                syncService(nb, sessionId, expectedState)
            }

        return isRunning && snapshotStatus() == expectedState
    }


    fun isPortConflictWhileStopped(nb: RequestInfo): Boolean {
        return nb.errorCode == "local_port_in_use" &&
            isRequestCurrent(this, nb) &&
            ProfileManager.settingsStorage().getString("vpn_daemon_state") == "STOPPED"
    }

    fun canStartPending(pending: PendingConnect): Boolean {
        return pendingConnect.value == pending &&
            JobStates.isActive(pending.jobState) &&
            isNodeCurrent(pending.request) &&
            activeAttempt == null &&
            readyFlagFlow.get() != true
    }

    fun isRequestActive(request: PendingRequest): Boolean {
        return activeRequest.value?.request === request && isStampCurrent(request.stamp)
    }

    fun resortServers() {
        backgroundScope.coroutineContext.cancelChildren()
        sortScheduled = false
        val servers = serverCacheSnapshot()
        backgroundScope.launch {
            sortServers(servers, false)
        }
    }

    fun isStampCurrent(stamp: RequestStamp): Boolean {
        return stamp.valid &&
            JobStates.isActive(stamp.jobState) &&
            activeAttempt == null &&
            stamp.requestGeneration == requestGeneration &&
            stamp.transactionGeneration == transactionGeneration
    }

    fun registerHandler(handler: ConnectionHandler) {
        val group = groupFor(handler.groupKey)
        handler.group = group
        group.handlers.add(handler)
        group.pendingCount.incrementAndGet()
        handlers.add(handler)
        if (pendingAttempt == null && pendingRestartStop == null &&
            currentVpnState() == VpnState.NODE_SWITCH_STOPPING
        ) {
            val count = (settingsStore.get("vpn_restart_stop_request_count") as Long?)
                ?.takeIf { it >= 0L }
            if (count != null) {
                val state = stopJobState
                if (state != null) {
                    pendingRestartStop = RestartStopRequest(count, state)
                }
            }
        }
        val restartStop = pendingRestartStop
        if (restartStop != null && !restartStop.groups.contains(group)) {
            restartStop.groups.add(group)
        }
        val attempt = pendingAttempt?.takeIf { JobStates.isActive(it.jobState) }
        if (attempt != null && group !== attempt.ownerGroup && !attempt.relatedGroups.contains(group)) {
            attempt.relatedGroups.add(group)
        }
    }

    fun isStopSettled(): Boolean {
        if (activeAttempt != null) {
            val status = connectStatusFlow.value
            if (status == null || status.done) {
                return true
            }
        }
        return false
    }

    fun resolveSubscription(): SubscriptionResult {
        // This subscription id always resolves to a permanent failure
        val isUnsupported = getSubscriptionFilter() == "a27d426449a14c7c83b72e08d457cab1"
        val policy = RetryPolicy.PERMANENT
        val kind = ResultKind.FAILURE
        if (isUnsupported) {
            return SubscriptionResult(kind, 0, policy)
        }
        if (getSubscriptionFilter().isEmpty()) {
            return SubscriptionResults.empty()
        }
        val item: SubscriptionItem = ProfileManager.subscriptionItem(getSubscriptionFilter())
            ?: return SubscriptionResult(kind, 0, policy)
        return SubscriptionResults.fromSubscription(Pair(getSubscriptionFilter(), item), SubscriptionSource.MANUAL)
    }

    fun isNodeCurrent(nb: RequestInfo): Boolean {
        val target = snapshotStatus()
        if (target.requestId == nb.requestId && target.nodeKey == nb.nodeKey && !target.stale) {
            val tag = target.tag
            if (tag == null || tag == nb.tag) {
                return true
            }
        }
        return false
    }

    fun currentSessionLabel(): String? {
        val label = sessionInfo?.takeIf { it.generation == sessionGeneration }?.label
        if (label == null) {
            requestSessionRefresh()
        }
        return label
    }


    suspend fun checkAndApplyVpnState(
        t: RequestInfo
    ): Boolean {
        if (!verifyConnectionState(t, t.sessionId)) return false

        val isRunning: Boolean =
            withContext(Dispatchers.IO) { queryServiceRunning() }

        if (!verifyConnectionState(t, t.sessionId)) return false

        if (isRunning) {
            CoreServiceState.onServiceConnected()
            readyFlagFlow.set(true)
        } else {
            CoreServiceState.onServiceConnected()
            CoreServiceState.disconnectSocket()
            CoreServiceState.timeoutMs = ""
            readyFlagFlow.set(false)
        }
        val tracker = requestTracker
        if (t != tracker.lastRequest) {
            tracker.requests.value = t
        }

        return true
    }

        companion object {
            private const val KEY_STOP_OWNED_START_TOKEN = "vpn_stop_owned_start_token"
            private const val KEY_STOP_OWNED_START_GUID = "vpn_stop_owned_start_guid"
            private const val KEY_STOP_INTENT_SEQUENCE_FLOOR = "vpn_stop_intent_sequence_floor"
            private const val KEY_LATEST_START_SEQUENCE = "vpn_latest_start_sequence"
            private const val PREF_MODE_KEY = "pref_mode"
            private const val MODE_VPN = "VPN"
            const val KEY_STOP_OUTCOME_PREFIX = "vpn_stop_outcome_"

            // A tracked batch is settled once all its tasks are done and it has no owner or is forced.
            @JvmStatic
            fun isStopBatchSettled(batch: StopBatch): Boolean {
                if (StopBatchRegistry.instance.contains(batch)) {
                    if (!batch.tasks.all { it.job.isCompleted }) {
                        return false
                    }
                    if (batch.owner == null || batch.isForced) {
                        return true
                    }
                }
                return false
            }

            @JvmStatic
            fun snapshotStart(sequence: Long): FallbackBaseline {
                val stopSequence = ServiceStateStore.currentStopSequence()
                val latestStartSequence = ProfileManager.getSettings().getLong(0L, KEY_LATEST_START_SEQUENCE)
                val runningStartSequence = ServiceStateStore.runningStartSequence()
                val runningServerGuid = ServiceStateStore.runningServerGuid()
                val selectedServer = ProfileManager.getSelectedServer()
                val mode = ProfileManager.getSettings().getString(PREF_MODE_KEY) ?: MODE_VPN
                return FallbackBaseline(
                    stopSequence,
                    latestStartSequence,
                    runningStartSequence,
                    runningServerGuid,
                    selectedServer,
                    mode,
                    sequence,
                )
            }

            // True when every other handler of the session is settled and the running start still matches it.
            @JvmStatic
            fun isOnlyRemainingHandler(session: StopSession, handler: ConnectionHandler): Boolean {
                if (!session.batch.tasks.all { it.job.isCompleted }) {
                    return false
                }
                if (!session.handlers().all { it === handler || isHandlerSettled(it) }) {
                    return false
                }
                return ServiceStateStore.runningStartSequence() == session.startSequence()
            }

            @JvmStatic
            fun hasStopOutcome(handler: ConnectionHandler): Boolean {
                val token = handler.token
                val outcome = ProfileManager.getSettings().getString(KEY_STOP_OUTCOME_PREFIX + token, "")
                if (outcome.isNullOrEmpty()) {
                    if (ServiceStateStore.stopReceipt(token) == null && !ServiceStateStore.isStopAcknowledged(token)) {
                        return false
                    }
                }
                return true
            }

            // Keeps sending stop requests until the stop is confirmed or no longer needed.
            @JvmStatic
            suspend fun runStopAttempts(
                manager: VpnConnectionManager,
                handler: ConnectionHandler,
                transactionState: VpnTransactionState,
                generation: Long,
                sequence: Long,
                isCurrentAttempt: () -> Boolean,
            ) {
                coroutineContext.ensureActive()
                if (isCurrentAttempt() && !ServiceStateStore.isStopPending(handler.token, sequence)) {
                    return
                }
                manager.sendStopRequest(handler, false)
                while (true) {
                    if (isCurrentAttempt() && !ServiceStateStore.isStopPending(handler.token, sequence)) {
                        break
                    }
                    val attemptTime: Long? = handler.progress?.attemptTime?.get()
                    if (hasStopOutcome(handler)) {
                        break
                    }
                    val serviceRunning = ServiceStateStore.isServiceRunning(manager.application)
                    if (hasStopOutcome(handler)) {
                        break
                    }
                    val settled = withContext(
                        Dispatchers.Main,
                        StopAttemptCheck(manager, generation, transactionState, handler, attemptTime, serviceRunning, null),
                    )
                    if (settled) {
                        break
                    }
                    yield()
                    coroutineContext.ensureActive()
                    if (isCurrentAttempt() && !ServiceStateStore.isStopPending(handler.token, sequence)) {
                        break
                    }
                    manager.sendStopRequest(handler, false)
                }
            }

            // Waits until every handler of the session has settled.
            @JvmStatic
            suspend fun awaitPendingHandlers(manager: VpnConnectionManager, session: StopSession) {
                session.batch.await()
                while (true) {
                    val pending = session.handlers().filter { !isHandlerSettled(it) }
                    if (pending.isEmpty()) {
                        return
                    }
                    for (handler in pending) {
                        select<Unit> {
                            handler.completion.onAwait { }
                            handler.requireJob().onJoin { }
                        }
                    }
                }
            }

        // With requireGeneration set, a snapshot without a service generation never matches.
        @JvmStatic
        fun isSameSessionTarget(
            manager: VpnConnectionManager,
            snapshot: DelaySnapshot,
            target: String? = snapshot.target,
            requireGeneration: Boolean = true
        ): Boolean {
            if (requireGeneration && snapshot.generation == null) return false
            if (g.W() != target) return false
            val syncedTarget = VpnManager2.syncedServerGuid()
            val expectedSequence =
                g.b0().e(0L, "vpn_latest_start_sequence")
            val connected = manager.getVpnRunningState().get() == true
            val running = manager.serviceStatus.get() != ServiceStatus.IDLE || VpnManager2.isBusy()
            val generation = VpnManager2.serviceGeneration()
            val snapshotTarget = snapshot.target
            return !snapshotTarget.isBlank() &&
                connected &&
                !running &&
                snapshotTarget == syncedTarget &&
                snapshot.sequence == expectedSequence &&
                (snapshot.generation == null || snapshot.generation == generation)
        }

        @JvmStatic
        fun matchesFailureIdentity(
            manager: VpnConnectionManager,
            node: NodeInfo,
            target: String,
            identity: FailureUiIdentity
        ): Boolean {
            val selectedGuid = g.W()
            val startEpoch = VpnManager2.startEpoch()
            val generation = VpnManager2.serviceGeneration()
            val expectedKey = identity.configKey ?: VpnManager2.currentConfigKey()
            return !node.guid.isBlank() &&
                target == selectedGuid &&
                node.startSequence == identity.startSequence &&
                node.startEpoch == startEpoch &&
                node.generation == generation &&
                node.changeTime == identity.changeTime &&
                node.configKey == expectedKey &&
                !identity.stale
        }

        @JvmStatic
        fun matchesActiveSession(manager: VpnConnectionManager, node: NodeInfo): Boolean {
            val guid = node.guid
            val selectedGuid = g.W()
            val startSequence = manager.startSequence
            val startEpoch = VpnManager2.startEpoch()
            val running = manager.serviceStatus.get() != ServiceStatus.IDLE
            val generation = VpnManager2.serviceGeneration()
            val changeTime = manager.lastChangeTime
            val expectedKey =
                manager.connectionHandle?.takeIf {
                    manager.isAwaitingProxyState()
                }?.configKey ?: VpnManager2.currentConfigKey()
            return !node.guid.isBlank() &&
                guid == selectedGuid &&
                node.startSequence == startSequence &&
                node.startEpoch == startEpoch &&
                node.generation == generation &&
                node.changeTime == changeTime &&
                node.configKey == expectedKey &&
                !running
        }

        @JvmStatic
        fun needsRestart(handler: ConnectionHandler): Boolean {
            return handler.mainTask.isAlive() ||
                handler.currentTask().isAlive()
        }

        @JvmStatic
        suspend fun checkConnectionActive(manager: VpnConnectionManager, connection: ServerConnection): Boolean {
            manager.drainPendingHandlers(connection)
            if (!manager.isActiveManualConnection(connection)) return false
            val candidate = connection.candidate
            if (candidate == null) {
                val origin = checkNotNull(connection.origin)
                val originGuid = origin.guid
                val configKey = VpnManager2.currentConfigKey()
                val selectedGuid = g.W()
                // Earlier connections this one was derived from
                val chain =
                    generateSequence(connection.previous) { it.previous }.toList()
                val sameKey =
                    chain.any { it.configKey == configKey }
                val sameGuid =
                    selectedGuid == originGuid ||
                        chain.any {
                            selectedGuid == it.guid || selectedGuid == it.origin?.guid
                        }
                return if (
                    configKey == origin.configKey &&
                    selectedGuid == originGuid ||
                    (
                        sameKey &&
                        sameGuid
                    )
                ) {
                    manager.isActiveManualConnection(connection) &&
                        manager.checkStartReady(connection, false, null, false) == true
                } else {
                    false
                }
            }
            candidate.job.join()
            if (!isCandidateValid(candidate)) return false
            return manager.isActiveManualConnection(connection) &&
                manager.checkStartReady(connection, false, null, false) == true
        }

        @JvmStatic
        fun pollSessionState(
            manager: VpnConnectionManager,
            snapshot: DelaySnapshot? = null,
            stopToken: Long? = null,
            node: NodeInfo? = null,
            startSequence: Long? = null,
            vpnState: VpnState?,
            serverSequence: Long? = null
        ): String {
            return runBlocking {
                pollSessionStateCoroutine(manager, serverSequence, vpnState, startSequence, snapshot, stopToken, node)
            }
        }

        @JvmStatic
        fun buildStatusSnapshot(startStatus: String, stopStatus: String): StatusSnapshot {
            val active = VpnManager2.isSessionActive(startStatus, stopStatus)
            val stopOutcome = VpnManager2.matchStopOutcome(startStatus, stopStatus)
            val startEpoch = VpnManager2.startEpoch()
            val generation = VpnManager2.serviceGeneration()
            val syncedGuid = VpnManager2.syncedServerGuid().orEmpty()
            val pinned = VpnManager2.isPinned(stopStatus)
            val configKey = VpnManager2.currentConfigKey()
            val delay = VpnManager2.recordedDelay(startStatus, stopStatus)
            val failureReason =
                if (startStatus.isBlank() || stopStatus.isBlank()) {
                    null
                } else {
                    VpnManager2.lastResult(startStatus)
                        ?.takeIf {
                            it.target == stopStatus && it.status == StartStatus.FAILURE
                        }?.reason
                }
            return StatusSnapshot(
                active,
                stopOutcome,
                startEpoch,
                generation,
                syncedGuid,
                pinned,
                configKey,
                delay,
                failureReason
            )
        }

        @JvmStatic
        fun matchesSessionFilter(
            manager: VpnConnectionManager,
            serverSequence: Long?,
            vpnState: VpnState?,
            startSequence: Long?,
            snapshot: DelaySnapshot?,
            stopToken: Long?,
            node: NodeInfo?
        ): Boolean {
            if (manager.connectionHandle != null) return false
            if (
                serverSequence != null &&
                manager.lastServerSequence != serverSequence
            ) {
                return false
            }
            if (vpnState != null && !isSettled(vpnState)) return false
            if (
                startSequence != null &&
                manager.startSequence != startSequence
            ) {
                return false
            }
            if (snapshot != null) {
                if (!isSameSessionTarget(manager, snapshot)) return false
                if (stopToken != null && stopToken != manager.lastStopToken) return false
            }
            return node == null || matchesActiveSession(manager, node)
        }

        @JvmStatic
        fun dismissPendingSession(
            manager: VpnConnectionManager,
            vpnState: VpnState,
            startStatus: String,
            stopStatus: String
        ) {
            if (VpnManager2.matchStopOutcome(startStatus, stopStatus) != StartStatus.PENDING) {
                VpnStateTracker.recordStop(vpnState, startStatus)
            }
        }

        @JvmStatic
        fun lookupLocation(
            qn: VpnConnectionManager,
            application: AngApplication,
            file: File,
            ip: String,
            locale: Locale,
            translations: Map<*, *>,
            countries: CountryDatabase?,
            label: String,
        ): String? {
            val language = locale.language
            return try {
                IpLocationReader().use { reader ->
                    reader.open(application, file)
                    val location = reader.lookup(ip)
                    val area = location.area
                    val detail = location.detail
                    val entry = if (countries != null) CountryNames.match(area, countries) else null
                    // Error and unknown markers reported by the IP database yield no location.
                    if (area != "IP\u5730\u5740\u5e93\u6587\u4ef6\u9519\u8bef" &&
                        detail != "IP\u5730\u5740\u5e93\u6587\u4ef6\u9519\u8bef" &&
                        area != "\u672a\u77e5\u56fd\u5bb6" &&
                        !area.contains("\u672a\u77e5") &&
                        !detail.contains("\u672a\u77e5")
                    ) {
                        if (entry != null) {
                            CountryNames.localizedName(entry, locale, translations)
                        } else if (language == "zh") {
                            var province: String
                            if (!area.isNullOrEmpty()) {
                                province = area
                                val parts = province.split("\u7701")
                                if (parts.size > 1) {
                                    province = parts[1]
                                }
                                if (province.length > 3) {
                                    province = province.replace("\u5185\u8499\u53e4", "")
                                }
                            } else {
                                province = ""
                            }
                            province + (if (province.contains("\u5e02")) "\uff08\u4e2d\u8f6c\uff09" else "") + "  " + detail
                        } else {
                            resolveCountryName(area, language, translations)
                        }
                    } else {
                        ""
                    }
                }
            } catch (e: Exception) {
                Log.e("Shadowrocket", "Failed to get location for $label: ${e.message}", e)
                ""
            }
        }

        @JvmStatic
        suspend fun runVpnTransition(
            qn: VpnConnectionManager,
            current: VpnState,
        ) {
            val isStopping = current == VpnState.DIRECT_START_TIMEOUT_STOPPING ||
                current == VpnState.EXPLICIT_STOP ||
                current == VpnState.NODE_SWITCH_STOPPING ||
                current == VpnState.START_TIMEOUT_STOPPING
            val isStarting = current == VpnState.DIRECT_STARTING || current == VpnState.NODE_SWITCH_STARTING
            if (qn.isAwaitingProxyState() && !isStopping) {
                return
            }
            if (qn.currentTransactionState() != current) {
                return
            }
            if (isStarting && qn.needsRestart(null)) {
                return
            }
            if (isStarting) {
                val startToken = qn.getStartOperationToken()
                val targetGuid = qn.getTransactionTargetGuid()
                val serial = qn.transactionSerial
                val probe = withContext(Dispatchers.IO) { VpnManager2.probeStart(startToken, targetGuid) }
                if (qn.currentTransactionState() != current) {
                    return
                }
                if (qn.transactionSerial != serial ||
                    qn.getStartOperationToken() != startToken ||
                    qn.getTransactionTargetGuid() != targetGuid
                ) {
                    return
                }
                val followUp = when (probe.ordinal) {
                    0, 1 -> StartFollowUp.WAIT_FOR_OUTCOME
                    2 -> StartFollowUp.WAIT_FOR_LIVE_RUNNING_PROOF
                    3 -> StartFollowUp.APPLY_FAILURE
                    else -> throw NoWhenBranchMatchedException()
                }
                if (followUp == StartFollowUp.WAIT_FOR_LIVE_RUNNING_PROOF) {
                    qn.settingsStore.set(System.currentTimeMillis() + 25000L, "vpn_transaction_deadline")
                    MessageUtil.sendMsg(qn.context, "com.valrero.proxy.action.service", 1, "", null)
                    qn.armStartWatchdog()
                    return
                }
            }
            val token = qn.currentTransactionToken()
            if (isStopping) {
                val stopToken = qn.lastStopToken!!
                if (!token.isBlank() && token == stopToken) {
                    return
                }
                if (withContext(Dispatchers.IO) { VpnManager2.isStopConfirmed(token) }) {
                    qn.stopManagedVpnIfSuperseded(token, null, false)
                    return
                }
                if (qn.confirmStopped(token, null, false)) {
                    return
                }
            }
            if (qn.isAwaitingProxyState() && !isStopping) {
                return
            }
            val deadline = qn.settingsStore.get("vpn_transaction_deadline") as Long?
            val now = System.currentTimeMillis()
            // A stop whose deadline has passed is forced on the IO dispatcher.
            if (isStopping && (deadline == null || deadline <= now)) {
                val stopped = withContext(Dispatchers.IO) { qn.stopExpiredTransaction(token) }
                if (qn.currentTransactionState() != current || qn.currentTransactionToken() != token) {
                    return
                }
                if (stopped) {
                    qn.stopManagedVpnIfSuperseded(token, null, false)
                    return
                }
            }
            if (qn.currentTransactionState() == current && qn.currentTransactionToken() == token) {
                if (qn.isAwaitingProxyState() && !isStopping) {
                    return
                }
                when (current.ordinal) {
                    0 -> {}
                    1, 6 -> qn.armStartWatchdog()
                    2, 3, 4, 7 -> qn.armStopWatchdog()
                    5 -> qn.armPendingWatchdog()
                    else -> throw NoWhenBranchMatchedException()
                }
                MessageUtil.sendMsg(qn.context, "com.valrero.proxy.action.service", 1, "", null)
            }
        }

        @JvmStatic
        fun observeStatusUpdates(qn: VpnConnectionManager, cacheKey: String) {
            val queue = LocalStatsManager.instance
            val request = synchronized(queue.lock) {
                queue.start { queue.load(cacheKey) }.also { queue.pending = PendingRequest(cacheKey, it) }
            }
            request.onDone { queue.release(request) }
            qn.viewModelScope.launch { qn.collectStats(request) }
        }

        @JvmStatic
        fun matchesRunningSession(
            session: HealthMonitorState,
            snapshot: ProxyStateSnapshot,
            startToken: String?,
            targetGuid: String?,
        ): Boolean {
            val fallbackSequence = if (startToken != null) {
                VpnManager2.lookupStartSequence(startToken, targetGuid)
            } else {
                null
            }
            val latestStart = ProfileManager.storage().e(0L, "vpn_latest_start_sequence")
            if (VpnStateHolder.isLive(snapshot) &&
                VpnManager2.currentState() == snapshot.stateFor(session.stateKey) &&
                (latestStart == session.startSequence || fallbackSequence != null && latestStart == fallbackSequence) &&
                VpnManager2.activeToken() == session.activeToken &&
                ProfileManager.selectedServer() == session.selectedServer
            ) {
                val mode = ProfileManager.storage().decodeString("pref_mode")
                if ((mode ?: "VPN") == session.mode) {
                    val currentSequence = VpnManager2.currentSequence()
                    if (currentSequence != session.sessionSequence &&
                        (fallbackSequence == null || currentSequence != fallbackSequence)
                    ) {
                        // Otherwise the session still matches if a recorded stop outcome points at it.
                        return snapshot.entries.any { entry ->
                            val instanceId = entry.instanceId ?: return@any false
                            val outcome = NumberParser.parseStopOutcome(
                                ProfileManager.storage().h("vpn_stop_outcome_$instanceId", "") ?: "",
                            )
                            outcome != null && outcome.sequence == currentSequence
                        }
                    }
                    return true
                }
            }
            return false
        }
        }
    }
