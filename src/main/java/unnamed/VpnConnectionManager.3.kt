package unnamed

import android.content.Intent
import android.os.SystemClock
import android.util.Log
import com.valrero.proxy.R
import com.belvetec.ang.handler.g
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class VpnConnectionManager : BaseViewModel() {
    companion object {

        @JvmStatic
        suspend fun handleStartIntent(
            manager: VpnConnectionManager,
            intent: Intent,
            status: FailureUiIdentity,
            vpnState: VpnState
        ) {
            val restartSession =
                if (intent.hasExtra("vpn_restart_session")) {
                    parseSession(intent.getStringExtra("vpn_restart_session"))
                        ?: return
                } else {
                    null
                }
            val operationToken =
                intent.getStringExtra("vpn_operation_token").orEmpty()
            val currentGuid =
                intent.getStringExtra("vpn_server_guid").orEmpty()
            val startProfile =
                if (operationToken.isBlank() && restartSession == null) {
                    readVpnStartExtras(intent) ?: return
                } else {
                    null
                }
            val result =
                withContext(Dispatchers.IO) {
                    runStartCleanup(
                        operationToken = operationToken,
                        currentGuid = currentGuid,
                        restartSession = restartSession,
                        currentStatus = status,
                        startProfile = startProfile,
                        intent = intent,
                        vm = manager
                    )
                }
            if (manager.snapshotStatus() != status || !VpnStateTracker.isCurrent(vpnState)) return
            if (!result.started) {
                if (
                    result.shouldRestart &&
                    manager.getStartOperationToken() == operationToken &&
                    manager.getTransactionTargetGuid() == currentGuid
                ) {
                    manager.requestServiceRestart()
                }
                Log.w("Shadowrocket", "Ignoring stale VPN start failure")
                return
            }
            if (
                operationToken.isNotBlank() &&
                !manager.resumeIfStarting(operationToken, currentGuid)
            ) {
                return
            }
            val node = result.node
            val applied = manager.checkAndApplyVpnState(node)
            if (!applied || !VpnStateTracker.isCurrent(vpnState)) return
            if (!result.autoSwitchAllowed || manager.connectionHandle != null || !isSettled(vpnState)) {
                val content =
                    intent.getStringExtra("content").orEmpty()
                if (content.isBlank()) {
                    ToastUtils.showErrorToast(
                        manager.application,
                        R.string.toast_services_failure
                    )
                } else {
                    ToastUtils.showToast(manager.application, content)
                }
                return
            }
            val recoveredGuid =
                withContext(Dispatchers.IO) {
                    runPendingStart(manager, node, vpnState)
                }
            if (manager.connectionHandle != null || !VpnStateTracker.isCurrent(vpnState)) return
            val targetGuid = recoveredGuid ?: node.guid
            val fallbackStarted =
                manager.switchToServer(node, targetGuid)
            if (!fallbackStarted || !VpnStateTracker.isCurrent(vpnState)) return
            if (recoveredGuid != null) {
                ToastUtils.showTrying(
                    manager.application,
                    R.string.auto_switch_trying_next
                )
                manager.pendingRequest = null
                manager.activeSessionPair = TargetPair(node, recoveredGuid)
                manager.activeRecord = vpnState
                manager.lastRestartCount = null
                (manager.autoSwitchState.value as StateHolder).set(true)
                return
            }
            ToastUtils.showErrorToast(
                manager.application,
                R.string.auto_switch_no_more_servers
            )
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
        fun reportRealPingResults(
            manager: VpnConnectionManager,
            startedAt: Long,
            taskId: Int,
            stopped: Boolean
        ) {
            if (startedAt <= 0L && taskId <= 0) return
            val list =
                synchronized(manager.activeIdSet) {
                    manager.activeIdSet.toList()
                }
            val successCount = list.count {
                (g.l(it)?.a() ?: -1L) > 0L
            }
            recordPingStats(
                taskId,
                list.size,
                successCount,
                (list.size - successCount).coerceAtLeast(0),
                "real_ping",
                (SystemClock.elapsedRealtime() - startedAt)
                    .coerceAtLeast(0L),
                stopped
            )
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
    }

    @Volatile @JvmField var connectionHandle: ServerConnection? = null
    @JvmField var selectionTracker: SelectionTracker? = null
    @JvmField var startJob: TaskHandle? = null
    @JvmField var restartJob: TaskHandle? = null
    @JvmField var pingJob: TaskHandle? = null
    @Volatile @JvmField var lastStopToken: Long = 0L
    @Volatile @JvmField var isStopping: Boolean = false
    @Volatile @JvmField var retryCount: Int = 0
    @Volatile @JvmField var isRestarting: Boolean = false
    @Volatile @JvmField var lastServerSequence: Long = 0L
    @JvmField var autoSwitchArmed: Boolean = false
    @JvmField var lastPingTime: Long = 0L
    @Volatile @JvmField var connectivityState: ConnectivityState? = null
    @Volatile @JvmField var speedSampler: SpeedSampler? = null
    @JvmField var pendingRequest: TargetPair? = null
    @JvmField var activeSessionPair: TargetPair? = null
    @JvmField var activeRecord: VpnState? = null
    @JvmField var lastRestartCount: Long? = null
    @JvmField var retryPlan: RetryPlan? = null
    @Volatile @JvmField var lastChangeTime: Long = 0L
    @JvmField var lastTarget: TargetPair? = null
    @JvmField var switchJob: TaskHandle? = null
    lateinit var repository: ServerRepository
    lateinit var lock: Any
    lateinit var subscriptionClient: SubscriptionClient
    @JvmField var serverList: ArrayList<*>? = null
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
    lateinit var ioScope: ScopeHandle
    lateinit var debouncer: Debouncer
    lateinit var autoSwitchState: LazyHolder
    lateinit var autoSwitchMessage: LazyHolder
    lateinit var serviceStatus: StateHolder
    lateinit var stopEvents: EventQueue
    lateinit var connectedState: StateHolder
    lateinit var workerScope: WorkerScope
    lateinit var refreshSignal: SignalChannel
    lateinit var pingSignal: SignalChannel
    @Volatile @JvmField var serverStates: Map<*, *>? = null
    @Volatile @JvmField var startSequence: Long = 0L
    lateinit var listeners: ArrayList<*>
    lateinit var pingEvents: SignalFlow
    lateinit var activeIdSet: Set<String>
}
