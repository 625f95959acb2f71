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
        Thread.sleep(3600);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(s.get()).getLastForegroundNotification();
        CharSequence t = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        s.destroy();
        assertTrue(String.valueOf(t), t != null && t.toString().contains("proxy") && t.toString().contains("direct") && t.toString().contains("/s"));
        assertEquals(R.drawable.ic_stat_name, n.getSmallIcon().getResId());
    }
}
