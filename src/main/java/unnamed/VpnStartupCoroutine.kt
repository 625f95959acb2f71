/*
 * Runs one VPN start attempt: if the match condition fails, it waits on the main thread for
 * permission to start, then works out the outcome sequence, records it, stops the VPN in one of
 * two ways and enters the start loop. Every collaborator and id comes in through the constructor.
 * Work alternates between the main thread and the caller's context through withContext switches.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VpnStartupCoroutine(
        private val condition: ProfileMatchCondition,
        private val handler: ConnectionHandler,
        private val manager: VpnConnectionManager,
        private val state: VpnState,
        private val requestId: Long,
        private val outcomeSequence: Long?,
        private val outcomeIds: Pair2<String, String>,
        private val directStop: Boolean,
        private val profileId: String
)  {
    suspend fun run() {
        val sessionId = outcomeIds.second
        val outcomeId = outcomeIds.first
        val app: Application = manager.application

        // When the condition fails, waitForStart decides on the main thread, and a false answer
        // releases the handler and ends the run.
        if (!condition.invoke()) {
            val shouldStart = withContext(Dispatchers.Main) {
                manager.waitForStart(requestId, state, profileId)
            }
            if (!shouldStart) {
                handler.release()
                return
            }
            manager.stopOtherHandlers(handler, true)

            // The condition is checked again after the other handlers are stopped; if it still
            // fails, the handler is released and the loop runs with the original sequence, which
            // must be non-null here.
            if (!condition.invoke()) {
                handler.release()
                manager.runStartLoop(handler, state, requestId, outcomeSequence!!, condition)
                return
            }
        }

        // The given sequence is used when either id is blank; otherwise the sequence is looked up,
        // and 0 is used when none is found.
        val latestOutcome = if (outcomeId.isBlank() || sessionId.isBlank()) {
            outcomeSequence!!
        } else {
            VpnManager2.findOutcomeSequence(outcomeId, sessionId) ?: 0L
        }

        // The larger value wins, so a missed or older lookup never lowers the sequence; e.g. a
        // given 12 with a lookup of 9 gives 12, and a lookup of 15 gives 15. A null
        // outcomeSequence throws here.
        val safeOutcome = maxOf(outcomeSequence!!, latestOutcome)
        withContext(Dispatchers.Main) {
            ConfigKeys.update(manager, profileId, requestId, outcomeSequence, safeOutcome)
        }

        // The flag chooses the stop call and the mode values passed to the handler wrappers; both
        // branches pass the same profile, sequence and condition.
        if (directStop) {
            VpnManager2.stopVpn(
                    app,
                    profileId,
                    safeOutcome,
                    VpnStartHandler(handler, 0),
                    condition,
                    ServiceFlag(handler, manager, 1)
            )
        } else {
            VpnManager2.stopWithRecovery(
                    app,
                    profileId,
                    safeOutcome,
                    VpnStartHandler(handler, 1),
                    condition,
                    ServiceFlag(handler, manager, 2)
            )
        }
        // The loop starts only after the stop call returns, and onStartCompleted runs on the main
        // thread after the loop returns.
        manager.runStartLoop(handler, state, requestId, safeOutcome, condition)
        withContext(Dispatchers.Main) {
            manager.onStartCompleted(profileId)
        }
    }
}
