/*
 * Finishes a proxy service start after the application is ready. Under the service's startMutex,
 * it either stops the service because it was destroyed or the app failed to get ready, or it
 * starts the proxy core with the given settings id, token and startId.
 */
package unnamed

import com.valrero.proxy.R
import com.belvetec.ang.AngApplication
import com.belvetec.ang.service.V2RayProxyOnlyService
import kotlinx.coroutines.sync.withLock

suspend fun runServiceStart(
    service: V2RayProxyOnlyService,
    serviceScope: String,
    gateway: String,
    coreAutoConfig: ServerConfigHolder?,
    startId: Int,
    settings: ProfileHolder?,
    startToken: Long
) {
    // Waits before taking the lock, so other starts are not held up during the wait.
    val startedSuccessfully = (service.application as AngApplication).awaitReady().ready

    service.startMutex.withLock {
        if (service.destroyed) {
            // A failure notice is shown only when both scope and gateway are non-blank.
            if (!StringUtils.isBlank(serviceScope) && !StringUtils.isBlank(gateway)) {
                VpnManager2.notifyFailure(
                    service.applicationContext, 
                    service.getString(R.string.toast_services_failure), 
                    serviceScope, 
                    gateway, 
                    autoConfig = coreAutoConfig
                )
            }
            // stopSelf(startId) stops the service only if no newer start request has arrived
            // since.
            service.stopSelf(startId)
            return
        }

        // Keeps the highest id, so a late, older start cannot lower it.
        service.lastStartId = Math.max(service.lastStartId, startId)

        if (!startedSuccessfully) {
            service.alreadyStopped = VpnManager2.reportFailure(
                service, 
                service.getString(R.string.toast_services_failure), 
                serviceScope, 
                gateway, 
                null,
                coreAutoConfig
            )
            // Both flags take the result of reportFailure.
            service.stopRequested = service.alreadyStopped
            service.stopSelf(startId)
            return
        }

        V2RayProxyOnlyService.startProxyCore(
            service, 
            serviceScope, 
            settings?.id, 
            gateway, 
            startToken, 
            startId, 
            coreAutoConfig
        )
    }
}
