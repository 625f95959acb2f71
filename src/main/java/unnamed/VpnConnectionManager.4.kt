package unnamed

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.AngApplication
import com.belvetec.ang.handler.ProfileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

class VpnConnectionManager : BaseViewModel() {

    // --- Shared runtime state ---
    val settingsStore = KeyValueStore()
    val lock = Any()
    var lastSyncTime: Long = 0
    var retryCount: Int = 0
    var autoRestart = false
    @Volatile var activeSettings: ConnectivityState? = null
    @Volatile var allowRetry: Boolean = false
    var serverSnapshot: ArrayList<*> = ArrayList<Any?>()
    val servers: MutableList<Any?> = ArrayList()
    @Volatile var configCache: Map<String, String> = emptyMap()
    @Volatile var nodeMap: Map<String, Any?> = emptyMap()
    var lastStopToken: String? = null
    @Volatile var transactionSerial: Long = 0

    companion object {

        @JvmStatic
        fun refreshServerSnapshot(qn: VpnConnectionManager) {
            val syncToken = synchronized(qn.lock) { qn.lastSyncTime }
            val profiles = JournalRecovery.attempt { ProfileManager.decodeServerList() } ?: run {
                Log.e("Shadowrocket", "Keeping the previous server snapshot because journal recovery failed")
                qn.updateNodeList(syncToken)
                return
            }
            val settings = ProfileRepository.current() ?: run {
                Log.e("Shadowrocket", "Keeping the previous server cache because profile access recovery failed")
                qn.updateNodeList(syncToken)
                return
            }
            val retryEnabled = ConnectivityUtils.isConnected()
            val excludedGuids = settings.servers.values.asSequence()
                .filter(ProfileRepository::isProtected)
                .map { it.toString() }
                .toSet()
            val names = if (excludedGuids.isEmpty()) {
                emptyMap()
            } else {
                val app = qn.context
                val locale = app.resources.configuration.getLocales()[0]
                val countries = qn.configHolder(app)
                val translations = qn.loadCountryTranslations(app)
                excludedGuids.associateWith { guid ->
                    countries?.find(guid)?.let { CountryNames.localizedName(it, locale, translations) }
                        ?: Strings.displayCountry(guid, locale)
                }
            }
            val filtered = qn.filterServers(profiles, settings, retryEnabled, names)
            qn.activeSettings = settings
            qn.allowRetry = retryEnabled
            qn.configCache = names
            qn.nodeMap = settings.subscriptions.mapValues { (_, item) -> item.label() }
            val transaction = synchronized(qn.lock) {
                val unchanged = syncToken == qn.lastSyncTime
                val decision = when {
                    qn.retryCount > 0 -> RefreshTransaction.WAIT_FOR_SWAP_SAVE
                    !unchanged -> RefreshTransaction.READ_AGAIN
                    else -> RefreshTransaction.PUBLISH
                }
                when (decision) {
                    RefreshTransaction.PUBLISH -> {
                        qn.serverSnapshot = ArrayList(profiles)
                        qn.servers.clear()
                        qn.servers.addAll(filtered)
                    }

                    RefreshTransaction.READ_AGAIN -> {}
                    // A swap save is still pending; read again once it has finished.
                    RefreshTransaction.WAIT_FOR_SWAP_SAVE -> qn.autoRestart = true
                }
                decision
            }
            when (transaction) {
                RefreshTransaction.PUBLISH -> {
                    qn.syncSelectedServer()
                    qn.serverListChanged().post(-1)
                }

                RefreshTransaction.READ_AGAIN -> qn.reloadServerSnapshot()
                RefreshTransaction.WAIT_FOR_SWAP_SAVE -> return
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
                    qn.stopManagedVpnIfSuperseded(token)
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
                    qn.stopManagedVpnIfSuperseded(token)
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
            val entry = translations[key] as? Map<*, *>
            if (entry != null) {
                (entry[language] as? String)?.let { return it }
                (entry["en"] as? String)?.let { return it }
            }
            return key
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
