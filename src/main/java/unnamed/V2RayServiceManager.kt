package unnamed

import android.content.Context
import com.belvetec.ang.handler.ProfileManager

/** Stops and starts the service for one scope (a service run) on behalf of notification actions. */
object V2RayServiceManager {
    /** Asks the run [scopeId] to stop (key 4), or with [force] stops its service directly; false when rejected. */
    fun requestScopedStop(
        context: Context, scopeId: String, generation: Long, force: Boolean, isCurrent: () -> Boolean,
        record: () -> Unit, finish: () -> Unit, onRejected: () -> Unit,
    ): Boolean {
        val live = VpnManager2.scope
        if (!isCurrent() || live == null || live.serviceId != scopeId || (!force && live.generation != generation)) {
            onRejected()
            return false
        }
        record()
        if (force) (VpnManager2.service as? VpnServiceHost)?.stopService() else VpnManager2.stopVpn(context)
        finish()
        return true
    }

    fun isScopeStopped(scopeId: String) = VpnManager2.scope?.serviceId != scopeId

    /** Forgets the stored scope of the run [scopeId]. */
    fun releaseScope(scopeId: String) {
        val storage = ProfileManager.mainStorage()
        if (parseActionScope(storage.getString(VpnManager2.KEY_SCOPE))?.serviceId == scopeId) storage.removeValueForKey(VpnManager2.KEY_SCOPE)
    }

    fun startScoped(context: Context, guid: String?, onFailure: () -> Unit, onStarted: () -> Unit, isCurrent: () -> Boolean) {
        if (!isCurrent()) return
        if (guid != null && VpnManager2.startGuid(context, guid)) onStarted() else onFailure()
    }
}
