/*
 * Gathers the app's shared helper logic into one class whose instances differ only by an integer
 * code, with most work done in companion functions. These functions broadcast VPN state to the
 * app's own package and its home-screen widget, and log connection analytics. They also read
 * network and cache state, run startup integrity checks, build flow dialogs and keep membership,
 * credential and route preferences in storage. Separate functions wire ad requests through a
 * shared component graph. refreshMembership runs fetchRemoteRefresh and then mergeExternalResult,
 * and refreshFromLocalPlay runs checkLocalPlay and then the same merge. The instance methods
 * switch on code, serialize preferences to and from a proto stream, and share the volatile cached
 * log level and the lock instance.
 */
package unnamed

import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Debug
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.valrero.proxy.databinding.DialogFlowBinding
import com.belvetec.ang.AngApplication
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.handler.StorageHandler
import com.belvetec.ang.receiver.WidgetProvider
import com.belvetec.ang.util.Intro
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Modifier
import java.net.ServerSocket
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.logging.Level
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * code is the only per-instance state; a() branches on 9, 10 and 11, c() branches on 4, and every
 * other code takes the default branch of each.
 */
class VpnEventReporter(@JvmField val code: Int) : ib0, t05, sj0, fe0, xz3 {
    companion object {
        /**
         * These shared instances differ only in code, so one name stands for one branch choice in
         * a() and c(); codes missing from the list are never pre-built here.
         */
        @JvmField
        val STATE_ONE = VpnEventReporter(1)
        @JvmField
        val STATE_THREE = VpnEventReporter(3)
        @JvmField
        val STATE_FOUR = VpnEventReporter(4)
        @JvmField
        val STATE_FIVE = VpnEventReporter(5)
        @JvmField
        val STATE_SIX = VpnEventReporter(6)
        @JvmField
        val STATE_SEVEN = VpnEventReporter(7)
        @JvmField
        val STATE_NINE = VpnEventReporter(9)
        @JvmField
        val STATE_TEN = VpnEventReporter(10)
        @JvmField
        val STATE_ELEVEN = VpnEventReporter(11)
        @JvmField
        val STATE_TWELVE = VpnEventReporter(12)
        @JvmField
        val STATE_SIXTEEN = VpnEventReporter(16)
        /**
         * Used as the monitor in recordMalwareBlock, so every caller in the process serializes on
         * this one object rather than on the class.
         */
        @JvmField
        val lock = VpnEventReporter(17)
        @JvmField
        val STATE_TWENTY = VpnEventReporter(20)
        @JvmField
        val STATE_TWENTY_ONE = VpnEventReporter(21)
        @JvmField
        val STATE_TWENTY_TWO = VpnEventReporter(22)
        @JvmField
        val STATE_TWENTY_THREE = VpnEventReporter(23)
        @JvmField
        val STATE_TWENTY_SEVEN = VpnEventReporter(27)
        /**
         * launchLocalPlay calls its member functions through this instance; the member functions
         * never read code, so any instance would give the same result.
         */
        @JvmField
        val STATE_TWENTY_EIGHT = VpnEventReporter(28)
        @JvmField
        val STATE_TWENTY_NINE = VpnEventReporter(29)

        @JvmField
        val LOOPBACK_ADDRESS = byteArrayOf(127, 0, 0, 1)

        /**
         * Volatile so that a socket set on one thread is seen by readers on other threads without
         * extra locking.
         */
        @Volatile
        @JvmField
        var localServerSocket: ServerSocket? = null

        /**
         * Int.MIN_VALUE means the level has not been read yet; logCore replaces it once with the
         * parsed setting and never changes it again.
         */
        @Volatile
        @JvmField
        var cachedLogLevel: Int = Int.MIN_VALUE

        /**
         * Volatile tri-state holder: null means no value has been stored yet.
         */
        @Volatile
        @JvmField
        var cachedStatus: Boolean? = null

        /**
         * Returns true only when all three hold: the ad probe is enabled, the cached probe result
         * for the current network type is anything other than DIRECT_OK, and the selected server
         * has no label. For example, on wifi with a cached "DIRECT_OK" entry the answer is false
         * whatever the server.
         */
        @JvmStatic
        fun shouldPreferProxy(reporter: VpnEventReporter): Boolean {
            // The network type string also forms the cache key suffix, so wifi and cellular
            // results are kept apart.
            val networkType = getNetworkType(AngApplication.appContext())
            // Any exception while reading or decoding the selected server becomes null, which
            // counts as not configured.
            val profile: ProfileItem? = runCatching {
                val guid = StorageHandler.selectedServerGuid()
                if (guid != null) StorageHandler.decodeServer(guid) else null
            }.getOrNull()
            // A null profile, a null label and an empty label all count as unconfigured.
            val isConfigured = !profile?.label().isNullOrEmpty()
            // The value is read and dropped; the read happens before enabled is checked on the
            // next line.
            AdProbeConfig.loader.value
            val enabled = AdProbeConfig.enabled
            val cachedState = loadAdProbeResult(networkType)
            return enabled && cachedState != AdProbeResult.DIRECT_OK && !isConfigured
        }

        /**
         * Sends one broadcast to the activity action, limited to the app's own package; failures
         * are logged and never rethrown, so callers get no signal of a lost message.
         */
        @JvmStatic
        fun sendConnectedDelayResult(
            service: Service,
            key: Int,
            content: Serializable,
            vpnServerGuid: String,
            vpnStartSequence: Long,
            vpnStartStopRequestCount: Long?
        ) {
            try {
                val intent = Intent("com.valrero.proxy.action.activity").apply {
                    // Restricting the package keeps the intent from reaching receivers in other
                    // apps.
                    setPackage("com.valrero.proxy")
                    putExtra("key", key)
                    putExtra("content", content)
                    putExtra("vpn_server_guid", vpnServerGuid)
                    putExtra("vpn_start_sequence", vpnStartSequence)
                    // The stop-request count is added only when present, so the receiver can tell
                    // a missing count from a real value by checking hasExtra.
                    vpnStartStopRequestCount?.let {
                        putExtra("vpn_start_stop_request_count", it)
                    }
                }
                service.sendBroadcast(intent)
            } catch (e: Exception) {
                Log.e("Shadowrocket", "Failed to send connected-delay result", e)
            }
        }

        /**
         * Shared by the service and activity channels; the caller picks the action, and the
         * restart session extra is set only when given.
         */
        @JvmStatic
        fun sendMessageBroadcast(context: Context, action: String, key: Int, content: Serializable, vpnRestartSession: String?) {
            try {
                val intent = Intent().apply {
                    this.action = action
                    setPackage("com.valrero.proxy")
                    putExtra("key", key)
                    putExtra("content", content)
                    vpnRestartSession?.let { putExtra("vpn_restart_session", it) }
                }
                context.sendBroadcast(intent)
            } catch (e: Exception) {
                Log.e("Shadowrocket", "Failed to send message with action: $action", e)
            }
        }

        /**
         * Service-bound messages never touch the widget, unlike sendActivityMessage.
         */
        @JvmStatic
        fun sendServiceMessage(context: Context, key: Int, content: Serializable) {
            sendMessageBroadcast(context, "com.valrero.proxy.action.service", key, content, null)
        }

        @JvmStatic
        fun sendActivityMessage(context: Context, key: Int, content: Serializable) {
            sendMessageBroadcast(context, "com.valrero.proxy.action.activity", key, content, null)
            // The widget update runs even if the broadcast above failed, because
            // sendMessageBroadcast swallows its own exceptions.
            updateWidgetState(context, key)
        }

        /**
         * Returns true when sendBroadcast returned without throwing and false when it threw, and
         * runs the widget update in both cases. Each optional extra is written only when its
         * argument is non-null.
         */
        @JvmStatic
        fun sendVpnStateBroadcast(
            context: Context,
            key: Int,
            content: String,
            operationToken: String,
            vpnServerGuid: String,
            vpnRestartSession: String? = null,
            vpnFailureStage: FailureStage? = null,
            vpnFailureReason: FailureReason? = null,
            vpnConflictingLocalPort: Int? = null,
            vpnStart: VpnStartRequest? = null
        ): Boolean {
            return try {
                val intent = Intent().apply {
                    action = "com.valrero.proxy.action.activity"
                    setPackage("com.valrero.proxy")
                    putExtra("key", key)
                    // Casting to Serializable selects the Serializable overload of putExtra, so
                    // the text travels as a serializable extra like the content of the other
                    // senders.
                    putExtra("content", content as Serializable)
                    putExtra("vpn_operation_token", operationToken)
                    putExtra("vpn_server_guid", vpnServerGuid)
                    // These three keys are the ones parseStartRequest reads back, so a request
                    // sent here can be rebuilt on the receiving side.
                    vpnStart?.let {
                        putExtra("vpn_start_sequence", it.sequence)
                        putExtra("vpn_start_stop_request_count", it.stopRequestCount)
                        putExtra("vpn_manual_selection_nonce", it.selectionNonce)
                    }
                    vpnRestartSession?.let {
                        putExtra("vpn_restart_session", it)
                    }
                    vpnFailureStage?.let {
                        // Stage and reason travel as their string value, the same values
                        // logConnectFailure sends to analytics.
                        putExtra("vpn_failure_stage", it.value)
                    }
                    vpnFailureReason?.let {
                        putExtra("vpn_failure_reason", it.value)
                    }
                    // Ports outside the valid TCP range are left out: 0 or 70000 add nothing,
                    // while 1080 is sent.
                    if (vpnConflictingLocalPort != null && vpnConflictingLocalPort in 1..65535) {
                        putExtra("vpn_conflicting_local_port", vpnConflictingLocalPort)
                    }
                }
                context.sendBroadcast(intent)
                true
            } catch (e: Exception) {
                Log.e("Shadowrocket", "Failed to send VPN state message", e)
                false
            }.also {
                updateWidgetState(context, key)
            }
        }

        /**
         * Builds the dialog from an inflated layout, wires the optional code box and both buttons,
         * shows the dialog and returns it so callers can dismiss it later. The code is shown in
         * groups: "AB-CD-EF" is displayed as "AB CD EF", and "ABCDEFGHIJ" as "ABCD EFGH IJ".
         */
        @JvmStatic
        fun showFlowDialog(
            context: Context,
            iconRes: Int,
            iconTint: Int,
            backgroundTint: Int,
            title: String,
            message: String,
            primaryActionText: String,
            primaryActionListener: (AlertDialog) -> Unit,
            secondaryActionText: String?,
            secondaryActionListener: ((AlertDialog) -> Unit)? = null,
            code: String? = null,
            codeHint: String? = null
        ): AlertDialog {
            val builder = AlertDialog.Builder(context)
            // Inflating with the builder's context makes the views pick up the dialog's theme
            // rather than the caller's.
            val commonBinding = DialogFlowBinding.inflate(LayoutInflater.from(builder.context))
            builder.setView(commonBinding.root)
            builder.setCancelable(true)

            // The dialog must exist before the buttons are wired, because each button action
            // receives it.
            val dialog = builder.create()
            commonBinding.flowIcon.setImageResource(iconRes)
            commonBinding.flowIcon.setImageTintList(ColorStateList.valueOf(iconTint))
            commonBinding.flowIconBackground.setBackgroundTintList(ColorStateList.valueOf(backgroundTint))
            commonBinding.flowTitle.text = title
            commonBinding.flowMessage.text = message

            // When code is null the code box and its caption stay hidden and no copy handler is
            // attached.
            val displayCode = code
            commonBinding.flowCodeBox.isVisible = displayCode != null
            if (displayCode != null) {
                // A code that already has dashes keeps its own grouping; any other code is cut
                // into chunks of four, and the last chunk may be shorter.
                commonBinding.flowCode.text = if (displayCode.contains('-')) {
                    displayCode.replace('-', ' ')
                } else {
                    displayCode.chunked(4).joinToString(" ")
                }
                // The copy action receives the raw code, not the spaced display text, so copying
                // yields the original characters.
                commonBinding.flowCopy.setOnClickListener(
                    CopyCodeAction(context, 5,
                        displayCode))
            }

            // The caption shows only when both a code and a hint exist; a hint without a code
            // stays hidden even though its text is set.
            commonBinding.flowCodeCaption.isVisible = displayCode != null && codeHint != null
            commonBinding.flowCodeCaption.text = codeHint

            commonBinding.flowPrimary.text = primaryActionText
            // The trailing 0 and 1 tell the two button actions apart; each action receives the
            // dialog along with its listener.
            commonBinding.flowPrimary.setOnClickListener(
                DialogButtonAction(
                    primaryActionListener,
                    dialog, 0))
            // A null secondary label hides the button, but a listener, possibly null, is still
            // attached to it.
            commonBinding.flowSecondary.isVisible = secondaryActionText != null
            commonBinding.flowSecondary.text = secondaryActionText
            commonBinding.flowSecondary.setOnClickListener(
                DialogButtonAction(secondaryActionListener,
                    dialog, 1))
            // show() is called before returning, so the caller always receives a dialog that is
            // already on screen.
            dialog.show()
            return dialog
        }

        /**
         * Returns the first network the system lists that has internet, is validated, is marked
         * not-VPN and has no VPN transport. It returns null when none match or when any call
         * throws.
         */
        @JvmStatic
        fun findValidatedNetwork(): Network? {
            val context = AngApplication.appContext()
            return runCatching {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Order follows the system's list, so with several matching networks the first
                // listed one wins, not necessarily the active one.
                manager.allNetworks.firstOrNull { network ->
                    val capabilities = manager.getNetworkCapabilities(network)
                    capabilities != null &&
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) &&
                            !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                }
            }.getOrNull()
        }

