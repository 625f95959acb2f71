/*
 * Runs a delay test for the VPN session that is active when it starts, and publishes the result to
 * the running service. It records the server guid, start sequence and stop-request count in a
 * DelaySnapshot, and checks the snapshot against live state between steps, so a changed session
 * ends the test with a CancellationException. The delay comes from the core controller, retried
 * once with a second URL, or from a native Hysteria2 test. Two HTTP probes through the local proxy
 * port then confirm it. The value may be adjusted, is stored through SyncRunner, and is sent as
 * messages 61 and 71; a successful result is then extended with IP and country metadata fetched
 * through the proxy.
 */
package unnamed

import android.util.Log
import com.valrero.proxy.R
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.dto.IPAPIInfo
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.handler.ProfileManager
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class ConnectionTestCoroutine {

    suspend operator fun invoke(scope: dk0, vpnActiveFlag: Boolean) {
        if (!vpnActiveFlag) return
        val service = VpnManager2.getRunningService() ?: return
        val ctx = coroutineContext
        // A missing guid becomes blank, and isCurrentSession rejects a blank guid, so such a test
        // stops at the check below.
        val guid = VpnManager2.getRunningServerGuid() ?: ""
        val seq = ProfileManager.settingsStorage().getLong(0L, "vpn_latest_start_sequence")
        val stopSeq = VpnManager2.getStopRequestCount()
        val snapshot = DelaySnapshot(guid, seq, stopSeq)
        val profile = VpnManager2.activeProfile
        if (!isCurrentSession(profile, snapshot)) return
        val type = profile?.configType
        // Hysteria2 profiles get the native test unless shouldUseCoreDelayTest is true; every
        // other config type, and a null profile, uses the core measurement.
        val defaultType = if (type == EConfigType.HYSTERIA2) MeasureType.HYSTERIA2_NATIVE_HTTP_TEST else MeasureType.CORE_MEASURE_DELAY
        val useCore = VpnStatus.shouldUseCoreDelayTest()
        val measureType = if (defaultType == MeasureType.HYSTERIA2_NATIVE_HTTP_TEST && useCore) MeasureType.CORE_MEASURE_DELAY else defaultType

        ensureSessionActive { isCurrentSession(profile, snapshot) }

        // -1 means nothing was measured; the core retry below runs only while the value is exactly
        // -1.
        var delay = -1L
        var errorMsg = ""
        when (measureType) {
            MeasureType.CORE_MEASURE_DELAY -> {
                try {
                    val coreController = VpnManager2.getCoreController()
                    val defaultUrl = ProfileManager.settingsStorage().getString("pref_delay_test_url") ?: "https://www.gstatic.com/generate_204"
                    delay = coreController.measureDelay(defaultUrl)
                } catch (e: Exception) {
                    Log.e("Shadowrocket", "Failed to measure delay with primary URL", e)
                    // Keeps the text after the first `":`; if the message has no such delimiter,
                    // substringAfter returns the whole message.
                    errorMsg = e.message?.substringAfter("\":") ?: "empty message"
                }
            }
            MeasureType.HYSTERIA2_NATIVE_HTTP_TEST -> {
                delay = GaHelper.measureNativeDelay(service, profile)
                if (delay < 0L) {
                    errorMsg = "Hysteria2 native delay test failed"
                }
            }
        }

        ensureSessionActive { isCurrentSession(profile, snapshot) }

        // The second URL is tried only on the core path, for example after an exception left delay
        // at -1.
        if (delay == -1L && measureType == MeasureType.CORE_MEASURE_DELAY) {
            try {
                val coreController = VpnManager2.getCoreController()
                delay = coreController.measureDelay("https://www.google.com/generate_204")
            } catch (e: Exception) {
                Log.e("Shadowrocket", "Failed to measure delay with alternative URL", e)
                errorMsg = e.message?.substringAfter("\":") ?: "empty message"
            }
        }

        ensureSessionActive { isCurrentSession(profile, snapshot) }

        val proxyPort = VpnConfigHolder.getLocalProxyPort()
        var delayMicros = delay
        // A measured delay cannot be confirmed without a local proxy port, so it is turned into a
        // failure with the guidance text.
        if (delayMicros >= 0L && proxyPort == null) {
            errorMsg = service.getString(R.string.connection_test_failed_guidance)
            delayMicros = -1L
        }

        if (delayMicros >= 0L && proxyPort != null) {
            // The first element of the returned pair above zero counts as success; the second
            // element carries the error text.
            val providedProbe = TestPackets.testHttpConnection(service, proxyPort, 8000, 8000)
            if (delayMicros >= 0L && providedProbe.first.toLong() > 0L) {
                ensureSessionActive { isCurrentSession(profile, snapshot) }

                // The first probe passed; confirm reachability against the alternative URL
                val urlProbe = TestPackets.testHttpConnectionTo(service, proxyPort, "https://www.google.com/generate_204", 8000, 8000)
                if (!(delayMicros >= 0L && urlProbe.first.toLong() > 0L)) {
                    // A blank probe error falls back to the guidance string.
                    errorMsg = urlProbe.second.ifBlank { service.getString(R.string.connection_test_failed_guidance) }
                    delayMicros = -1L
                }
            } else {
                errorMsg = providedProbe.second.ifBlank { service.getString(R.string.connection_test_failed_guidance) }
                delayMicros = -1L
            }
        }

        ensureSessionActive { isCurrentSession(profile, snapshot) }

        if (!isCurrentSession(profile, snapshot)) return

        // Halve the round trip and compress values above 200 ms
        if (ProfileSerializer.shouldAdjustDelay(profile) && delayMicros > 0L) {
            // Example: 500 becomes 250, then (250 - 200) / 3 + 200 = 216 with integer division; an
            // input of 1 halves to 0 and is raised back to 1.
            var adjusted = maxOf(1L, delayMicros / 2L)
            if (adjusted > 200L) adjusted = (adjusted - 200L) / 3L + 200L
            delayMicros = adjusted
        }

        val displayMsg = if (delayMicros >= 0L) {
            service.getString(R.string.connection_test_available, delayMicros)
        } else {
            // Formatting the error string with an empty argument gives its fixed part; if errorMsg
            // already starts with it (case-sensitive), that part is removed so it is not repeated.
            val emptyError = service.getString(R.string.connection_test_error, "")
            val trimmed = errorMsg.trim()
            val emptyFmt = emptyError.trim()
            var finalErr = trimmed
            if (emptyFmt.isNotEmpty() && trimmed.startsWith(emptyFmt, false)) {
                finalErr = trimmed.removePrefix(emptyFmt).trimStart()
            }
            service.getString(R.string.connection_test_error, finalErr)
        }

        var finalDelay = delayMicros
        // Every negative value collapses to -1 before it is stored and sent.
        if (delayMicros < 0L) finalDelay = -1L

        // The update result is cast to Boolean; false ends the test without sending any message.
        val done = SyncRunner.run(DelayResultUpdate(ctx, snapshot, finalDelay, profile, 0)) as Boolean

        ensureSessionActive { isCurrentSession(profile, snapshot) }

        if (!done) return
        if (!isCurrentSession(profile, snapshot)) return

        // Message 61 carries the display text and 71 carries the guid with the delay; both are
        // tagged with the snapshot values so the receiver can match them to the session.
        ServiceMessenger.sendSessionMessage(service, 61, displayMsg, snapshot.serverGuid, snapshot.startSequence, snapshot.stopRequestCount)
        ServiceMessenger.sendSessionMessage(service, 71, Pair(snapshot.serverGuid, finalDelay), snapshot.serverGuid, snapshot.startSequence, snapshot.stopRequestCount)

        // The IP lookup runs only after a successful test.
        if (delayMicros < 0L) return

        ensureSessionActive { isCurrentSession(profile, snapshot) }

        // When the lookup fails, the message already sent stays as it is.
        val ipInfoStr = fetchIpInfo() ?: return
        ensureSessionActive { isCurrentSession(profile, snapshot) }
        if (isCurrentSession(profile, snapshot)) {
            val finalMsg = "$displayMsg\n$ipInfoStr"
            ServiceMessenger.sendSessionMessage(service, 61, finalMsg, snapshot.serverGuid, snapshot.startSequence, snapshot.stopRequestCount)
        }
    }

    /**
     * Returns null when there is no proxy port, no response, or unusable JSON. A null or blank
     * setting selects the built-in metadata URL.
     */
    private fun fetchIpInfo(): String? {
        val proxyPort = VpnConfigHolder.getLocalProxyPort() ?: return null
        val url = ProfileManager.settingsStorage().getString("pref_ip_api_url")?.takeIf { !it.isBlank() } ?: "https://speed.cloudflare.com/meta"
        val response = HttpUtil.getViaProxy(proxyPort, url) ?: return null
        val ipInfo = parseIpInfo(response)
        if (ipInfo == null) {
            // Only the response length is logged, not its content.
            Log.w("Shadowrocket", "Ignoring invalid remote IP metadata response; length=" + response.length)
        }
        return ipInfo
    }

    private fun parseIpInfo(response: String): String? {
        // Rejects responses over 65536 characters, strips a byte-order mark, and requires a JSON
        // object.
        if (response.length > 65536) return null
        val trimmed = response.trim().removePrefix("\ufeff").trimStart()
        if (trimmed.isEmpty() || trimmed[0] != '{') return null

        // Any parse exception becomes null.
        val ipInfo = runCatching {
            SubscriptionCodec.fromJson(IPAPIInfo::class.java, trimmed)
        }.getOrNull() ?: return null

        // The first non-blank field in this order supplies the IP; with none, the result is null.
        // The country falls back to "unknown", giving "(unknown) " followed by the IP.
        val ip = arrayOf(ipInfo.ip, ipInfo.clientIp, ipInfo.ipAddr, ipInfo.query)
        val ipStr = ip.firstOrNull { !it.isNullOrBlank() }?.trim() ?: return null

        val country = arrayOf(ipInfo.country, ipInfo.countryName, ipInfo.countryCode, ipInfo.countryIso)
        val countryStr = country.firstOrNull { !it.isNullOrBlank() }?.trim()

        return "(" + (countryStr ?: "unknown") + ") " + ipStr
    }

    // Aborts the test once the coroutine is cancelled or the connection it was started for is gone
    private suspend fun ensureSessionActive(isActive: () -> Boolean) {
        val ctx = coroutineContext
        // Checking cancellation both before and after the predicate means a cancellation that
        // arrives during the session check is still raised.
        ctx.ensureActive()
        if (!isActive()) {
            throw CancellationException("Connected delay session ended")
        }
        ctx.ensureActive()
    }

    companion object {
        /**
         * Requires the very same ProfileItem instance to still be active; any difference in
         * identity fails. It also fails on a blank guid, a stopped core, any pending or unresolved
         * start or stop, or a changed guid. The start sequence must then match; the stop count
         * must match unless the snapshot holds null.
         */
        @JvmStatic
        fun isCurrentSession(item: ProfileItem?, snapshot: DelaySnapshot): Boolean {
            val currentProfile = VpnManager2.activeProfile
            if (item !== currentProfile) return false
            val currentGuid = VpnManager2.getRunningServerGuid()
            val currentSeq = ProfileManager.settingsStorage().getLong(0L, "vpn_latest_start_sequence")
            val isRunning = VpnManager2.isCoreRunning()
            val hasPending = VpnManager2.startPending || VpnManager2.stopPending || VpnManager2.hasUnresolvedStart()
            val currentStopCount = VpnManager2.getStopRequestCount()

            val guid = snapshot.serverGuid
            if (guid.isBlank() || !isRunning || hasPending || guid != currentGuid) return false

            val seq = snapshot.startSequence
            val stopCount = snapshot.stopRequestCount
            return seq == currentSeq && (stopCount == null || stopCount == currentStopCount)
        }
    }
}
