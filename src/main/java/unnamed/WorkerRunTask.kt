/*
 * Runs the wrapper's work on its context n and turns each outcome, including failures, into an la5
 * that is passed to wrapper.i.n.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

class WorkerRunTask(private val wrapper: oa5) {
    suspend fun runWorker(): la5 {
        return wrapper.a()
    }

    suspend fun runWithErrors(): Any? {
        // fa5 becomes ka5 with its a value; cancellation becomes ia5, and any other throwable is
        // logged and then also becomes ia5.
        val resolution: la5 = try {
            withContext(wrapper.n) { runWorker() }
        } catch (stopped: fa5) {
            ka5(stopped.a)
        } catch (ex: CancellationException) {
            ia5()
        } catch (ke: Throwable) {
            sd2.f().e(pa5.a, "Unexpected error in WorkerWrapper", ke)
            ia5()
        }
        return wrapper.i.n(ze0(resolution, 3, wrapper))
    }
}
