package com.belvetec.ang.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;

import com.valrero.proxy.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.VpnManager2;

/** While connected the notification shows each outbound's traffic rate, refreshed every 3 s. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTrafficTest {
    @Test
    public void notificationShowsTrafficRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String guid = MmkvManager.encodeServerConfig("", ProfileItem.Companion.create(EConfigType.CUSTOM));
        MmkvManager.encodeServerRaw(guid, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        VpnManager2.startGuid(app, guid);
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<V2RayProxyOnlyService> s = Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the monitor reads SystemClock
        Notification n;
        CharSequence t;
        long end = System.currentTimeMillis() + 20000; // the refresh runs on its own thread: wait for it, however busy the machine
        do {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a monitor that started late reads a later clock
            n = shadowOf(s.get()).getLastForegroundNotification();
            t = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        } while ((t == null || !t.toString().contains("/s")) && System.currentTimeMillis() < end);
        s.destroy();
        assertTrue(String.valueOf(t), t != null && t.toString().contains("proxy") && t.toString().contains("direct") && t.toString().contains("/s"));
        assertEquals(R.drawable.ic_stat_name, n.getSmallIcon().getResId());
    }
}
