/*
 * Starts the core as a coroutine body and then applies the outcome under the service's coreMutex.
 * A coroutineKind of 0 calls runCore with true and callbacks 7 and 2; any other value passes false
 * with 8 and 3. A failed start other than cancellation is logged, recorded through the crash
 * reporter when one is present, and treated as not started. The outcome is applied only if the
 * session still matches and the service is registered, not stopping and not destroyed.
 */
package unnamed

import android.util.Log
import com.valrero.proxy.R
import com.belvetec.ang.service.V2RayVpnService
import java.util.concurrent.CancellationException

class StartCoreLoop(
    private val vpnServiceRef: V2RayVpnService,
    private val configName: String,
    private val configPath: String,
    private val startTime: Long,
    private val deadline: Long,
    private val settings: TimeoutInfo,
    private val profile: ProfileItem2?,
    private val flags: Int,
    private val coroutineKind: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The callbacks passed to runCore fill these holders. result.value later becomes the stop
        // reason, and ref.value gates profile reuse.
        val result = ResultHolder(0)
        val ref = FlagHolder(0)

        val started = try {
            when (coroutineKind) {
                0 -> V2RayVpnService.runCore(
                    vpnServiceRef,
                    configName,
                    configPath,
                    startTime,
                    deadline,
                    settings.value,
                    profile,
                    true,
                    CoreCallback(7, result),
                    StartCallback(ref, 2)
                )

                else -> V2RayVpnService.runCore(
                    vpnServiceRef,
                    configName,
                    configPath,
                    startTime,
                    deadline,
                    settings.value,
                    profile,
                    false,
                    CoreCallback(8, result),
                    StartCallback(ref, 3)
                )
            }
        } catch (exception: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of reporting a start
            // failure.
            if (exception is CancellationException) throw exception
            Log.e(
                "Shadowrocket",
                if (coroutineKind == 0) "Failed to start core with Xray TUN" else "Failed to start core from VPN service",
                exception
            )
            val errorContext =
                if (coroutineKind == 0) "VPN: startCoreLoop with Xray TUN crashed" else "VPN: startCoreLoop crashed"
            // Reporting is wrapped on its own, so a failure inside the crash reporter is only
            // logged and never replaces the false result.
            try {
                FirebaseManager.crashlytics?.setCustomKey("error_context", errorContext)
                FirebaseManager.crashlytics?.recordException(exception)
                Log.e("FirebaseManager", "Exception logged to Crashlytics: $errorContext", exception)
            } catch (logFailure: Exception) {
                Log.e("FirebaseManager", "Failed to log exception to Crashlytics", logFailure)
            }
            // A failed start continues as "not started" so the service still reports the failure
            false
        }

        val service = vpnServiceRef
        val mutex = service.coreMutex
        // The lock is taken after runCore returns, so the checks below, and the start or stop they
        // trigger, do not interleave with other holders of coreMutex.
        mutex.lock()
        try {
            // Only act if this start still belongs to the service's current session
            if (deadline == service.currentSession) {
                // When the service is no longer registered, only onStale runs; no tunnel is set up
                // and stopVpn is not called.
                if (!VpnManager2.serviceHolder.contains(service)) {
                    service.onStale(flags)
                } else if (!service.stopRequested && !service.destroyed) {
                    // reusedProfile is set only when configName is empty, the start callback set
                    // ref, and profile equals the active profile.
                    if (StringUtils.isEmpty(configName) && ref.value && profile != null && CheckUtils.equals(service.activeProfile, profile)) {
                        service.reusedProfile = true
                    }
                    if (coroutineKind == 0) {
                        // For kind 0 the core must both have started and be reported running; a
                        // true start whose core is no longer running still goes to stopVpn.
                        if (started && VpnManager2.isCoreRunning()) {
                            // A tunnel failure is reported with VPN_INTERFACE_UNAVAILABLE rather
                            // than going through stopVpn.
                            if (!service.establishTun(service.currentSession, configName, configPath)) {
                                val string = service.getString(R.string.toast_services_failure)
                                service.reportFailure(string, null, VpnErrorType.VPN_INTERFACE_UNAVAILABLE, service.currentSession)
                            }
                        } else {
                            V2RayVpnService.stopVpn(
                                service,
                                true,
                                service.getString(R.string.toast_services_failure),
                                null,
                                result.value as StopReason?,
                                4
                            )
                        }
                    } else {
                        if (started) {
                            // For other kinds the VPN is started after the core; a false return
                            // takes the same stopVpn path as a failed core start.
                            if (!service.startVpn(configName, configPath, true)) {
                                V2RayVpnService.stopVpn(
                                    service,
                                    true,
                                    service.getString(R.string.toast_services_failure),
                                    null,
                                    result.value as StopReason?,
                                    4
                                )
                            }
                        } else {
                            V2RayVpnService.stopVpn(
                                service,
                                true,
                                service.getString(R.string.toast_services_failure),
                                null,
                                result.value as StopReason?,
                                4
                            )
                        }
                    }
                }
            }
        } finally {
            // Unlocking in finally keeps an exception from the service calls from leaving
            // coreMutex held.
            mutex.unlock(null)
        }
    }
}