        /**
         * Passes the shared already-played list from LocalPlayRegistry, so profiles already in
         * that list are excluded by the filter in checkLocalPlay.
         */
        @JvmStatic
        suspend fun launchLocalPlay(
            context: Context,
            profiles: List<*>,
            requestToken: Long?
        ): Any? {
            return STATE_TWENTY_EIGHT.refreshFromLocalPlay(
                context,
                profiles,
                LocalPlayRegistry.played,
                requestToken
            )
        }

        /**
         * Runs the checks in a fixed order and collects one message per failed check. passed
         * becomes true only when the native-method check succeeds and every earlier check passed.
         * The root check adds a message after passed is settled, so it never changes the result.
         */
        @JvmStatic
        fun runSecurityChecks(context: Context): SecurityCheckResult {
            val violations = mutableListOf<String>()
            var passed = false
            var checksPassed: Boolean

            // 检查包名
            val actualPackage = context.packageName
            // A package mismatch is both logged and recorded; checksPassed starts from this result
            // and later checks can only lower it.
            val packageOk = actualPackage == "com.valrero.proxy"
            if (!packageOk) {
                Log.e("SecurityUtils", "Runtime package mismatch: expected=com.valrero.proxy, actual=$actualPackage")
            }
            if (!packageOk) {
                violations.add("包名验证失败")
                checksPassed = false
            } else {
                checksPassed = true
            }

            // 检查应用身份
            val intro = Intro(0)
            if (!intro.verify(context)) {
                violations.add("应用身份验证失败")
                checksPassed = false
            }

            // 检查APK完整性
            var apkIntact = false
            try {
                val apkPath = context.packageCodePath
                val apkFile = File(apkPath)
                if (!apkFile.exists()) {
                    Log.e("SecurityUtils", "APK file not found")
                } else {
                    val apkSize = apkFile.length()
                    // 1024 * 1024 is 1,048,576 bytes, so a 900,000-byte file fails here and the
                    // library check is skipped.
                    if (apkSize < 1024 * 1024) { // 小于 1MB 可疑
                        Log.e("SecurityUtils", "APK file size suspicious: $apkSize")
                    } else {
                        // 检查 native 库是否存在
                        val nativeLibDir = File(context.applicationInfo.nativeLibraryDir)
                        val criticalLibs = listOf("libVerificationLib.so", "libgojni.so", "libhev-socks5-tunnel.so", "libhysteria2.so", "libtun2socks.so")
                        var hasAllLibs = true
                        // The loop stops at the first missing library, so only that one is logged
                        // even if others are absent too.
                        for (lib in criticalLibs) {
                            if (!File(nativeLibDir, lib).exists()) {
                                Log.e("SecurityUtils", "Critical library not found: $lib")
                                hasAllLibs = false
                                break
                            }
                        }
                        apkIntact = hasAllLibs
                    }
                }
            } catch (e: Exception) {
                Log.e("SecurityUtils", "Failed to check APK integrity", e)
            }
            if (!apkIntact) {
                violations.add("APK完整性检查失败")
                checksPassed = false
            }

            // 检测调试器
            val isDebuggerDetected = try {
                Debug.isDebuggerConnected()
            } catch (_: Exception) {
                false
            }
            if (isDebuggerDetected) {
                violations.add("检测到调试器")
                checksPassed = false
            }

            // 检测 Hook：Intro 中应有 native 方法
            var hasNativeMethod = false
            try {
                val methods = Intro::class.java.declaredMethods
                for (method in methods) {
                    if (Modifier.isNative(method.modifiers)) {
                        hasNativeMethod = true
                        break
                    }
                }
                if (!hasNativeMethod) {
                    Log.w("SecurityUtils", "Native methods not found, might be hooked")
                }
            } catch (e: Exception) {
                Log.e("SecurityUtils", "Failed to check hook status", e)
            }
            // passed is assigned only on this branch, so a missing native method leaves the result
            // false even when every earlier check succeeded.
            if (hasNativeMethod) {
                passed = checksPassed
            } else {
                violations.add("检测到Hook")
            }

            // 检测 Root（只记录，不影响结果）
            if (RootDetector.isRooted()) {
                violations.add("设备已Root")
            }

            // The violation list may hold messages even when passed is true, for example a root
            // message alone.
            return SecurityCheckResult(violations, passed)
        }

