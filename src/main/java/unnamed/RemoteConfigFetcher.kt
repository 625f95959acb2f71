/*
 * Applies a remote ConfigResponse at most once per local calendar day by comparing today's date
 * with a stored last-check date. On a repeat check it reuses the cached or fallback config.
 * Otherwise it fetches, normalizes and parses fresh JSON, stores it, and pushes the sites and
 * config to the repository on the main thread. The result is true once a config is applied, and
 * false on an empty response or any non-cancellation exception.
 */
package unnamed

import android.util.Log
import com.belvetec.ang.dto.ConfigResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteConfigFetcher(
    private val repository: RemoteConfigLoader,
    private val source: String,
    private val fallbackConfig: ConfigResponse?,
) {
    suspend fun fetch(): Boolean {
        // The local date, formatted with the default locale, is the once-per-day key, so a new
        // check runs as soon as the device date changes.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(Date())
        val lastCheckDate = PrefsStore.getString("last_check_remote_data_date", "")
        try {
            if (lastCheckDate == today) {
                val cachedConfig = repository.loadCachedConfig(source) ?: fallbackConfig
                if (cachedConfig != null) {
                    withContext(Dispatchers.Main) {
                        repository.applyConfig(cachedConfig)
                    }
                    return true
                }
                // With no cached or fallback config, control falls through to a network fetch even
                // though today's check was already recorded.
                Log.w("MainRemoteConfig", "Today's remote check has no usable cached config; retrying")
            }

            val rawJson = SmartConfigFetcher.fetchAndReport(repository.context, "sfa.cfg", true, false)
            val json = ChannelFactory.normalize(rawJson)
            if (json.isEmpty()) {
                return false
            }

            val config = JsonParser.fromJson(ConfigResponse::class.java, json)
            // The raw JSON is persisted before site filtering and applying, so it stays stored
            // even if a later step throws.
            PrefsStore.putString("config_response", json)
            val site = repository.filterSites(config, source)
            if (site.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    repository.updateServerList(site)
                }
            }
            withContext(Dispatchers.Main) {
                repository.applyConfig(config)
            }
            // The date is written only after the config is applied, so any failure above leaves
            // the next call free to retry.
            PrefsStore.putString("last_check_remote_data_date", today)
            return true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("MainRemoteConfig", "Failed to fetch site data", e)
            return false
        }
    }
}
