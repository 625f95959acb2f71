/*
 * Wraps a CoroutineWorker so its work can run as a suspendable step that returns a WorkManager
 * Result. Sync returns whatever the worker's own doWork produces.
 */
package unnamed

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker

sealed class WorkerDoWorkJob(protected val worker: CoroutineWorker) {
    class Flow(worker: CoroutineWorker) : WorkerDoWorkJob(worker) {
        override suspend fun invokeSuspend(): ListenableWorker.Result {
            error("Not implemented")
        }
    }

    class Sync(worker: CoroutineWorker) : WorkerDoWorkJob(worker) {
        override suspend fun invokeSuspend(): ListenableWorker.Result {
            return worker.doWork()
        }
    }

    abstract suspend fun invokeSuspend(): ListenableWorker.Result
}
