package com.belvetec.ang.service;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.handler.MmkvManager;
import com.valrero.proxy.R;

import java.util.Set;

import org.junit.Test;

import unnamed.VpnManager2;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A VPN connect from the main screen gives the tun builder the per-app proxy's apps (allowed, or disallowed in bypass mode) and the LAN bypass. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunBuilderShadow.class)
public class PerAppTunTest {
    @Test
    public void perAppAndBypassLanReachTheTunBuilder() {
        MmkvManager.setSelectServer(GroupChainTest.save(EConfigType.SOCKS, "", null));
        MmkvManager.settings().encode("pref_per_app_proxy", true);
        MmkvManager.settings().encode("pref_per_app_proxy_set", Set.of("org.example.browser"));
        MmkvManager.settings().encode("pref_vpn_bypass_lan", "1");
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null);

        TunBuilderShadow.calls.clear();
        StartApp.start().findViewById(R.id.start_button).performClick();
        Intent started = GroupChainTest.nextStarted(V2RayVpnService.class);
        Robolectric.buildService(V2RayVpnService.class, started).create().startCommand(0, 1);
        assertTrue(TunBuilderShadow.calls.toString(), TunBuilderShadow.calls.contains("allow org.example.browser"));
        assertTrue(TunBuilderShadow.calls.contains("exclude 192.168.0.0/16"));

        MmkvManager.settings().encode("pref_bypass_apps", true);
        TunBuilderShadow.calls.clear();
        Robolectric.buildService(V2RayVpnService.class, started).create().startCommand(0, 1);
        assertTrue(TunBuilderShadow.calls.contains("disallow org.example.browser"));
        assertTrue(TunBuilderShadow.calls.contains("disallow " + RuntimeEnvironment.getApplication().getPackageName()));
        ((unnamed.VpnServiceHost) VpnManager2.getRunningService()).stopService();
    }
}
