package unnamed

import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.handler.ProfileManager
import android.util.Log

/** Shared state of the notification actions: the queue of stop actions and the current action session. */
object VpnStateHolder {
    @JvmField val lock = Any()
    @JvmField val queue = ActionQueue()
    @JvmField val trackedActions = mutableListOf<PendingAction>()
    @JvmField @Volatile var session: NotificationActionSession? = null

    class ActionQueue {
        val waiting = mutableListOf<PendingAction>()
        val running = mutableListOf<PendingAction>()
        /** A start that is not admitted yet: (server guid, generation). */
        @Volatile var pendingClaim: Pair<String, Long>? = null
    }

    /** A new stop action for [serviceKey]; null while another one for it runs. */
    fun startAction(serviceKey: String): PendingAction? = synchronized(lock) {
        if ((queue.waiting + queue.running).any { it.serviceKey == serviceKey && !it.signal.isCompleted() }) null
        else PendingAction(serviceKey).also { queue.waiting.add(it) }
    }

    /** Claims the running service's scope, or with [allowVersionFallback] the stored one. */
    fun emitAndClaimCurrent(allowVersionFallback: Boolean): Claim? {
        val live = VpnManager2.scope
        val scope = live ?: if (allowVersionFallback) parseActionScope(ProfileManager.mainStorage().getString(VpnManager2.KEY_SCOPE)) else null
        return scope?.let { Claim(it) }
    }

    class Claim(val scope: NotificationActionScope) {
        /** A session for a tap on [tapped]: only for this service run and not an older generation. */
        fun createSession(tapped: NotificationActionScope): NotificationActionSession? {
            if (tapped.serviceId != scope.serviceId || tapped.sessionId != scope.sessionId || tapped.generation < scope.generation) return null
            val profile = ProfileManager.getProfile(VpnManager2.runningGuid ?: return null) ?: return null
            profile.guid = VpnManager2.runningGuid
            val action = startAction(scope.serviceId) ?: return null
            action.bind(scope.serviceId, scope.generation)
            return NotificationActionSession(scope, profile, action).also { synchronized(lock) { session = it } }
        }
    }
}

/** One notification tap's stop or restart; current until another tap or a new start takes over. */
class NotificationActionSession(scope: NotificationActionScope, val profile: ProfileItem, val stopAction: PendingAction) {
    val scopeId = scope.serviceId
    val generation = scope.generation
    val serviceKey = scope.serviceId
    val actions = mutableListOf(stopAction)

    fun isCurrent() = VpnStateHolder.session === this

    fun onRestarting() = Log.i("Shadowrocket", "VPN notification restart of ${profile.guid}")

    fun onStarted() = finish()

    fun onStartFailed() = finish().also { Log.w("Shadowrocket", "VPN notification restart failed to start") }

    fun onStopRejected() = finish().also { Log.w("Shadowrocket", "VPN notification stop rejected") }

    private fun finish() = synchronized(VpnStateHolder.lock) { if (isCurrent()) VpnStateHolder.session = null }
}
