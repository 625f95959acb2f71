/*
 * Looks up a location name for the cache's server key while holding this lock, and saves it only
 * if it is not blank; release runs in finally, so a failing lookup still frees the lock.
 */
package unnamed

import com.belvetec.ang.AngApplication
import com.belvetec.ang.dto.ServersCache
import com.belvetec.ang.handler.ProfileManager
import java.io.File
import java.util.Locale

internal suspend fun LockHandle.writeServersCache(
    builder: VpnConnectionManager,
    app: AngApplication,
    file: File,
    remark: String,
    locale: Locale,
    extras: Map<String, String>,
    config: ConfigHolder2,
    cache: ServersCache
) {
    acquire()
    try {
        val location = builder.resolveLocationName(app, file, remark, locale, extras, config, cache.serverKey)
        if (!location.isBlank()) {
            ProfileManager.saveServerLocation(cache.serverKey, location)
        }
    } finally {
        release()
    }
}
