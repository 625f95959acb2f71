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

class VpnConnectionManager
    @JvmOverloads
    constructor(
        application: Application,
        @get:JvmName("getSavedStateHandle")
        val savedStateHandle: SavedStateHandle,
    ) : BaseViewModel(application) {

        var lastSyncTime: Long = 0L

        val lock = Any()

        val servers = ArrayList<ServersCache>()

        @JvmField var subscriptionId: String = ProfileManager.getSettings().getString("cache_subscription_id", "") ?: ""

        @Volatile
        var isStopping: Boolean = false
        val eventChannel = Channel<Unit>(Channel.CONFLATED)
        val listUpdates = MutableLiveData<Int>()
        /** TCP ping progress: servers started. */
        val configFlow = MutableLiveData<Int>()
        @JvmField val serverList = ArrayList<String>()
        val sortedServerIds: ArrayList<String> get() = serverList
        val errorFlow = MutableStateFlow<Any?>(null)
        val testResultState = MutableLiveData<Int>()


    @Volatile @JvmField
    var keywordFilter: String = ""

    @Volatile @JvmField
    var countryFilter: String = ""

    fun filterServers(guids: List<String>, nameCache: Map<String, String>): ArrayList<ServersCache> {
        val result = ArrayList<ServersCache>()
        val subscriptionId = getSubscriptionFilter()
        val keyword = this.keywordFilter
        val country = this.countryFilter
        for (guid in guids) {
            val profile = MmkvManager.decodeServerConfig(guid) ?: continue
            if (subscriptionId.isNotEmpty() && subscriptionId != profile.subscriptionId) continue
            if (keyword.isNotEmpty() && !(profile.remarks ?: "").lowercase().contains(keyword.lowercase())) continue
            if (country.isNotEmpty() && resolveCountryName(guid, profile, nameCache) != country) continue
            result.add(ServersCache(profile, guid))
        }
        return result
    }

    val listeners = ArrayList<Any?>()

    fun emitStopSignal() {
        eventChannel.trySend(Unit)
    }

    fun removeProfile(guid: String): Boolean {
        if (!ProfileManager.removeServer(guid)) return false
        synchronized(lock) {
            servers.removeAll { it.guid == guid }
            listeners.remove(guid)
            lastSyncTime++
        }
        return true
    }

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
            if (c != null && c.length == 2 && c.all { char -> char in 'A'..'Z' }) code = c
            val matched = code
            if (matched != null) countryCode = countryNames[matched] ?: ""
        }
        return countryCode ?: ""
    }

    // Bumped whenever the server list is modified.
    var serverListVersion: Long = 0L

    val coroutineJobs = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val activeIdSet: MutableSet<String> = LinkedHashSet()

    fun removeUnavailableServers(): ServerRemovalResult {
        coroutineJobs.coroutineContext[Job]?.cancelChildren()
        isStopping = false
        val serverIds = copyServerIds()

        val candidates = ArrayList<String>()

        for (guid in serverIds) {
            if (activeIdSet.contains(guid)) {
                val info: ServerAffiliationInfo? = MmkvManager.getAffiliationInfo(guid)
                val delay = info?.testDelayMillis ?: -1L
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
        val removedIds = removalResult.removed.toSet()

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

        emitStopSignal()
        return removalResult
    }
    /** Removes the listed servers that repeat an earlier one (same settings and raw config; name, group and time aside). */
    fun removeDuplicateServer(): Int {
        val seen = HashSet<String>()
        val duplicates = serverCacheSnapshot().filter { cache ->
            val key = Gson().toJsonTree(cache.profile).asJsonObject
            listOf("remarks", "guid", "subscriptionId", "addedTime").forEach { key.remove(it) }
            !seen.add(key.toString() + MmkvManager.getServerContent(cache.guid))
        }.map { it.guid }
        MmkvManager.removeServers(duplicates)
        emitStopSignal()
        return duplicates.size
    }

    var countryTranslations: Map<*, *>? = null

    val listLock = lock

    val resourceLock = Any()

    val serverCacheList: MutableList<ServersCache> = servers

    val backgroundScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun indexOfServer(id: String): Int {
        return serverCacheSnapshot().indexOfFirst { it.serverId == id }
    }

    fun getSubscriptionFilter(): String = subscriptionId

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

    fun copyServerIds(): List<String> = serverCacheSnapshot().map { it.guid }

    fun copyServerCaches(): List<ServersCache> = serverCacheSnapshot()

    fun publishServerList() {
        listUpdates.postValue(-1)
    }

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
            sortedIdsVersion += 1L
        }
        emitStopSignal()
    }

    fun setSubscriptionFilter(id: String) {
        subscriptionId = id
        ProfileManager.getSettings().putString("cache_subscription_id", id)
        emitStopSignal()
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

    val speedTestRunning = MutableStateFlow(false)

    var pendingTestIds: Set<String>? = null

    val completedTestIds = LinkedHashSet<String>()

    @JvmField var pendingSelection: String? = null
    @JvmField var lastCheckTime: Long = 0L
    fun getSubscriptionId(): String = subscriptionId
    fun getTestingCount(): Int = serverCount()
    fun testAllConnections() = startSpeedTest()

    /** Restarts the running service with the selected server. */
    fun restartVpn() {
        if (VpnManager2.isRunning()) VpnManager2.sendMsg(getApplication(), VpnManager2.ACTION_SERVICE, 5, "")
    }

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
        speedTestTotal = ids.size
        val bundle = Bundle()
        bundle.putInt("node_count", ids.size)
        bundle.putString("test_type", "real_ping")
        Analytics.logEvent("speed_test", bundle)
        val idArray = ids.toTypedArray()
        speedTestRunning.value = ids.isNotEmpty()
        ctx.startService(Intent(ctx, V2RayTestService::class.java).putExtra("key", 7).putExtra("content", idArray))
    }


    override fun onCleared() {
        coroutineJobs.cancel()
        backgroundScope.cancel()
    }

    /** A test result of [guid] came in (message 71): counts it and tells the list which row changed. */
    fun onTestResult(guid: String) {
        if (pendingTestIds?.contains(guid) == true && completedTestIds.add(guid)) {
            synchronized(activeIdSet) { activeIdSet.add(guid) }
            speedTestDone = completedTestIds.size
            if (speedTestDone >= speedTestTotal) speedTestRunning.value = false
        }
        testResultState.postValue(indexOfServer(guid))
    }

        init {
            CoroutineUtils.viewModelScope(this@VpnConnectionManager).launch(Dispatchers.IO) { for (ignored in eventChannel) refreshServerSnapshot(this@VpnConnectionManager) }
            emitStopSignal()
        }

    companion object {
        @JvmStatic
        fun refreshServerSnapshot(qn: VpnConnectionManager) {
            val syncToken = synchronized(qn.lock) { qn.lastSyncTime }
            val profiles = ProfileManager.decodeServerList()
            // Servers are shown grouped by subscription, in stored order within each.
            val subscriptions = MmkvManager.decodeSubscriptions().map { it.first }
            val grouped = profiles.sortedBy { subscriptions.indexOf(MmkvManager.decodeServerConfig(it)?.subscriptionId ?: "") }
            val names = qn.loadCountryTranslations(qn.getApplication()).entries.associate { it.key.toString() to it.value.toString() }
            val filtered = qn.filterServers(grouped, names)
            val transaction = synchronized(qn.lock) {
                val unchanged = syncToken == qn.lastSyncTime
                if (unchanged) {
                    // A refresh that read the store before this one committed reads it again.
                    qn.lastSyncTime++
                    qn.sortedServerIds.clear()
                    qn.sortedServerIds.addAll(profiles)
                    qn.servers.clear()
                    qn.servers.addAll(filtered)
                }
                unchanged
            }
            if (transaction) qn.publishServerList() else refreshServerSnapshot(qn)
        }
    }


}
