package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.valrero.proxy.R
import com.belvetec.ang.dto.ServerAffiliationInfo
import com.belvetec.ang.dto.ServersCache
import com.belvetec.ang.dto.SubscriptionItem
import com.belvetec.ang.handler.ProfileManager
import com.belvetec.ang.service.V2RayTestService
import java.io.Serializable
import java.util.LinkedHashSet
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VpnConnectionManager : BaseViewModel() {

    @Volatile
    var sessionInfo: SessionInfo? = null

    @Volatile
    var activeAttempt: ConnectAttempt? = null

    var lastConnectStatus: ConnectStatus? = null

    var connectJob: Job? = null

    @Volatile
    var pendingAttempt: ConnectAttempt? = null

    var lastAttempt: ConnectAttempt? = null

    @Volatile
    var speedTestStartedAt: Long = 0L

    var watchJob: Job? = null

    @Volatile
    var speedTestTotal: Int = 0

    @Volatile
    var speedTestRound: Long = 0L

    @Volatile
    var speedTestDone: Int = 0

    var speedTestId: String? = null

    @Volatile
    var sortScheduled: Boolean = false

    var speedTestResult: Pair<*, *>? = null

    var speedTestJob: Job? = null

    @Volatile
    var speedTestGeneration: Long = 0L

    var sortedIdsVersion: Long = 0L

    var started: Boolean = false

    @Volatile
    var lastFailure: FailureCause? = null

    @Volatile
    var countryTranslations: Map<*, *>? = null

    @Volatile
    var nodeCountryNames: NodeCountryNames? = null

    var lastSelection: Pair<*, *>? = null

    var startedAtMillis: Long? = null

    var startJobState: JobState? = null

    var stoppedAtMillis: Long? = null

    @Volatile
    var statusGeneration: Long = 0L

    var lastCheckAt: Long = 0L

    var currentGroup: RequestGroup? = null

    var pendingRestartStop: RestartStopRequest? = null

    var pollJob: Job? = null

    var retryJob: Job? = null

    @Volatile
    var requestGeneration: Long = 0L

    @Volatile
    var sessionGeneration: Long = 0L

    val settingsStore = SavedStateStore()

    val listLock = Any()

    val configRepository = ConfigRepository()

    val resourceLock = Any()

    var sortedServerIds = ArrayList<String>()

    val filterState = PersistentState()

    @Volatile
    var statusText: String? = null

    @Volatile
    var errorText: String? = null

    val serverCacheList: MutableList<ServersCache> = ArrayList()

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

    val backgroundScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val taskQueue = TaskQueue()

    @Volatile
    var nodeInfoMap: Map<*, *>? = null

    @Volatile
    var transactionGeneration: Long = 0L

    val handlers = ArrayList<ConnectionHandler>()

    val activeRequest = MutableStateFlow<RequestEntry?>(null)

    val statusFlow = MutableStateFlow<Any?>(null)

    var stopJobState: JobState? = null

    val connectStatusFlow = MutableStateFlow<ConnectStatus?>(null)

    var pendingTestIds: Set<String>? = null

    val completedTestIds = LinkedHashSet<String>()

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

    fun indexOfServer(id: String): Int {
        return serverCacheSnapshot().indexOfFirst { it.serverId == id }
    }

    fun isAttemptActive(attempt: ConnectAttempt): Boolean {
        return activeAttempt === attempt &&
            JobStates.isActive(attempt.jobState) &&
            transactionGeneration == attempt.transactionGeneration &&
            (attempt.mode == ConnectMode.MANUAL || attempt.requestGeneration == requestGeneration)
    }

    fun getSubscriptionFilter(): String {
        val state = synchronized(filterState.lock!!) {
            filterState.state as FilterState
        }
        return state.subscriptionId
    }

    fun sortedServerIdsSnapshot(): List<String> {
        return synchronized(listLock) {
            sortedServerIds.toList()
        }
    }

    fun serverCount(): Int {
        return synchronized(listLock) {
            serverCacheList.size
        }
    }

    fun serverCacheSnapshot(): List<ServersCache> {
        return synchronized(listLock) {
            serverCacheList.toList()
        }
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

    fun sortServersByAffiliation() {
        backgroundScope.coroutineContext.cancelChildren()
        sortScheduled = false
        val ranked = sortedServerIdsSnapshot().map { id ->
            val info: ServerAffiliationInfo? = ProfileManager.affiliationInfo(id)
            val order = info?.sortOrder
            // Servers without a positive order go last
            Pair(id, order?.takeIf { it > 0L } ?: 9999L)
        }
        val ids = ranked.sortedBy { it.second }.map { it.first }
        val reordered = ProfileManager.reorderServers(ids) ?: return
        synchronized(listLock) {
            sortedServerIds.clear()
            sortedServerIds.addAll(reordered)
            sortedIdsVersion += 1L
        }
        publishServerList()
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

    fun setSubscriptionFilter(id: String) {
        filterState.update(id, null, ::saveSubscriptionFilter)
        publishServerList()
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

    fun startSpeedTest() {
        speedTestGeneration += 1L
        speedTestResult = null
        speedTestJob?.cancel(null)
        speedTestJob = null
        val generation = speedTestGeneration
        speedTestRunning.set(false)
        val ctx = appContext
        try {
            val intent = Intent()
            intent.component = ComponentName(ctx, V2RayTestService::class.java)
            intent.putExtra("key", 72)
            intent.putExtra("content", "" as Serializable)
            ctx.startService(intent)
        } catch (e: Exception) {
            Log.e("Shadowrocket", "Failed to send message to test service", e)
        }
        val ids = serverCacheSnapshot().map { it.serverId }
        speedTestRound += 1L
        val testId = UUID.randomUUID().toString()
        speedTestId = testId
        val session = sessionInfo
        val transaction = transactionGeneration
        val status = statusGeneration
        val request = requestGeneration
        speedTestResult = null
        pendingTestIds = ids.toSet()
        completedTestIds.clear()
        speedTestDone = 0
        speedTestStartedAt = SystemClock.elapsedRealtime()
        speedTestTotal = ids.size
        val bundle = Bundle()
        bundle.putInt("node_count", ids.size)
        bundle.putString("test_type", "real_ping")
        Analytics.logEvent("speed_test", bundle)
        val idArray = ids.toTypedArray()
        speedTestJob = viewModelScope.launch {
            performSpeedTest(generation, session, request, transaction, status, ids, idArray, testId)
        }
    }

    fun isVpnBusy(): Boolean {
        return currentVpnState() != VpnState.NONE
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

    fun resetTransaction() {
        pendingState.lock = null
        transactionStatus.set(null)
        transactionGeneration += 1L
        settingsStore.put(transactionGeneration, "vpn_transaction_generation")
        connectJob?.cancel(null)
        val slot = gate
        slot.pending = null
        slot.flow.value = null
        pendingConnect.value = null
    }

    fun loadCountryTranslations(context: Context): Map<*, *> {
        countryTranslations?.let { return it }
        synchronized(resourceLock) {
            var result = countryTranslations
            if (result == null) {
                result = try {
                    context.resources.openRawResource(R.raw.data).bufferedReader().use { reader ->
                        val parsed: Any? = Gson().fromJson(reader, Map::class.java)
                        (parsed as? Map<*, *>) ?: emptyMap<Any?, Any?>()
                    }
                } catch (e: Exception) {
                    Log.e("Shadowrocket", "Failed to load country translations", e)
                    emptyMap<Any?, Any?>()
                }
                countryTranslations = result
            }
            return result
        }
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

    fun loadNodeCountryNames(context: Context): NodeCountryNames? {
        nodeCountryNames?.let { return it }
        synchronized(resourceLock) {
            var result = nodeCountryNames
            if (result == null) {
                result = try {
                    val parsed = context.resources.openRawResource(R.raw.node_countries).bufferedReader()
                        .use { reader ->
                            NodeCountryParser.parse(reader.readText())
                        }
                    // Only a successful load is cached, so a failed one is retried later
                    nodeCountryNames = parsed
                    parsed
                } catch (e: Exception) {
                    Log.e("Shadowrocket", "Failed to load node country names", e)
                    null
                }
            }
            return result
        }
    }
}
