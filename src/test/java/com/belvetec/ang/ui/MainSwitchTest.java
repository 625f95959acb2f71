package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.V2RayProxyOnlyService;
import com.belvetec.ang.service.V2RayTestService;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.Pair3;
import unnamed.VpnManager2;

/** The view model's transaction machine: picking another server while connected switches the running service to it; the one-key test takes the fastest. */
@RunWith(RobolectricTestRunner.class)
public class MainSwitchTest {
    static String add(String name, String json) {
        ProfileItem p = ProfileItem.Companion.create(EConfigType.CUSTOM);
        p.setRemarks(name);
        String guid = MmkvManager.encodeServerConfig("", p);
        MmkvManager.encodeServerRaw(guid, json);
        return guid;
    }

    /** Lets the main looper (and the machine's 250 ms state queries) run until a service start is asked for. */
    private static Intent nextStart(Application app) {
        for (int i = 0; i < 40; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) return started;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void pickingAnotherServerWhileConnectedSwitchesTheService() {
        Application app = RuntimeEnvironment.getApplication();
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        String a = add("a", "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        String bJson = "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"blackhole\"}]}";
        String b = add("b", bJson);
        MainActivity activity = (MainActivity) StartApp.start();
        assertTrue(VpnManager2.startGuid(app, a));
        Robolectric.buildService(V2RayProxyOnlyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a, VpnManager2.getRunningServerGuid());

        RecyclerView list = activity.findViewById(R.id.server_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(activity.getServerAdapter().getGuids().indexOf(b)).itemView.findViewById(R.id.info_container).performClick();
        Intent again = nextStart(app);
        assertNotNull(again);
        Robolectric.buildService(V2RayProxyOnlyService.class, again).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(b, MmkvManager.getSelectedServer());
        assertEquals(b, VpnManager2.getRunningServerGuid());
        assertEquals(bJson, VpnManager2.config);
        assertFalse(activity.getViewModel().isTransitioning());
        VpnManager2.stopVpn(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VpnManager2.isRunning());
    }

    @Test
    public void oneKeyTestSelectsTheFastestServer() {
        Application app = RuntimeEnvironment.getApplication();
        String slow = add("slow", "{}"), fast = add("fast", "{}");
        MainActivity activity = (MainActivity) StartApp.start();
        shadowOf(app).clearStartedServices(); // the Play billing binding made at start
        Bundle pick = new Bundle();
        pick.putString("menu_item", "ONE_KEY_TEST");
        activity.getSupportFragmentManager().setFragmentResult("bottom_menu_selection", pick);
        shadowOf(Looper.getMainLooper()).idle();
        Intent test = shadowOf(app).getNextStartedService();
        assertEquals(V2RayTestService.class.getName(), test.getComponent().getClassName());
        String batch = test.getStringExtra("speed_test_batch_id");
        assertNotNull(batch);
        for (Object[] r : new Object[][]{{slow, 300L}, {fast, 40L}, {"stale", 1L}}) {
            Intent result = new Intent(VpnManager2.ACTION_ACTIVITY).setPackage(app.getPackageName()).putExtra("key", 71)
                    .putExtra("content", new Pair3(r[0], r[1])).putExtra("speed_test_batch_id", r[0] == "stale" ? "old" : batch);
            app.sendBroadcast(result);
        }
        app.sendBroadcast(new Intent(VpnManager2.ACTION_ACTIVITY).setPackage(app.getPackageName()).putExtra("key", 74).putExtra("content", true).putExtra("speed_test_batch_id", batch));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fast, MmkvManager.getSelectedServer());
    }

    private static MainActivity menu(String action) {
        MainActivity activity = (MainActivity) StartApp.start();
        Bundle pick = new Bundle();
        pick.putString("menu_item", action);
        activity.getSupportFragmentManager().setFragmentResult("bottom_menu_selection", pick);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String socks(String name) {
        ProfileItem p = ProfileItem.Companion.create(EConfigType.SOCKS);
        p.setRemarks(name);
        p.setServer("127.0.0.1");
        p.setServerPort(name.equals("a") ? "1080" : "1081");
        return MmkvManager.encodeServerConfig("", p);
    }

    @Test
    public void exportAllCopiesEveryServerLinkAndIntelligentSelectionBalancesOverThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String a = socks("a"), b = socks("b");
        menu("EXPORT_ALL");
        String clip = ((android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(2, clip.split("\n").length);
        assertTrue(clip.contains(unnamed.ConfigParser.shareConfig(a)) && clip.contains(unnamed.ConfigParser.shareConfig(b)));

        MainActivity activity = menu("INTELLIGENT_SELECTION_ALL");
        String raw = null;
        for (int i = 0; i < 50 && raw == null; i++) {
            Thread.sleep(50);
            for (String guid : MmkvManager.decodeServerList())
                if (MmkvManager.decodeServerConfig(guid).getConfigType() == EConfigType.CUSTOM) raw = MmkvManager.readCustomConfig(guid);
        }
        com.google.gson.JsonObject config = com.google.gson.JsonParser.parseString(raw).getAsJsonObject();
        assertTrue(config.toString().contains("\"proxy-0\"") && config.toString().contains("\"proxy-1\""));
        assertEquals("leastPing", config.getAsJsonObject("routing").getAsJsonArray("balancers").get(0).getAsJsonObject().getAsJsonObject("strategy").get("type").getAsString());
    }
}
