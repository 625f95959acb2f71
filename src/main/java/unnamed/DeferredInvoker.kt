/*
 * Waits for the optional job, if there is one, to finish, then returns the callback's result.
 */
package unnamed

import kotlinx.coroutines.Job

class DeferredInvoker(private val kind: Int, private val action: Job?, private val callback: Clock) {
    suspend fun run(): Any? {
        if (action != null) {
            action.join()
        }
        return callback()
    }
}
