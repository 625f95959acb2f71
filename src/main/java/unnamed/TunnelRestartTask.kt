/*
 * Restarts the service's tunnel under its restart mutex. The request is dropped unless it carries
 * the current session id and the service is running and neither closed nor stopping.
 */
package unnamed

import android.util.Log
import com.belvetec.ang.service.V2RayVpnService

object TunnelRestartTask {

    suspend fun run(
        serviceInput: V2RayVpnService,
        sessionIdInput: Long,
        protocolInput: String,
        addressInput: String
    ) {
        val mutex = serviceInput.restartMutex
        // The state checks and the restart both run under the lock, so concurrent requests run one
        // at a time and each sees the state left by the last. The finally block unlocks even if
        // restartTunnel throws.
        mutex.lock()
        try {
            val currentSessionId = serviceInput.currentSessionId
            val closed = serviceInput.isClosed
            val stopping = serviceInput.isStopping
            val running = serviceInput.isRunning
            if (sessionIdInput != currentSessionId || closed || stopping || !running) {
                Log.w(
                    "Shadowrocket",
                    "Dropping a tunnel restart for a session that is no longer current"
                )
            } else {
                serviceInput.restartTunnel(protocolInput, addressInput)
            }
        } finally {
            mutex.unlock()
        }
    }
}
