/*
 * Looks up one preference in a settings fragment, chosen by the which code fixed at construction,
 * and returns it cast to its expected widget type. Each invoke call searches again through
 * findPreference, which returns null when no preference has that key. A preference of another type
 * under the key makes the cast throw ClassCastException.
 */
package unnamed;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.belvetec.ang.ui.SettingsActivity;

public final class PreferenceLookup2 implements Clock {
   public final int which;
   public final SettingsActivity.SettingsFragment fragment;

   public PreferenceLookup2(SettingsActivity.SettingsFragment fragment, int i) {
      this.which = i;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      // Codes 0 to 28 each map to one key; every other code, negative ones and 29 included, falls
      // to pref_dns_hosts.
      switch (this.which) {
         case 0:
            return (SwitchPreferenceCompat) this.fragment.findPreference("pref_local_exit_evidence");
         case 1:
            return (EditTextPreference) this.fragment.findPreference("");
         case 2:
            return (ListPreference) this.fragment.findPreference("pref_language");
         case 3:
            // Codes 3 to 5 cover the mux switch and its two concurrency fields.
            return (CheckBoxPreference) this.fragment.findPreference("pref_mux_enabled");
         case 4:
            return (EditTextPreference) this.fragment.findPreference("pref_mux_concurrency");
         case 5:
            return (EditTextPreference) this.fragment.findPreference("pref_mux_xudp_concurrency");
         case 6:
            return (ListPreference) this.fragment.findPreference("");
         case 7:
            // Codes 7 to 10 cover the fragment switch, the packets list and the length and
            // interval fields.
            return (CheckBoxPreference) this.fragment.findPreference("pref_fragment_enabled");
         case 8:
            return (ListPreference) this.fragment.findPreference("pref_fragment_packets");
         case 9:
            return (EditTextPreference) this.fragment.findPreference("pref_fragment_length");
         case 10:
            return (EditTextPreference) this.fragment.findPreference("pref_fragment_interval");
         case 11:
            return (CheckBoxPreference) this.fragment.findPreference("pref_local_dns_enabled");
         case 12:
            // Codes 12 and 13 pair the auto-update switch with its interval field.
            return (CheckBoxPreference) this.fragment.findPreference("pref_auto_update_subscription");
         case 13:
            return (EditTextPreference) this.fragment.findPreference("pref_auto_update_interval");
         case 14:
            return (CheckBoxPreference) this.fragment.findPreference("pref_free_profile_enabled");
         case 15:
            return (CheckBoxPreference) this.fragment.findPreference("pref_server_test");
         case 16:
            return (CheckBoxPreference) this.fragment.findPreference("pref_auto_switch_on_failure");
         case 17:
            return (CheckBoxPreference) this.fragment.findPreference("pref_malware_block_enabled");
         case 18:
            return (ListPreference) this.fragment.findPreference("update_frequency");
         case 19:
            // Codes 19 to 25 cover the local proxy switch, port, dynamic port, fake DNS, username,
            // password and UDP settings.
            return (CheckBoxPreference) this.fragment.findPreference("pref_enable_local_proxy");
         case 20:
            return (EditTextPreference) this.fragment.findPreference("pref_socks_port");
         case 21:
            return (CheckBoxPreference) this.fragment.findPreference("pref_dynamic_socks_port");
         case 22:
            return (CheckBoxPreference) this.fragment.findPreference("pref_fake_dns_enabled");
         case 23:
            return (EditTextPreference) this.fragment.findPreference("pref_socks_username");
         case 24:
            return (EditTextPreference) this.fragment.findPreference("pref_socks_password");
         case 25:
            return (CheckBoxPreference) this.fragment.findPreference("pref_socks_enable_udp");
         case 26:
            return (CheckBoxPreference) this.fragment.findPreference("pref_proxy_sharing_enabled");
         case 27:
            // Codes 27 and 28 are the remote and domestic DNS text fields.
            return (EditTextPreference) this.fragment.findPreference("pref_remote_dns");
         case 28:
            return (EditTextPreference) this.fragment.findPreference("pref_domestic_dns");
         default:
            return (EditTextPreference) this.fragment.findPreference("pref_dns_hosts");
      }
   }
}
