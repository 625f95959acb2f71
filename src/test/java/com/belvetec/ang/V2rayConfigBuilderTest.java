package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.belvetec.ang.dto.ConfigResult;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.V2rayConfigBuilder;

/** A server added by hand (no raw config) gets a core config built from its fields and the settings. */
@RunWith(RobolectricTestRunner.class)
public class V2rayConfigBuilderTest {
    @Test
    public void buildsVlessOutboundAndInboundsOnTheSetPort() {
        ProfileItem p = ProfileItem.Companion.create(EConfigType.VLESS);
        p.setServer("127.0.0.1");
        p.setServerPort("8443");
        p.setPassword("b831381d-6324-4d53-ad4f-8cda48b30811");
        p.setNetwork("ws");
        p.setSecurity("tls");
        String guid = MmkvManager.encodeServerConfig("", p);
        MmkvManager.settings().encode("pref_socks_port", "20808");

        ConfigResult r = V2rayConfigBuilder.buildConfig(RuntimeEnvironment.getApplication(), guid, null, null);
        assertTrue(r.getStatus());
        JsonObject c = JsonParser.parseString(r.getContent()).getAsJsonObject();
        JsonObject out = c.getAsJsonArray("outbounds").get(0).getAsJsonObject();
        assertEquals("vless", out.get("protocol").getAsString());
        JsonObject server = out.getAsJsonObject("settings").getAsJsonArray("vnext").get(0).getAsJsonObject();
        assertEquals("127.0.0.1", server.get("address").getAsString());
        assertEquals(8443, server.get("port").getAsInt());
        assertEquals("ws", out.getAsJsonObject("streamSettings").get("network").getAsString());
        assertEquals(20808, c.getAsJsonArray("inbounds").get(0).getAsJsonObject().get("port").getAsInt());
        assertEquals(20808, (int) r.getSocksPort());
    }
}
