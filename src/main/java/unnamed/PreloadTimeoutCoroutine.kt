/*
 * Holds three suspend routines that run after asynchronous work: one applies a loaded stop outcome
 * to a VPN restart, one relaunches a test run on a test service, and one fires a timeout action
 * after a delay. The restart and test routines check request ids on the objects passed in, and
 * return without changing that state when a newer request has taken over. The class keeps no state
 * of its own; all shared state lives on its arguments.
 */
package unnamed

import com.belvetec.ang.service.V2RayTestService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class PreloadTimeoutCoroutine()  {
    /**
     * The outcome is loaded on the IO dispatcher and applied only if the service state, restart
     * request id and pending restart still match afterwards.
     */
    suspend fun stopRestart(state: ServiceState, manager: VpnConnectionManager, requestId: Long, request: StopRequest, options: RestartOptions){
        val s: String? = withContext(Dispatchers.IO) {
            loadStopOutcome(manager, request)
        }
        // The load suspends, so another restart may have started or the state may have moved
        // meanwhile; any mismatch drops this result silently, without reporting a failure.
        if (!ServiceStates.current.matches(state) || manager.restartRequestId != requestId || manager.pendingRestart != null) {
            return
        }
        // A null outcome for a request that is still current counts as a failed restart.
        if (s == null) {
            manager.onRestartFailed()
            return
        }
        // The old error is cleared and the request is recorded on the manager and in the store
        // before restartWith runs.
        manager.restartError = null
        manager.stopRequest = request
        val store: KeyValueStore = manager.store
        store.set(request.count, "vpn_restart_stop_request_count")
        manager.restartWith(s, options)
    }
    suspend fun restartTestService(service: V2RayTestService, id: Long, list: List<Any?>, startId: Int, text: String) {
        // A cancelled caller returns here and starts no new test job.
        if (!coroutineContext.isActive) {
            return
        }
        // Only the request that is still active may restart tests; any other id does nothing.
        if(id==service.activeRequestId){
            service.testJob?.cancel()
            // The running job is cancelled before the counter moves, so the new run gets a fresh
            // id, e.g. a count of 4 becomes 5 and the job runs as test 5.
            service.testCount++
            val testId = service.testCount
            service.currentTestId = testId
            service.currentText = text
            // The job is launched in the service's own scope, so it outlives this call, and it
            // captures the local testId so it keeps this run's id even if the count moves on.
            service.testJob = service.scope.launch {
                service.runTests(testId, list, text, startId)
            }
        }
    }

    suspend fun preloadTimeout(state: dramerex.ni2, delayMillis: Long) {
        // Delay is cancellable, so a cancellation during the wait throws here and nothing below
        // runs.
        delay(delayMillis)
        // The compare-and-set from false to true lets only the first caller that sees false fire
        // the timeout action; later callers skip it.
        if (state.e.compareAndSet(false, true)) {
            state.a.a(dramerex.wv0.CUI_NAME_PRELOAD_AD_CLOSE_TIMEOUT)
        }
        // The compare and the reset happen under one lock, so no other coroutine can store a new
        // job between them.
        state.f.withLock {
            // forget the stored job once this job is the one that finished
            if (state.g == coroutineContext[Job]) {
                state.g = null
            }
        }
    }

}
