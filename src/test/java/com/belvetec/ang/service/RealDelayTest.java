package com.belvetec.ang.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The real-delay test (key 7) times a request to a local listener and stores each server's delay. */
@RunWith(RobolectricTestRunner.class)
public class RealDelayTest {
    @Test
    public void storesDelayPerServer() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> { ex.sendResponseHeaders(204, -1); ex.close(); });
        http.start();
        System.setProperty("libv2ray.test.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/generate_204");
        try {
            String ok = MmkvManager.encodeServerConfig("", ProfileItem.Companion.create(EConfigType.CUSTOM));
            MmkvManager.encodeServerRaw(ok, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
            String none = MmkvManager.encodeServerConfig("", ProfileItem.Companion.create(EConfigType.CUSTOM));
            Intent start = new Intent().putExtra("key", 7).putExtra("content", new String[]{ok, none});
            Robolectric.buildService(V2RayTestService.class, start).create().startCommand(0, 1);
            long end = System.currentTimeMillis() + 10000;
            while ((MmkvManager.getAffiliationInfo(ok) == null || MmkvManager.getAffiliationInfo(none) == null)
                    && System.currentTimeMillis() < end) Thread.sleep(20);
            assertTrue(MmkvManager.getAffiliationInfo(ok).getTestDelayMillis() >= 0);
            assertEquals(-1, MmkvManager.getAffiliationInfo(none).getTestDelayMillis());
        } finally {
            System.clearProperty("libv2ray.test.url");
            http.stop(0);
        }
    }

    @Test
    public void unreachableServerStoresMinusOne() throws Exception {
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        System.setProperty("libv2ray.test.url", "http://127.0.0.1:" + closed.getLocalPort() + "/generate_204");
        closed.close();
        try {
            String guid = MmkvManager.encodeServerConfig("", ProfileItem.Companion.create(EConfigType.CUSTOM));
            MmkvManager.encodeServerRaw(guid, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
            Intent start = new Intent().putExtra("key", 7).putExtra("content", new String[]{guid});
            Robolectric.buildService(V2RayTestService.class, start).create().startCommand(0, 1);
            long end = System.currentTimeMillis() + 10000;
            while (MmkvManager.getAffiliationInfo(guid) == null && System.currentTimeMillis() < end) Thread.sleep(20);
            assertEquals(-1, MmkvManager.getAffiliationInfo(guid).getTestDelayMillis());
        } finally {
            System.clearProperty("libv2ray.test.url");
        }
    }
}
