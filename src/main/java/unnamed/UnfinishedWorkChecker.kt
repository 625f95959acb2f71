/*
 * Logs a failed check, waits a backoff of 30 seconds per attempt up to the default maximum (for
 * example, attempt 2 waits 60000 ms), then returns true.
 */
package unnamed

import kotlin.math.min
import kotlinx.coroutines.delay

object UnfinishedWorkChecker {

    suspend fun check(err: Throwable, runAttemptCount: Long): Boolean {
        WorkLogger.get()
            .error(UnfinishedWorkDefaults.tag, "Cannot check for unfinished work", err)
        val delay = min(
            runAttemptCount * 30000L,
            UnfinishedWorkDefaults.maxDelayMillis
        )
        delay(delay)
        return true
    }
}
