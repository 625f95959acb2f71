/*
 * Runs one of three background jobs chosen by the constructor. One imports a config batch and
 * reports to the activity on the main thread. One races suspend tasks for the first non-empty
 * string. One tests a list of servers in parallel under two semaphores. The server test keeps
 * checking activeSessionId, so a newer session makes an older batch stop without reporting.
 */
package unnamed

import android.util.Log
import com.belvetec.ang.service.V2RayTestService
import com.belvetec.ang.ui.MainActivity
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * Fields that the chosen kind does not use stay null or zero.
 */
class SpeedtestBatchCoroutine private constructor(
  private var kind: Int,
  private var sessionId: Int,
  private var startId: Int,
  private var activity: MainActivity?,
  private var payload: String?,
  private var subscriptionId: String?,
  private var service: V2RayTestService?,
  private var items: List<*>?,
) {
  constructor(items: List<*>) : this(1, 0, 0, null, null, null, null, items)
  constructor(
    sessionId: Int,
    service: V2RayTestService,
    items: List<*>,
    payload: String,
    startId: Int,
  ) : this(2, sessionId, startId, null, payload, null, service, items)
  constructor(
    configText: String,
    subscriptionId: String,
    activity: MainActivity,
  ) : this(0, 0, 0, activity, configText, subscriptionId, null, null)

  suspend fun run(scope: CoroutineScope): Any? {
    when (kind) {
      0 -> {
        val activity = activity as MainActivity
        val subscriptionId = subscriptionId as String
        try {
          val (count, subscriptionCount) =
            ConfigParser.importBatchConfig(payload as String, subscriptionId, true)
          delay(500)
          withContext(Dispatchers.Main) {
            activity.onBatchImported(count, subscriptionId, subscriptionCount)
          }
        } catch (e: Exception) {
          withContext(Dispatchers.Main) {
            activity.onBatchImportFailed()
          }
          Log.e("MainActivity", "Failed to import batch config", e)
        }
      }
      1 -> {
        @Suppress("UNCHECKED_CAST")
        val tasks = items as List<suspend () -> String?>
        if (tasks.isEmpty()) return ""
        // Runs all tasks at once and returns the first non-empty result.
        val results = Channel<String?>(tasks.size)
        // The channel capacity equals the task count, so every send finishes without waiting, even
        // after the receiver has returned.
        val jobs = tasks.map { task -> scope.launch(Dispatchers.IO) { results.send(task()) } }
        try {
          repeat(tasks.size) {
            val result = results.receive()
            // For example, if three tasks finish with null, "" and "a", the third receive returns
            // "a". If all results are null or empty, the loop ends and "" is returned.
            if (!result.isNullOrEmpty()) return result
          }
          return ""
        } finally {
          // Cancels any tasks still running, whether a winner was found or receiving failed.
          jobs.forEach { it.cancel() }
          results.close()
        }
      }
      else -> {
        val svc = service as V2RayTestService
        val ready =
          try {
            V2RayTestService.coreLoader.ensureReady(
              { svc.initCore() },
              { svc.checkCore() },
            ) as Boolean
          } catch (exception: CancellationException) {
            // Cancellation is rethrown ahead of the Exception catch, so a cancelled batch stops
            // instead of reporting the core as unavailable.
            throw exception
          } catch (error: Exception) {
            Log.e("Shadowrocket", "Speedtest core initialization failed", error)
            false
          } catch (error: LinkageError) {
            Log.e("Shadowrocket", "Speedtest native core unavailable", error)
            false
          }
        if (!ready) {
          withContext(Dispatchers.Main) {
            svc.onCoreUnavailable(sessionId, payload, startId)
          }
          return Unit
        }
        // Checked both before and after obtaining the client. A cancelled scope or a changed
        // activeSessionId abandons the batch silently.
        if (!scope.isActive || sessionId != svc.activeSessionId) return Unit
        val client = SpeedtestClients.obtain()
        if (!scope.isActive || sessionId != svc.activeSessionId) return Unit
        @Suppress("UNCHECKED_CAST")
        val servers = items as List<String>
        // For example, if concurrencyFor(20) gave 32, limit would be 20 and cappedPermits 8. For
        // an empty list, both semaphores still get one permit.
        val limit = minOf(SpeedtestSettings.concurrencyFor(servers.size), servers.size)
        val workerPermits = Semaphore(limit.coerceAtLeast(1))
        val cappedPermits = Semaphore(minOf(8, limit).coerceAtLeast(1))
        // The trace ends when the calling job completes, not when the server tests finish. It is
        // skipped when the context has no Job.
        val job = coroutineContext[Job]
        if (job != null) {
          val tracer = Tracing.tracer
          val trace = tracer.startTrace(TraceKind.MEASURE, TraceName.SPEEDTEST_BATCH)
          job.invokeOnCompletion { tracer.endTrace(trace) }
        }
        servers.map { server ->
          scope.launch {
            svc.testServer(sessionId, client, server, cappedPermits, workerPermits, payload)
          }
        }.joinAll()
        // Only the still-current session reports completion and stops the service start identified
        // by startId.
        if (sessionId == svc.activeSessionId) {
          svc.notifyResult(74, true, payload, false)
          svc.stopSelfResult(startId)
        }
      }
    }
    return Unit
  }
}
