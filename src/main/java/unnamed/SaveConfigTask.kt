/*
 * Passes the response's version to versionHandler.
 */
package unnamed

import com.belvetec.ang.dto.ConfigResponse

internal suspend fun ConfigUpdater.dispatchVersion(response: ConfigResponse) {
    versionHandler(response.version)
}
