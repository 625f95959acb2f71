package com.belvetec.ang.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.valrero.proxy.R;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConnectivityState;
import unnamed.ProfileRepository;
import unnamed.VpnManager2;

/** A policy group connects as a balancer over its members, a proxy chain dials its members in turn, and both pass the real-delay test. */
@RunWith(RobolectricTestRunner.class)
public class GroupChainTest {
    public static String save(EConfigType type, String name, String chain) {
        ProfileItem p = ProfileItem.Companion.create(type);
        p.setRemarks(name);
        p.setServer("127.0.0.1");
        p.setServerPort("1080");
        p.setProxyChain(chain);
        return MmkvManager.encodeServerConfig("", p);
    }

    /** The next started service of that class (the billing stand-in's may come first). */
    public static Intent nextStarted(Class<?> cls) {
        Intent i;
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (i != null && !cls.getName().equals(i.getComponent().getClassName()));
        return i;
    }

    static JsonObject connect(String guid) {
        MmkvManager.setSelectServer(guid);
        StartApp.start().findViewById(R.id.start_button).performClick();
        Intent started = nextStarted(V2RayProxyOnlyService.class);
        Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, 1);
        assertTrue(VpnManager2.isRunning());
        // the core reads its assets where the asset screen downloads them
        assertEquals(RuntimeEnvironment.getApplication().getExternalFilesDir("assets").getAbsolutePath(), libv2ray.Libv2ray.envPath);
        return JsonParser.parseString(VpnManager2.config).getAsJsonObject();
    }

    @Test
    public void groupAndChainConnectAndTest() throws Exception {
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        save(EConfigType.SOCKS, "a", null);
        save(EConfigType.HTTP, "b", null);
        save(EConfigType.SHADOWSOCKS, "s", null); // no password: the group drops it (OutboundTagResolver)
        String group = save(EConfigType.POLICYGROUP, "g", null);
        String chain = save(EConfigType.PROXYCHAIN, "c", "a, b");

        JsonObject g = connect(group);
        assertEquals("proxy-", g.getAsJsonObject("routing").getAsJsonArray("balancers").get(0).getAsJsonObject().getAsJsonArray("selector").get(0).getAsString());
        assertEquals(2, g.getAsJsonArray("outbounds").asList().stream().filter(o -> o.getAsJsonObject().get("tag").getAsString().startsWith("proxy-")).count());
        ((unnamed.VpnServiceHost) VpnManager2.getRunningService()).stopService();

        JsonObject last = connect(chain).getAsJsonArray("outbounds").get(0).getAsJsonObject();
        assertEquals("http", last.get("protocol").getAsString());
        assertEquals("chain-0", last.getAsJsonObject("streamSettings").getAsJsonObject("sockopt").get("dialerProxy").getAsString());
        ((unnamed.VpnServiceHost) VpnManager2.getRunningService()).stopService();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> { ex.sendResponseHeaders(204, -1); ex.close(); });
        http.start();
        System.setProperty("libv2ray.test.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/generate_204");
        try {
            Robolectric.buildService(V2RayTestService.class, new Intent().putExtra("key", 7).putExtra("content", new String[]{group, chain})).create().startCommand(0, 1);
            long end = System.currentTimeMillis() + 10000;
            while ((MmkvManager.getAffiliationInfo(group) == null || MmkvManager.getAffiliationInfo(chain) == null) && System.currentTimeMillis() < end) Thread.sleep(20);
            assertTrue(MmkvManager.getAffiliationInfo(group).getTestDelayMillis() >= 0);
            assertTrue(MmkvManager.getAffiliationInfo(chain).getTestDelayMillis() >= 0);
        } finally {
            System.clearProperty("libv2ray.test.url");
            http.stop(0);
        }
    }

    @Test
    public void chainNamingItselfHasNoMembers() {
        ProfileItem c = ProfileItem.Companion.create(EConfigType.PROXYCHAIN);
        c.setRemarks("c");
        c.setProxyChain("c");
        c.setSubscriptionId(ProfileRepository.PREMIUM_ID);
        assertTrue(new ConnectivityState(Map.of("c", c), Map.of(), List.of(), false, 16).getProxyChainMembers(c).isEmpty());
    }
}
