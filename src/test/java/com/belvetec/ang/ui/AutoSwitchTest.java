package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.V2RayProxyOnlyService;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.VpnManager2;

/** With "switch server on failure" on, a server whose core does not start is followed by the next listed one; with none left the user is told. */
@RunWith(RobolectricTestRunner.class)
public class AutoSwitchTest {
    private static Intent runNextStart(Application app) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, i);
                shadowOf(Looper.getMainLooper()).idle();
                return started;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void failedStartSwitchesToTheNextServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        MmkvManager.settings().encode("pref_auto_switch_on_failure", true);
        String broken = MainSwitchTest.add("broken", "{}");
        String good = MainSwitchTest.add("good", "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        MmkvManager.activateServer(broken);
        MainActivity activity = (MainActivity) StartApp.start();
        activity.findViewById(R.id.start_button).performClick();
        assertNotNull(runNextStart(app));
        assertNotNull(runNextStart(app));
        assertEquals(good, VpnManager2.getRunningServerGuid());
        assertEquals(good, MmkvManager.getSelectedServer());
        assertEquals(app.getString(R.string.auto_switch_trying_next), ShadowToast.getTextOfLatestToast());

        VpnManager2.stopVpn(app);
        shadowOf(Looper.getMainLooper()).idle();
        MmkvManager.encodeServerRaw(good, "{}");
        MmkvManager.activateServer(broken);
        activity.findViewById(R.id.start_button).performClick();
        runNextStart(app);
        runNextStart(app);
        for (int i = 0; i < 500 && !app.getString(R.string.auto_switch_no_more_servers).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(app.getString(R.string.auto_switch_no_more_servers), ShadowToast.getTextOfLatestToast());
        assertTrue(!VpnManager2.isRunning());
    }
}
