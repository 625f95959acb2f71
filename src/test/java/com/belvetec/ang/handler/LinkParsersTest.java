package com.belvetec.ang.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Hysteria2UriParser;
import unnamed.SocksUriParser;
import unnamed.TrojanUriParser;
import unnamed.VmessUriParser;
import unnamed.WireguardParser;

@RunWith(RobolectricTestRunner.class)
public class LinkParsersTest {
    private static String b64(String s) { return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP); }

    private static ProfileItem stored(ProfileItem item) {
        return MmkvManager.decodeServerConfig(ProfileManager.saveServer(item, ""));
    }

    @Test
    public void linksParseFieldByField() {
        ProfileItem v = stored(VmessUriParser.INSTANCE.parse("vmess://" + b64("{\"v\":\"2\",\"ps\":\"VM\",\"add\":\"203.0.113.5\",\"port\":443,"
                + "\"id\":\"b831381d-6324-4d53-ad4f-8cda48b30811\",\"aid\":\"0\",\"scy\":\"aes-128-gcm\",\"net\":\"ws\",\"type\":\"none\","
                + "\"host\":\"h.example\",\"path\":\"/v\",\"tls\":\"tls\",\"sni\":\"s.example\",\"alpn\":\"h2\",\"fp\":\"chrome\"}")));
        assertEquals(EConfigType.VMESS, v.getConfigType());
        assertEquals("VM", v.getRemarks());
        assertEquals("203.0.113.5", v.getServer());
        assertEquals("443", v.getServerPort());
        assertEquals("b831381d-6324-4d53-ad4f-8cda48b30811", v.getPassword());
        assertEquals("aes-128-gcm", v.getMethod());
        assertEquals("ws", v.getNetwork());
        assertEquals("h.example", v.getHost());
        assertEquals("/v", v.getPath());
        assertEquals("tls", v.getSecurity());
        assertEquals("s.example", v.getSni());
        assertEquals("h2", v.getAlpn());
        assertEquals("chrome", v.getFingerPrint());

        ProfileItem s = stored(SocksUriParser.INSTANCE.parse("socks://" + b64("u1:p1") + "@198.51.100.2:1080#SO"));
        assertEquals(EConfigType.SOCKS, s.getConfigType());
        assertEquals("SO", s.getRemarks());
        assertEquals("198.51.100.2", s.getServer());
        assertEquals("1080", s.getServerPort());
        assertEquals("u1", s.getUsername());
        assertEquals("p1", s.getPassword());
        assertEquals("u2", SocksUriParser.INSTANCE.parse("socks://u2:p2@h.example:1080").getUsername());

        ProfileItem t = stored(TrojanUriParser.INSTANCE.parse("trojan://pw@t.example:8443?security=tls&sni=s.example&type=grpc&serviceName=svc#TR%201"));
        assertEquals(EConfigType.TROJAN, t.getConfigType());
        assertEquals("TR 1", t.getRemarks());
        assertEquals("t.example", t.getServer());
        assertEquals("8443", t.getServerPort());
        assertEquals("pw", t.getPassword());
        assertEquals("tls", t.getSecurity());
        assertEquals("s.example", t.getSni());
        assertEquals("grpc", t.getNetwork());
        assertEquals("svc", t.getServiceName());

        ProfileItem h = stored(Hysteria2UriParser.INSTANCE.parse("hy2://auth@h.example:443?sni=s.example&insecure=1&obfs=salamander&obfs-password=ob#HY"));
        assertEquals(EConfigType.HYSTERIA2, h.getConfigType());
        assertEquals("HY", h.getRemarks());
        assertEquals("h.example", h.getServer());
        assertEquals("443", h.getServerPort());
        assertEquals("auth", h.getPassword());
        assertEquals("s.example", h.getSni());
        assertEquals(Boolean.TRUE, h.getInsecure());
        assertEquals("ob", h.getObfsPassword());

        ProfileItem w = stored(WireguardParser.INSTANCE.parse("wireguard://priv%3D@w.example:51820?publickey=pub%3D&address=10.0.0.2%2F32&mtu=1280&reserved=1,2,3#WG"));
        assertEquals(EConfigType.WIREGUARD, w.getConfigType());
        assertEquals("WG", w.getRemarks());
        assertEquals("w.example", w.getServer());
        assertEquals("51820", w.getServerPort());
        assertEquals("priv=", w.getSecretKey());
        assertEquals("pub=", w.getPublicKey());
        assertEquals("10.0.0.2/32", w.getLocalAddress());
        assertEquals("1280", w.getMtu());
        assertEquals("1,2,3", w.getReserved());

        ProfileItem c = WireguardParser.parseConfig("[Interface]\nPrivateKey = k1=\nAddress = 10.0.0.3/32\n\n[Peer]\nPublicKey = k2=\nEndpoint = [2001:db8::1]:51820\n");
        assertEquals("k1=", c.getSecretKey());
        assertEquals("10.0.0.3/32", c.getLocalAddress());
        assertEquals("k2=", c.getPublicKey());
        assertEquals("2001:db8::1", c.getServer());
        assertEquals("51820", c.getServerPort());

        assertNull(TrojanUriParser.INSTANCE.parse("trojan://pw@t.example:99999#bad"));
    }
}