        /**
         * Reads the cached probe result for one network type, stored as "NAME:millis". It returns
         * that result only when the name matches an enum entry exactly and the age is within the
         * limit. For example, "DIRECT_OK:1000" read at 1000 + 3,600,000 ms gives DIRECT_OK.
         */
        @JvmStatic
        fun loadAdProbeResult(networkType: String): AdProbeResult {
            val raw = StorageHandler.settings().getString("ad_probe_cache_v2_$networkType")
            val now = System.currentTimeMillis()
            if (raw == null || raw.isBlank()) return AdProbeResult.UNKNOWN
            val parts = raw.split(':')
            // A value with any number of colons other than one, such as "A:B:C" or "A", is treated
            // as no cache.
            if (parts.size != 2) return AdProbeResult.UNKNOWN
            // The comparison is case-sensitive, so "direct_ok" gives UNKNOWN.
            val cachedResult = AdProbeResult.entries.firstOrNull { it.name == parts[0] }
                ?: return AdProbeResult.UNKNOWN
            val savedAt = parts[1].toLongOrNull()
            return if (savedAt == null) {
                AdProbeResult.UNKNOWN
            } else {
                // 缓存最多保留 7 天
                val cacheAgeMs = now - savedAt
                // Both ends are inclusive; a negative age, meaning the timestamp is later than
                // now, is rejected just like an entry older than 604,800,000 ms.
                if (cacheAgeMs in 0L..604800000L) {
                    cachedResult
                } else {
                    AdProbeResult.UNKNOWN
                }
            }
        }

        /**
         * Returns whether storage ended up as intended. A failed refresh clears any stored
         * credential, a success without a credential leaves storage untouched, and a success with
         * a valid credential replaces it.
         */
        @JvmStatic
        fun persistSubscriptionCredential(result: RefreshResult): Boolean {
            if (!result.success) {
                // With nothing stored there is nothing to clear, so this counts as success without
                // any write.
                if (!StorageHandler.settings().contains("subscription_refresh_credential_v1")) {
                    return true
                }
                val removed = StorageHandler.removeKey("subscription_refresh_credential_v1")
                if (!removed) {
                    Log.e("SubscriptionRefresh", "Failed to clear subscription refresh credential")
                }
                return removed
            }
            // A successful refresh that carries no credential keeps the previous one and reports
            // success.
            val credential = result.refreshCredential ?: return true
            // An invalid credential is rejected before any write, so the stored credential stays
            // as it was and the caller gets false.
            if (!CredentialValidator.isValid(credential)) {
                return false
            }
            val saved = StorageHandler.putString("subscription_refresh_credential_v1", credential)
            if (!saved) {
                Log.e("SubscriptionRefresh", "Failed to persist subscription refresh credential")
            }
            return saved
        }

        /**
         * Applies one refresh result in three stages: expiry, premium slot and membership route.
         * Each storage step sits in its own runCatching, so a failing write does not stop the
         * later stages.
         */
        @JvmStatic
        fun syncMembershipState(result: RefreshResult) {
            val premiumActive = result.success
            if (premiumActive) {
                val expiresAt = result.expiresAt
                // A success with a null or non-positive expiry leaves the stored expiry as it was;
                // only a failure writes 0.
                if (expiresAt != null && expiresAt > 0L) {
                    runCatching {
                        StorageHandler.settings().putLong(expiresAt, "membership_expires_at_v1")
                    }
                }
            } else {
                runCatching {
                    StorageHandler.settings().putLong(0L, "membership_expires_at_v1")
                }
            }
            val heldSlot = result.premiumSlot
            if (heldSlot != null) {
                val value = heldSlot.held
                runCatching {
                    // The flag is rewritten only when it differs from the stored value, which
                    // saves a write when nothing changed.
                    if (StorageHandler.settings().getBoolean("external_premium_slot_held", false) != value) {
                        StorageHandler.settings().putBoolean("external_premium_slot_held", value)
                    }
                }
                // PremiumSlotManager is updated whenever the result carries a slot, whether or not
                // the refresh succeeded.
                PremiumSlotManager.update(heldSlot.slotId, premiumActive, heldSlot.active)
            } else if (premiumActive) {
                runCatching {
                    if (StorageHandler.settings().getBoolean("external_premium_slot_held", false)) {
                        StorageHandler.settings().putBoolean("external_premium_slot_held", false)
                    }
                }
                PremiumSlotManager.update(null, true, false)
            }
            runCatching {
                val currentRoute = CommonUtils.loadMembershipRoute()
                val routeHint = result.routeInfo?.let { RouteHint(it.routeId, it.issuedAt, it.expiresAt) }
                // The policy combines the stored route, the result's route hint, its expiry and
                // check time and the current time into the new route, which may be null.
                val updatedRoute = MembershipRoutePolicy.resolve(
                    currentRoute, result.success, routeHint, result.expiresAt, result.checkedAt, System.currentTimeMillis()
                )
                // Storage is touched only when the resolved route differs from the stored one.
                if (updatedRoute != currentRoute) {
                    // A route with id 7, issued at 100 and expiring at 200 is stored as
                    // "1|7|100|200"; a null or unusable route serializes to null and is removed.
                    val serializedValue = updatedRoute?.takeIf { MembershipRoutePolicy.isUsable(it) }
                        ?.let { "1|${it.routeId}|${it.issuedAt}|${it.expiresAt}" }
                    val saved = if (serializedValue == null) {
                        StorageHandler.removeKey("external_membership_hk_route_v1")
                    } else {
                        StorageHandler.putString("external_membership_hk_route_v1", serializedValue)
                    }
                    if (!saved) {
                        Log.w("ExternalMemberRoute", "Unable to persist membership route preference")
                    }
                }
            }.onFailure {
                Log.w("ExternalMemberRoute", "Unable to update membership route preference")
            }
        }

