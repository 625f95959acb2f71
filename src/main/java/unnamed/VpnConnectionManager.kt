/*
 * Backs the server list screen and the VPN controls as one view model. Whenever a signal lands on
 * a conflated channel, the server list is rebuilt off the main thread: refreshServerSnapshot reads
 * the store and filters by subscription, keyword and country. It commits under a lock only if no
 * other change committed in the meantime. Speed tests send batches of servers to V2RayTestService,
 * and the results that come back through onTestResult and onSpeedTestResult are counted. Starting,
 * switching and stopping the VPN run as a transaction whose state, tokens, target and deadline
 * live in the SavedStateHandle; beginTransaction enters a state and arms a watchdog that polls the
 * service until a confirmation or resetTransaction ends it.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.belvetec.ang.handler.ProfileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import android.util.Log
import com.belvetec.ang.dto.ProfileItem
import android.content.Intent
import android.os.SystemClock
import com.valrero.proxy.R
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
import com.belvetec.ang.service.V2RayTestService
import java.io.Serializable
import java.util.LinkedHashSet
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import android.content.ClipData
import android.content.ClipboardManager
import com.belvetec.ang.dto.EConfigType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Each transaction step bumps startSequence, so code that captures it can later compare it and
 * drop work that a newer step has replaced. The cached list members all share one monitor, lock,
 * which is also exposed as listLock.
 */
