package com.belvetec.ang.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.service.GroupChainTest;
import com.belvetec.ang.service.V2RayProxyOnlyService;
import com.belvetec.ang.ui.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrero.proxy.R;
import unnamed.Base64Util;
import unnamed.VpnManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The main screen's clipboard import takes a Base64 list, a full JSON config, a WireGuard file and an array of JSON configs; the WireGuard server connects. */
@RunWith(RobolectricTestRunner.class)
public class ConfigImportTest {
    static final String JSON = "{\"remarks\":\"JS\",\"inbounds\":[{\"protocol\":\"socks\",\"port\":10808}],"
            + "\"outbounds\":[{\"protocol\":\"vless\",\"settings\":{\"vnext\":[{\"address\":\"j.example\",\"port\":443}]}}]}";
    static final String WG = "[Interface]\nPrivateKey = cHJpdmF0ZQ==\nAddress = 10.0.0.2/32\n\n[Peer]\nPublicKey = cHVibGlj\nEndpoint = w.example:51820\n";

    static void paste(MainActivity a, String text, int expected) throws Exception {
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
        Bundle pick = new Bundle();
        pick.putString("menu_item", "IMPORT_CLIPBOARD");
        a.onMenuItemSelected(pick);
        ImportJobsTest.waitUntil(() -> a.getServerAdapter().getGuids().size() == expected);
        assertEquals(expected, a.getServerAdapter().getGuids().size());
    }

    @Test
    public void clipboardImportsBase64ListJsonConfigAndWireguardFile() throws Exception {
        MainActivity a = (MainActivity) StartApp.start();
        paste(a, Base64Util.encode(ImportJobsTest.VLESS + "\n" + ImportJobsTest.TROJAN, false), 2);
        paste(a, JSON, 3);
        paste(a, WG, 4);
        List<String> guids = ProfileManager.q();
        String custom = null;
        for (String g : guids) if (ProfileManager.n(g).getConfigType() == EConfigType.CUSTOM) custom = g;
        assertEquals("j.example", ProfileManager.n(custom).getServer());
        assertEquals(JSON, MmkvManager.readRawProfile(custom));
        assertEquals(1, guids.stream().filter(g -> ProfileManager.n(g).getConfigType() == EConfigType.WIREGUARD).count());
        paste(a, "[" + JSON.replace("j.example", "k.example") + "]", 5);

        // the WireGuard server, named by its endpoint, connects (proxy only) with a wireguard outbound built from the file
        String wg = guids.stream().filter(g -> ProfileManager.n(g).getConfigType() == EConfigType.WIREGUARD).findFirst().get();
        assertEquals("w.example:51820", ProfileManager.n(wg).getRemarks());
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        MmkvManager.setSelectServer(wg);
        a.findViewById(R.id.start_button).performClick();
        Robolectric.buildService(V2RayProxyOnlyService.class, GroupChainTest.nextStarted(V2RayProxyOnlyService.class)).create().startCommand(0, 1);
        assertTrue(VpnManager2.isRunning());
        JsonObject out = JsonParser.parseString(VpnManager2.config).getAsJsonObject().getAsJsonArray("outbounds").get(0).getAsJsonObject();
        assertEquals("wireguard", out.get("protocol").getAsString());
        JsonObject settings = out.getAsJsonObject("settings"), peer = settings.getAsJsonArray("peers").get(0).getAsJsonObject();
        assertEquals("cHJpdmF0ZQ==", settings.get("secretKey").getAsString());
        assertEquals("cHVibGlj", peer.get("publicKey").getAsString());
        assertEquals("w.example:51820", peer.get("endpoint").getAsString());
        ((unnamed.VpnServiceHost) VpnManager2.getRunningService()).stopService();
    }
}
