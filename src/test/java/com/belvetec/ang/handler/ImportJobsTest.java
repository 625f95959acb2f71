package com.belvetec.ang.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.StartApp;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.ScannerActivity;
import com.belvetec.ang.ui.SubSettingActivity;
import com.valrero.proxy.R;
import androidx.recyclerview.widget.RecyclerView;
import com.belvetec.ang.ui.UrlSchemeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigParser;
import unnamed.FailureKind;
import unnamed.UpdateResult;
import unnamed.UpdateStatus;
import unnamed.UpdateTrigger;

@RunWith(RobolectricTestRunner.class)
public class ImportJobsTest {
    static final String VLESS = "vless://b831381d-6324-4d53-ad4f-8cda48b30811@example.com:443?encryption=none&security=tls&type=ws#VL";
    static final String TROJAN = "trojan://pw@198.51.100.9:443?security=tls&sni=t.example#TR";
    static final String HY2 = "hysteria2://pw@h.example:443?sni=h.example&insecure=0#HY";

    @Before
    public void initUtils() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication()); // the library's provider does this on a device
    }

    static List<String> remarks(List<String> guids) {
        List<String> out = new ArrayList<>();
        for (String g : guids) out.add(ProfileManager.n(g).getRemarks());
        return out;
    }

    @Test
    public void batchTextImportsGoodLinksAndSkipsBadOnes() {
        kotlin.Pair counts = ConfigParser.importBatchConfig(VLESS + "\n\nfoo://nothing\n" + TROJAN + "\n" + VLESS, "", false);
        assertEquals(2, counts.getFirst());
        assertEquals(0, counts.getSecond());
        List<String> names = remarks(ProfileManager.q());
        assertTrue(names.contains("VL") && names.contains("TR"));
        assertEquals(2, names.size());
        assertEquals(0, ConfigParser.importBatchConfig("   \n", "", false).getFirst());
    }

    @Test
    public void urlSchemeIntentImportsSharedLinkThatSharesBackTheSame() throws Exception {
        Intent intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, HY2);
        ActivityController<UrlSchemeActivity> c = Robolectric.buildActivity(UrlSchemeActivity.class, intent).setup();
        for (int i = 0; i < 100 && !c.get().isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.get().isFinishing());
        assertEquals(List.of("HY"), remarks(ProfileManager.q()));
        assertEquals(HY2, ConfigParser.shareConfig(ProfileManager.q().get(0)));
    }

    @Test
    public void subscriptionUpdatesFromLocalServer() throws Exception {
        String[] body = {android.util.Base64.encodeToString((VLESS + "\n" + TROJAN).getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP)};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sub", ex -> {
            byte[] b = body[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(b.length == 0 ? 404 : 200, b.length == 0 ? -1 : b.length);
            if (b.length > 0) ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            SubscriptionItem item = new SubscriptionItem();
            item.w("local");
            item.y("http://127.0.0.1:" + server.getAddress().getPort() + "/sub");
            item.setEnabled(true);
            item.setAllowInsecure(true);
            String id = ProfileManager.K("", item);
            UpdateResult result = ConfigParser.updateSubscription(new kotlin.Pair(id, ProfileManager.t(id)), UpdateTrigger.MANUAL);
            assertEquals(UpdateStatus.SUCCESS, result.state);
            assertEquals(2, result.count);
            List<String> guids = MmkvManager.decodeServerListViaSub(id);
            assertEquals(2, guids.size());
            // the next update drops the server that left the subscription and keeps the other one
            body[0] = TROJAN;
            assertEquals(UpdateStatus.SUCCESS, ConfigParser.updateSubscription(new kotlin.Pair(id, ProfileManager.t(id)), UpdateTrigger.MANUAL).state);
            assertEquals(List.of("TR"), remarks(MmkvManager.decodeServerListViaSub(id)));
            // an empty answer is a failure and keeps the servers
            body[0] = "";
            UpdateResult failed = ConfigParser.updateSubscription(new kotlin.Pair(id, ProfileManager.t(id)), UpdateTrigger.MANUAL);
            assertEquals(UpdateStatus.FAILURE, failed.state);
            assertEquals(FailureKind.PERMANENT, failed.failureKind);
            assertEquals(1, MmkvManager.decodeServerListViaSub(id).size());
        } finally {
            server.stop(0);
        }
    }
    static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void mainScreenImportsClipboardAndScannedLinks() throws Exception {
        MainActivity a = (MainActivity) StartApp.start();
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", VLESS));
        Bundle pick = new Bundle();
        pick.putString("menu_item", "IMPORT_CLIPBOARD");
        a.onMenuItemSelected(pick);
        waitUntil(() -> a.getServerAdapter().getGuids().size() == 1);
        assertEquals(List.of("VL"), remarks(a.getServerAdapter().getGuids()));

        pick.putString("menu_item", "IMPORT_QRCODE");
        a.onMenuItemSelected(pick);
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScannerActivity.EXTRA_RESULT, TROJAN));
        waitUntil(() -> a.getServerAdapter().getGuids().size() == 2);
        assertEquals(2, a.getServerAdapter().getGuids().size());
    }
    @Test
    public void subSettingUpdateButtonFetchesServers() throws Exception {
        HttpServer server = serve("/s", (VLESS + "\n" + TROJAN).getBytes(StandardCharsets.UTF_8));
        try {
            SubscriptionItem item = new SubscriptionItem();
            item.w("row");
            item.y("http://127.0.0.1:" + server.getAddress().getPort() + "/s");
            item.setEnabled(true);
            item.setAllowInsecure(true);
            String id = ProfileManager.K("", item);
            SubSettingActivity a = Robolectric.buildActivity(SubSettingActivity.class).setup().get();
            RecyclerView list = a.findViewById(R.id.recycler_view);
            waitUntil(() -> list.getAdapter().getItemCount() == 1);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_update).performClick();
            waitUntil(() -> MmkvManager.decodeServerListViaSub(id).size() == 2);
            assertEquals(2, MmkvManager.decodeServerListViaSub(id).size());
        } finally {
            server.stop(0);
        }
    }

    /** A local server answering path with body. */
    static HttpServer serve(String path, byte[] body) throws java.io.IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }
}
