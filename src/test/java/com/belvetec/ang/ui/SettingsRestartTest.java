package com.belvetec.ang.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.preference.CheckBoxPreference;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.V2RayProxyOnlyService;
import com.valrero.proxy.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.VpnManager2;

/** Turning mux on in Settings while connected restarts the service with a config that carries it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRestartTest {
    @Test
    public void changeWhileConnectedRestartsWithNewConfig() {
        MmkvManager.setSelectServer(com.belvetec.ang.service.GroupChainTest.save(EConfigType.SOCKS, "", null));
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        MainActivity main = (MainActivity) StartApp.start();
        main.findViewById(R.id.start_button).performClick();
        Intent started = com.belvetec.ang.service.GroupChainTest.nextStarted(V2RayProxyOnlyService.class);
        Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, 1);
        assertFalse(VpnManager2.config.contains("\"mux\""));

        main.onDrawerItemSelected(R.id.settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SettingsActivity.SettingsFragment f = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ((CheckBoxPreference) f.lookupPreference("pref_mux_enabled")).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(VpnManager2.config.contains("\"mux\":{\"enabled\":true"));
        assertTrue(com.belvetec.ang.service.GroupChainTest.nextStarted(V2RayProxyOnlyService.class) != null);
        ((unnamed.VpnServiceHost) VpnManager2.getRunningService()).stopService();
    }
}
