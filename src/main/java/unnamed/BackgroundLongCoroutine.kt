/*
 * Runs a background task on the IO dispatcher when enabled and returns its Long result, or returns
 * null at once when disabled.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackgroundLongCoroutine(private val enabled: Boolean) {
    suspend fun run(): Long? {
        if (!enabled) return null
        return withContext(Dispatchers.IO, BackgroundTaskLambda(2, null, 22)) as Long?
    }
}
