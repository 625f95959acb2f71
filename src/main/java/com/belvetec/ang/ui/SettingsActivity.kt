package com.belvetec.ang.ui

import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.preference.CheckBoxPreference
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
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import unnamed.BaseActivity
import unnamed.ConsentFormController
import unnamed.PreferenceLookup
import unnamed.PreferenceLookup2
import unnamed.ResultUtils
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

            // The three ad-privacy steps are written as their compiled state machines: the step's frame
            // (Settings*Continuation) holds its place and locals; a resumed frame calls the step again with
            // its label's sign bit set and the step carries on from there.

            /** Runs [step] with [frame] as its caller: the step's value, or COROUTINE_SUSPENDED until it resumes [frame]. */
            private fun <T> suspendIn(frame: Continuation<Any?>, step: suspend () -> T): Any? = step.startCoroutineUninterceptedOrReturn(frame)

            /** Loads the consent form; PrivacyFormCallback resumes with the form, its load error, or none when no form is needed. */
            @JvmStatic fun loadPrivacyForm(fragment: SettingsFragment, activity: SettingsActivity?, controller: ConsentFormController?, info: ConsentInformation?, completion: Continuation<Any?>): Any? {
                if (completion is SettingsLoadFormContinuation && completion.label < 0) {
                    ResultUtils.throwOnFailure(completion.result)
                    return completion.result
                }
                val frame = SettingsLoadFormContinuation(fragment, completion)
                frame.label = 1
                return suspendIn(frame) {
                    suspendCancellableCoroutine<LoadedPrivacyForm> { c ->
                        val callback = PrivacyFormCallback(c)
                        if (!info!!.isConsentFormAvailable || !controller!!.isActivityAlive) callback.onEmpty()
                        else UserMessagingPlatform.loadConsentForm(activity!!, callback::onLoaded, callback::onLoadFailed)
                    }
                }
            }

            /** Shows the loaded form, or else the privacy options form, trying again while the SDK says it is still loading. */
            @JvmStatic fun presentPrivacyForm(fragment: SettingsFragment, activity: SettingsActivity?, info: ConsentInformation?, controller: ConsentFormController?, form: ConsentForm?, completion: Continuation<Any?>): Any? {
                val frame: SettingsPresentFormContinuation
                if (completion is SettingsPresentFormContinuation && completion.label < 0) {
                    frame = completion
                    frame.label -= Int.MIN_VALUE
                } else {
                    if (form == null && info!!.privacyOptionsRequirementStatus != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) return PrivacyFormStatus.UNAVAILABLE
                    frame = SettingsPresentFormContinuation(fragment, completion)
                    frame.activity = activity; frame.consentInfo = info; frame.controller = controller; frame.form = form
                    frame.delays = RETRY_DELAYS + 0L
                    frame.count = frame.delays.size
                }
                while (true) {
                    ResultUtils.throwOnFailure(frame.result)
                    if (frame.label == 1) {
                        // The form was closed: its status, unless the SDK was still loading it; then wait and show it again.
                        if (frame.result != PrivacyFormStatus.PRELOADING) return frame.result
                        frame.label = 2
                        frame.result = suspendIn(frame) { delay(frame.delayMillis) }
                    } else {
                        if (frame.index == frame.count) return PrivacyFormStatus.FAILED
                        frame.delayMillis = frame.delays[frame.index++]
                        val state = CompletableDeferred<PrivacyFormStatus>()
                        val listener = ConsentLoadListener(state, frame.controller, frame.activity, frame.form)
                        if (frame.form != null) frame.form.show(frame.activity, listener) else frame.controller.showForm(frame.activity, listener)
                        frame.label = 1
                        frame.result = suspendIn(frame) { state.await() }
                    }
                    if (frame.result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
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

        // Preferences looked up on first use, each by its PreferenceLookup / PreferenceLookup2 case.
        @Suppress("UNCHECKED_CAST")
        private fun <T> pref(case: Int) = lazy(PreferenceLookup(this, case) as () -> T)
        @Suppress("UNCHECKED_CAST")
        private fun <T> pref2(case: Int) = lazy(PreferenceLookup2(this, case) as () -> T)
        private val realPingConcurrency: EditTextPreference? by pref(1)
        private val hevTunnelRwTimeout: EditTextPreference? by pref(6)
        private val localDnsPort: EditTextPreference? by pref(10)
        private val muxConcurrency: EditTextPreference? by pref2(4)
        private val muxXudpConcurrency: EditTextPreference? by pref2(5)
        private val autoUpdateCheck: CheckBoxPreference? by pref2(12)
        private val autoUpdateInterval: EditTextPreference? by pref2(13)
        private val socksPort: EditTextPreference? by pref2(20)

        fun adPrivacyPreference(): Preference? = findPreference("pref_ad_privacy")

        /** Asks the consent SDK for the current consent state: null on success, else its error (its frame holds no retry). */
        fun awaitConsentUpdate(activity: SettingsActivity?, controller: ConsentFormController?, info: ConsentInformation?, params: ConsentRequestParameters?, completion: Continuation<Any?>): Any? {
            if (completion is SettingsAwaitConsentContinuation && completion.label < 0) {
                ResultUtils.throwOnFailure(completion.result)
                return completion.result
            }
            val frame = SettingsAwaitConsentContinuation(this, completion)
            frame.label = 1
            return suspendIn(frame) {
                suspendCancellableCoroutine<FormError?> { c -> info!!.requestConsentInfoUpdate(activity!!, params!!, { c.resume(null) }, { c.resume(it) }) }
            }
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
                val params = ConsentRequestParameters.Builder().build()
                if (suspendCoroutineUninterceptedOrReturn { awaitConsentUpdate(activity, controller, info, params, it) } == null) {
                    val loaded = suspendCoroutineUninterceptedOrReturn { loadPrivacyForm(this, activity, controller, info, it) } as LoadedPrivacyForm
                    if (loaded.error == null) summary = when (suspendCoroutineUninterceptedOrReturn { presentPrivacyForm(this, activity, info, controller, loaded.form, it) }) {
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
            for (p in listOf(socksPort, localDnsPort, findPreference("pref_vpn_mtu"), realPingConcurrency, muxConcurrency, muxXudpConcurrency, autoUpdateInterval, hevTunnelRwTimeout))
                p?.onPreferenceChangeListener = numbers
            autoUpdateInterval?.setOnPreferenceChangeListener { _, v ->
                v.toString().toLongOrNull()?.takeIf { it >= 15 } != null
            }
            adPrivacyPreference()?.setOnPreferenceClickListener { p -> lifecycleScope.launch { openAdPrivacy(p) }; true }
            autoUpdateCheck?.setOnPreferenceChangeListener { _, v ->
                scheduleUpdate(v == true); true
            }
        }

        /** Each subscription's periodic update, at its own interval. */
        private fun scheduleUpdate(on: Boolean) {
            for ((id, _) in MmkvManager.decodeSubscriptions()) SubscriptionUpdater.schedule(requireContext(), id, on)
        }
    }
}