class VpnConnectionManager
    @JvmOverloads
    constructor(
        application: Application,
        @get:JvmName("getSavedStateHandle")
        val savedStateHandle: SavedStateHandle,
    ) : BaseViewModel(application) {

        // Commit counter for the cached list, changed only under lock by removeProfile and
        // refreshServerSnapshot. A refresh reads it before reading the store and commits only if
        // it is still the same value afterwards.
        var lastSyncTime: Long = 0L

        // Guards servers, listeners, serverList and the counters bumped with them; listLock is the
        // same object, so the snapshot helpers and the refresh exclude each other.
        val lock = Any()

        // The filtered list that is shown, as ServersCache entries; serverCacheList refers to this
        // same list.
        val servers = ArrayList<ServersCache>()

        // Persisted under "cache_subscription_id" and used by filterServers as the subscription
        // filter; an empty value shows servers of every subscription.
        @JvmField var subscriptionId: String = ProfileManager.getSettings().getString("cache_subscription_id", "") ?: ""

        // Volatile because it is read across threads; removeUnavailableServers clears it before
        // collecting candidates.
        @Volatile
        var isStopping: Boolean = false
        // CONFLATED, so a burst of emitStopSignal calls before the init loop takes the next item
        // collapses into a single refresh.
        val eventChannel = Channel<Unit>(Channel.CONFLATED)
        // Receives -1 from publishServerList after each committed refresh.
        val listUpdates = MutableLiveData<Int>()
        /** TCP ping progress: servers started. */
        val configFlow = MutableLiveData<Int>()
        // Every stored guid in stored order, unfiltered, replaced by refreshServerSnapshot and
        // reordered by sortServersByAffiliation; sortedServerIds returns this same list.
        @JvmField val serverList = ArrayList<String>()
        val sortedServerIds: ArrayList<String> get() = serverList
        val errorFlow = MutableStateFlow<Any?>(-1)
        // Set by onTestResult to the row index of the server whose result arrived, or -1 when it
        // is not in the shown list.
        val testResultState = MutableLiveData<Int>()


    // Case-insensitive substring match against a profile's remarks; an empty value turns it off.
    // Volatile because refreshes read it on an IO thread.
    @Volatile @JvmField
    var keywordFilter: String = ""

    // Compared for exact equality with the country name resolved for each server; an empty value
    // turns it off.
    @Volatile @JvmField
    var countryFilter: String = ""

    // Keeps guids in their given order and skips any whose config no longer decodes. With all
    // three filters empty, every decodable guid passes. Example: keyword "jp" keeps remarks "Tokyo
    // JP" but drops a profile with null remarks, which is treated as "".
    fun filterServers(guids: List<String>, nameCache: Map<String, String>): ArrayList<ServersCache> {
        val result = ArrayList<ServersCache>()
        val subscriptionId = getSubscriptionFilter()
        val keyword = this.keywordFilter
        val country = this.countryFilter
        for (guid in guids) {
            val profile = MmkvManager.decodeServerConfig(guid) ?: continue
            // The subscription must match exactly; a profile from another subscription is skipped
            // even when the other filters match.
            if (subscriptionId.isNotEmpty() && subscriptionId != profile.subscriptionId) continue
            if (keyword.isNotEmpty() && !(profile.remarks ?: "").lowercase().contains(keyword.lowercase())) continue
            // Country resolution runs only when a country filter is set, so unfiltered refreshes
            // avoid the area lookup and translation.
            if (country.isNotEmpty() && resolveCountryName(guid, profile, nameCache) != country) continue
            result.add(ServersCache(profile, guid))
        }
        return result
    }

    // Holds guids that are removed together with their servers; it is changed under lock alongside
    // servers.
    val listeners = ArrayList<Any?>()

    // Sends to eventChannel, which the init loop turns into refreshServerSnapshot; trySend on a
    // conflated channel does not suspend, so this is callable from any thread.
    fun emitStopSignal() {
        eventChannel.trySend(Unit)
    }

    // The store is changed first; if that fails, the cache is left as it was and false is
    // returned. Bumping lastSyncTime makes a refresh that read the store before the removal
    // discard its result and read again.
    fun removeProfile(guid: String): Boolean {
        if (!ProfileManager.removeServer(guid)) return false
        synchronized(lock) {
            servers.removeAll { it.guid == guid }
            listeners.remove(guid)
            lastSyncTime++
        }
        return true
    }

    // Prefers the stored area name. When that is null, blank or equal to the fixed string tested
    // here, it falls back to the profile's country code, looked up in countryNames. The result is
    // passed through TranslationLoader for the app's locale. Example: no area and code "jp"
    // becomes "JP", then countryNames["JP"], or "" when that key is missing.
    fun resolveCountryName(
        address: String,
        item: ProfileItem,
        countryNames: Map<String, String>,
    ): String {
        var countryCode = ProfileManager.getServerAreaInfo(address)?.areaName
        var code: String? = null
        val rawCode = item.countryCode
        if ((countryCode == null || countryCode.isBlank() || countryCode == "\u672a\u77e5")) {
            val c = rawCode?.uppercase(Locale.ROOT)
            // Only exactly two ASCII letters are accepted after uppercasing; Locale.ROOT keeps the
            // case mapping independent of the device language. Example: "usa" or "J1" are
            // rejected.
            if (c != null && c.length == 2 && c.all { char -> char in 'A'..'Z' }) code = c
            val matched = code
            // When the code is rejected, countryCode keeps its null, blank or placeholder value
            // and is translated as it is.
            if (matched != null) countryCode = countryNames[matched] ?: ""
        }
        return TranslationLoader.translateForLocale(getApplication(), countryCode)
    }

    /** The menu's "show location": stores each listed server's location (its stored area, else its country code's name, in the user's language), then reloads the list. */
    fun showLocations() {
        // A failed load of the country names gives an empty map, so the fallback to country codes
        // then yields "".
        val names = loadNodeCountryNames(getApplication())?.names ?: emptyMap()
        // Works on a snapshot, so the list can be refreshed while the locations are being saved.
        for (cache in serverCacheSnapshot()) MmkvManager.saveServerLocation(cache.guid, resolveCountryName(cache.guid, cache.profile, names))
        emitStopSignal()
    }

    // Bumped whenever the server list is modified.
    var serverListVersion: Long = 0L

    // Supervisor scope on IO: removeUnavailableServers cancels its children, and onCleared cancels
    // the whole scope.
    val coroutineJobs = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Guids that reported a test result in this view model (added by onTestResult), in arrival
    // order. Only these are removal candidates, and reportRealPingResults counts over them.
    val activeIdSet: MutableSet<String> = LinkedHashSet()

    // Removes only servers that have been tested, have no positive delay and have no raw config
    // content; untested servers are never candidates. If the store aborts the removal, the result
    // is returned at once and the cache is left unchanged.
    fun removeUnavailableServers(): ServerRemovalResult {
        coroutineJobs.coroutineContext[Job]?.cancelChildren()
        isStopping = false
        val serverIds = copyServerIds()

        val candidates = ArrayList<String>()

        for (guid in serverIds) {
            if (activeIdSet.contains(guid)) {
                val info: ServerAffiliationInfo? = MmkvManager.getAffiliationInfo(guid)
                // A missing affiliation record counts as -1, which is the same as a failed test.
                val delay = info?.testDelayMillis ?: -1L
                // A server with raw content is kept even when its test failed. Example: delay -1
                // with blank content is removed; delay -1 with content is kept; delay 120 is kept.
                val hasContent = !MmkvManager.getServerContent(guid).isNullOrBlank()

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
        // Takes the ids the store actually removed, which may be fewer than the candidates.
        val removedIds = removalResult.removed.toSet()

        // The remaining count is read inside the same lock as the removal, so it matches the list
        // the removal left.
        val remainingCount = synchronized(lock) {
            servers.removeAll { it.guid in removedIds }
            listeners.removeAll { it in removedIds }
            serverListVersion += 1L
            servers.size
        }

        activeIdSet.removeAll(removedIds)

        val bundle = Bundle().apply {
            putInt("deleted_count", deletedCount)
            putInt("remaining_count", remainingCount)
        }
        Analytics.logEvent("delete_unavailable", bundle)

        // Triggers a full refresh so the shown list and serverList match the store again.
        emitStopSignal()
        return removalResult
    }
    /** Removes the listed servers that repeat an earlier one (same settings and raw config; name, group and time aside). */
    fun removeDuplicateServer(): Int {
        // The duplicate key is the profile's JSON without the four fields removed below, plus the
        // raw content. The first server in list order is kept and every later match is collected.
        // The return value is the number of duplicates found.
        val seen = HashSet<String>()
        val duplicates = serverCacheSnapshot().filter { cache ->
            val key = Gson().toJsonTree(cache.profile).asJsonObject
            // These fields are the ones left out of the comparison: name, guid, group and time
            // added, as the method's comment describes.
            listOf("remarks", "guid", "subscriptionId", "addedTime").forEach { key.remove(it) }
            !seen.add(key.toString() + MmkvManager.getServerContent(cache.guid))
        }.map { it.guid }
        MmkvManager.removeServers(duplicates)
        emitStopSignal()
        return duplicates.size
    }

    // Cache for loadCountryTranslations; once it is set, later calls return it without locking.
    var countryTranslations: Map<*, *>? = null

    val listLock = lock

    // Serializes the first loads of the two raw resources, so each is parsed at most once while no
    // result is cached.
    val resourceLock = Any()

    val serverCacheList: MutableList<ServersCache> = servers

    // Supervisor scope on Default; sortServersByAffiliation cancels its children, and onCleared
    // cancels the scope.
    val backgroundScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Matches on serverId, not guid, and returns -1 when no entry matches.
    fun indexOfServer(id: String): Int {
        return serverCacheSnapshot().indexOfFirst { it.serverId == id }
    }

    fun getSubscriptionFilter(): String = subscriptionId

    // Copies under the lock so callers can iterate without holding it while the refresh replaces
    // the list.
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

    // Every reader of the shown list goes through this copy, so none sees a half-replaced list.
    fun serverCacheSnapshot(): List<ServersCache> {
        return synchronized(listLock) {
            serverCacheList.toList()
        }
    }

    // Guids in the shown, filtered order.
    fun copyServerIds(): List<String> = serverCacheSnapshot().map { it.guid }

    fun copyServerCaches(): List<ServersCache> = serverCacheSnapshot()

    // Uses postValue, so it can be called from the IO thread on which refreshes run.
    fun publishServerList() {
        listUpdates.postValue(-1)
    }

    // Ranks the ids by test delay, ascending; a missing or non-positive delay ranks as 9999.
    // sortedBy is stable, so ties keep their order. Example: A 300, B -1, C 120 gives C, A, B. The
    // store is reordered first, and on failure the cache is left as it was.
    fun sortServersByAffiliation() {
        backgroundScope.coroutineContext.cancelChildren()
        sortScheduled = false
        val ranked = sortedServerIdsSnapshot().map { id ->
            val info: ServerAffiliationInfo? = ProfileManager.affiliationInfo(id)
            val order = info?.testDelayMillis
            // Servers without a positive order go last
            Pair(id, order?.takeIf { it > 0L } ?: 9999L)
        }
        val ids = ranked.sortedBy { it.second }.map { it.first }
        if (!ProfileManager.reorderServers(ids)) return
        synchronized(listLock) {
            sortedServerIds.clear()
            sortedServerIds.addAll(ids)
            // Bumped inside the same lock that replaces the id list.
            sortedIdsVersion += 1L
        }
        // Rebuilds the shown list from the newly stored order.
        emitStopSignal()
    }

    // Persists the id before the refresh signal, so the refresh reads the new filter;
    // subscriptionsFlow then publishes it.
    fun setSubscriptionFilter(id: String) {
        subscriptionId = id
        ProfileManager.getSettings().putString("cache_subscription_id", id)
        emitStopSignal()
        subscriptionsFlow.value = id
    }

    // Double-checked caching: a lock-free fast path, then a recheck under resourceLock. A read or
    // parse failure caches an empty map, so it is not retried; JSON that is not a map also becomes
    // an empty map.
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


    // elapsedRealtime at the start of the current test; reportRealPingResults measures the
    // duration from it.
    var speedTestStartedAt: Long = 0L

    var watchJob: Job? = null

    // Number of ids sent in the current test; the test counts as finished once speedTestDone
    // reaches it.
    @Volatile
    var speedTestTotal: Int = 0

    // Bumped on each startSpeedTest.
    @Volatile
    var speedTestRound: Long = 0L

    @Volatile
    var speedTestDone: Int = 0

    // A fresh random id on each startSpeedTest.
    var speedTestId: String? = null

    @Volatile
    var sortScheduled: Boolean = false

    var speedTestResult: Pair<*, *>? = null

    var speedTestJob: Job? = null

    // Bumped before the previous test job is cancelled.
    @Volatile
    var speedTestGeneration: Long = 0L

    var sortedIdsVersion: Long = 0L

    // True only while a test with at least one server runs; onTestResult clears it once every
    // server has reported.
    val speedTestRunning = MutableStateFlow(false)
    /** For the screen's routine: the batch test's finished count, the subscription shown, the service's running flag. */
    val progressFlow = MutableStateFlow(-1)
    val subscriptionsFlow = MutableStateFlow(subscriptionId)
    // The extra buffer of one lets tryEmit from onServiceState succeed while a collector is one
    // value behind; with no collector the value is simply not delivered.
    val vpnEventFlow = kotlinx.coroutines.flow.MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    // Ids of the current test; results for any other id are not counted toward progress.
    var pendingTestIds: Set<String>? = null

    // Ids already counted in the current test, so a repeated result for one server is counted
    // once.
    val completedTestIds = LinkedHashSet<String>()

    // Cleared by requestExplicitStop.
    @JvmField var pendingSelection: String? = null
    @JvmField var lastCheckTime: Long = 0L
    fun getSubscriptionId(): String = subscriptionId
    fun getTestingCount(): Int = serverCount()
    fun updateAllSubscriptions(): UpdateResult = ConfigParser.updateAllSubscriptions()
    fun testAllConnections() = startSpeedTest()

    /** Restarts the running service with the selected server. */
    fun restartVpn() {
        if (VpnManager2.isRunning()) VpnManager2.sendMsg(getApplication(), VpnManager2.ACTION_SERVICE, 5, "")
    }

    // The order matters: the generation is bumped and the old job cancelled first, then the
    // service gets a first message with empty content. A failure to send it is logged and does not
    // stop the test. After that the counters are reset, and the ids are sent in a second message.
    fun startSpeedTest() {
        speedTestGeneration += 1L
        speedTestResult = null
        speedTestJob?.cancel(null)
        speedTestJob = null
        val generation = speedTestGeneration
        speedTestRunning.value = false
        val ctx = getApplication<Application>()
        try {
            val intent = Intent()
            intent.component = ComponentName(ctx, V2RayTestService::class.java)
            intent.putExtra("key", 72)
            // The cast makes Kotlin pick the putExtra(String, Serializable) overload.
            intent.putExtra("content", "" as Serializable)
            ctx.startService(intent)
        } catch (e: Exception) {
            Log.e("Shadowrocket", "Failed to send message to test service", e)
        }
        val ids = serverCacheSnapshot().map { it.serverId }
        speedTestRound += 1L
        val testId = UUID.randomUUID().toString()
        speedTestId = testId
        speedTestResult = null
        pendingTestIds = ids.toSet()
        completedTestIds.clear()
        speedTestDone = 0
        speedTestStartedAt = SystemClock.elapsedRealtime()
        // The total is fixed at the snapshot size; an empty list leaves speedTestRunning false and
        // nothing is counted.
        speedTestTotal = ids.size
        val bundle = Bundle()
        bundle.putInt("node_count", ids.size)
        bundle.putString("test_type", "real_ping")
        Analytics.logEvent("speed_test", bundle)
        val idArray = ids.toTypedArray()
        speedTestRunning.value = ids.isNotEmpty()
        ctx.startService(Intent(ctx, V2RayTestService::class.java).putExtra("key", 7).putExtra("content", idArray))
    }


    // The VPN start/stop transaction machine: state, token, target and deadline live in the saved state.
    val isRunning = MutableLiveData(VpnManager2.isRunning())
    // Count of batch results received in the current one-key test; it is published to
    // progressFlow.
    @JvmField var nodeCount: Int = 0
    @JvmField var lastStartTime: Long = 0L
    // Bumped by every beginTransaction. The watchdog loop and abortStaleStart compare against a
    // captured value, so stale ones do nothing.
    @JvmField var startSequence: Long = 0L
    /** The one-key test's batch id, and its fastest result so far: (DelaySnapshot, delay). */
    @Volatile @JvmField var lastStopToken: String? = null
    @Volatile @JvmField var fastestNode: Pair3? = null
    // Bumped on each manual selection with a non-blank config.
    @Volatile @JvmField var lastServerSequence: Long = 0L
    // Bumped by beginTransaction and resetTransaction; it is part of snapshotStatus, so
    // handleStartIntent notices any transaction change made during its IO lookup.
    @Volatile @JvmField var lastChangeTime: Long = 0L
    @Volatile @JvmField var lastUpdateTime: Long = 0L
    @JvmField val connectedLazy = lazy { MutableLiveData<String>() }
    // What the main screen's flow handler (MainActionHandler) and list callbacks read of the start.
    @JvmField val startFailedEvent = lazy { MutableLiveData<Boolean>() }
    @JvmField val startSucceededEvent = lazy { MutableLiveData<Boolean>() }
    @JvmField val delayHolder = LazyHolder { MutableLiveData<Long?>() }
    @JvmField var starting = false
    @JvmField var activeProfile: ServerConnection? = null
    @JvmField var currentAnnouncement: Pair2? = null
    var currentAttempt: ConnectAttempt? = null
    fun getRunningState() = isRunning
    fun isConnectedTo(target: Pair2) = VpnManager2.isRunning() && target.first == MmkvManager.getSelectedServer()
    fun stopForegroundService() = VpnManager2.stopVpn(getApplication())
    fun markStartFailed(target: ConnectKind, errorRes: Int) { currentAttempt = null; ToastUtils.show(getApplication(), errorRes) }
    var watchdogJob: Job? = null

    // Token of the start currently targeted; an empty string means none is set.
    fun getStartOperationToken(): String {
        val stored = savedStateHandle.get<String>("vpn_start_operation_token")
        return stored ?: ""
    }

    fun getTransactionTargetGuid(): String = savedStateHandle.get<String>("vpn_transaction_target_guid") ?: ""

    // An unknown stored name is read as NONE, the same as a missing one.
    fun currentTransactionState(): VpnState = savedStateHandle.get<String>(KEY_VPN_TRANSACTION)
        ?.let { name -> VpnState.entries.firstOrNull { it.name == name } } ?: VpnState.NONE

    fun currentTransactionToken(): String =
        savedStateHandle.get<String>(KEY_VPN_TRANSACTION_TOKEN) ?: ""

    fun isTransitioning(): Boolean = currentTransactionState() != VpnState.NONE

        // Read from saved state when the object is built; isSameTransaction compares against it.
        @Volatile
        var transactionGeneration: Long = savedStateHandle.get<Long>(KEY_VPN_TRANSACTION_GENERATION) ?: 0L

    // True only when all four match the current values.
    fun matchesTransaction(
        startToken: String,
        profileGuid: String,
        sequence: Long,
        state: VpnState
    ): Boolean {
        return getStartOperationToken() == startToken && getTransactionTargetGuid() == profileGuid &&
            startSequence == sequence && currentTransactionState() == state
    }

    // Acts only if neither a newer transaction nor a newer start has replaced the caller's. It
    // sends the service the same message that awaitServiceSettled sends, then enters the matching
    // timeout-stopping state as a fresh transaction with a new deadline.
    fun abortStaleStart(sequence: Long, startToken: String) {
        if (startSequence == sequence && getStartOperationToken() == startToken) {
            val state = currentTransactionState()
            if (state == VpnState.DIRECT_STARTING || state == VpnState.NODE_SWITCH_STARTING) {
                watchdogJob?.cancel()
                VpnManager2.sendMsg(getApplication(), VpnManager2.ACTION_SERVICE, 1, "")
                // DIRECT_STARTING maps to DIRECT_START_TIMEOUT_STOPPING; NODE_SWITCH_STARTING maps
                // to START_TIMEOUT_STOPPING. The current transaction token is kept.
                beginTransaction(if (state == VpnState.DIRECT_STARTING) VpnState.DIRECT_START_TIMEOUT_STOPPING else VpnState.START_TIMEOUT_STOPPING, currentTransactionToken(), false)
            }
        }
    }

    /**
     * Builds the abort request for the transaction matching [command], or null when
     * the current state does not allow it or no token is set.
     */
    fun createRequest(command: StopReason): ActiveProfile? {
        val startingState = VpnState.START_TIMEOUT_STOPPING
        val resolvingState = VpnState.DIRECT_START_TIMEOUT_STOPPING
        val state = currentTransactionState()
        // Command ordinal 0 is allowed during starts and timeout-stops and uses the start
        // operation token. Ordinals 1 and 2 are allowed only in the four stopping states and use
        // the transaction token.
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
        // The request carries the current startSequence, so a later step can tell whether the
        // transaction has moved on since.
        return ActiveProfile(startSequence, token, getTransactionTargetGuid())
    }

    // Resets the transaction when the given start is still in progress.
    fun resumeIfStarting(startOperationToken: String, targetProfileGuid: String): Boolean {
            val state = currentTransactionState()
            val currentToken = getStartOperationToken()
            val currentProfileId = getTransactionTargetGuid()
            // Resets only when a start is in progress, both stored ids are non-blank, and both
            // equal the caller's values; otherwise state is untouched and false is returned.
            if (
                state != VpnState.DIRECT_STARTING && state != VpnState.NODE_SWITCH_STARTING
                || currentToken.isBlank()
                || currentProfileId.isBlank()
                || startOperationToken != currentToken
                || targetProfileGuid != currentProfileId
            ) return false
            resetTransaction()
            return true
    }

    // The timed-out flag from saved state chooses between the two stopping statuses;
    // beginTransaction sets it to false at each new deadline.
    fun computeStatus(): ServiceStatus {
        val stopping = currentTransactionState()
        val timedOut = savedStateHandle.get<Boolean>("vpn_stop_timed_out") ?: false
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

    // Cache for loadNodeCountryNames; it is null until a load succeeds.
    @Volatile
    var nodeCountryNames: NodeCountryNames? = null

    // Same test as isTransitioning.
    fun isVpnBusy(): Boolean {
        return currentTransactionState() != VpnState.NONE
    }

    // Same double-checked caching as loadCountryTranslations, but a parse or read failure is
    // logged and returns null without caching.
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

    /** Selects the server [config]; when [starting], the running service switches to it. */
    fun startManualSelection(config: String, starting: Boolean) {
        // A blank config is ignored entirely, without bumping the sequence.
        if (config.isBlank()) return
        // If the store refuses the activation, the service is not switched, even when starting is
        // true.
        lastServerSequence++
        if (MmkvManager.activateServer(config) && starting) switchToNode(config)
    }

    // Only the first unconfirmed start token is recorded as superseded; later switches keep it
    // until clearSupersededStartToken. A new target and start token are set before branching, so
    // every branch starts the new target.
    fun switchToNode(targetGuid: String) {
        if (targetGuid.isBlank()) return

        val state = currentTransactionState()
        if (!getStartOperationToken().isBlank() &&
            savedStateHandle.get<String>("vpn_superseded_start_operation_token").isNullOrBlank()
        ) {
            savedStateHandle["vpn_superseded_start_operation_token"] = getStartOperationToken()
        }

        savedStateHandle["vpn_transaction_target_guid"] = targetGuid
        savedStateHandle["vpn_start_operation_token"] = UUID.randomUUID().toString()

        val nextState = VpnState.NODE_SWITCH_STOPPING

        // Branches follow the declaration order of VpnState.
        when (state.ordinal) {
            // Ordinals 0, 1 and 6 (idle and connecting in computeStatus) open a new stopping
            // transaction with a fresh token and deadline.
            0, 1, 6,
                -> beginTransaction(nextState, UUID.randomUUID().toString(), false)

            // Ordinals 2, 3, 4 and 7 are already stopping, so the transaction continues with its
            // token and deadline, and only its state changes.
            2, 3, 4, 7,
                -> beginTransaction(nextState, currentTransactionToken(), true)

            else -> startTarget()
        }
    }

    // Inside one of the four stopping states, the existing stop is reused with its token and
    // deadline; from any other state, a new stop with a fresh token and deadline begins.
    fun requestExplicitStop() {
        val reason = VpnState.EXPLICIT_STOP
        pendingSelection = null
        val currentTransaction = currentTransactionState()
        val canReuseTransaction = currentTransaction == VpnState.DIRECT_START_TIMEOUT_STOPPING ||
            currentTransaction == reason ||
            currentTransaction == VpnState.NODE_SWITCH_STOPPING ||
            currentTransaction == VpnState.START_TIMEOUT_STOPPING
        val transactionToken = if (canReuseTransaction) {
            currentTransactionToken()
        } else {
            UUID.randomUUID().toString()
        }
        beginTransaction(reason, transactionToken, canReuseTransaction)
    }

    /** Starts the selected server; false when it has no config to start (or the VPN consent is missing). */
    fun startDirect(): Boolean {
        // With no selected server, this returns false before any state is touched.
        val guid = MmkvManager.getSelectedServer() ?: return false
        // A manual start begins a fresh run of automatic switches.
        failedGuids.clear()
        savedStateHandle["vpn_transaction_target_guid"] = guid
        savedStateHandle["vpn_start_operation_token"] = UUID.randomUUID().toString()
        // DIRECT_STARTING is a starting state, so beginTransaction returns before asking the
        // service to stop.
        beginTransaction(VpnState.DIRECT_STARTING, UUID.randomUUID().toString(), false)
        // If the launch is refused, the transaction is ended again at once.
        return VpnManager2.startGuid(getApplication(), guid).also { if (!it) resetTransaction() }
    }

    /** Enters [state]; a stopping state asks the service to stop, or goes on at once when none runs. */
    fun beginTransaction(state: VpnState, token: String, continuing: Boolean) {
        // The state name and token are written before the deadline check, so the watchdog armed
        // below reads the new values.
        savedStateHandle[KEY_VPN_TRANSACTION] = state.name
        savedStateHandle[KEY_VPN_TRANSACTION_TOKEN] = token
        // A continuing transaction keeps its deadline.
        if (!continuing || savedStateHandle.get<Long>(KEY_VPN_TRANSACTION_DEADLINE) == null) {
            // Starts get now + 25000 ms and stops now + 5000 ms, and the stop retry bookkeeping is
            // reset. A continuing call keeps a stored deadline; resetTransaction removes the
            // deadline key, so the next transaction always gets a fresh one.
            savedStateHandle[KEY_VPN_TRANSACTION_DEADLINE] = System.currentTimeMillis() + if (state.isStarting) START_TIMEOUT_MS else STOP_TIMEOUT_MS
            savedStateHandle[KEY_STOP_RETRY_COUNT] = 0
            savedStateHandle[KEY_STOP_TIMED_OUT] = false
            savedStateHandle[KEY_STOP_UNRECOVERED_REPORTED] = false
        }
        // Invalidates the watchdog loop of the previous step and any pending abortStaleStart for
        // it.
        startSequence++
        lastChangeTime++
        armWatchdog()
        if (state.isStarting) return
        // If no service runs, there is nothing to wait for, so tryStopIntent settles the stop at
        // once. It either starts a switch target or ends the transaction.
        if (VpnManager2.isRunning()) VpnManager2.stopVpn(getApplication()) else tryStopIntent("")
    }

    /** The service stopped during a transaction: a node switch starts its target, a stop ends. */
    fun tryStopIntent(guid: String) {
        when (currentTransactionState()) {
            VpnState.NODE_SWITCH_STOPPING, VpnState.NODE_SWITCH_READY_TO_START -> startTarget()
            // A start waits for its own run; a stop of the older one changes nothing.
            VpnState.NONE, VpnState.DIRECT_STARTING, VpnState.NODE_SWITCH_STARTING -> {}
            else -> resetTransaction()
        }
        // Uses postValue, so it can be called from the watchdog or from IO contexts.
        isRunning.postValue(VpnManager2.isRunning())
    }

    // The transaction token is kept, but the start deadline is new; if the launch is refused, the
    // transaction ends.
    fun startTarget() {
        beginTransaction(VpnState.NODE_SWITCH_STARTING, currentTransactionToken(), false)
        if (!VpnManager2.startGuid(getApplication(), getTransactionTargetGuid())) resetTransaction()
    }

    /** The service runs [guid] (11/31/61): the start of that target ends its transaction. */
    fun onStartConfirmed(guid: String) {
        // Only a start whose target matches ends the transaction; a run of another guid leaves it
        // in place.
        if (currentTransactionState().isStarting && guid == getTransactionTargetGuid()) {
            resetTransaction()
            clearSupersededStartToken()
        }
        // Any confirmed run ends the current series of automatic switches.
        failedGuids.clear()
        isRunning.postValue(true)
    }

    /** A state report outside a start: "not running" also settles a stop. */
    fun onServiceState(running: Boolean) {
        val state = currentTransactionState()
        // During a start, a not-running report is ignored, because the service may simply not be
        // up yet.
        if (!running && state != VpnState.NONE && !state.isStarting) tryStopIntent("")
        isRunning.postValue(running)
        vpnEventFlow.tryEmit(running)
    }

    /** Servers that failed to start in the current run of automatic switches. */
    val failedGuids: MutableSet<Any?> = java.util.Collections.synchronizedSet(LinkedHashSet<Any?>())

    /** The start a node switch replaced is over once the new one runs. */
    fun clearSupersededStartToken() {
        // Set to "" instead of being removed; switchToNode's isNullOrBlank check treats both as
        // unset.
        savedStateHandle["vpn_superseded_start_operation_token"] = ""
    }

    /** What a failure report is checked against: start sequence, last transaction change and whether a transaction shows. */
    fun snapshotStatus(): FailureUiIdentity {
        val sequence = startSequence
        val lastChange = lastChangeTime
        val isActive = computeStatus() != ServiceStatus.IDLE

        // Always null here, so only the sequence, the change counter and the activity flag vary.
        val profileId: String? = null

        return FailureUiIdentity(sequence, lastChange, profileId, isActive)
    }

    fun onStartFailed(intent: Intent) {
        // The failed target is taken only while a start is in progress; otherwise "" makes
        // handleStartIntent return without switching.
        val failed = if (currentTransactionState().isStarting) getTransactionTargetGuid() else ""
        if (currentTransactionState().isStarting) resetTransaction()
        isRunning.postValue(false)
        // Launched in the view model's scope because handleStartIntent suspends for its IO lookup.
        CoroutineUtils.viewModelScope(this).launch { handleStartIntent(this@VpnConnectionManager, intent, failed) }
    }

    // Removes the state, token and deadline, but leaves the target guid, the start token and the
    // retry count. startSequence is not bumped; an old watchdog loop ends through isTransitioning.
    fun resetTransaction() {
        watchdogJob?.cancel()
        watchdogJob = null
        for (key in listOf(KEY_VPN_TRANSACTION, KEY_VPN_TRANSACTION_TOKEN, KEY_VPN_TRANSACTION_DEADLINE)) savedStateHandle.remove<Any>(key)
        lastChangeTime++
    }

    // Token of the last stop request whose outcome has already been confirmed.
    var confirmedStopToken: String = ""

    /** The token of the stop under way, or null while no stop transaction runs. */
    fun findPendingStop(): String? = currentTransactionToken().takeIf {
        currentTransactionState().let { it == VpnState.DIRECT_START_TIMEOUT_STOPPING || it == VpnState.EXPLICIT_STOP || it == VpnState.NODE_SWITCH_STOPPING || it == VpnState.START_TIMEOUT_STOPPING }
    }

    // The token is recorded first, so any pending timeout handling for it returns, and then the
    // stop is settled.
    fun markStopConfirmed(token: String) {
        confirmedStopToken = token
        tryStopIntent("")
    }

    /** Asks the service for its state and gives its answer (12/41 settle the stop) a moment to come. */
    suspend fun awaitServiceSettled() {
        // The same query the watchdog sends on every tick.
        VpnManager2.sendMsg(getApplication(), VpnManager2.ACTION_SERVICE, 1, "")
        delay(250L)
    }

    // True only if the service no longer reports running immediately after the stop request.
    fun retryStop(token: String): Boolean {
        VpnManager2.stopVpn(getApplication())
        return !VpnManager2.isRunning()
    }

    /** Stops the running service directly, past its message receiver; true once none runs. */
    fun forceRecoverStop(token: String): Boolean {
        (VpnManager2.getRunningService() as? VpnServiceHost)?.stopService()
        // True once no service reports running after the direct stop.
        return !VpnManager2.isRunning()
    }

    /** The stop deadline passed: the stop is sent again twice, then the service is stopped directly, then rechecked. */
    suspend fun handleStopTimeout(token: String) {
        // A timeout for a stop that is no longer the current one is ignored.
        val pending = findPendingStop()
        if (pending == null || pending != token) {
            return
        }
        val confirmed = confirmedStopToken
        if (!token.isBlank() && token == confirmed) {
            return
        }
        // If the service has already gone, the stop is confirmed without any retry.
        if (withContext(Dispatchers.IO) { !VpnManager2.isRunning() }) {
            markStopConfirmed(token)
            return
        }
        val retryCount = savedStateHandle.get<Int>(KEY_STOP_RETRY_COUNT) ?: 0
        // A negative stored count is treated as 0.
        val effectiveCount = if (retryCount >= 0) retryCount else 0
        // Escalates from plain stop retries to forced recovery, then to rechecking the recovery.
        val action = if (effectiveCount < 2) {
            StopRecoveryAction.RETRY_STOP
        } else if (effectiveCount == 2) {
            StopRecoveryAction.FORCE_RECOVER
        } else {
            StopRecoveryAction.RECHECK_FORCED_RECOVERY
        }
        // Before forcing or rechecking, the service is queried and given 250 ms; if the stop was
        // settled or replaced in that time, nothing more is done.
        if (action != StopRecoveryAction.RETRY_STOP) {
            awaitServiceSettled()
            if (pending != findPendingStop() || confirmedStopToken == token) {
                return
            }
        }
        val reported = savedStateHandle.get<Boolean>(KEY_STOP_UNRECOVERED_REPORTED) ?: false
        // Logged once per transaction; the flag is reset only when a new deadline is set.
        if (action == StopRecoveryAction.FORCE_RECOVER && !reported) {
            savedStateHandle[KEY_STOP_UNRECOVERED_REPORTED] = true
            Log.w("Shadowrocket", "VPN stop unconfirmed after retries; stopping the service directly")
        }
        when (action) {
            StopRecoveryAction.RETRY_STOP -> {
                savedStateHandle[KEY_STOP_RETRY_COUNT] = retryCount + 1
                savedStateHandle[KEY_VPN_TRANSACTION_DEADLINE] = System.currentTimeMillis() + 5000L
                // Runs on IO; a stop that takes effect at once is confirmed here.
                val stopped = withContext(Dispatchers.IO) { retryStop(token) }
                if (stopped) {
                    markStopConfirmed(token)
                    return
                }
                // The suspension may have let another step replace or settle this stop, so it is
                // checked again before continuing.
                if (token != currentTransactionToken() || pending != findPendingStop() || confirmedStopToken == token) {
                    return
                }
                awaitServiceSettled()
                if (pending == findPendingStop() && confirmedStopToken != token) {
                    // Re-arms with the 5000 ms deadline set above, so a stop still unconfirmed
                    // comes back here at the next count.
                    armWatchdog()
                }
            }

            StopRecoveryAction.FORCE_RECOVER -> {
                savedStateHandle[KEY_STOP_RETRY_COUNT] = retryCount + 1
                if (withContext(Dispatchers.IO) { forceRecoverStop(token) }) {
                    markStopConfirmed(token)
                    return
                }
                // A short deadline, so the recheck follows soon after the direct stop.
                savedStateHandle[KEY_VPN_TRANSACTION_DEADLINE] = System.currentTimeMillis() + 750L
                armWatchdog()
            }

            StopRecoveryAction.RECHECK_FORCED_RECOVERY -> {
                if (withContext(Dispatchers.IO) { !VpnManager2.isRunning() }) {
                    markStopConfirmed(token)
                    return
                }
                // Sends the next timeout back to a forced recovery instead of a plain retry.
                savedStateHandle[KEY_STOP_RETRY_COUNT] = 2
                savedStateHandle[KEY_VPN_TRANSACTION_DEADLINE] = System.currentTimeMillis() + 5000L
                armWatchdog()
            }
        }
    }

    /** Asks the service for its state every 250 ms until the transaction ends; past the deadline a start is stopped, a stop is retried. */
    fun armWatchdog() {
        // Cancels the previous loop so that only one watchdog runs.
        watchdogJob?.cancel()
        // beginTransaction increments startSequence, so a newer transaction ends this loop on its
        // next check.
        val sequence = startSequence
        watchdogJob = CoroutineUtils.viewModelScope(this).launch {
            while (startSequence == sequence && isTransitioning()) {
                VpnManager2.sendMsg(getApplication(), VpnManager2.ACTION_SERVICE, 1, "")
                // A missing deadline reads as 0, which counts as already passed.
                if (System.currentTimeMillis() >= (savedStateHandle.get<Long>(KEY_VPN_TRANSACTION_DEADLINE) ?: 0L)) {
                    val state = currentTransactionState()
                    // A start that timed out becomes the matching timeout stop with the same
                    // token; a pending stop goes to handleStopTimeout; any other state is settled
                    // by tryStopIntent.
                    if (state.isStarting) beginTransaction(if (state == VpnState.DIRECT_STARTING) VpnState.DIRECT_START_TIMEOUT_STOPPING else VpnState.START_TIMEOUT_STOPPING, currentTransactionToken(), false)
                    else if (findPendingStop() != null) handleStopTimeout(currentTransactionToken())
                    else tryStopIntent("")
                    // The loop ends here because the steps above arm a new watchdog themselves
                    // whenever the transaction continues.
                    return@launch
                }
                delay(250L)
            }
        }
    }

    /** One-key test: real-ping every listed server in one batch; the fastest is then selected, and switched to while connected. */
    fun startOneKeyTest() {
        // The batch id is sent with the ids and stored in lastStopToken until onSpeedTestBatchDone
        // clears it.
        val batch = UUID.randomUUID().toString()
        lastStopToken = batch
        fastestNode = null
        nodeCount = 0
        lastStartTime = SystemClock.elapsedRealtime()
        val ctx = getApplication<Application>()
        // The one-key batch sends guids taken from a fresh snapshot of the shown list.
        val ids = serverCacheSnapshot().map { it.guid }.toTypedArray()
        ctx.startService(Intent(ctx, V2RayTestService::class.java).putExtra("key", 7).putExtra("content", ids).putExtra("speed_test_batch_id", batch))
    }

    // Every result updates the plain test through onTestResult, and only batch results feed the
    // one-key test. Only a positive, strictly smaller delay replaces the fastest, so the earliest
    // of equal delays wins. Example: 200, -1, 150 leaves 150.
    fun onSpeedTestResult(guid: String, delay: Long, snapshot: DelaySnapshot?, isBatch: Boolean, sequence: Long?) {
        onTestResult(guid)
        if (!isBatch) return
        nodeCount++
        progressFlow.value = nodeCount
        // The cast reads the delay stored in the second slot of the fastest pair.
        val best = fastestNode?.second as Long?
        if (delay > 0L && (best == null || delay < best)) fastestNode = Pair3(DelaySnapshot(guid, sequence ?: startSequence, null), delay)
    }

    // Logs the batch first, then clears the batch id and the fastest result before acting. A
    // server is selected only when the batch succeeded and some server had a positive delay; it is
    // switched to only while the service runs.
    fun onSpeedTestBatchDone(ok: Boolean, startedAt: Long, count: Int) {
        val bundle = Bundle()
        bundle.putInt("node_count", count)
        bundle.putString("test_type", "one_key_test")
        bundle.putLong("duration_ms", SystemClock.elapsedRealtime() - startedAt)
        Analytics.logEvent("speed_test", bundle)
        lastStopToken = null
        val best = (fastestNode?.first as DelaySnapshot?)?.serverGuid
        fastestNode = null
        if (ok && best != null) startManualSelection(best, VpnManager2.isRunning())
    }

    /** Copies the share links of the listed servers to the clipboard; returns how many (custom configs have none). */
    fun exportAllServer(): Int {
        // Servers with no link or a blank link are skipped, so the count can be smaller than the
        // list.
        val links = serverCacheSnapshot().mapNotNull { ConfigParser.shareConfig(it.guid)?.takeIf { link -> link.isNotBlank() } }
        if (links.isEmpty()) return 0
        val ctx = getApplication<Application>()
        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, links.joinToString("\n")))
        return links.size
    }

    /** Intelligent selection: a new custom server whose config balances (least ping) over the listed servers' proxy outbounds. */
    fun createIntelligentSelectionAll() = CoroutineUtils.viewModelScope(this).launch(Dispatchers.IO) {
        val ctx = getApplication<Application>()
        // Builds each listed server's config; blank or missing ones are skipped, and the first
        // parsed config becomes the base of the new one.
        val configs = copyServerIds().mapNotNull { V2rayConfigBuilder.buildConfig(ctx, it, null, null).content?.takeIf { c -> c.isNotBlank() } }
            .map { JsonParser.parseString(it).asJsonObject }
        val base = configs.firstOrNull() ?: return@launch
        val outbounds = JsonArray()
        // Each config's outbound tagged "proxy" is deep-copied and renamed proxy-0, proxy-1 and so
        // on, so the balancer's "proxy-" selector matches all of them.
        configs.forEach { c -> c.getAsJsonArray("outbounds")?.firstOrNull { it.asJsonObject["tag"]?.asString == "proxy" }?.asJsonObject?.let { outbounds.add(it.deepCopy().apply { addProperty("tag", "proxy-${outbounds.size()}") }) } }
        // The base's other outbounds are appended after the renamed proxies.
        base.getAsJsonArray("outbounds")?.forEach { if (it.asJsonObject["tag"]?.asString != "proxy") outbounds.add(it) }
        base.add("outbounds", outbounds)
        val routing = base.getAsJsonObject("routing") ?: JsonObject().also { base.add("routing", it) }
        routing.add("balancers", Gson().toJsonTree(listOf(mapOf("tag" to "proxy-round", "selector" to listOf("proxy-"), "strategy" to mapOf("type" to "leastPing")))))
        val rules = routing.getAsJsonArray("rules") ?: JsonArray().also { routing.add("rules", it) }
        // The balancer rule is added after the base's existing rules.
        rules.add(Gson().toJsonTree(mapOf("type" to "field", "network" to "tcp,udp", "balancerTag" to "proxy-round")))
        // Probes every 3 minutes; the probe URL comes from settings, with a built-in default when
        // none is set.
        base.add("observatory", Gson().toJsonTree(mapOf("subjectSelector" to listOf("proxy-"), "probeInterval" to "3m",
            "probeUrl" to (ProfileManager.getSettings().getString("pref_delay_test_url", null) ?: "https://www.gstatic.com/generate_204"))))
        val profile = ProfileItem.Companion.create(EConfigType.CUSTOM)
        profile.remarks = ctx.getString(R.string.title_create_intelligent_selection_all_server)
        profile.subscriptionId = getSubscriptionId()
        // An empty guid makes the store create a new entry and return its guid.
        val guid = MmkvManager.encodeServerConfig("", profile)
        // If the raw config cannot be stored, the new profile is removed again.
        if (!MmkvManager.encodeServerRaw(guid, base.toString())) ProfileManager.removeServer(guid)
        emitStopSignal()
    }

    override fun onCleared() {
        // Cancels both scopes created here.
        coroutineJobs.cancel()
        backgroundScope.cancel()
    }

    /** A test result of [guid] came in (message 71): counts it and tells the list which row changed. */
    fun onTestResult(guid: String) {
        // Counts only ids of the current test, each one once; any other result just updates the
        // row index.
        if (pendingTestIds?.contains(guid) == true && completedTestIds.add(guid)) {
            // Adds under activeIdSet's monitor, the same one reportRealPingResults copies under.
            synchronized(activeIdSet) { activeIdSet.add(guid) }
            speedTestDone = completedTestIds.size
            // Reaching the total ends the test and reports it once.
            if (speedTestDone >= speedTestTotal) {
                speedTestRunning.value = false
                // The total is passed as the task id.
                reportRealPingResults(this, speedTestStartedAt, speedTestTotal, true)
            }
        }
        testResultState.value = indexOfServer(guid)
    }

        // This loop runs for the view model's lifetime on IO; each conflated signal becomes one
        // refresh, and the first emit builds the initial list.
        init {
            CoroutineUtils.viewModelScope(this@VpnConnectionManager).launch(Dispatchers.IO) { for (ignored in eventChannel) refreshServerSnapshot(this@VpnConnectionManager) }
            emitStopSignal()
        }

    companion object {
            private const val KEY_VPN_TRANSACTION = "vpn_transaction"
            private const val KEY_VPN_TRANSACTION_TOKEN = "vpn_transaction_token"
            private const val KEY_VPN_TRANSACTION_DEADLINE = "vpn_transaction_deadline"
            private const val STOP_TIMEOUT_MS = 5000L
            private const val START_TIMEOUT_MS = 25000L
            /**
             * Key of the generation that isSameTransaction compares.
             */
            private const val KEY_VPN_TRANSACTION_GENERATION = "vpn_transaction_generation"
            /**
             * Key of the stop retry count, reset by beginTransaction at each new deadline.
             */
            private const val KEY_STOP_RETRY_COUNT = "vpn_stop_retry_count"
            private const val KEY_STOP_TIMED_OUT = "vpn_stop_timed_out"
            private const val KEY_STOP_UNRECOVERED_REPORTED = "vpn_stop_unrecovered_reported"

        /**
         * Returns early only when both the start time and the task id are non-positive. Successes
         * are servers in activeIdSet with a positive delay, and startSpeedTest does not clear that
         * set. Example: 5 tested, 3 positive gives 3 successes and 2 failures. The duration is
         * clamped at 0.
         */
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
                (MmkvManager.getAffiliationInfo(it)?.testDelayMillis ?: -1L) > 0L
            }
            CoroutineUtils.logSpeedTestComplete(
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

        /** A start failed (32): with "switch server on failure" on, the next listed server not yet failed is started. */
        @JvmStatic
        suspend fun handleStartIntent(
            manager: VpnConnectionManager,
            intent: Intent,
            failedGuid: String,
        ) {
            // The screen shows the service's own failure message; a service that did not launch or a busy local port is no fault of the server.
            val autoSwitchAllowed = ProfileManager.getSettings().getBoolean("pref_auto_switch_on_failure", false) &&
                intent.getStringExtra("vpn_failure_stage") != "service_launch" &&
                intent.getStringExtra("vpn_failure_reason") != "local_port_in_use"
            // A blank failed guid means no start was in progress; a running transaction means
            // something else already acted. In both cases nothing is switched.
            if (!autoSwitchAllowed || failedGuid.isBlank() || manager.isTransitioning()) return
            // Taken before the IO lookup; any transaction step in between changes it, and the
            // switch is abandoned.
            val status = manager.snapshotStatus()
            val recoveredGuid =
                withContext(Dispatchers.IO) {
                    runPendingStart(manager, failedGuid)
                }
            if (manager.snapshotStatus() != status || manager.isTransitioning()) return
            if (recoveredGuid != null) {
                ToastUtils.showInfo(
                    manager.getApplication(),
                    R.string.auto_switch_trying_next
                )
                // With starting true, this goes on to switchToNode for the next server.
                manager.startManualSelection(recoveredGuid, true)
                return
            }
            ToastUtils.showErrorToast(
                manager.getApplication(),
                R.string.auto_switch_no_more_servers
            )
        }

        /** The next listed server after [failedGuid] (wrapping round) that has not failed yet, or null. */
        @JvmStatic
        fun runPendingStart(manager: VpnConnectionManager, failedGuid: String): String? {
            manager.failedGuids.add(failedGuid)
            val ids = manager.copyServerIds()
            val from = ids.indexOf(failedGuid) + 1
            return (ids.drop(from) + ids.take(from)).firstOrNull { it !in manager.failedGuids }
        }


            /**
             * A null sequence skips the startSequence check; all other fields must match.
             */
            @JvmStatic
            fun isSameTransaction(
                sequence: Long?,
                manager: VpnConnectionManager,
                transactionState: VpnState,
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

        /**
         * Picks a key: the fixed key when a marker matches; otherwise the first translation key,
         * in the map's iteration order, that is a prefix of name. It returns the entry's text for
         * language, else its "en" text, else the key. Example: key "Japan" matches name "Japan
         * Tokyo".
         */
        @JvmStatic
        fun resolveCountryName(name: String, language: String, translations: Map<*, *>): String {
            var key = name
            if (name.isNotEmpty()) {
                // Mainland province and city names all resolve to the China entry.
                val mainlandMarkers = listOf(
                    "\u7701", "\u5e02", "\u533a", "\u53bf", "\u81ea\u6cbb\u533a",
                    "\u81ea\u6cbb\u5dde", "\u5185\u8499\u53e4", "\u65b0\u7586", "\u897f\u85cf", "\u5e7f\u897f",
                    "\u5b81\u590f", "\u5317\u4eac", "\u4e0a\u6d77", "\u5929\u6d25", "\u91cd\u5e86", "\u6cb3\u5317",
                    "\u5c71\u897f", "\u8fbd\u5b81", "\u5409\u6797", "\u9ed1\u9f99\u6c5f", "\u6c5f\u82cf",
                    "\u6d59\u6c5f", "\u5b89\u5fbd", "\u798f\u5efa", "\u6c5f\u897f", "\u5c71\u4e1c", "\u6cb3\u5357",
                    "\u6e56\u5317", "\u6e56\u5357", "\u5e7f\u4e1c", "\u6d77\u5357", "\u56db\u5ddd", "\u8d35\u5dde",
                    "\u4e91\u5357", "\u9655\u897f", "\u7518\u8083", "\u9752\u6d77",
                )
                if (mainlandMarkers.any { name.contains(it) }) {
                    key = "\u4e2d\u56fd"
                } else {
                    for (candidate in translations.keys) {
                        if (candidate is String && name.startsWith(candidate)) {
                            key = candidate
                            break
                        }
                    }
                }
            }
            // A key with no entry, or an entry that is not a map, returns the key unchanged.
            val entry = translations[key] as? Map<*, *>
            if (entry != null) {
                (entry[language] as? String)?.let { return it }
                (entry["en"] as? String)?.let { return it }
            }
            return key
        }

        /**
         * An optimistic update: the counter is read under the lock, the store is read without it,
         * and the result is committed only if the counter is unchanged. Otherwise the whole pass
         * runs again, so UI snapshots never wait on store reads.
         */
        @JvmStatic
        fun refreshServerSnapshot(qn: VpnConnectionManager) {
            val syncToken = synchronized(qn.lock) { qn.lastSyncTime }
            val profiles = ProfileManager.decodeServerList()
            // Servers are shown grouped by subscription, in stored order within each.
            val subscriptions = MmkvManager.decodeSubscriptions().map { it.first }
            // Servers whose subscription is not found get index -1 and sort first; the stable sort
            // keeps stored order within each subscription.
            val grouped = profiles.sortedBy { subscriptions.indexOf(MmkvManager.decodeServerConfig(it)?.subscriptionId ?: "") }
            val names = qn.loadNodeCountryNames(qn.getApplication())?.names ?: emptyMap()
            val filtered = qn.filterServers(grouped, names)
            val transaction = synchronized(qn.lock) {
                val unchanged = syncToken == qn.lastSyncTime
                if (unchanged) {
                    // A refresh that read the store before this one committed reads it again.
                    qn.lastSyncTime++
                    qn.sortedServerIds.clear()
                    // The id list gets every stored guid, unfiltered, while the shown list gets
                    // only the filtered ones.
                    qn.sortedServerIds.addAll(profiles)
                    qn.servers.clear()
                    qn.servers.addAll(filtered)
                }
                unchanged
            }
            // The list is published only after a commit; a lost race recurses until a pass sees no
            // concurrent commit.
            if (transaction) qn.publishServerList() else refreshServerSnapshot(qn)
        }
    }


}
