package com.belvetec.ang.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.V2RayProxyOnlyService;
import com.valrero.proxy.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** While connected, the service's traffic report reaches the main screen's proxy/direct texts through MainActionHandler. */
@RunWith(RobolectricTestRunner.class)
public class MainTrafficTest {
    @Test
    public void connectedScreenShowsTraffic() throws Exception {
        String guid = MmkvManager.encodeServerConfig("", ProfileItem.Companion.create(EConfigType.CUSTOM));
        MmkvManager.encodeServerRaw(guid, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        MmkvManager.setSelectServer(guid);
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        MainActivity a = (MainActivity) StartApp.start();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the Play billing binding made at start
        a.findViewById(R.id.start_button).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<V2RayProxyOnlyService> s = Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 20000;
        do {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } while (!a.getBinding().proxyText.getText().toString().contains("/s") && System.currentTimeMillis() < end);
        String proxy = a.getBinding().proxyText.getText().toString(), direct = a.getBinding().directText.getText().toString();
        s.destroy();
        assertTrue(proxy, proxy.matches("Proxy: .*/s.*"));
        assertTrue(direct, direct.matches("Direct: .*/s.*"));
    }
}
