package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.valrero.proxy.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Menu "ping all" measures the TCP connect time of each server: a listening port gives a time, a closed one -1. */
@RunWith(RobolectricTestRunner.class)
public class TcpPingTest {
    private static String server(String remarks, int port) {
        ProfileItem p = ProfileItem.Companion.create(EConfigType.SOCKS);
        p.setRemarks(remarks);
        p.setServer("127.0.0.1");
        p.setServerPort(String.valueOf(port));
        return MmkvManager.encodeServerConfig("", p);
    }

    @Test
    public void pingAllStoresConnectTimeOrFailure() throws Exception {
        try (ServerSocket listening = new ServerSocket(0)) {
            ServerSocket closed = new ServerSocket(0);
            int closedPort = closed.getLocalPort();
            closed.close();
            String open = server("open", listening.getLocalPort());
            String shut = server("shut", closedPort);
            String noPort = server("no port", 0);

            MainActivity activity = (MainActivity) StartApp.start();
            activity.refreshList();
            Bundle pick = new Bundle();
            pick.putString("menu_item", "PING_ALL");
            activity.onMenuItemSelected(pick);
            assertTrue(activity.getViewModel().isStopping());
            long end = System.currentTimeMillis() + 10000;
            while (activity.getViewModel().isStopping() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertFalse(activity.getViewModel().isStopping());
            assertEquals(3, activity.getViewModel().getErrorFlow().getValue());
            shadowOf(Looper.getMainLooper()).idle();
            // the progress bar and its dialog go when all are done
            assertEquals(null, activity.progressDialog);
            assertTrue(activity.progressIndicator.getDialog() == null || !activity.progressIndicator.getDialog().isShowing());
            // all three measured; on loopback the connect takes 0-few ms, never the failure value
            assertTrue(MmkvManager.getAffiliationInfo(open).getTestDelayMillis() >= 0);
            assertEquals(-1, MmkvManager.getAffiliationInfo(shut).getTestDelayMillis());
            assertEquals(-1, MmkvManager.getAffiliationInfo(noPort).getTestDelayMillis());
        }
    }

    /** Stop on the progress dialog ends the running test: the dialog goes and a server still connecting gets no result. */
    @Test
    public void stopEndsARunningPingAll() throws Exception {
        try (ServerSocket full = new ServerSocket(0, 1)) {
            java.util.List<java.net.Socket> queued = new java.util.ArrayList<>();
            for (int i = 0; i < 3; i++) { java.net.Socket s = new java.net.Socket(); try { s.connect(full.getLocalSocketAddress(), 200); } catch (Exception e) { } queued.add(s); }
            String hanging = server("hanging", full.getLocalPort());
            MmkvManager.encodeServerTestDelayMillis(hanging, 99);
            MainActivity activity = (MainActivity) StartApp.start();
            Bundle pick = new Bundle();
            pick.putString("menu_item", "PING_ALL");
            activity.onMenuItemSelected(pick);
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog dialog = activity.progressIndicator.getDialog();
            assertTrue(dialog.isShowing() && activity.progressDialog.isShown());
            Thread.sleep(300);
            assertEquals(0, MmkvManager.getAffiliationInfo(hanging).getTestDelayMillis());
            activity.progressDialog.getView().findViewById(R.id.snackbar_action).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertFalse(activity.getViewModel().isStopping());
            Thread.sleep(300);
            // the worker stuck in its connect ended at once, with no result stored
            assertFalse(kotlin.sequences.SequencesKt.any(activity.getViewModel().getCoroutineJobs().getCoroutineContext().get(kotlinx.coroutines.Job.Key).getChildren()));
            assertEquals(0, MmkvManager.getAffiliationInfo(hanging).getTestDelayMillis());
            for (java.net.Socket s : queued) s.close();
        }
    }
}
