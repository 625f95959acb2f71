/*
 * Runs one server test for V2RayTestService under one or two shared locks, and abandons it
 * whenever the scope is cancelled or the service's activeTestId no longer equals serverId. The
 * profile comes from the supplied holder or, if there is none, from ProfileStore. Hysteria2
 * profiles take mutexA before mutexB, while all others take only mutexB.
 */
package unnamed

import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.handler.ProfileStore
import com.belvetec.ang.service.V2RayTestService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class SpeedtestMeasureTask(
    @JvmField val serverId: Int,
    @JvmField val service: V2RayTestService,
    @JvmField val config: ProfileManagerHolder?,
    @JvmField val guid: String,
    @JvmField val mutexA: az3,
    @JvmField val mutexB: az3,
    @JvmField val configType: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!scope.isActive || serverId != service.activeTestId) {
            return
        }
        val profile = if (config != null) config.getProfile(guid) else ProfileStore.getProfile(guid)
        // A null profile has a null configType, so it takes the single-lock path.
        if (profile?.configType != EConfigType.HYSTERIA2) {
            mutexB.a()
            try {
                // Checked again after acquiring, because the wait may outlast cancellation or the
                // start of a newer test run.
                if (scope.isActive && serverId == service.activeTestId) {
                    V2RayTestService.testServer(service, guid, profile, config, serverId, configType)
                }
            } finally {
                mutexB.c()
            }
            return
        }
        // Hysteria2 tests take the first lock as well as the second
        mutexA.a()
        try {
            if (scope.isActive && serverId == service.activeTestId) {
                mutexB.a()
                try {
                    if (scope.isActive && serverId == service.activeTestId) {
                        V2RayTestService.testServer(service, guid, profile, config, serverId, configType)
                    }
                } finally {
                    mutexB.c()
                }
            }
        } finally {
            mutexA.c()
        }
    }
}
