package com.belvetec.ang.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceDataStore
import androidx.preference.PreferenceFragmentCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.belvetec.ang.handler.SubscriptionUpdater
import java.util.concurrent.TimeUnit
import com.belvetec.ang.handler.MmkvManager
import com.valrero.proxy.R
import unnamed.BaseActivity

/** The settings screen: one preference list kept in the settings store that the service reads. */
class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Settings"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment()).commitNow()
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
        }

        /** Reads and writes the preferences in MmkvManager's settings store, as the service reads them. */
        object Store : PreferenceDataStore() {
            private val kv get() = MmkvManager.settings()
            override fun putString(key: String, value: String?) { if (value == null) kv.removeValueForKey(key) else kv.encode(key, value) }
            override fun getString(key: String, defValue: String?): String? = kv.decodeString(key, defValue)
            override fun putBoolean(key: String, value: Boolean) { kv.encode(key, value) }
            override fun getBoolean(key: String, defValue: Boolean) = kv.decodeBool(key, defValue)
        }

        fun <T : Preference> lookupPreference(key: String): T? = findPreference(key)

        override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
            preferenceManager.preferenceDataStore = Store
            addPreferencesFromResource(R.xml.pref_settings)
            val numbers = Preference.OnPreferenceChangeListener { _, v -> v.toString().isEmpty() || v.toString().toIntOrNull()?.let { it in 1..65535 } == true }
            for (k in listOf("pref_socks_port", "pref_local_dns_port", "pref_vpn_mtu", "pref_real_ping_concurrency", "pref_mux_concurrency", "pref_mux_xudp_concurrency", "pref_auto_update_interval", "pref_hev_tunnel_rw_timeout"))
                findPreference<EditTextPreference>(k)?.onPreferenceChangeListener = numbers
            findPreference<ListPreference>("pref_ui_mode_night")?.setOnPreferenceChangeListener { _, v ->
                AppCompatDelegate.setDefaultNightMode(when (v) { "1" -> AppCompatDelegate.MODE_NIGHT_NO; "2" -> AppCompatDelegate.MODE_NIGHT_YES; else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM })
                true
            }
            findPreference<Preference>("pref_auto_update_interval")?.setOnPreferenceChangeListener { _, v ->
                v.toString().toLongOrNull()?.takeIf { it >= 15 }?.also { if (Store.getBoolean("pref_auto_update_subscription", false)) scheduleUpdate(true, it) } != null
            }
            findPreference<Preference>("pref_auto_update_subscription")?.setOnPreferenceChangeListener { _, v ->
                scheduleUpdate(v == true, Store.getString("pref_auto_update_interval", null)?.toLongOrNull() ?: 1440); true
            }
        }

        private fun scheduleUpdate(on: Boolean, minutes: Long) {
            val work = WorkManager.getInstance(requireContext())
            if (!on) work.cancelUniqueWork("subscription_updater")
            else work.enqueueUniquePeriodicWork("subscription_updater", ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequest.Builder(SubscriptionUpdater.UpdateTask::class.java, minutes, TimeUnit.MINUTES).build())
        }
    }
}
