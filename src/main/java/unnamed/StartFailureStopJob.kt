/*
 * Stops the VPN service after a failed start, but only while the stop still applies to the same
 * address, profile and session. All of it runs after controller.d() on the service's
 * startStopMutex, and controller.i(null) sits in finally so every return, early or not, reaches
 * it.
 */
package unnamed

import android.util.Log
import com.belvetec.ang.service.V2RayVpnService

internal class StartFailureStopJob(
    private val service: V2RayVpnService,
    private val initialAddress: String,
    private val initialProfile: ServerConfigBundle?,
    private val initialProfileId: Long?,
    private val initialSessionId: Long?,
    private val initialRemark: String,
    private val initialReportResult: ServerFilter,
    private val config: Boolean,
) {
    suspend fun run() {
        val controller = service.startStopMutex
        controller.d()
        var shouldShowDisconnectedNotification = true
        try {
            // With an address or profile to match but the service no longer running, it is shut
            // down and nothing else happens.
            if (!initialAddress.isBlank() || initialProfile != null) {
                if (!VpnManager2.serviceState.isRunning(service)) {
                    service.shutdown(false)
                    return
                }
            }
            if (
                !initialAddress.isBlank() &&
                !VpnManager2.matchesAddress(initialAddress, initialProfileId)
            ) {
                return
            }
            if (initialProfile != null && !VpnManager2.matchesProfile(initialProfile)) {
                return
            }
            val currentSessionId = service.sessionId
            // A null initialSessionId skips this check.
            if (initialSessionId != null && initialSessionId != currentSessionId) {
                Log.w("Shadowrocket", "Dropping a start-failure stop: a newer start began another session")
                return
            }

            // The stop result decides whether the disconnected notice is shown; the profile id
            // falls back to the profile's own id when none was passed.
            shouldShowDisconnectedNotification = if (VpnManager2.serviceState.isRunning(service)) {
                service.stopSession(
                    true,
                    initialRemark,
                    initialProfileId ?: initialProfile?.id,
                    initialReportResult,
                )
            } else {
                service.shutdown(false)
                true
            }
            if (config) {
                DisconnectNotifier.showStopped(shouldShowDisconnectedNotification)
            }
        } finally {
            controller.i(null)
        }
    }
}
