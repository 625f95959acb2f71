/*
 * Runs one VPN start request for the service: it reads the application's readiness, then, holding
 * the service's start mutex, either abandons the request or starts the connection. A request is
 * abandoned when the service is already stopped or the application is not ready; it then reports a
 * failure and calls stopSelf with this request's id. On success it starts the connection and
 * replaces the connection watcher job.
 */
package unnamed

import com.valrero.proxy.R
import com.belvetec.ang.AngApplication
import com.belvetec.ang.service.V2RayVpnService
import kotlin.math.max
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class CoroutineStartTask(
    private val service: V2RayVpnService,
    private val primaryText: String,
    private val secondaryText: String,
    private val profile: ProfileItem2,
    private val startId: Int,
    private val holder: ProfileHolder?,
    private val value: Long,
    private val optionalValue: Long?,
    private val extras: Map<String, Any?>?,
) {

    suspend fun run() {
        // Readiness is read before the mutex is taken, so the lock only guards the state checks
        // and the start itself.
        val ready = (service.application as AngApplication).ensureReady().ready
        // Start requests are handled one at a time
        service.startMutex.withLock {
            if (service.isStopped) {
                // A failure is reported for a stopped service only when both texts are non-blank.
                if (!StringUtils.isBlank(primaryText) && !StringUtils.isBlank(secondaryText)) {
                    VpnManager2.reportStopFailure(
                        service.applicationContext,
                        service.getString(R.string.toast_services_failure),
                        primaryText,
                        secondaryText,
                        profile = profile,
                    )
                }
                service.stopSelf(startId)
                return
            }

            // latestStartId only grows: if start id 3 has been handled and id 2 arrives late, it
            // stays 3.
            service.latestStartId = max(service.latestStartId, startId)

            if (!ready) {
                // Unlike the stopped case, this failure is stored in both startFailure and status,
                // whatever the texts are.
                service.startFailure = VpnManager2.handleStartFailure(
                    service,
                    service.getString(R.string.toast_services_failure),
                    primaryText,
                    secondaryText,
                    null,
                    profile,
                )
                service.status = service.startFailure
                // Android's stopSelf(int) stops the service only if startId is the most recent id
                // delivered, so a newer pending start keeps it running.
                service.stopSelf(startId)
                return
            }

            val id = holder?.id
            service.startConnection(primaryText, id, secondaryText, value, startId, profile, optionalValue, extras)
            // The old watcher is cancelled before the new one is launched, so connectionJob refers
            // to a single watchConnection job.
            service.connectionJob?.cancel()
            service.connectionJob = service.serviceScope.launch {
                service.watchConnection()
            }
        }
    }
}
