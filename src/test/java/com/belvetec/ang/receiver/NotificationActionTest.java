package com.belvetec.ang.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.V2RayProxyOnlyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.VpnManager2;

/** The notification's Stop button stops the running service; a tap from an older run does nothing. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionTest {
    private ServiceController<V2RayProxyOnlyService> start(Application app, String guid) {
        assertTrue(VpnManager2.startGuid(app, guid));
        Intent started = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, 1);
    }

    private void tap(Application app, Notification n, int index) throws Exception {
        n.actions[index].actionIntent.send();
        long end = System.currentTimeMillis() + 3000;
        while (VpnManager2.isRunning() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void restartButtonStopsAndStartsTheServerAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String guid = MmkvManager.encodeServerConfig("", ProfileItem.Companion.create(EConfigType.CUSTOM));
        MmkvManager.encodeServerRaw(guid, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        ServiceController<V2RayProxyOnlyService> first = start(app, guid);
        tap(app, shadowOf(first.get()).getLastForegroundNotification(), 1);
        long end = System.currentTimeMillis() + 3000;
        Intent again = null;
        while (again == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            again = shadowOf(app).getNextStartedService();
            Thread.sleep(20);
        }
        assertEquals(V2RayProxyOnlyService.class.getName(), again.getComponent().getClassName());
        assertEquals(guid, VpnManager2.runningGuid);
    }

    @Test
    public void stopButtonStopsServiceAndStaleTapIsIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProfileItem profile = ProfileItem.Companion.create(EConfigType.CUSTOM);
        profile.setRemarks("local one");
        String guid = MmkvManager.encodeServerConfig("", profile);
        MmkvManager.encodeServerRaw(guid, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        MmkvManager.settings().encode("pref_mode", "Proxy only");

        ServiceController<V2RayProxyOnlyService> first = start(app, guid);
        Notification old = shadowOf(first.get()).getLastForegroundNotification();
        assertEquals(2, old.actions.length);
        assertEquals("local one", old.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        tap(app, old, 0);
        assertFalse(VpnManager2.isRunning());
        assertTrue(shadowOf(first.get()).isStoppedBySelf());

        ServiceController<V2RayProxyOnlyService> second = start(app, guid);
        assertTrue(VpnManager2.isRunning());
        app.sendBroadcast(new Intent(app, NotificationActionReceiver.class).putExtra("key", 4)
                .putExtra("vpn_notification_action_scope", "not a scope"));
        tap(app, old, 0);
        assertTrue(VpnManager2.isRunning());
        assertFalse(shadowOf(second.get()).isStoppedBySelf());
        second.destroy();
    }
}
