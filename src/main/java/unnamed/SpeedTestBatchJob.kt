/*
 * Switches to the main dispatcher and runs a PreloadTimeoutCoroutine built from the delay,
 * service, delay list, mode and tag.
 */
package unnamed

import com.belvetec.ang.service.V2RayTestService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpeedTestBatchJob(private val mode: Int, private val delayMs: Long, private val service: V2RayTestService, private val tag: String) {
    suspend fun run(delays: List<Any?>) {
        withContext(Dispatchers.Main) {
            val preload = PreloadTimeoutCoroutine(delayMs, service, delays, mode, tag, null)
            preload.run()
        }
    }
}
