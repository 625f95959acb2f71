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
        var pendingSelection: Pair<*, *>? = null
        var timeoutJob: Job? = null

        @Volatile
        var lastPingTime: Long = 0L
        var isRunning: Boolean = false

        @Volatile
        var lastActivityTime: Long = 0L
        var lastSyncTime: Long = 0L
        var nodeCount: Int = 0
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
        var startSequence: Long = 0L
        var pendingStart: Pair<*, *>? = null
        var stopProgress: StopProgress? = null
        var stopSession: StopSession? = null
        var stopJob: Job? = null
        var startJob: Job? = null

        @Volatile
        var lastLaunchTime: Long = 0L

        @Volatile
        var startDeadlineAt: Long = 0L

        val lock = Any()
        val operationGate = RequestGate()
        val stateLock = Any()
        var servers = ArrayList(ListOps.copy(ListOps.sanitize(ProfileManager.getServerList())))

        // A still-pending cached subscription id wins over the stored one.
        val subscriptionId = ObservableValue(
            run {
                val cache = SubscriptionIdCache.instance
                val cached: String? = synchronized(cache.lock) {
                    val pending = cache.pending
                    if (pending != null && !pending.second.isCompleted) pending.first else null
                }
                cached ?: ProfileManager.getSettings().getString("cache_subscription_id", "") ?: ""
            }
        )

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

        @Volatile
        var transactionGeneration: Long = savedStateHandle.get<Long>(KEY_VPN_TRANSACTION_GENERATION) ?: 0L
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
        val failedGuids = LinkedHashSet<Any?>()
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

        companion object {
            private const val KEY_VPN_TRANSACTION = "vpn_transaction"
            private const val KEY_VPN_TRANSACTION_TOKEN = "vpn_transaction_token"
            private const val KEY_VPN_TRANSACTION_GENERATION = "vpn_transaction_generation"
            private const val KEY_VPN_TRANSACTION_DEADLINE = "vpn_transaction_deadline"
            private const val KEY_STOP_OWNED_START_TOKEN = "vpn_stop_owned_start_token"
            private const val KEY_STOP_OWNED_START_GUID = "vpn_stop_owned_start_guid"
            private const val KEY_STOP_INTENT_SEQUENCE_FLOOR = "vpn_stop_intent_sequence_floor"
            private const val KEY_STOP_RETRY_COUNT = "vpn_stop_retry_count"
            private const val KEY_STOP_TIMED_OUT = "vpn_stop_timed_out"
            private const val KEY_STOP_UNRECOVERED_REPORTED = "vpn_stop_unrecovered_reported"
            private const val STOP_TIMEOUT_MS = 5000L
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
            fun isSameTransaction(
                sequence: Long?,
                manager: VpnConnectionManager,
                transactionState: VpnTransactionState,
                generation: Long,
                token: String,
                guid: String,
            ): Boolean {
                return (sequence == null || manager.startSequence == sequence) &&
                    manager.currentTransactionState() == transactionState &&
                    manager.transactionGeneration == generation &&
                    manager.getStartOperationToken() == token &&
                    manager.getTransactionTargetGuid() == guid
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
        }
    }
