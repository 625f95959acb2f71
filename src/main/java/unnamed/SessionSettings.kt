/*
 * Combines two sources of session settings that are built from the Firebase app's context at
 * construction. One source holds local overrides, and the other holds remote settings backed by a
 * preferences DataStore. samplingRate checks the override first, then the cached remote config,
 * then falls back to 1.0. refreshSettings updates both sources in turn.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.coroutines.CoroutineContext

class SessionSettings(
    firebaseApp: FirebaseApp,
    blockingDispatcher: CoroutineContext,
    backgroundDispatcher: CoroutineContext,
    installations: FirebaseInstallationsApi,
) {

    /**
     * Holds the local override source, despite the field name.
     */
    private val settingsRepository: LocalOverrideSettings

    /**
     * Holds the remote, DataStore-backed source, despite the field name.
     */
    private val localSettings: RemoteSettings

    init {
        val context = firebaseApp.applicationContext
        val appInfo = SessionEvents.getApplicationInfo(firebaseApp)
        val overrides = LocalOverrideSettings(context)
        val fetcher = RemoteSettingsFetcher(appInfo, blockingDispatcher)
        val remote = RemoteSettings(
            backgroundDispatcher,
            installations,
            appInfo,
            fetcher,
            context.dataStore,
        )
        settingsRepository = overrides
        localSettings = remote
    }

    /** Sampling rate from the manifest override, else the stored config, else 1.0. */
    val samplingRate: Double
        get() {
            val metadata = settingsRepository.metadata
            val manual: Double? =
                if (metadata.containsKey("firebase_sessions_sampling_rate")) {
                    metadata.getDouble("firebase_sessions_sampling_rate")
                } else {
                    null
                }
            // Values outside 0..1 are ignored; an override of 1.5, for example, falls through to
            // the stored config.
            if (manual != null && manual in 0.0..1.0) return manual
            // Reads only the cached config; no fetch happens here.
            val stored = localSettings.settingsCache.sessionConfigs.sessionSamplingRate
            if (stored != null && stored in 0.0..1.0) return stored
            return 1.0
        }

    suspend fun refreshSettings() {
        settingsRepository.updateSettings()
        // Runs after the override update has finished, since both are awaited in sequence.
        localSettings.updateSettings()
    }

    companion object {
        /**
         * A corrupt preferences file is replaced with empty preferences, so reads start empty
         * instead of failing.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = SessionDataStoreConfigs.SETTINGS_CONFIG_NAME,
            corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        )
    }
}
