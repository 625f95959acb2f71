package unnamed;

import android.content.Context;

import com.belvetec.ang.dto.ConfigResult;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.RulesetItem;
import com.belvetec.ang.handler.MmkvManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import java.util.Collection;

/** Builds the core's JSON config for a stored server: local socks/http inbounds, its outbound, direct/block and the routing rules. */
public final class V2rayConfigBuilder {
    private static final Gson gson = new Gson();

    private V2rayConfigBuilder() { }

    /** The server's stored raw config, or one built from its fields; source and callback are not needed (the store has the server). */
    public static ConfigResult buildConfig(Context context, String guid, Object source, Object callback) {
        MMKV s = MmkvManager.settings();
        int socks = num(s.decodeString("pref_socks_port"), 10808);
        String raw = MmkvManager.readCustomConfig(guid);
        if (raw != null && !raw.trim().isEmpty()) return new ConfigResult(true, guid, raw, socks);
        ProfileItem p = MmkvManager.decodeServerConfig(guid);
        JsonObject proxy = p == null || p.getConfigType() == null ? null : outbound(p, s.decodeBool("pref_allow_insecure", false));
        if (proxy == null) return new ConfigResult(false, guid, "");
        String listen = s.decodeBool("pref_proxy_sharing_enabled", false) ? "0.0.0.0" : "127.0.0.1";
        String user = s.decodeString("pref_socks_username");
        JsonObject socksSettings = obj("auth", empty(user) ? "noauth" : "password", "udp", s.decodeBool("pref_socks_enable_udp", true),
                "accounts", empty(user) ? null : arr(obj("user", user, "pass", s.decodeString("pref_socks_password"))));
        JsonArray inbounds = arr(
                obj("tag", "socks", "port", socks, "listen", listen, "protocol", "socks", "settings", socksSettings,
                        "sniffing", obj("enabled", s.decodeBool("pref_sniffing_enabled", true), "destOverride", arr("http", "tls"))),
                obj("tag", "http", "port", socks + 1, "listen", listen, "protocol", "http", "settings", new JsonObject()));
        JsonArray outbounds = arr(proxy, obj("tag", "direct", "protocol", "freedom", "settings", new JsonObject()),
                obj("tag", "block", "protocol", "blackhole", "settings", obj("response", obj("type", "http"))));
        JsonArray rules = new JsonArray();
        for (RulesetItem r : MmkvManager.decodeRoutingRulesets()) {
            if (!r.getEnabled()) continue;
            JsonObject rule = obj("type", "field", "outboundTag", r.getOutboundTag(), "ip", r.getIp(), "domain", r.getDomain(),
                    "port", r.getPort(), "network", r.getNetwork(), "protocol", r.getProtocol(), "inboundTag", r.getInboundTag());
            if (rule.size() > 2) rules.add(rule);
        }
        JsonObject config = obj("log", obj("loglevel", s.decodeString("pref_core_loglevel", "warning")),
                "dns", obj("servers", list(s.decodeString("pref_remote_dns", "1.1.1.1"))),
                "inbounds", inbounds, "outbounds", outbounds,
                "routing", obj("domainStrategy", s.decodeString("pref_routing_domain_strategy", "IPIfNonMatch"), "rules", rules));
        return new ConfigResult(true, guid, gson.toJson(config), socks);
    }

