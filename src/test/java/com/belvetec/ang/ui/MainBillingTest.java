package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belvetec.ang.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.AccountServer;
import unnamed.ConnectivityUtils;

/** The main screen's Play connection (EventHolder case 0): when Play's service is lost, the verification worker runs against the account server and the user stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MainBillingTest {
    @Test
    public void recreatedScreenKeepsOnePlayConnection() {
        MainActivity main = (MainActivity) StartApp.start();
        int bound = shadowOf(main.getApplication()).getBoundServiceConnections().size();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bound, shadowOf(main.getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void lostConnectionEnqueuesVerification() throws Exception {
        AccountServer server = AccountServer.start(0);
        System.setProperty("ang.api.base", "http://127.0.0.1:" + server.port());
        try {
            MainActivity main = (MainActivity) StartApp.start();
            for (int i = 0; i < 100 && main.billingConnecting; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            for (ServiceConnection c : new java.util.ArrayList<>(shadowOf(main.getApplication()).getBoundServiceConnections()))
                c.onServiceDisconnected(new ComponentName("com.android.vending", "billing"));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(main.billingClient);
            WorkInfo info = null;
            for (int i = 0; i < 400 && (info == null || info.getState() != WorkInfo.State.SUCCEEDED); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                info = WorkManager.getInstance(main).getWorkInfosForUniqueWork("subscription_verification_immediate_retry_work").get().get(0);
            }
            assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
            assertFalse(ConnectivityUtils.isEntitled());
        } finally {
            server.stop();
            System.clearProperty("ang.api.base");
        }
    }
}
