/*
 * FlowState walks its signals and, on each one, reads the latest snapshot. It forwards the
 * snapshot's payload to onSnapshot only when the snapshot belongs to the active session and is
 * newer than the last one delivered. VpnConfirmation asks the manager on the IO dispatcher whether
 * the stop has settled. It passes false to the running state only if session and generation are
 * unchanged and no transition is in progress.
 */
package unnamed

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed class VpnStopJob {
    class FlowState(private val flowState: flow) : VpnStopJob() {
        override suspend fun invokeSuspend() {
            // With a starting session of 0 and generation of -1, the first snapshot of any session
            // other than 0 passes the check, and in session 0 any generation of 0 or more passes.
            var lastProcessedSessionId = 0L
            var lastProcessedGeneration = -1L
            for (signal in flowState.signals) {
                // The signal value itself is unused; it only prompts a read, so several signals
                // can see the same snapshot, and the generation check below drops the repeats.
                val state = flowState.latestSnapshot.get() ?: continue
                val snapshotGeneration = state.generation
                val snapshotSessionId = state.sessionId
                val currentSessionId = flowState.activeSessionId.get()
                if (snapshotSessionId != currentSessionId) {
                    continue
                }
                // Forward each snapshot of the current session only once, in generation order.
                if (snapshotSessionId == lastProcessedSessionId && snapshotGeneration <= lastProcessedGeneration) {
                    continue
                }
                val delivered = runCatching {
                    flowState.onSnapshot.invoke(state.payload())
                }.onFailure { e ->
                    Log.w("Shadowrocket", "Snapshot callback failed", e)
                }.isSuccess
                // A failed callback leaves both markers unchanged, so the same snapshot is tried
                // again on the next signal.
                if (!delivered) {
                    continue
                }
                lastProcessedGeneration = snapshotGeneration
                lastProcessedSessionId = snapshotSessionId
            }
        }
    }

    class VpnConfirmation(
        private val manager: VpnConnectionManager,
        private val targetSessionId: Long,
        private val targetGeneration: Long,
        private val message: String,
    ) : VpnStopJob() {
        override suspend fun invokeSuspend() {
            val stopped = withContext(Dispatchers.IO) {
                manager.isSettled(targetGeneration, message)
            }
            // Read only after the IO wait, so a start that happened during the check makes the
            // confirmation fail to match.
            val currentSessionId = manager.sessionId
            val currentGeneration = manager.generation
            // A newer start may have happened while waiting; only then is the confirmation stale.
            val shouldApply =
                stopped &&
                    currentSessionId == targetSessionId &&
                    currentGeneration == targetGeneration &&
                    !manager.isTransitioning()
            if (shouldApply) {
                manager.getVpnRunningState().k(false)
            } else {
                Log.w("Shadowrocket", "Ignoring stale VPN stop confirmation")
            }
        }
    }

    abstract suspend fun invokeSuspend()
}
