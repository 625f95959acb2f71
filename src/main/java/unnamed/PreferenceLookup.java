/*
 * Resolves one settings-screen preference from a SettingsFragment by a fixed integer index, acting
 * as a deferred lookup through the Clock interface. Each invoke call maps the stored index through
 * a switch to one preference key, calls lookupPreference on the fragment, and casts the result to
 * the text-entry, checkbox or list type expected for that key. Indexes 0 to 14 each name a
 * distinct key, and every other value, negative ones included, falls to the default key.
 */
package unnamed;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;

import com.belvetec.ang.ui.SettingsActivity;

public final class PreferenceLookup implements Clock {
    public final int index;
    public final SettingsActivity.SettingsFragment fragment;

    /**
     * The index is not checked here; an unknown value is not rejected but resolves to the default
     * branch in invoke.
     */
    public PreferenceLookup(SettingsActivity.SettingsFragment settingsFragment, int i) {
        this.index = i;
        this.fragment = settingsFragment;
    }

    @Override // unnamed.Clock
    public final Object invoke() {
        // No result is cached, so every call performs a fresh lookup on the fragment.
        int i = this.index;
        SettingsActivity.SettingsFragment preferenceFragment = this.fragment;
        switch (i) {
            // A null lookup result passes through each cast as null, while a preference of another
            // class makes the cast throw ClassCastException.
            case 0: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (EditTextPreference) preferenceFragment.lookupPreference("pref_delay_test_url");
            }
            case 1: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (EditTextPreference) preferenceFragment.lookupPreference("pref_real_ping_concurrency");
            }
            case 2: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (EditTextPreference) preferenceFragment.lookupPreference("pref_ip_api_url");
            }
            // Indexes 3, 7 and 8 expect checkbox preferences, and 4, 5, 9, 14 and the default
            // expect list preferences. The remaining indexes except 12 expect text-entry
            // preferences.
            case 3: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (CheckBoxPreference) preferenceFragment.lookupPreference("pref_append_http_proxy");
            }
            case 4: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (ListPreference) preferenceFragment.lookupPreference("pref_mode");
            }
            case 5: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (ListPreference) preferenceFragment.lookupPreference("pref_hev_tunnel_loglevel");
            }
            case 6: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (EditTextPreference) preferenceFragment.lookupPreference("pref_hev_tunnel_rw_timeout");
            }
            case 7: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (CheckBoxPreference) preferenceFragment.lookupPreference("pref_use_hev_tunnel");
            }
            case 8: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (CheckBoxPreference) preferenceFragment.lookupPreference("pref_use_xray_tunnel");
            }
            case 9: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (ListPreference) preferenceFragment.lookupPreference("pref_ui_mode_night");
            }
            case 10: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (EditTextPreference) preferenceFragment.lookupPreference("pref_local_dns_port");
            }
            case 11: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (EditTextPreference) preferenceFragment.lookupPreference("pref_vpn_dns");
            }
            case 12: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                // Index 12 returns the lookup result without a cast, so no ClassCastException can
                // arise here whatever type is found.
                return preferenceFragment.lookupPreference("pref_vpn_dns_conflict");
            }
            case 13: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (EditTextPreference) preferenceFragment.lookupPreference("pref_node_diagnosis_urls");
            }
            case 14: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (ListPreference) preferenceFragment.lookupPreference("pref_vpn_bypass_lan");
            }
            // Catches 15 and every value outside 0 to 14; for example, -1 and 99 both return the
            // interface-address-config-index preference.
            default: {
                long[] intervals = SettingsActivity.SettingsFragment.intervals;
                return (ListPreference) preferenceFragment.lookupPreference("pref_vpn_interface_address_config_index");
            }
        }
    }
}
