/*
 * Drains one of the host's streams, chosen by kind. Kind 0 runs each queued operation from
 * commandChannel. Any other kind runs each handler from errorEvents.
 */
package unnamed

import android.util.Log

class ServerSyncJob(private val kind: Int, private val host: VpnConnectionManager) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val iterator = FlowIterator(host.commandChannel)
                while (iterator.hasNext()) {
                    val op = iterator.next() as ClockSource
                    // Each item runs in its own try block, so a failing one is logged and the loop
                    // goes on to the next.
                    try {
                        op()
                    } catch (e: Exception) {
                        Log.e("Shadowrocket", "Server list mutation failed", e)
                    }
                }
            }
            else -> {
                val iterator = FlowIterator(host.errorEvents)
                while (iterator.hasNext()) {
                    val handler = iterator.next() as SuspendFn
                    try {
                        handler()
                    } catch (e: Exception) {
                        Log.e("Shadowrocket", "Speed-test bookkeeping failed", e)
                    }
                }
            }
        }
    }
}
