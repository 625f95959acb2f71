package com.belvetec.ang.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.VpnManager2;

/** The quick-settings tile starts the selected server, shows it active with its name, and a second tap stops it. */
@RunWith(RobolectricTestRunner.class)
public class QSTileTest {
    @Test
    public void tileConnectsAndDisconnects() {
        Application app = RuntimeEnvironment.getApplication();
        ProfileItem profile = ProfileItem.Companion.create(EConfigType.CUSTOM);
        profile.setRemarks("vpn one");
        String guid = MmkvManager.encodeServerConfig("", profile);
        MmkvManager.encodeServerRaw(guid, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        MmkvManager.setSelectServer(guid);
        // proxy-only: on the JVM VpnService.Builder cannot build a tun (no InetAddress.parseNumericAddress)
        MmkvManager.settings().encode("pref_mode", "Proxy only");

        ServiceController<QSTileService> tile = Robolectric.buildService(QSTileService.class).create();
        tile.get().onStartListening();
        tile.get().onClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(V2RayProxyOnlyService.class.getName(), started.getComponent().getClassName());

        ServiceController<V2RayProxyOnlyService> proxy = Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VpnManager2.isRunning());
        assertNotNull(shadowOf(proxy.get()).getLastForegroundNotification());
        assertEquals(Tile.STATE_ACTIVE, tile.get().getQsTile().getState());
        assertEquals("vpn one", tile.get().getQsTile().getLabel().toString());

        tile.get().onClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VpnManager2.isRunning());
        assertTrue(shadowOf(proxy.get()).isStoppedBySelf());
        assertEquals(Tile.STATE_INACTIVE, tile.get().getQsTile().getState());
    }

    /** TileStateUpdate: a stop report that a newer start has overtaken leaves the tile as it is. */
    @Test
    public void staleStopReportLeavesTile() {
        Application app = RuntimeEnvironment.getApplication();
        QSTileService tile = Robolectric.buildService(QSTileService.class).create().get();
        tile.onStartListening();
        shadowOf(Looper.getMainLooper()).idle();
        tile.getQsTile().setState(Tile.STATE_ACTIVE);
        VpnManager2.sendMsg(app, VpnManager2.ACTION_ACTIVITY, 41, "");
        shadowOf(Looper.getMainLooper()).runOneTask();
        VpnManager2.sequence++;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
    }
}