    /** The "proxy" outbound for the server's protocol; null for types that have no outbound of their own. */
    static JsonObject outbound(ProfileItem p, boolean allowInsecure) {
        String a = p.getServer(), pw = p.getPassword(), protocol;
        int port = num(p.getServerPort(), 443);
        JsonObject settings;
        EConfigType type = p.getConfigType();
        switch (type) {
            case VMESS:
            case VLESS:
                protocol = type == EConfigType.VMESS ? "vmess" : "vless";
                JsonObject u = type == EConfigType.VMESS ? obj("id", pw, "alterId", 0, "security", or(p.getMethod(), "auto"))
                        : obj("id", pw, "encryption", or(p.getMethod(), "none"), "flow", p.getFlow());
                settings = obj("vnext", arr(obj("address", a, "port", port, "users", arr(u))));
                break;
            case SHADOWSOCKS:
                protocol = "shadowsocks";
                settings = obj("servers", arr(obj("address", a, "port", port, "method", p.getMethod(), "password", pw)));
                break;
            case SOCKS:
            case HTTP:
                protocol = type == EConfigType.SOCKS ? "socks" : "http";
                settings = obj("servers", arr(obj("address", a, "port", port,
                        "users", empty(p.getUsername()) ? null : arr(obj("user", p.getUsername(), "pass", pw)))));
                break;
            case TROJAN:
                protocol = "trojan";
                settings = obj("servers", arr(obj("address", a, "port", port, "password", pw, "flow", p.getFlow())));
                break;
            case WIREGUARD:
                JsonArray reserved = new JsonArray();
                if (!empty(p.getReserved())) for (String r : p.getReserved().split(",")) reserved.add(num(r, 0));
                return obj("tag", "proxy", "protocol", "wireguard", "settings", obj("secretKey", p.getSecretKey(),
                        "address", list(or(p.getLocalAddress(), "172.16.0.2/32")), "mtu", num(p.getMtu(), 1420), "reserved", reserved,
                        "peers", arr(obj("publicKey", p.getPublicKey(), "preSharedKey", p.getPreSharedKey(),
                                "endpoint", (a != null && a.contains(":") ? "[" + a + "]" : a) + ":" + port))));
            case HYSTERIA2:
                protocol = "hysteria";
                settings = obj("version", 2, "address", a, "port", port);
                break;
            default:
                return null;
        }
        boolean hy = type == EConfigType.HYSTERIA2;
        String net = hy ? "hysteria" : or(p.getNetwork(), "tcp"), sec = hy ? "tls" : p.getSecurity(), host = p.getHost(), path = p.getPath();
        JsonObject stream = obj("network", net, "security", sec);
        switch (net) {
            case "ws": case "httpupgrade": stream.add(net + "Settings", obj("path", path, "host", host)); break;
            case "xhttp": stream.add("xhttpSettings", obj("path", path, "host", host, "mode", or(p.getXhttpMode(), "auto"),
                    "extra", empty(p.getXhttpExtra()) ? null : JsonParser.parseString(p.getXhttpExtra()))); break;
            case "grpc": stream.add("grpcSettings", obj("serviceName", p.getServiceName(), "authority", p.getAuthority(),
                    "multiMode", "multi".equals(p.getMode()))); break;
            case "kcp": stream.add("kcpSettings", obj("seed", p.getSeed(), "header", obj("type", or(p.getHeaderType(), "none")))); break;
            case "h2": case "http": stream.add("httpSettings", obj("path", path, "host", list(host))); break;
            case "hysteria": stream.add("hysteriaSettings", obj("version", 2, "auth", pw, "up", p.getBandwidthUp(), "down", p.getBandwidthDown(),
                    "udphop", empty(p.getPortRange()) ? null : obj("port", p.getPortRange(), "interval", num(p.getPortHoppingInterval(), 30)))); break;
            default:
                if ("http".equals(p.getHeaderType())) stream.add("tcpSettings", obj("header", obj("type", "http",
                        "request", obj("path", list(or(path, "/")), "headers", obj("Host", list(host))))));
        }
        if ("tls".equals(sec)) stream.add("tlsSettings", obj("serverName", or(p.getSni(), host), "alpn", list(p.getAlpn()),
                "fingerprint", p.getFingerPrint(), "allowInsecure", p.getInsecure() != null ? p.getInsecure() : allowInsecure));
        else if ("reality".equals(sec)) stream.add("realitySettings", obj("serverName", p.getSni(), "fingerprint", p.getFingerPrint(),
                "publicKey", p.getPublicKey(), "shortId", p.getShortId(), "spiderX", p.getSpiderX(), "mldsa65Verify", p.getMldsa65Verify()));
        return obj("tag", "proxy", "protocol", protocol, "settings", settings, "streamSettings", stream);
    }

    /** An object of key/value pairs; null, blank and empty values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null || v instanceof String && ((String) v).trim().isEmpty() || v instanceof Collection && ((Collection<?>) v).isEmpty()) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object v : items) a.add(v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        return a;
    }

    /** The comma-separated items of text, or null when there are none. */
    static JsonArray list(String text) {
        if (empty(text)) return null;
        JsonArray a = new JsonArray();
        for (String t : text.split(",")) if (!t.trim().isEmpty()) a.add(t.trim());
        return a;
    }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String or(String s, String def) { return empty(s) ? def : s.trim(); }

    static int num(String s, int def) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return def; }
    }
}
