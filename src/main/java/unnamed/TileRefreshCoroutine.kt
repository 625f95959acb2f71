/*
 * Probes a server on the IO dispatcher and publishes its reachability only if no newer status or
 * selection request superseded it. It also applies a quick-settings tile state on the main thread.
 */
package unnamed

import com.belvetec.ang.service.QSTileService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlin.coroutines.coroutineContext

suspend fun VpnConnectionManager.refreshServerStatus(
    expectedStatusVersion: Long,
    expectedSelectionVersion: Long,
    server: String,
) {
    while (true) {
        coroutineContext.ensureActive()
        // If networkGeneration changes while probing, the result belongs to the old network, so
        // the loop probes again.
        val generation = networkGeneration
        val reachable = withContext(Dispatchers.IO) { probeServer(server) }
        if (
            statusVersion != expectedStatusVersion ||
            selectionVersion != expectedSelectionVersion ||
            isReleased()
        ) {
            return
        }
        // The network changed while probing: probe again.
        if (networkGeneration != generation) {
            yield()
            continue
        }
        // A null result publishes nothing. A true result bumps statusVersion, so older pending
        // refreshes stop at the version check.
        if (reachable != null) {
            if (reachable) {
                statusVersion += 1L
                V2RayServiceManager.onServerReachable()
            }
            serverStatus.postValue(reachable)
        }
        return
    }
}

suspend fun QSTileService.refreshTile(
    registrationGeneration: Long,
    sessionId: Long,
    generation: Long,
    label: String,
) {
    // The running state is read on the caller's context before switching to Main.
    val isRunning = V2RayServiceManager.isRunning(this)
    withContext(Dispatchers.Main) {
        applyTileState(registrationGeneration, sessionId, generation, label, isRunning)
    }
}
