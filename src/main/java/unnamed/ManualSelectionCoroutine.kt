/*
 * Prepares a manual server choice on the IO dispatcher, then applies, persists and saves it,
 * stopping early when the choice is no longer the selected one. Cancellation is rethrown, and
 * other preparation errors count as not ready.
 */
package unnamed

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VpnConnectionManager.selectServerManually(server: ServerSelection) {
    val ready = try {
        withContext(Dispatchers.IO) {
            prepareManualSelection(server)
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        Log.w(
            "ProxyApp",
            "Unable to prepare manual server selection",
            error
        )
        false
    }
    // The ready signal fires whether or not preparation succeeded, before any early return.
    server.readySignal.signal(Unit)
    if (!ready || !isSelectionActive(server)) {
        // Reconnect only when preparation failed while the choice was still active.
        val reconnectNeeded = !ready && isSelectionActive(server)
        if (selectedServer === server) {
            clearSelection(true)
        }
        if (reconnectNeeded) {
            reconnect()
        }
        return
    }

    val connected = applySelection(server)
    if (selectedServer !== server) {
        return
    }
    persistSelection(server)

    val saved = withContext(Dispatchers.IO) {
        saveManualSelection(server)
    }
    if (!saved) {
        clearSelection(true)
        return
    }

    selectedIndex().publish(-1)
    selectionState.update(null, ProxyState(server, connected))
    if (!connected) {
        startConnection()
    }
}
