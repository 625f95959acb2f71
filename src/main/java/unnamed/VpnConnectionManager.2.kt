package unnamed

import android.app.Application
import android.util.Log
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.handler.g
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class VpnConnectionManager(
    application: Application,
    val settingsStore: KeyValueStore,
    val controller: CoreController2
) : BaseViewModel(application) {

    @Volatile
    var activeOperation: ActiveOperation? = null
    var watchdogJob: TaskHandle? = null
    var stopJob: TaskHandle? = null
    var timeoutJob: TaskHandle? = null
    var recoveryJob: TaskHandle? = null
    var isStarting: Boolean = false
    var lastStartAt: Long = 0L

    @Volatile
    var serviceHandle: ServiceHandle? = null
    var statusMonitor: StatusMonitor? = null
    val transactionLock = Any()
    lateinit var servers: ArrayList<Any>
    lateinit var profileSource: ProfileSource

    @Volatile
    var activeSessionId: String? = null

    @Volatile
    var pendingSessionId: String? = null
    lateinit var listeners: List<Any>
    lateinit var lastServerFlow: StateCell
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
    lateinit var stopSignal: StopSignal

    // Token of the last stop request whose outcome has already been confirmed.
    lateinit var confirmedStopToken: String
    lateinit var coroutineScope: ScopeHolder
    lateinit var commandChannel: EventChannel
    lateinit var eventChannel: EventChannel
    lateinit var toastChannel: EventChannel

    @Volatile
    var startSequence: Long = 0L
    val stopAttempts = ArrayList<StopAttempt>()
    var startOptions: StartOptions? = null

    suspend fun clearSupersededStartToken() {
        val token = settingsStore.get("vpn_superseded_start_operation_token") as String? ?: ""
        if (!token.isBlank()) {
            val cleared = withContext(Dispatchers.IO) { StopOutcomeStore.clearSupersededStart(token) }
            if (!cleared) {
                Log.e("Shadowrocket", "Failed to clear superseded VPN start outcome")
            }
        }
        if (settingsStore.get("vpn_superseded_start_operation_token") == token) {
            settingsStore.put("", "vpn_superseded_start_operation_token")
        }
    }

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

    fun matchesTransaction(
        startToken: String,
        profileGuid: String,
        sequence: Long,
        state: VpnTransactionState
    ): Boolean {
        return currentStartToken() == startToken && currentProfileGuid() == profileGuid &&
            startSequence == sequence && currentTransactionState() == state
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

    fun abortStaleStart(sequence: Long, startToken: String) {
        if (startSequence == sequence && currentStartToken() == startToken) {
            val state = currentTransactionState()
            if (state == VpnTransactionState.DIRECT_STARTING || state == VpnTransactionState.NODE_SWITCH_STARTING) {
                cancelStartTimeout()
                ServiceMessenger.send(application, "com.valrero.proxy.action.service", 1, "", null)
            }
        }
    }

    suspend fun handleStopTimeout(token: String) {
        val pending = findPendingIntent(VpnIntentKind.STOP)
        if (pending == null || pending.token != token) {
            return
        }
        val confirmed = confirmedStopToken
        if (!token.isBlank() && token == confirmed) {
            return
        }
        if (withContext(Dispatchers.IO) { StopOutcomeStore.hasStopOutcome(token) }) {
            markStopConfirmed(token)
            return
        }
        if (confirmStopOutcome(token, null, false) || pending != findPendingIntent(VpnIntentKind.STOP) ||
            confirmedStopToken == token
        ) {
            return
        }
        val retryCount = settingsStore.get("vpn_stop_retry_count") as Int? ?: 0
        val effectiveCount = if (retryCount >= 0) retryCount else 0
        // Escalates from plain stop retries to forced recovery, then to rechecking the recovery.
        val action = if (effectiveCount < 2) {
            StopRecoveryAction.RETRY_STOP
        } else if (effectiveCount == 2) {
            StopRecoveryAction.FORCE_RECOVER
        } else {
            StopRecoveryAction.RECHECK_FORCED_RECOVERY
        }
        if (action != StopRecoveryAction.RETRY_STOP) {
            awaitServiceSettled()
            if (pending != findPendingIntent(VpnIntentKind.STOP) || confirmedStopToken == token) {
                return
            }
        }
        val reported = settingsStore.get("vpn_stop_unrecovered_reported") as Boolean? ?: false
        if (action == StopRecoveryAction.FORCE_RECOVER && !reported) {
            settingsStore.put(true, "vpn_stop_unrecovered_reported")
            val sequenceFloor = settingsStore.get("vpn_stop_intent_sequence_floor") as Long? ?: 0L
            recordIntent(VpnIntentKind.STOP_UNRECOVERED, sequenceFloor)
            if (pending != findPendingIntent(VpnIntentKind.STOP) || confirmedStopToken == token) {
                return
            }
        }
        when (action) {
            StopRecoveryAction.RETRY_STOP -> {
                settingsStore.put(retryCount + 1, "vpn_stop_retry_count")
                settingsStore.put(System.currentTimeMillis() + 5000L, "vpn_transaction_deadline")
                val attempt = StopAttempt(token)
                attempt.job = checkNotNull(coroutineContext[Job])
                registerStopAttempt(attempt)
                val stopped = try {
                    withContext(Dispatchers.IO) { retryStop(attempt, token) }
                } finally {
                    attempt.release()
                    stopAttempts.remove(attempt)
                }
                if (stopped) {
                    markStopConfirmed(token)
                    return
                }
                if (token != currentStopToken()) {
                    return
                }
                val state = currentTransactionState()
                if (state != VpnTransactionState.DIRECT_START_TIMEOUT_STOPPING &&
                    state != VpnTransactionState.EXPLICIT_STOP &&
                    state != VpnTransactionState.NODE_SWITCH_STOPPING &&
                    state != VpnTransactionState.START_TIMEOUT_STOPPING ||
                    pending != findPendingIntent(VpnIntentKind.STOP) || confirmedStopToken == token
                ) {
                    return
                }
                awaitServiceSettled()
                if (pending == findPendingIntent(VpnIntentKind.STOP) && confirmedStopToken != token) {
                    scheduleTransactionWatchdog()
                }
            }

            StopRecoveryAction.FORCE_RECOVER -> {
                settingsStore.put(retryCount + 1, "vpn_stop_retry_count")
                if (withContext(Dispatchers.IO) { forceRecoverStop(token) }) {
                    markStopConfirmed(token)
                    return
                }
                settingsStore.put(System.currentTimeMillis() + 750L, "vpn_transaction_deadline")
                scheduleTransactionWatchdog()
            }

            StopRecoveryAction.RECHECK_FORCED_RECOVERY -> {
                if (withContext(Dispatchers.IO) { recheckForcedRecovery(token) }) {
                    markStopConfirmed(token)
                    return
                }
                settingsStore.put(2, "vpn_stop_retry_count")
                settingsStore.put(System.currentTimeMillis() + 5000L, "vpn_transaction_deadline")
                scheduleTransactionWatchdog()
            }
        }
    }
}
