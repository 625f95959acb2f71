package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.handler.MmkvManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.VpnManager2;

/** DNS settings changed on the Settings screen reach the config that the next connect gives the core. */
@RunWith(RobolectricTestRunner.class)
public class DnsSettingsConnectTest {
    @Test
    public void changedDnsSettingsReachTheConnectConfig() {
        MmkvManager.setSelectServer(com.belvetec.ang.service.GroupChainTest.save(EConfigType.SOCKS, "", null));
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        MainActivity main = (MainActivity) StartApp.start();
        main.onDrawerItemSelected(R.id.settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SettingsActivity.SettingsFragment f = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ((EditTextPreference) f.lookupPreference("pref_local_dns_port")).setText("5353");
        ((EditTextPreference) f.lookupPreference("pref_domestic_dns")).setText("127.0.0.53");
        ((CheckBoxPreference) f.lookupPreference("pref_fake_dns_enabled")).performClick();
        settings.finish();

        main.findViewById(R.id.start_button).performClick();
        JsonObject c = JsonParser.parseString(VpnManager2.config).getAsJsonObject();
        assertEquals(5353, c.getAsJsonArray("inbounds").get(2).getAsJsonObject().get("port").getAsInt());
        assertTrue(c.getAsJsonObject("routing").toString().contains("\"ip\":[\"127.0.0.53\"],\"outboundTag\":\"direct\""));
        assertFalse(c.getAsJsonObject("dns").get("servers").toString().contains("fakedns"));
    }
}
