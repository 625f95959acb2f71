/*
 * Restores the site list from the config JSON cached in preferences. The cached text is parsed and
 * the sites for the language are chosen. Those sites are applied on the main thread, and then the
 * parsed config is returned. An empty cache, a parse error or a failure while applying yields
 * null.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.belvetec.ang.dto.ConfigResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteConfigLoader(
    internal val context: Context,
    private val repo: SiteRepository,
    private val api: ConfigApi,
    private val parser: ConfigParser,
    private val scope: ConfigHandler
) {

    private val callback = DEFAULT_CALLBACK

    suspend fun loadCachedConfig(siteLang: String): ConfigResponse? {
        val cachedJson = Prefs.getString("config_response", "")
        if (cachedJson.isEmpty()) return null

        return try {
            val cfg = JsonUtil.fromJson(ConfigResponse::class.java, cachedJson)
            val sites = filterSites(cfg, siteLang)
            withContext(Dispatchers.Main, ApplySitesBlock(this, sites, null))
            cfg
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("MainRemoteConfig", "Failed to parse cached site data", e)
            null
        }
    }

    /**
     * Only "zh" gets the standard sites followed by the regular ones; every other value, including
     * empty, gets the English list.
     */
    internal fun filterSites(
        cfg: ConfigResponse,
        siteLang: String
    ): List<Any?> =
        if (siteLang != "zh") cfg.enSite
        else (cfg.standardSite + cfg.site)

    companion object {
        private val DEFAULT_CALLBACK = ConfigLambda(15)
    }
}
