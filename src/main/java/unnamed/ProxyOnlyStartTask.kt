/*
 * Under the service lock, checks that the service is still running and that this request is the
 * current start and session before shutting the proxy down. A stopped service is only marked
 * stopping, and stale requests return without effect.
 */
package unnamed

import com.belvetec.ang.service.V2RayProxyOnlyService
import kotlinx.coroutines.sync.withLock

class ProxyOnlyStartTask(
    private val service: V2RayProxyOnlyService,
    private val profileName: String,
    private val initialDelayMs: Long?,
    private val timing: ProxySession?
) {
    suspend fun run() {
        service.serviceLock.withLock {
            if (!ServiceRequestState.serviceState.isRunning(
                    service
                )
            ) {
                service.markStopping()
                return
            }

            if (profileName.isNotBlank()
                && !ServiceRequestState.matchesStart(
                    profileName,
                    initialDelayMs
                )
            ) {
                return
            }

            if (timing != null && !ServiceRequestState.isCurrentSession(
                    timing
                )
            ) {
                return
            }

            // The explicit initialDelayMs takes precedence over the session's delayMs, and the
            // shutdown result goes to Objects2.setFlag.
            Objects2.setFlag(
                service.shutdownProxy(
                    delayMs = initialDelayMs ?: timing?.delayMs
                )
            )
        }
    }
}
