package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.handler.ProfileManager;
import com.sun.net.httpserver.HttpServer;
import com.valrero.proxy.R;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Node diagnosis of a stored server probes the sites of the diagnosis URL setting: a local site is measured, a closed port fails. */
@RunWith(RobolectricTestRunner.class)
public class NodeDiagnosisActivityTest {
    private static void awaitResult(NodeDiagnosisActivity a) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while ("SCANNING".contentEquals(a.getBinding().tvStatePill.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void localSiteMeasuredClosedPortFails() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        http.start();
        ServerSocket closed = new ServerSocket(0);
        int deadPort = closed.getLocalPort();
        closed.close();
        try {
            int port = http.getAddress().getPort();
            ProfileItem p = ProfileItem.Companion.create(EConfigType.SOCKS);
            p.setRemarks("node");
            p.setServer("127.0.0.1");
            p.setServerPort(String.valueOf(port));
            String guid = MmkvManager.encodeServerConfig("", p);
            ProfileManager.getSettingsStorage().encode("pref_node_diagnosis_urls", "Local|http://127.0.0.1:" + port + "/");
            Intent start = new Intent(RuntimeEnvironment.getApplication(), NodeDiagnosisActivity.class).putExtra("guid", guid);
            NodeDiagnosisActivity a = Robolectric.buildActivity(NodeDiagnosisActivity.class, start).setup().get();
            awaitResult(a);
            assertEquals("PASSED", a.getBinding().tvStatePill.getText().toString());
            assertTrue(a.getBinding().metricBaiduValue.getText().toString().matches("\\d+ms"));
            assertTrue(a.getBinding().stepVpnStatus.getText().toString().matches("\\d+ms"));
            assertTrue(a.getBinding().tvResult.getText().toString().contains("Local: "));

            ProfileManager.getSettingsStorage().encode("pref_node_diagnosis_urls", "Dead|http://127.0.0.1:" + deadPort + "/");
            a.getBinding().btnRetest.performClick();
            awaitResult(a);
            assertEquals("FAILED", a.getBinding().tvStatePill.getText().toString());
            assertEquals(a.getString(R.string.node_diagnosis_status_failed), a.getBinding().stepBaiduStatus.getText().toString());
            assertEquals(View.VISIBLE, a.getBinding().btnOpenSettings.getVisibility());
        } finally {
            http.stop(0);
        }
    }
}
