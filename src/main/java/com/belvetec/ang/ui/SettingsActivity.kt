package com.belvetec.ang.ui

import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import com.belvetec.ang.handler.SubscriptionUpdater
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import androidx.lifecycle.lifecycleScope
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import unnamed.BaseActivity
import unnamed.ConsentFormController
import unnamed.SettingsViewModel

/** The settings screen: one preference list kept in the settings store that the service reads. */
class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Settings"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment()).commitNow()
        // SettingsViewModel stores each changed key and restarts a running service when the core config changed.
        SettingsFragment.Store.prefs = PreferenceManager.getDefaultSharedPreferences(this)
            .apply { registerOnSharedPreferenceChangeListener(ViewModelProvider(this@SettingsActivity)[SettingsViewModel::class.java]) }
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        companion object {
            @JvmField val intervals = longArrayOf()
            @JvmField val INTERVALS = intervals
            @JvmField val durations = intervals
            @JvmField val timestamps = intervals
            @JvmField val INIT_VALUES = intervals
            @JvmField val lockIds = intervals

            @JvmStatic fun setPreferenceSummary(preference: Preference?, resId: Int?) {
                preference ?: return
                preference.summary = resId?.let { preference.context.getString(it) }
            }

            @JvmField val RETRY_DELAYS = ConsentFormController.RETRY_DELAYS

            /** Loads the consent form; PrivacyFormCallback resumes with the form, its load error, or none when no form is needed. */
            @JvmStatic suspend fun loadPrivacyForm(fragment: SettingsFragment, activity: SettingsActivity, controller: ConsentFormController, info: ConsentInformation): LoadedPrivacyForm =
                suspendCancellableCoroutine { c ->
                    val callback = PrivacyFormCallback(c)
                    if (!info.isConsentFormAvailable || !controller.isActivityAlive) callback.onEmpty()
                    else UserMessagingPlatform.loadConsentForm(activity, callback::onLoaded, callback::onLoadFailed)
                }

            /** Shows the loaded form, or else the privacy options form, trying again while the SDK says it is still loading. */
            @JvmStatic suspend fun presentPrivacyForm(fragment: SettingsFragment, activity: SettingsActivity, info: ConsentInformation, controller: ConsentFormController, form: ConsentForm?): PrivacyFormStatus {
                if (form == null && info.privacyOptionsRequirementStatus != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) return PrivacyFormStatus.UNAVAILABLE
                for (delayMillis in RETRY_DELAYS + 0L) {
                    val state = CompletableDeferred<PrivacyFormStatus>()
                    val listener = ConsentLoadListener(state, controller, activity, form)
                    if (form != null) form.show(activity, listener) else controller.showForm(activity, listener)
                    val status = state.await()
                    if (status != PrivacyFormStatus.PRELOADING) return status
                    delay(delayMillis)
                }
                return PrivacyFormStatus.FAILED
            }
        }

        /** Reads the preferences from MmkvManager's settings store, as the service reads them; writes go through the SharedPreferences SettingsViewModel listens to, then to the store. */
        object Store : PreferenceDataStore() {
            private val kv get() = MmkvManager.settings()
            var prefs: SharedPreferences? = null
            override fun putString(key: String, value: String?) { prefs?.edit()?.putString(key, value)?.commit(); if (value == null) kv.removeValueForKey(key) else kv.encode(key, value) }
            override fun getString(key: String, defValue: String?): String? = kv.decodeString(key, defValue)
            override fun putBoolean(key: String, value: Boolean) { prefs?.edit()?.putBoolean(key, value)?.commit(); kv.encode(key, value) }
            override fun getBoolean(key: String, defValue: Boolean) = kv.decodeBool(key, defValue)
        }

        fun <T : Preference> lookupPreference(key: String): T? = findPreference(key)

        fun adPrivacyPreference(): Preference? = findPreference("pref_ad_privacy")

        /** Asks the consent SDK for the current consent state; a network failure (codes 2, 4) is retried after RETRY_DELAYS. Null on success. */
        suspend fun awaitConsentUpdate(activity: SettingsActivity, controller: ConsentFormController, info: ConsentInformation, params: ConsentRequestParameters): FormError? {
            for (i in 0..RETRY_DELAYS.size) {
                val error = suspendCancellableCoroutine<FormError?> { c -> info.requestConsentInfoUpdate(activity, params, { c.resume(null) }, { c.resume(it) }) }
                if (error == null || (error.errorCode != 2 && error.errorCode != 4) || i == RETRY_DELAYS.size || !controller.isActivityAlive) return error
                delay(RETRY_DELAYS[i])
            }
            return null
        }

        /** The ad-privacy entry: updates the consent state, then shows the consent or privacy options form; one request at a time. */
        private suspend fun openAdPrivacy(preference: Preference) {
            val activity = activity as? SettingsActivity ?: return
            if (ConsentFormController.isLoaded) return
            ConsentFormController.isLoaded = true
            ConsentFormController.globalGeneration++
            preference.isEnabled = false
            setPreferenceSummary(preference, R.string.free_server_privacy_loading)
            val controller = ConsentFormController(activity)
            var summary: Int? = R.string.privacy_options_retry
            try {
                val info = controller.consentInfo
                if (awaitConsentUpdate(activity, controller, info, ConsentRequestParameters.Builder().build()) == null) {
                    val loaded = loadPrivacyForm(this, activity, controller, info)
                    if (loaded.error == null) summary = when (presentPrivacyForm(this, activity, info, controller, loaded.form)) {
                        PrivacyFormStatus.FAILED, PrivacyFormStatus.NETWORK_FAILURE -> R.string.privacy_options_retry
                        PrivacyFormStatus.UNAVAILABLE -> R.string.privacy_options_unavailable
                        else -> null
                    }
                }
            } finally {
                controller.cancelPending()
                ConsentFormController.isLoaded = false
                preference.isEnabled = true
                setPreferenceSummary(preference, summary)
            }
        }

        override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
            preferenceManager.preferenceDataStore = Store
            addPreferencesFromResource(R.xml.pref_settings)
            val numbers = Preference.OnPreferenceChangeListener { _, v -> v.toString().isEmpty() || v.toString().toIntOrNull()?.let { it in 1..65535 } == true }
            for (k in listOf("pref_socks_port", "pref_local_dns_port", "pref_vpn_mtu", "pref_real_ping_concurrency", "pref_mux_concurrency", "pref_mux_xudp_concurrency", "pref_auto_update_interval", "pref_hev_tunnel_rw_timeout"))
                findPreference<EditTextPreference>(k)?.onPreferenceChangeListener = numbers
            findPreference<Preference>("pref_auto_update_interval")?.setOnPreferenceChangeListener { _, v ->
                v.toString().toLongOrNull()?.takeIf { it >= 15 } != null
            }
            adPrivacyPreference()?.setOnPreferenceClickListener { p -> lifecycleScope.launch { openAdPrivacy(p) }; true }
            findPreference<Preference>("pref_auto_update_subscription")?.setOnPreferenceChangeListener { _, v ->
                scheduleUpdate(v == true); true
            }
        }

        /** Each subscription's periodic update, at its own interval. */
        private fun scheduleUpdate(on: Boolean) {
            for ((id, _) in MmkvManager.decodeSubscriptions()) SubscriptionUpdater.schedule(requireContext(), id, on)
        }
    }
}
