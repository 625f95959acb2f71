package unnamed

import com.belvetec.ang.service.V2RayTestService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Runs the test in two passes on the main dispatcher, each one after the job before it has finished.
suspend fun delayedServerTestCoroutine(
    job: Job?, serviceRef: V2RayTestService, startMs: Long, maxTimeoutMs: Int, focusIdx: Int
) {
    delay(250)
    job?.join()
    withContext(Dispatchers.Main) { proxyTaskCoroutine(serviceRef, startMs, job, maxTimeoutMs) }?.let { result ->
        result.second?.join()

        withContext(Dispatchers.Main) { proxyTaskResultCoroutine(serviceRef, startMs, result, focusIdx) }
    }
}
