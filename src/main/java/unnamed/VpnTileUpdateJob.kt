/*
 * Holds two jobs that update VPN state for a quick-settings tile. Each subclass casts the shared
 * target back to the type its constructor accepts. RestoreTransition checks reachability on the IO
 * dispatcher and passes false to the running state only if the session and generation still match,
 * no transition is running and the check succeeded. AuthenticationRequired refreshes the tile on
 * the main thread unless the VPN is running.
 */
package unnamed

import com.belvetec.ang.service.QSTileService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed class VpnTileUpdateJob(
    protected val target: Any,
    protected val sessionId: Long,
    protected val generation: Long,
) {
    class RestoreTransition(
        manager: VpnConnectionManager,
        sessionId: Long,
        generation: Long,
    ) : VpnTileUpdateJob(manager, sessionId, generation) {
        override suspend fun invokeSuspend() {
            // Safe to cast only because this subclass's constructor takes a VpnConnectionManager
            // as target.
            val manager = target as VpnConnectionManager
            val reachable = withContext(Dispatchers.IO) {
                manager.checkReachable()
            }
            val currentSessionId = manager.sessionId
            val currentGeneration = manager.generation
            // The comparison happens after the IO call, so a session or generation change during
            // the check cancels the restore.
            val shouldRestore =
                currentSessionId == sessionId &&
                    currentGeneration == generation &&
                    !manager.isTransitioning() &&
                    reachable
            if (shouldRestore) {
                manager.getVpnRunningState().k(false)
            }
        }
    }

    class AuthenticationRequired(
        tileService: QSTileService,
        sessionId: Long,
        generation: Long,
    ) : VpnTileUpdateJob(tileService, sessionId, generation) {
        override suspend fun invokeSuspend() {
            val tileService = target as QSTileService
            // While the VPN is running the tile is left untouched.
            if (VpnManager2.isVpnRunning(tileService)) {
                return
            }
            withContext(Dispatchers.Main) {
                tileService.refreshTile(sessionId, generation)
            }
        }
    }

    abstract suspend fun invokeSuspend()
}