        /**
         * Returns "wifi", "cell", "eth" or "other". A network with several transports takes the
         * first match in the order wifi, cellular, ethernet.
         */
        @JvmStatic
        fun getNetworkType(context: Context): String {
            return runCatching {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // This return leaves getNetworkType itself, because runCatching is inline, so a
                // missing active network or missing capabilities gives "other" at once.
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?: return "other"
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cell"
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "eth"
                    else -> "other"
                }
            }.getOrDefault("other")
        }

        /**
         * Chooses the local lease only when a valid stored lease exists, its age lies in the
         * allowed window and a trusted server time is available; every other case verifies
         * remotely.
         */
        @JvmStatic
        fun resolveLeasePolicy(context: Context): LeaseDecision {
            val now = System.currentTimeMillis()
            val lease = LeaseStore.loadLease(now)
            val issuedAt = if (lease != null && LeaseStore.isLeaseValid(lease, now)) lease.issuedAt else null
            var decision = LeaseDecision.VERIFY_REMOTELY
            if (issuedAt != null) {
                val language = runCatching {
                    LanguageManager.currentLocale().language
                }.getOrElse {
                    context.resources.configuration.locales[0].language
                }
                // Without a trusted server time the local lease is never used, even when its age
                // is within range.
                val clockVerified = ServerClock.trustedTimeAt(now) != null
                // 允许 5 分钟时钟偏差，租约有效 6 小时
                val leaseAgeMs = now - issuedAt
                // Worked example: a lease issued 3 hours ago has an age of 10,800,000 ms and
                // passes; one issued 10 minutes in the future has an age of -600,000 ms, below
                // -300,000, and is sent to remote verification.
                if (leaseAgeMs >= -300000L && leaseAgeMs < 21600000L && clockVerified) {
                    decision = LeaseDecision.USE_LOCAL_LEASE
                }
            }
            return decision
        }

        /**
         * Only RETRYABLE_FAILURE is retried; every other result, failures included, completes the
         * task.
         */
        @JvmStatic
        fun toRetryAction(result: TaskResult): TaskAction =
            if (result == TaskResult.RETRYABLE_FAILURE) TaskAction.RETRY else TaskAction.COMPLETE

        /**
         * Wires one app-open request through the registry's shared component graph: the request,
         * the format and two false flags go into providers, the resolved ad object is wrapped with
         * the callback in az4 and passed to the loader. The four loaders follow the same shape and
         * differ in the constructor, the graph fields they use, the cast type and the trailing
         * integer arguments.
         */
        @JvmStatic
        fun loadAppOpenAd(
            adRequest: d7,
            adLoadCallback: uo1
        ) {
            // The registry is queried once for the loader here and again on the next line for the
            // graph.
            val adLoader = (dramerex.AdsComponentRegistry.a() as dramerex.AdsComponentGraph).h3.get() as dramerex.of1
            val graph = (dramerex.AdsComponentRegistry.a() as dramerex.AdsComponentGraph).c
            val adFormat = dramerex.qw2.APP_OPEN
            // The same false value feeds both flag factories.
            val disabled = false
            val absent = al5.a
            // The same al5.a value fills all three z2 slots and the last slot of e71 below.
            val configProvider = dramerex.gj0(dramerex.z2(absent, absent, absent))
            val settingsProvider = dramerex.gj0(dramerex.qv(graph.u0, 21))
            val formatFactory = dramerex.hb1.a(adFormat)
            val flagFactory = dramerex.hb1.a(disabled)
            val requestFactory = dramerex.hb1.a(adRequest)
            // The request holder takes the first request factory; the second factory goes straight
            // into jm.
            val requestHolder = dramerex.v80(requestFactory)
            val secondFlagFactory = dramerex.hb1.a(disabled)
            val eventProvider = dramerex.gj0(
                dramerex.e71(graph.M0, formatFactory, requestHolder, settingsProvider, secondFlagFactory, graph.h, graph.t, absent)
            )
            val secondRequestFactory = dramerex.hb1.a(adRequest)
            val timeoutProvider = dramerex.gj0(to5.e)
            val executorProvider = graph.u
            val callbackProvider = dramerex.gj0(dramerex.bc(executorProvider, timeoutProvider, 9))
            // The provider is built and resolved at once; the result is cast to gp2, so a graph
            // yielding another type throws ClassCastException here.
            val ad = dramerex.gj0(
                dramerex.jm(
                    graph.S3, executorProvider, configProvider, graph.t, graph.G, settingsProvider, formatFactory,
                    graph.d, flagFactory, eventProvider, secondRequestFactory, graph.h1, callbackProvider, graph.b0, 4
                )
            ).get() as dramerex.gp2
            // The trailing 3 differs from the other loaders' values (4, 2 and 0 with oy2), so the
            // wrapper settings are specific to this format.
            adLoader.a(az4(ad, adLoadCallback, null, 3))
        }

        /**
         * Checks the native request before touching the registry, reporting the first failed rule
         * to the listener as INVALID_REQUEST and returning. Rules run in order: empty types,
         * custom types without IDs, banner as the only type, then banner without sizes. For
         * example, types {BANNER, CUSTOM_NATIVE} with no custom IDs fail on the second rule, not
         * the fourth.
         */
        @JvmStatic
        fun loadNativeAd(
            adRequest: ox2,
            listener: nz2
        ) {
            val adTypes = adRequest.j
            val customFormatIds = adRequest.k
            val adSizes = adRequest.s
            val validation: Any = if (adTypes.isEmpty()) {
                dramerex.tu0(2, "Native ad types cannot be empty.")
            } else if (adTypes.contains(ex2.CUSTOM_NATIVE) && customFormatIds.isEmpty()) {
                dramerex.tu0(2,
                    "When requesting custom native ads, you must set at least one custom format ID.")
            } else if (adTypes.contains(ex2.BANNER) && adTypes.size == 1) {
                dramerex.tu0(2,
                    "A native ad request for banner ads only is not allowed. Suggested action: Use BannerAd to request banner ads.")
            } else if (adTypes.contains(ex2.BANNER) && adSizes == null) {
                dramerex.tu0(2,
                    "When requesting a banner ad, you must set at least one AdSize. Suggested action: Call NativeRequest.setAdSizes() with at least one ad size.")
            } else {
                // Mismatched extras only log a warning and do not block the request.
                if (customFormatIds.isNotEmpty() && !adTypes.contains(ex2.CUSTOM_NATIVE)) {
                    dramerex.AdsSdkLog.c(
                        "Custom native ad format IDs were provided, but custom native ads were not requested.",
                        null
                    )
                }
                if (adSizes != null && !adTypes.contains(ex2.BANNER)) {
                    dramerex.AdsSdkLog.c(
                        "AdSize was provided, but banner ads were not requested. Suggested action: Update NativeRequest.nativeAdTypes to add NativeAdType.BANNER.",
                        null
                    )
                }
                dramerex.xu0(Unit)
            }
            // Only a pu0 value stops the request; the success path yields an xu0 and moves on.
            if (validation is dramerex.pu0) {
                val errorMessage = CommonUtils.errorMessage(validation)
                listener.onAdFailedToLoad(qc2(pc2.INVALID_REQUEST, errorMessage, null))
                return
            }
            val adLoader = (dramerex.AdsComponentRegistry.a() as dramerex.AdsComponentGraph).h3.get() as dramerex.of1
            val graph = (dramerex.AdsComponentRegistry.a() as dramerex.AdsComponentGraph).c
            val adFormat = dramerex.qw2.NATIVE
            val disabled = false
            // The count of 1 goes into its own factory and reaches j12 as countFactory; the other
            // three loaders have no count.
            val adCount = 1
            val requestFactory = dramerex.hb1.a(adRequest)
            val absent = al5.a
            val configProvider = dramerex.gj0(dramerex.z2(absent, absent, absent))
            val settingsProvider = dramerex.gj0(dramerex.qv(graph.u0, 21))
            val formatFactory = dramerex.hb1.a(adFormat)
            val flagFactory = dramerex.hb1.a(disabled)
            val secondRequestFactory = dramerex.hb1.a(adRequest)
            val requestHolder = dramerex.v80(secondRequestFactory)
            val secondFlagFactory = dramerex.hb1.a(disabled)
            val eventProvider = dramerex.gj0(
                dramerex.e71(graph.M0, formatFactory, requestHolder, settingsProvider, secondFlagFactory, graph.h, graph.t, absent)
            )
            val countFactory = dramerex.hb1.a(adCount)
            val timeoutProvider = dramerex.gj0(to5.e)
            val executorProvider = graph.u
            val callbackProvider = dramerex.gj0(dramerex.bc(executorProvider, timeoutProvider, 9))
            // j12 takes the request factory third and graph.z0 in place of the format-specific
            // field used by jm in the other loaders.
            val ad = dramerex.gj0(
                dramerex.j12(
                    graph.S3, executorProvider, requestFactory, configProvider, graph.t, graph.G, settingsProvider,
                    formatFactory, graph.d, flagFactory, eventProvider, graph.z0, countFactory, callbackProvider, graph.b0
                )
            ).get() as dramerex.wo2
            adLoader.a(az4(ad, listener, null, 4))
        }

        /**
         * Interstitial requests skip validation and use jm with the request factory in third
         * position, graph.T3 and no trailing integer; the resolved object is cast to rq2.
         */
        @JvmStatic
        fun loadInterstitialAd(
            adRequest: d7,
            adLoadCallback: uo1
        ) {
            val adLoader = (dramerex.AdsComponentRegistry.a() as dramerex.AdsComponentGraph).h3.get() as dramerex.of1
            val graph = (dramerex.AdsComponentRegistry.a() as dramerex.AdsComponentGraph).c
            val adFormat = dramerex.qw2.INTERSTITIAL
            val disabled = false
            val requestFactory = dramerex.hb1.a(adRequest)
            val absent = al5.a
            val configProvider = dramerex.gj0(dramerex.z2(absent, absent, absent))
            val settingsProvider = dramerex.gj0(dramerex.qv(graph.u0, 21))
            val formatFactory = dramerex.hb1.a(adFormat)
            val flagFactory = dramerex.hb1.a(disabled)
            val secondRequestFactory = dramerex.hb1.a(adRequest)
            val requestHolder = dramerex.v80(secondRequestFactory)
            val secondFlagFactory = dramerex.hb1.a(disabled)
            val eventProvider = dramerex.gj0(
                dramerex.e71(graph.M0, formatFactory, requestHolder, settingsProvider, secondFlagFactory, graph.h, graph.t, absent)
            )
            val timeoutProvider = dramerex.gj0(to5.e)
            val executorProvider = graph.u
            val callbackProvider = dramerex.gj0(dramerex.bc(executorProvider, timeoutProvider, 9))
            val ad = dramerex.gj0(
                dramerex.jm(
                    graph.S3, executorProvider, requestFactory, configProvider, graph.t, graph.G, settingsProvider,
                    formatFactory, graph.d, flagFactory, eventProvider, graph.T3, callbackProvider, graph.b0
                )
            ).get() as dramerex.rq2
            adLoader.a(az4(ad, adLoadCallback, null, 2))
        }

        /**
         * Rewarded interstitial requests use the app-open argument order with graph.U3 and a
         * trailing 7. The resolved object is wrapped in oy2 rather than az4.
         */
        @JvmStatic
        fun loadRewardedInterstitialAd(
            adRequest: d7,
            adLoadCallback: uo1
        ) {
            val adLoader = (dramerex.AdsComponentRegistry.a() as dramerex.AdsComponentGraph).h3.get() as dramerex.of1
            val graph = (dramerex.AdsComponentRegistry.a() as dramerex.AdsComponentGraph).c
            val adFormat = dramerex.qw2.REWARDED_INTERSTITIAL
            val disabled = false
            val absent = al5.a
            val configProvider = dramerex.gj0(dramerex.z2(absent, absent, absent))
            val settingsProvider = dramerex.gj0(dramerex.qv(graph.u0, 21))
            val formatFactory = dramerex.hb1.a(adFormat)
            val flagFactory = dramerex.hb1.a(disabled)
            val requestFactory = dramerex.hb1.a(adRequest)
            val requestHolder = dramerex.v80(requestFactory)
            val secondFlagFactory = dramerex.hb1.a(disabled)
            val eventProvider = dramerex.gj0(
                dramerex.e71(graph.M0, formatFactory, requestHolder, settingsProvider, secondFlagFactory, graph.h, graph.t, absent)
            )
            val secondRequestFactory = dramerex.hb1.a(adRequest)
            val timeoutProvider = dramerex.gj0(to5.e)
            val executorProvider = graph.u
            val callbackProvider = dramerex.gj0(dramerex.bc(executorProvider, timeoutProvider, 9))
            val ad = dramerex.gj0(
                dramerex.jm(
                    graph.S3, executorProvider, configProvider, graph.t, graph.G, settingsProvider, formatFactory,
                    graph.d, flagFactory, eventProvider, secondRequestFactory, graph.U3, callbackProvider, graph.b0, 7
                )
            ).get() as dramerex.vr2
            // oy2 replaces the az4 wrapper used by the other three loaders, with a trailing 0.
            adLoader.a(dramerex.oy2(ad, adLoadCallback, null, 0))
        }

        /**
         * Null arguments are left out of the event, but empty or blank strings are sent as they
         * are, unlike in logConnectFailure.
         */
        @JvmStatic
        fun logConnectAttempt(serverLocation: String?, protocol: String?) {
            val bundle = Bundle()
            if (serverLocation != null) {
                bundle.putString("server_location", serverLocation)
            }
            if (protocol != null) {
                bundle.putString("protocol", protocol)
            }
            AnalyticsLogger.logEvent("vpn_connect_attempt", bundle)
        }

        /**
         * Sends one analytics event with schema version 1, then one text log line with the same
         * stage, reason and exception class. Location and protocol are trimmed, dropped when empty
         * and cut to 100 characters; for example "  Tokyo  " is sent as "Tokyo".
         */
        @JvmStatic
        fun logConnectFailure(
            serverLocation: String?,
            protocol: String?,
            stage: FailureStage,
            reason: FailureReason,
            error: Throwable?
        ) {
            val stageValue = stage.value
            val reasonValue = reason.value
            val bundle = Bundle()
            serverLocation?.trim()?.toString()?.takeIf { it.isNotEmpty() }?.let {
                bundle.putString("server_location", it.take(100))
            }
            protocol?.trim()?.toString()?.takeIf { it.isNotEmpty() }?.let {
                bundle.putString("protocol", it.take(100))
            }
            // The schema version is always written, so readers can tell these events from ones
            // with a different field layout.
            bundle.putInt("failure_schema_version", 1)
            bundle.putString("failure_stage", stageValue)
            bundle.putString("failure_reason", reasonValue)
            // Only the exception's class name is sent, cut to 100 characters; its message and
            // stack never reach analytics.
            val exceptionType = error?.javaClass?.name?.take(100)
            if (exceptionType != null) {
                bundle.putString("exception_type", exceptionType)
            }
            AnalyticsLogger.logEvent("vpn_connect_failure", bundle)
            // The line reads, for example, "VPN connection failure: stage=X reason=Y
            // exception=java.io.IOException", and the exception part is left out when error is
            // null.
            val builder = StringBuilder("VPN connection failure: stage=")
            builder.append(stageValue)
            builder.append(" reason=")
            builder.append(reasonValue)
            val exceptionName = error?.javaClass?.name?.take(100)
            if (exceptionName != null) {
                builder.append(" exception=")
                builder.append(exceptionName)
            }
            AnalyticsLogger.log(builder.toString())
        }

        /**
         * Same event and log line as logConnectFailure, always without an exception type.
         */
        @JvmStatic
        fun reportConnectFailure(serverLocation: String?, protocol: String?, stage: FailureStage, reason: FailureReason) {
            logConnectFailure(serverLocation, protocol, stage, reason, null)
        }

        /**
         * State and timeout are always sent; a null protocol is left out of the event and shows as
         * an empty value in the text line.
         */
        @JvmStatic
        fun logTransitionTimeout(timeoutMs: Long, state: String, protocol: String?) {
            val bundle = Bundle()
            bundle.putString("state", state)
            if (protocol != null) {
                bundle.putString("protocol", protocol)
            }
            bundle.putLong("timeout_ms", timeoutMs)
            AnalyticsLogger.logEvent("vpn_transition_timeout", bundle)
            AnalyticsLogger.log("VPN transition timeout: state=$state protocol=${protocol ?: ""} timeout_ms=$timeoutMs")
        }

        /**
         * Throws first if the coroutine is already cancelled, then throws CancellationException
         * when a newer batch has replaced this one. For example, batch 3 running while
         * currentBatch() returns 4 unwinds just as a cancellation would.
         */
        @JvmStatic
        suspend fun ensureBatchCurrent(batchId: Int, currentBatch: () -> Int) {
            coroutineContext.ensureActive()
            if (batchId != currentBatch()) {
                throw CancellationException("Speed test batch was superseded")
            }
        }

        /**
         * Only keys 11, 12, 31, 32 and 41 lead to a widget broadcast; every other key does
         * nothing. The chosen state only gates the broadcast, since the intent carries the raw
         * key.
         */
        @JvmStatic
        fun updateWidgetState(context: Context, key: Int) {
            val state = when (key) {
                11 -> WidgetState.RUNNING
                12 -> WidgetState.STOPPED_UNLESS_DAEMON_CONFIRMED
                31 -> WidgetState.RUNNING
                32, 41 -> WidgetState.STOPPED_UNLESS_DAEMON_CONFIRMED
                else -> null
            }
            if (state != null) {
                try {
                    val provider = ComponentName(context, WidgetProvider::class.java)
                    // No broadcast is sent when no widget instance is placed, which avoids a
                    // wasted intent.
                    val widgetIds = AppWidgetManager.getInstance(context)?.getAppWidgetIds(provider)
                    if (widgetIds != null && widgetIds.isNotEmpty()) {
                        val intent = Intent("com.valrero.proxy.action.widget.state")
                        // An explicit component makes the intent reach only this widget provider.
                        intent.component = provider
                        intent.putExtra("key", key)
                        context.sendBroadcast(intent)
                    }
                } catch (e: Exception) {
                    Log.e("Shadowrocket", "Failed to send widget state", e)
                }
            }
        }

        /**
         * Null defaults to "warning", and matching ignores case using Locale.US, so "INFO" works
         * under any device language. "off" and "none" map to Int.MAX_VALUE, above every standard
         * priority, so logCore drops everything. Unknown names fall back to WARN.
         */
        @JvmStatic
        fun parseLogLevel(value: String?): Int {
            return when ((value ?: "warning").lowercase(Locale.US)) {
                "off", "none" -> Int.MAX_VALUE
                "info" -> Log.INFO
                "debug" -> Log.DEBUG
                "error" -> Log.ERROR
                "verbose" -> Log.VERBOSE
                "warn", "warning" -> Log.WARN
                else -> Log.WARN
            }
        }

        /**
         * Rebuilds the start request written by sendVpnStateBroadcast. Sequence and stop count
         * must both be present and non-negative; a missing nonce key counts as an empty nonce.
         * Example: sequence 5, count 0 and no nonce give VpnStartRequest(5, "", 0).
         */
        @JvmStatic
        fun parseStartRequest(intent: Intent): VpnStartRequest? {
            val sequence = if (intent.hasExtra("vpn_start_sequence")) {
                // A value stored under this key with a non-long type reads as -1 and is rejected
                // by the check below.
                intent.getLongExtra("vpn_start_sequence", -1L)
            } else {
                null
            }
            val stopRequestCount = if (intent.hasExtra("vpn_start_stop_request_count")) {
                intent.getLongExtra("vpn_start_stop_request_count", -1L)
            } else {
                null
            }
            val nonce = if (intent.hasExtra("vpn_manual_selection_nonce")) {
                // A key that is present with a null or non-string value reads as null, which
                // rejects the whole request.
                intent.getStringExtra("vpn_manual_selection_nonce")
            } else {
                ""
            }
            // The nonce must be at most 128 characters and contain no newline; anything else
            // returns null.
            if (sequence != null && sequence >= 0L && stopRequestCount != null && stopRequestCount >= 0L &&
                nonce != null && nonce.length <= 128 && !nonce.contains('\n')
            ) {
                // The constructor order (sequence, nonce, stop count) differs from the order the
                // extras are read in.
                return VpnStartRequest(sequence, nonce, stopRequestCount)
            }
            return null
        }

        /**
         * Counts one more block in a running total and in a seven-day window, and restarts the
         * window when it is unset, expired or lies in the future. Example: with no stored window
         * the start becomes now and the window count becomes 1, while the total rises by one.
         */
        @JvmStatic
        fun recordMalwareBlock() {
            val now = System.currentTimeMillis()
            // Holding the shared lock across read and write keeps two concurrent callers in this
            // process from both reading the same totals and losing an increment.
            synchronized(lock) {
                val total = StorageHandler.settings().getLong(0L, "pref_malware_block_total")
                val windowStart = StorageHandler.settings().getLong(0L, "pref_malware_block_window_start")
                val windowCount = StorageHandler.settings().getLong(0L, "pref_malware_block_window_count")
                val stats = BlockStats(total, windowStart, windowCount)
                // 统计窗口为 7 天，过期或时间异常时重新开始
                val elapsed = now - windowStart
                // A window start of 0 or less is treated as unset; a negative elapsed time, from
                // the clock moving back, also restarts the window.
                val current = if (windowStart <= 0L || elapsed >= 604800000L || elapsed < 0L) {
                    stats.copy(windowStart = now, windowCount = 0L)
                } else {
                    stats
                }
                val updated = current.copy(total = current.total + 1L, windowCount = current.windowCount + 1L)
                // Each write runs only if the previous one succeeded, so a failure leaves the
                // later counters at their old values.
                if (StorageHandler.settings().putLong(updated.total, "pref_malware_block_total")) {
                    if (StorageHandler.settings().putLong(updated.windowStart, "pref_malware_block_window_start")) {
                        StorageHandler.settings().putLong(updated.windowCount, "pref_malware_block_window_count")
                    }
                }
            }
        }
    }

    /**
     * The time passed to the merge is taken after the remote fetch returns, so it reflects the end
     * of the fetch.
     */
    suspend fun refreshMembership(context: Context, requestToken: Long?): RefreshOutcome {
        val outcome = fetchRemoteRefresh(context)
        val now = System.currentTimeMillis()
        return mergeExternalResult(context, outcome, now, requestToken)
    }

    /**
     * Returns RefreshSkipped when no valid credential is stored or the refresh task yields null;
     * otherwise it returns the task's result. A stored credential that fails validation is deleted
     * before skipping, so it is not retried next time.
     */
    suspend fun fetchRemoteRefresh(context: Context): RefreshOutcome {
        val stored = StorageHandler.settings().getString("subscription_refresh_credential_v1") ?: ""
        val credential: String? = if (stored.isNotEmpty()) {
            if (!CredentialValidator.isValid(stored)) {
                // Removal is attempted only if the key still exists, and only a failed removal is
                // logged.
                if (StorageHandler.settings().contains("subscription_refresh_credential_v1") &&
                    !StorageHandler.removeKey("subscription_refresh_credential_v1")
                ) {
                    Log.e("SubscriptionRefresh", "Failed to clear subscription refresh credential")
                }
                null
            } else {
                stored
            }
        } else {
            null
        }
        if (credential == null) {
            return RefreshSkipped
        }
        val language = runCatching {
            LanguageManager.currentLocale().language
        }.getOrElse {
            context.resources.configuration.locales[0].language
        }
        val now = System.currentTimeMillis()
        // The refresh task runs as the block on the IO dispatcher, and its result is cast to
        // RefreshResult, where null stands for no result.
        val result = withContext(Dispatchers.IO, CredentialRefreshTask(credential, now, null, 3)) as RefreshResult?
        return result ?: RefreshSkipped
    }

    suspend fun refreshFromLocalPlay(
        context: Context,
        profiles: List<*>,
        played: ArrayList<*>,
        requestToken: Long?
    ): RefreshOutcome {
        // One timestamp serves both the local check and the merge, so they agree on the current
        // time.
        val now = System.currentTimeMillis()
        val outcome = checkLocalPlay(profiles, played, now, MembershipCheckTask(now, null, context))
        return mergeExternalResult(context, outcome, now, requestToken)
    }

    /**
     * Filters the profiles against the played collection, transforms the survivors, filters them
     * again and collects the result into a list. An empty list gives a failed result with reason
     * "local_play_empty" and both times set to now; otherwise the task decides, and a null answer
     * becomes RefreshSkipped.
     */
    suspend fun checkLocalPlay(
        profiles: List<*>,
        played: Collection<*>,
        now: Long,
        task: MembershipCheckTask
    ): RefreshOutcome {
        val candidates = iz3.X(
            iz3.R(
                profiles.asSequence()
                    .filter(ProfileFilter(26, played))
                    .map(ProfileTransform.INSTANCE)
                    .filter(TransformedProfileFilter.INSTANCE)
            )
        ) as List<*>
        if (candidates.isEmpty()) {
            return RefreshResult(false, now, now, "local_play_empty")
        }
        // The task is invoked as a function on the candidate list and its answer is cast to
        // RefreshResult.
        val result = task(candidates) as RefreshResult?
        return result ?: RefreshSkipped
    }

    /**
     * Merges a refresh outcome with an external membership check. A successful outcome returns at
     * once without the external check. An external success replaces any other outcome. A failed
     * outcome keeps its failure, taking the external premium slot when one exists, but becomes
     * RefreshSkipped in external_worker mode when the external check returns null.
     */
    suspend fun mergeExternalResult(
        context: Context,
        outcome: RefreshOutcome,
        now: Long,
        requestToken: Long?
    ): RefreshOutcome {
        if (outcome is RefreshResult && outcome.success) {
            return outcome
        }
        val clientId = ClientIdProvider.clientId(context)
        val language = runCatching {
            LanguageManager.currentLocale().language
        }.getOrElse {
            context.resources.configuration.locales[0].language
        }
        // The external check runs on the IO dispatcher and may yield null, which the branches
        // below treat apart from a failed result.
        val external = withContext(Dispatchers.IO, MembershipCheckTask(clientId, now, null)) as RefreshResult?
        val mode = LeaseStore.currentMode()
        var merged: RefreshOutcome = outcome
        val isResult = merged is RefreshResult
        if (!isResult || !(merged as RefreshResult).success) {
            if (external == null || !external.success) {
                // Only the exact mode string "external_worker" changes the merge; any other mode
                // keeps the local outcome.
                val externalWorker = mode == "external_worker"
                if (isResult) {
                    if (external == null && externalWorker) {
                        merged = RefreshSkipped
                    } else {
                        val slot = external?.premiumSlot
                        // Copying only premiumSlot keeps the local failure's other fields while
                        // exposing the slot the external check reported.
                        merged = if (external != null && slot != null) {
                            (merged as RefreshResult).copy(premiumSlot = slot)
                        } else {
                            merged as RefreshResult
                        }
                    }
                } else {
                    // Any outcome that is neither a RefreshResult nor RefreshSkipped throws here.
                    if (merged != RefreshSkipped) {
                        throw NoWhenBranchMatchedException()
                    }
                    // A skipped outcome takes the external failure only in worker mode; otherwise
                    // it stays skipped.
                    if (external != null && externalWorker) {
                        merged = external
                    }
                }
            } else {
                merged = external
            }
        }
        // When the merge ends skipped while the external check failed with a slot, the slot is
        // synced under the caller's token; without a token nothing is synced.
        if (merged == RefreshSkipped && external != null && !external.success &&
            external.premiumSlot != null && requestToken != null
        ) {
            withContext(Dispatchers.IO, ExternalSlotSyncTask(requestToken, external, null, 5))
        }
        return merged
    }

    /**
     * Codes 9, 10 and 11 each pick their own qualifier class and all other codes share ct4; each
     * looks up an Executor under that qualifier and passes it to k95.l.
     */
    override fun a(container: wu2): Any? {
        return when (code) {
            9 -> k95.l(container.h(ei3(hs::class.java, Executor::class.java)) as Executor)
            10 -> k95.l(container.h(ei3(v92::class.java, Executor::class.java)) as Executor)
            11 -> k95.l(container.h(ei3(bx::class.java, Executor::class.java)) as Executor)
            else -> k95.l(container.h(ei3(ct4::class.java, Executor::class.java)) as Executor)
        }
    }

    /**
     * Code 4 reads a color and ignores scale; every other code hands the reader and scale to
     * e52.b. When B() reports 1, the components are bracketed by d() and l(), and a fourth value
     * is read as alpha only when B() reports 7, else alpha is 1.0.
     */
    override fun c(reader: s42, scale: Float): Any? {
        when (code) {
            4 -> {
                val isArray = reader.B() == 1
                if (isArray) {
                    reader.d()
                }
                var red = reader.y()
                var green = reader.y()
                var blue = reader.y()
                var alpha = if (reader.B() == 7) reader.y() else 1.0
                if (isArray) {
                    reader.l()
                }
                // 0..1 范围的分量换算为 0..255
                if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
                    red *= 255.0
                    green *= 255.0
                    blue *= 255.0
                    if (alpha <= 1.0) {
                        alpha *= 255.0
                    }
                }
                // toInt truncates: 0.5, 0.25 and 1.0 become 127.5, 63.75 and 255 and end as red
                // 127, green 63 and blue 255, with alpha 255.
                return Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
            }
            else -> return e52.b(reader, scale)
        }
    }

    /**
     * A new uw2(true) is built on every call, so callers never share one default instance.
     */
    override fun getDefaultValue(): Any {
        return uw2(true)
    }

    /**
     * compute always runs and is awaited even when the fallback wins, so its side effects and any
     * exception it throws happen in both cases.
     */
    suspend fun resolveWithOverride(useFallback: Boolean, fallback: () -> ec2, compute: suspend () -> ec2): ec2 {
        val computed = compute()
        return if (useFallback) fallback() else computed
    }

    /**
     * Only the suppressed exception is logged, at WARNING, with the closeable's string form in the
     * message.
     */
    override fun l(closeable: Closeable, thrown: Throwable, suppressed: Throwable) {
        fb0.a.log(Level.WARNING, "Suppressing exception thrown when closing $closeable", suppressed)
    }

    /**
     * Reads the level setting once on first use and caches it, then drops messages below it.
     * Messages with an error go through Log.e at priority 6 or above, through Log.w at 5, and
     * below that as one line with the stack trace appended. Example: with level WARN (5), an INFO
     * (4) call is dropped.
     */
    fun logCore(priority: Int, tag: String, message: String, error: Exception?) {
        var level = cachedLogLevel
        // Double-checked load: the volatile field is read again under the lock so only the first
        // thread parses the setting.
        if (level == Int.MIN_VALUE) {
            // The lock is this instance, not the shared lock object, so two instances may each
            // parse the setting; both store the same parsed value.
            synchronized(this) {
                level = cachedLogLevel
                if (level == Int.MIN_VALUE) {
                    level = parseLogLevel(StorageHandler.settings().getStringOrDefault("pref_core_loglevel", "warning"))
                    cachedLogLevel = level
                }
            }
        }
        // The cached level is never reloaded, so a changed setting takes effect only once
        // cachedLogLevel is set back to Int.MIN_VALUE.
        if (priority >= level) {
            if (error == null) {
                Log.println(priority, tag, message)
                return
            }
            if (priority >= 6) {
                Log.e(tag, message, error)
                return
            }
            if (priority == 5) {
                Log.w(tag, message, error)
                return
            }
            Log.println(priority, tag, message + "\n" + Log.getStackTraceString(error))
        }
    }

    /**
     * Parses a preferences proto from the stream, turns each entry into a typed value in a mutable
     * uw2 and returns a new uw2 holding a copy. Parse failures are rethrown as kk0, as are entries
     * whose value case is empty or not set.
     */
    override fun readFrom(stream: FileInputStream): Any {
        val prefs = try {
            gc3.l(stream)
        } catch (e: n12) {
            throw kk0("Unable to parse preferences proto.", e)
        }
        // The pair array is empty, so its copy has size 0 and the branch below that reads it is
        // never entered.
        val pairs = arrayOf<dc3>()
        val mutablePrefs = uw2(false)
        val pairsCopy = Arrays.copyOf(pairs, 0)
        // The IllegalStateException at the end is thrown only when mutablePrefs.b reports true.
        if (!mutablePrefs.b.get()) {
            if (pairsCopy.size > 0) {
                val pair = pairsCopy[0]
                throw NullPointerException()
            }
            val entries = prefs.j() as Map<*, *>
            for (entry in entries.entries) {
                val key = entry.key as String
                val value = entry.value as kc3
                val valueCase = value.x()
                // A value case of 0 maps straight to -1 and fails; any other case is mapped
                // through lc3.a at the index kh5.y gives.
                when (if (valueCase == 0) -1 else lc3.a[kh5.y(valueCase)]) {
                    -1 -> throw kk0("Value case is null.", null)
                    1 -> mutablePrefs.b(cc3(key), value.p())
                    2 -> mutablePrefs.b(cc3(key), value.s())
                    3 -> mutablePrefs.b(cc3(key), value.r())
                    4 -> mutablePrefs.b(cc3(key), value.t())
                    5 -> mutablePrefs.b(cc3(key), value.u())
                    6 -> mutablePrefs.b(cc3(key), value.v())
                    // Case 7 goes through w().k() and dc0.H0 before being stored, unlike the six
                    // direct getters above it.
                    7 -> mutablePrefs.b(cc3(key), dc0.H0(value.w().k()))
                    8 -> throw kk0("Value not set.", null)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // The returned map is a LinkedHashMap copy, so it keeps the order the proto entries
            // were read in.
            val frozen = Collections.unmodifiableMap(mutablePrefs.a)
            return uw2(LinkedHashMap(frozen), true)
        }
        throw IllegalStateException("Do mutate preferences once returned to DataStore.")
    }

    /**
     * Returns the first measurement when both pass and the batch is still current; the second only
     * confirms it. For example, first 120 and second 80 return 120, first 120 and second 0 return
     * -1, and first -2 returns -2 without a second run.
     */
    suspend fun measureSpeedTestRound(batchId: Int, currentBatch: () -> Int, measure: (Boolean) -> Long): Long {
        // 每次测量前后确认批次未被替换
        ensureBatchCurrent(batchId, currentBatch)
        val first = measure(false)
        ensureBatchCurrent(batchId, currentBatch)
        // A negative first result is passed through as it is and the second measurement is
        // skipped.
        if (first < 0L) {
            return first
        }
        val second = measure(true)
        ensureBatchCurrent(batchId, currentBatch)
        return if (first < 0L || second <= 0L) -1L else first
    }

    @Throws(IOException::class)
    override fun writeTo(o: Any?, sink: r64) {
        // The value must be a uw2; anything else throws ClassCastException before any bytes are
        // written.
        val prefs = Collections.unmodifiableMap((o as uw2).a) as Map<*, *>
        val prefsBuilder = gc3.k()
        // Types are tried in the order Boolean, Float, Double, Int, Long, String, Set; a value
        // matching none of them, null included, throws before anything is written to the sink.
        for (entry in prefs.entries) {
            val key = entry.key as cc3
            val value = entry.value
            val name = key.a
            val protoValue: kc3
            if (value is Boolean) {
                val valueBuilder = kc3.y()
                valueBuilder.c()
                kc3.m(valueBuilder.b as kc3, value)
                protoValue = valueBuilder.a() as kc3
            } else if (value is Float) {
                val valueBuilder = kc3.y()
                valueBuilder.c()
                kc3.n(valueBuilder.b as kc3, value)
                protoValue = valueBuilder.a() as kc3
            } else if (value is Double) {
                val valueBuilder = kc3.y()
                valueBuilder.c()
                kc3.l(valueBuilder.b as kc3, value)
                protoValue = valueBuilder.a() as kc3
            } else if (value is Int) {
                val valueBuilder = kc3.y()
                valueBuilder.c()
                kc3.o(valueBuilder.b as kc3, value)
                protoValue = valueBuilder.a() as kc3
            } else if (value is Long) {
                val valueBuilder = kc3.y()
                valueBuilder.c()
                kc3.i(valueBuilder.b as kc3, value)
                protoValue = valueBuilder.a() as kc3
            } else if (value is String) {
                val valueBuilder = kc3.y()
                valueBuilder.c()
                kc3.j(valueBuilder.b as kc3, value)
                protoValue = valueBuilder.a() as kc3
            } else {
                if (value !is Set<*>) {
                    throw IllegalStateException("PreferencesSerializer does not support type: " + value!!.javaClass.name)
                }
                // A set gets its own builder, filled from the set's items, which is then attached
                // to the value builder.
                val valueBuilder = kc3.y()
                val setBuilder = ic3.l()
                setBuilder.c()
                ic3.i(setBuilder.b as ic3, value as Iterable<*>)
                valueBuilder.c()
                kc3.k(valueBuilder.b as kc3, setBuilder)
                protoValue = valueBuilder.a() as kc3
            }
            // c() is called on the prefs builder before every put, the same call each value
            // builder receives before it is filled.
            prefsBuilder.c()
            gc3.i(prefsBuilder.b as gc3).put(name, protoValue)
        }
        val message: ho1 = prefsBuilder.a() as gc3
        val size = message.a()
        // The size from message.a() is capped at 4096, so a 100-byte message uses 100 while a
        // 10,000-byte one uses 4096.
        val output = wb0(sink, if (size > 4096) 4096 else size)
        message.c(output)
        // p() is called only when output.d is positive after writing.
        if (output.d > 0) {
            output.p()
        }
    }
}
