/*
 * Waits on an EntitlementChecker's consent state, either for the first non-null value of its flow
 * or by refreshing it and joining any pending check job until the state is no longer CHECKING.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

class AdStateChecker(private val owner: EntitlementChecker) {

    suspend fun check(): Any? {
        val s = owner.consentStateFlow
        return s.first { it != null }
    }

    suspend fun poll(): ConsentState {
        while (true) {
            var current = owner.refreshState()
            if (current != ConsentState.CHECKING) return current
            var pendingJob = synchronized(owner.lock) { owner.checkJob }
            // With no job in flight, the state is refreshed and the job read once more; CHECKING
            // is returned only if neither changed.
            if (pendingJob == null) {
                current = owner.refreshState()
                if (current != ConsentState.CHECKING) return current
                pendingJob = synchronized(owner.lock) { owner.checkJob }
                if (pendingJob == null) return ConsentState.CHECKING
            }
            val job = pendingJob
            // Joining the job suspends until it completes, and then the loop refreshes the state
            // again.
            coroutineScope { job.join() }
        }
    }

    suspend fun run() {
        owner.runRefreshLoop()
    }
}
