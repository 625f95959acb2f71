/*
 * Listens for shared-preference changes, copies each known setting into the ProfileManager store,
 * and restarts a background job when a setting used by the running configuration has really
 * changed. For each change it first compares the value already in the store with the new
 * preference value, and only then writes the new value to the store, so the comparison has to stay
 * ahead of the write. The comparison relies on the key sets built in the static block and on
 * per-key defaults, so an unset value and its default count as equal. The most recent job is kept
 * in runningJob and cancelled before a new one starts, and onCleared removes the listener.
 */
package unnamed;

import kotlin.collections.SetsKt;
import kotlinx.coroutines.Job;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import android.preference.PreferenceManager;

import com.belvetec.ang.handler.ProfileManager;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SettingsViewModel extends BaseViewModel implements SharedPreferences.OnSharedPreferenceChangeListener {
   // String settings that take part in the running configuration
   public static final Set CORE_PREF_KEYS;
   // Boolean settings that default to true
   public static final Set TOGGLE_ON_PREF_KEYS;
   // Boolean settings that default to false
   public static final Set TOGGLE_OFF_PREF_KEYS;
   /**
    * Built from the three sets in the static block and checked first, so a key outside it never
    * sets needRebuild, though it may still be copied to the store below.
    */
   public static final LinkedHashSet ALL_PREF_KEYS;
   /**
    * Job from the latest rebuild launch; it is null until the first launch and is replaced by each
    * later one.
    */
   public Job runningJob;

   public SettingsViewModel(Application application) {
      super(application);
   }

   @Override
   public final void onCleared() {
      Context context = this.application;
      // Resolves the same preferences file name so the listener is removed from the file it was
      // watching, and no more change callbacks reach this view model.
      String prefsName = PreferenceManager.getDefaultSharedPreferencesName(context);
      context.getSharedPreferences(prefsName, 0).unregisterOnSharedPreferenceChangeListener(this);
   }

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      // Compare the stored value with the new one before the store is updated
      boolean needRebuild;
      // A null key skips both the comparison and the copy into the store.
      if (key != null && ALL_PREF_KEYS.contains(key)) {
         // The socks port is checked before the core-key branch and compares raw strings, with
         // null read as "10808": a stored null and a new "10808" match, so no rebuild follows.
         if (key.equals("pref_socks_port")) {
            String storedValue = ProfileManager.getStore().getString(key);
            String newValue = sharedPreferences.getString(key, null);
            needRebuild = !(storedValue == null ? "10808" : storedValue).equals(newValue == null ? "10808" : newValue);
         } else if (CORE_PREF_KEYS.contains(key)) {
            String defaultValue;
            // Each key gets a default so that an unset value compares equal to it; keys with no
            // case, such as pref_dns_hosts or the socks credentials, default to empty.
            switch (key) {
               case "pref_remote_dns":
                  defaultValue = "https://dns.google/dns-query";
                  break;
               case "pref_fragment_interval":
                  defaultValue = "10-20";
                  break;
               case "pref_hev_tunnel_rw_timeout":
                  defaultValue = "300000";
                  break;
               case "pref_mode":
                  defaultValue = "VPN";
                  break;
               case "pref_outbound_domain_resolve_method":
                  defaultValue = "1";
                  break;
               case "pref_mux_concurrency":
                  defaultValue = "8";
                  break;
               case "pref_vpn_dns":
                  defaultValue = "8.8.4.4,8.8.8.8";
                  break;
               case "pref_vpn_mtu":
                  defaultValue = "1500";
                  break;
               case "pref_local_dns_port":
                  defaultValue = "10853";
                  break;
               case "pref_routing_domain_strategy":
                  defaultValue = "AsIs";
                  break;
               case "pref_mux_xudp_concurrency":
                  defaultValue = "8";
                  break;
               case "pref_fragment_packets":
                  defaultValue = "tlshello";
                  break;
               case "pref_fragment_length":
                  defaultValue = "50-100";
                  break;
               case "pref_domestic_dns":
                  defaultValue = "223.5.5.5";
                  break;
               case "pref_core_loglevel":
                  defaultValue = "warning";
                  break;
               case "pref_hev_tunnel_loglevel":
                  defaultValue = "none";
                  break;
               case "pref_socks_port":
                  defaultValue = "10808";
                  break;
               case "pref_vpn_bypass_lan":
                  defaultValue = "1";
                  break;
               case "pref_mux_xudp_quic":
                  defaultValue = "reject";
                  break;
               case "pref_vpn_interface_address_config_index":
                  defaultValue = "0";
                  break;
               default:
                  defaultValue = "";
                  break;
            }

            // Example: the store has no pref_vpn_mtu and the new value is "1500", so both sides
            // become "1500" and no rebuild follows. A null from either side also falls back to the
            // default.
            String storedValue = ProfileManager.getStore().getString(key, defaultValue);
            if (storedValue == null) {
               storedValue = defaultValue;
            }

            String newValue = sharedPreferences.getString(key, defaultValue);
            if (newValue == null) {
               newValue = defaultValue;
            }

            needRebuild = !storedValue.equals(newValue);
         } else if (TOGGLE_ON_PREF_KEYS.contains(key)) {
            // Both sides are read with the same default, so a value missing from the store and
            // true in preferences count as unchanged for these keys.
            needRebuild = ProfileManager.getStore().getBoolean(key, true) != sharedPreferences.getBoolean(key, true);
         } else if (TOGGLE_OFF_PREF_KEYS.contains(key)) {
            // Same rule with false: missing in the store with a new false means no rebuild, and a
            // new true means a rebuild.
            needRebuild = ProfileManager.getStore().getBoolean(key, false) != sharedPreferences.getBoolean(key, false);
         } else {
            needRebuild = false;
         }
      } else {
         needRebuild = false;
      }

      // Mirror the changed preference into the settings store
      if (key != null) {
         // Runs after needRebuild is settled, because writing first would make the store and the
         // preferences equal and hide the change. Keys with no case here are not copied.
         switch (key) {
            case "pref_route_only_enabled":
            case "pref_server_test":
            case "pref_confirm_remove":
            case "pref_is_booted":
            case "pref_fragment_enabled":
            case "pref_malware_block_enabled":
            case "pref_auto_update_subscription":
            case "pref_bypass_apps":
            case "pref_ipv6_enabled":
            case "pref_use_xray_tunnel":
            case "pref_dynamic_socks_port":
            case "pref_prefer_ipv6":
            case "pref_proxy_sharing_enabled":
            case "pref_double_column_display":
            case "pref_use_hev_tunnel":
            case "pref_allow_insecure":
            case "pref_mux_enabled":
            case "pref_append_http_proxy": {
               // A missing value is written as false.
               boolean value = sharedPreferences.getBoolean(key, false);
               ProfileManager.getStore().putBoolean(key, value);
               break;
            }
            case "pref_socks_enable_udp":
            case "pref_sniffing_enabled":
            case "pref_enable_local_proxy":
            case "pref_free_profile_enabled":
            case "pref_group_all_display":
            case "pref_fake_dns_enabled":
            case "pref_speed_enabled":
            case "pref_local_dns_enabled":
            case "pref_home_diagnosis_button_enabled": {
               // A missing value is written as true.
               boolean value = sharedPreferences.getBoolean(key, true);
               ProfileManager.getStore().putBoolean(key, value);
               break;
            }
            case "pref_mux_concurrency":
            case "pref_mux_xudp_concurrency": {
               // Both concurrency values default to "8", the same default the comparison uses.
               String value = sharedPreferences.getString(key, "8");
               ProfileManager.getStore().putString(key, value);
               break;
            }
            case "update_frequency": {
               String value = sharedPreferences.getString(key, "Manual");
               ProfileManager.getStore().putString(key, value);
               break;
            }
            case "pref_quick_start_guide_enabled": {
               // This setting is never written to the store; the first commit hands it to the shared
               // registry (ComponentRegistry2, out: its ServiceGraph and RequestTask are in no file).
               // No preference on the settings screen has this key.
               break;
            }
            case "pref_remote_dns":
            case "pref_fragment_interval":
            case "pref_intelligent_selection_method":
            case "pref_hev_tunnel_rw_timeout":
            case "pref_socks_password":
            case "pref_mode":
            case "pref_ip_api_url":
            case "pref_outbound_domain_resolve_method":
            case "pref_delay_test_url":
            case "pref_vpn_dns":
            case "pref_vpn_mtu":
            case "pref_local_dns_port":
            case "pref_routing_domain_strategy":
            case "pref_dns_hosts":
            case "pref_fragment_packets":
            case "pref_node_diagnosis_urls":
            case "pref_auto_update_interval":
            case "pref_fragment_length":
            case "pref_real_ping_concurrency":
            case "pref_domestic_dns":
            case "pref_core_loglevel":
            case "pref_socks_username":
            case "pref_ui_mode_night":
            case "pref_hev_tunnel_loglevel":
            case "pref_socks_port":
            case "pref_vpn_bypass_lan":
            case "pref_mux_xudp_quic":
            case "pref_vpn_interface_address_config_index":
            case "pref_language": {
               // A missing string is stored as empty, not as the per-key default used in the
               // comparison.
               String value = sharedPreferences.getString(key, "");
               ProfileManager.getStore().putString(key, value);
               break;
            }
            default:
               break;
         }
      }

      // Night mode is reapplied only for this key, and only after the store already holds the new
      // value.
      if (CheckUtils.areEqual(key, "pref_ui_mode_night")) {
         ThemeHelper.applyNightMode();
      }

      // Restart the pending job when a setting of the running configuration changed
      if (needRebuild) {
         // Cancelling the previous job before launching leaves only the newest launch running when
         // settings change in quick succession.
         Job job = this.runningJob;
         if (job != null) {
            job.cancel(null);
         }

         // The job is launched through the view model's scope and kept in runningJob, so the next
         // real change can cancel it.
         this.runningJob = CoroutineUtils.launchCoroutineAsyncDefault(CoroutineUtils.getViewModelScope(this), null, null, SettingsRestartKt.settingsRestartJob(this.application), 3);
      }

   }

   static {
      // The checks run in this order: socks port, core, toggle-on, toggle-off, so the first set
      // that holds a key decides which default its comparison uses.
      CORE_PREF_KEYS = ArraysUtil.asSet(new String[]{"pref_mode", "pref_vpn_dns", "pref_vpn_bypass_lan", "pref_vpn_interface_address_config_index", "pref_vpn_mtu", "pref_remote_dns", "pref_domestic_dns", "pref_dns_hosts", "pref_local_dns_port", "pref_socks_port", "pref_socks_username", "pref_socks_password", "pref_core_loglevel", "pref_outbound_domain_resolve_method", "pref_routing_domain_strategy", "pref_fragment_packets", "pref_fragment_length", "pref_fragment_interval", "pref_mux_concurrency", "pref_mux_xudp_concurrency", "pref_mux_xudp_quic", "pref_hev_tunnel_loglevel", "pref_hev_tunnel_rw_timeout"});
      TOGGLE_ON_PREF_KEYS = ArraysUtil.asSet(new String[]{"pref_enable_local_proxy", "pref_socks_enable_udp", "pref_sniffing_enabled", "pref_local_dns_enabled", "pref_fake_dns_enabled"});
      TOGGLE_OFF_PREF_KEYS = ArraysUtil.asSet(new String[]{"pref_malware_block_enabled", "pref_route_only_enabled", "pref_proxy_sharing_enabled", "pref_use_hev_tunnel", "pref_append_http_proxy", "pref_allow_insecure", "pref_ipv6_enabled", "pref_prefer_ipv6", "pref_dynamic_socks_port", "pref_bypass_apps", "pref_fragment_enabled", "pref_use_xray_tunnel", "pref_mux_enabled"});
      ALL_PREF_KEYS = (LinkedHashSet) SetsKt.plus(SetsKt.plus(CORE_PREF_KEYS, (Iterable) TOGGLE_ON_PREF_KEYS), (Iterable) TOGGLE_OFF_PREF_KEYS);
   }
}
