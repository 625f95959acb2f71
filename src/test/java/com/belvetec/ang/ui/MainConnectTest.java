package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.V2RayProxyOnlyService;
import com.belvetec.ang.widget.ServiceButton;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.ConnectionState;
import unnamed.VpnManager2;

/** From the main screen the fab connects through the selected server (proxy-only mode) and disconnects. */
@RunWith(RobolectricTestRunner.class)
public class MainConnectTest {
    @Test
    public void fabStartsAndStopsProxyOnlyService() {
        String json = "{\"inbounds\":[{\"tag\":\"socks\",\"port\":10808,\"listen\":\"127.0.0.1\",\"protocol\":\"socks\"}],"
                + "\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"socks\",\"settings\":{\"servers\":[{\"address\":\"127.0.0.1\",\"port\":1080}]}}]}";
        ProfileItem profile = ProfileItem.Companion.create(EConfigType.CUSTOM);
        profile.setRemarks("local one");
        String guid = MmkvManager.encodeServerConfig("", profile);
        MmkvManager.encodeServerRaw(guid, json);
        MmkvManager.settings().encode("pref_mode", "Proxy only");

        MainActivity activity = (MainActivity) StartApp.start();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the Play billing binding made at start
        ServiceButton fab = activity.findViewById(R.id.start_button);
        fab.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(V2RayProxyOnlyService.class.getName(), started.getComponent().getClassName());
        assertEquals(json, VpnManager2.config);
        assertEquals(guid, VpnManager2.runningGuid);

        ServiceController<V2RayProxyOnlyService> service =
                Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VpnManager2.isRunning());
        assertEquals(ConnectionState.Connected, activity.connectionState);
        assertEquals(ServiceButton.STATE_RUNNING, fab.state);

        fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VpnManager2.isRunning());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(ConnectionState.Stopped, activity.connectionState);
        assertEquals(ServiceButton.STATE_IDLE, fab.state);
    }
}
