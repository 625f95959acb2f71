package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.V2RayProxyOnlyService;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import unnamed.ConnectionState;
import unnamed.VpnConnectionManager;
import unnamed.VpnManager2;

/** A service that ignores the stop message is asked again after each deadline and then stopped directly. */
@RunWith(RobolectricTestRunner.class)
public class StopRecoveryTest {
    @Test
    public void unansweredStopIsRetriedThenForced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        ProfileItem p = ProfileItem.Companion.create(EConfigType.CUSTOM);
        p.setRemarks("one");
        String guid = MmkvManager.encodeServerConfig("", p);
        MmkvManager.encodeServerRaw(guid, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        MainActivity activity = (MainActivity) StartApp.start();
        activity.findViewById(R.id.start_button).performClick();
        ServiceController<V2RayProxyOnlyService> service = Robolectric.buildService(V2RayProxyOnlyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VpnManager2.isRunning());
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
            if (w.intentFilter.hasAction(VpnManager2.ACTION_SERVICE)) app.unregisterReceiver(w.broadcastReceiver);

        activity.findViewById(R.id.start_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(VpnManager2.isRunning());
        VpnConnectionManager vm = activity.getViewModel();
        for (int i = 0; i < 1000 && (VpnManager2.isRunning() || !shadowOf(service.get()).isStoppedBySelf()); i++) {
            vm.getSavedStateHandle().set("vpn_transaction_deadline", 0L);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VpnManager2.isRunning());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(vm.isTransitioning());
        assertEquals(ConnectionState.Stopped, activity.connectionState);
    }
}
