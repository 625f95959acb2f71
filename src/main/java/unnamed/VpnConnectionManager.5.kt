package unnamed

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.dto.ServersCache
import com.belvetec.ang.handler.ProfileManager
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class VpnConnectionManager(context: Context) : BaseViewModel(context) {
    @Volatile
    var activeStartRequest: StartRequest? = null

    @Volatile
    var activeConnection: ServerConnection? = null

    var serverSource: ServerSource? = null

    var connectJob: Job? = null

    var pendingAttempt: StartAttempt? = null

    var restoreJob: Job? = null

    var switchJob: Job? = null

    var selectJob: Job? = null

    var refreshJob: Job? = null

    var started = false

    var selection: SelectionState? = null

    @Volatile
    var lastStopSequence = 0L

    var pingJob: Job? = null

    @Volatile
    var manualSelectionNonce = 0L

    val settingsStore = SavedStateStore()

    val lock = Any()

    val repository = ServerRepository()

    var servers = ArrayList<ServersCache>()

    val pendingSelection = Triple<Any?, Any?, Any?>(null, null, null)

    @Volatile
    var searchKeyword: String = ""

    @Volatile
    var countryFilter: String = ""

    val serverState = UiState()

    val selectionState = UiState()

    val statusState = UiState()

    val trafficState = UiState()

    val latencyState = UiState()

    val scheduler = TaskScheduler()

    val events = EventFlow()

    val messages = EventFlow()

    val portRetryTracker = PortRetryTracker()

    val errors = EventFlow()

    val connectionSnapshot = MutableStateFlow<ConnectionSnapshot?>(null)

    val statusFlow = MutableStateFlow<Any?>(null)

    val errorFlow = MutableStateFlow<Any?>(null)

    val startGate = StartGate()

    val startSignal = Signal()

    val stopSignal = Signal()

    @Volatile
    var nodeMap: Map<String, Any>? = null

    @Volatile
    var startSequence = 0L

    /**
     * Builds the abort request for the transaction matching [command], or null when
     * the current state does not allow it or no token is set.
     */
    fun createRequest(command: StopReason): ActiveProfile? {
        val startingState = VpnState.START_TIMEOUT_STOPPING
        val resolvingState = VpnState.DIRECT_START_TIMEOUT_STOPPING
        val state = currentTransactionState()
        val token = when (command.ordinal) {
            0 -> {
                if (
                    state != VpnState.DIRECT_STARTING &&
                    state != VpnState.NODE_SWITCH_STARTING &&
                    state != resolvingState &&
                    state != startingState
                ) {
                    return null
                }
                getStartOperationToken()
            }

            1, 2 -> {
                if (
                    state != resolvingState &&
                    state != VpnState.EXPLICIT_STOP &&
                    state != VpnState.NODE_SWITCH_STOPPING &&
                    state != startingState
                ) {
                    return null
                }
                currentTransactionToken()
            }
            else -> throw NoWhenBranchMatchedException()
        }.takeIf { !it.isBlank() } ?: return null
        return ActiveProfile(startSequence, token, getTransactionTargetGuid())
    }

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

    fun filterServers(guids: List<String>, lookup: ConnectivityState<ProfileItem?>, ignoreVisibility: Boolean, nameCache: Map<String, String?>): ArrayList<ServersCache> {
        val result = ArrayList<ServersCache>()
        val subscriptionId = getSubscriptionId()
        val keyword = this.searchKeyword
        val country = this.countryFilter
        for (guid in guids) {
            val profile = lookup.find(guid) ?: continue
            if (!lookup.isAllowed(profile, ignoreVisibility)) continue
            if (subscriptionId.isNotEmpty() && subscriptionId != profile.subscriptionId) continue
            if (keyword.isNotEmpty() && !profile.displayName.lowercase().contains(keyword.lowercase())) continue
            if (country.isNotEmpty() && resolveCountryName(guid, profile, nameCache) != country) continue
            result.add(ServersCache(profile, guid))
        }
        return result
    }

    // Resets the transaction when the given start is still in progress.
    fun resumeIfStarting(startOperationToken: String, targetProfileGuid: String): Boolean {
            val state = currentTransactionState()
            val currentToken = getStartOperationToken()
            val currentProfileId = getTransactionTargetGuid()
            if (
                state != VpnState.DIRECT_STARTING && state != VpnState.NODE_SWITCH_STARTING
                || currentToken.isBlank()
                || currentProfileId.isBlank()
                || startOperationToken != currentToken
                || targetProfileGuid != currentProfileId
            ) return false
            resetTransactionState()
            return true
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
}
