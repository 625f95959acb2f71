/*
 * Starts the proxy core for the proxy-only service, then decides under startLock whether that
 * start stands. A thrown exception is logged and counts as failure. If the service is no longer
 * current, it stops with its start id. If a stop was requested, it returns quietly. Otherwise a
 * running core is confirmed or reconnected, and anything else ends in failStart.
 */
package unnamed

import android.util.Log
import com.valrero.proxy.R
import com.belvetec.ang.service.V2RayProxyOnlyService

internal suspend fun V2RayProxyOnlyService.startProxyCore(remarks: String, address: String, timeoutMs: Long, profile: ServerProfile?, startId: Int) {
    // Set only by the callback passed to startCore, and read only by the preResolved check.
    var first = false
    val success = try {
        VpnManager2.startCore(
            this,
            null,
            remarks,
            address,
            timeoutMs,
            1,
            0L,
            null,
            null,
            null,
            profile
        ) { ok -> first = ok }
    } catch (e: Exception) {
        Log.e("Shadowrocket", "Failed to start core from proxy-only service", e)
        FirebaseManager.logException(e, "Proxy-only: startCoreLoop crashed")
        false
    }
    // The lock is taken only after startCore returns, so the slow start runs unlocked and only the
    // outcome checks are serialized; finally unlocks on every return.
    startLock.lock()
    try {
        val currentService = VpnManager2.serviceHolder
        if (!currentService.isCurrent(this)) {
            stopWithStartId(startId)
            return
        }
        if (stopRequested) {
            return
        }
        val preResolved =
            remarks.isBlank() && first && profile != null && currentProfile == profile
        if (preResolved) {
            alreadyStopped = true
        }
        if (success && VpnManager2.isCoreRunning()) {
            if (VpnManager2.confirmStart(null, this, remarks, address)) {
                alreadyStopped = true
                return
            }
            if (currentService.isCurrent(this) &&
                VpnManager2.reconnect(remarks, address) == StartResult.SUCCESS
            ) {
                alreadyStopped = true
                return
            }
        }
        failStart(getString(R.string.toast_services_failure))
    } finally {
        startLock.unlock(null)
    }
}
