/*
 * Passes the version from the held config response to the loader's parser when run.
 */
package unnamed

import com.belvetec.ang.dto.ConfigResponse

class ConfigVersionCoroutine(
        private val loader: RemoteConfigLoader,
        private val response: ConfigResponse
)  {
    suspend fun run() {
        val version = response.version
        loader.parser.invoke(version)
    }
}
