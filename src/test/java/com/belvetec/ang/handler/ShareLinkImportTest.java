package com.belvetec.ang.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ShadowsocksUrlParser;
import unnamed.VlessUriParser;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkImportTest {
    @Test
    public void shadowsocksLinkIsStoredListedAndReadBack() {
        String user = Base64.encodeToString("aes-256-gcm:s3cret".getBytes(), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        ProfileItem item = ShadowsocksUrlParser.INSTANCE.parseShadowsocksUrl("ss://" + user + "@198.51.100.7:8388#My%20SS");
        String guid = ProfileManager.saveServer(item, "");
        assertTrue(ProfileManager.getServerList().contains(guid));
        ProfileItem back = MmkvManager.decodeServerConfig(guid);
        assertEquals(EConfigType.SHADOWSOCKS, back.getConfigType());
        assertEquals("My SS", back.getRemarks());
        assertEquals("198.51.100.7", back.getServer());
        assertEquals("8388", back.getServerPort());
        assertEquals("aes-256-gcm", back.getMethod());
        assertEquals("s3cret", back.getPassword());
    }

    @Test
    public void vlessLinkIsStoredAndBadPortRejected() {
        String uuid = "b831381d-6324-4d53-ad4f-8cda48b30811";
        ProfileItem item = VlessUriParser.INSTANCE.parse("vless://" + uuid + "@example.com:443?encryption=none&security=tls&type=ws&host=h.example&path=%2Fws#VL");
        ProfileItem back = MmkvManager.decodeServerConfig(ProfileManager.saveServer(item, ""));
        assertEquals(EConfigType.VLESS, back.getConfigType());
        assertEquals(uuid, back.getPassword());
        assertEquals("ws", back.getNetwork());
        assertEquals("/ws", back.getPath());
        assertEquals("tls", back.getSecurity());
        assertNull(VlessUriParser.INSTANCE.parse("vless://" + uuid + "@example.com:0?type=tcp#bad"));
    }
}
