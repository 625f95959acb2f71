/*
 * Probes a profile's liveness on the IO dispatcher again and again, as long as the VPN state still
 * matches the given guid, host, token and state. It compares vpn.lastUpdateTime before and after
 * each probe to decide whether to pause and probe again. The loop ends once the state stops
 * matching, both probe flags are false, or reconciliation leaves the update time unchanged.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal class ProfileLatencyCheck(
    private val vpn: VpnConnectionManager,
    private val guid: String,
    private val host: String,
    private val token: Long,
    private val state: VpnTransactionState,
) {
    private fun matches(): Boolean {
        return VpnConnectionManager.matchesVpnState(vpn, guid, host, token, state)
    }

    suspend fun run() {
        if (!matches()) return

        coroutineContext.ensureActive()
        var lastVpnStateSignature = vpn.lastUpdateTime
        var state = withContext(Dispatchers.IO) {
            LivenessProbe(guid, host).run()
        }

        while (true) {
            val (engineAlive, processAlive) = state
            if (!matches()) return

            when {
                // If the update time moved during the probe, the result is stale, so the loop only
                // pauses and probes again without reconciling.
                vpn.lastUpdateTime != lastVpnStateSignature -> {
                    Delays.pause()
                }

                engineAlive || processAlive -> {
                    vpn.reconcileVpnState(lastVpnStateSignature)
                    if (vpn.lastUpdateTime != lastVpnStateSignature && matches()) {
                        Delays.pause()
                    } else {
                        return
                    }
                }

                else -> return
            }

            if (!matches()) return
            coroutineContext.ensureActive()
            lastVpnStateSignature = vpn.lastUpdateTime
            state = withContext(Dispatchers.IO) {
                LivenessProbe(guid, host).run()
            }
        }
    }
}
