package unnamed;

import android.content.Context;

import com.belvetec.ang.dto.ConfigResult;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.RulesetItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.dto.V2rayConfig;
import com.belvetec.ang.handler.MmkvManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/** Builds the core's JSON config for a stored server: local socks/http inbounds, its outbound, direct/block and the routing rules. */
public final class V2rayConfigBuilder {
    private static final Gson gson = new Gson();

    private V2rayConfigBuilder() { }

    /** A custom server's stored raw config, or one built from its fields (a policy group balances over its members, a proxy chain dials each member through the one before); source and callback are not needed (the store has the server). */
    public static ConfigResult buildConfig(Context context, String guid, Object source, Object callback) {
        MMKV s = MmkvManager.settings();
        int socks = num(s.decodeString("pref_socks_port"), 10808);
        String raw = MmkvManager.readCustomConfig(guid);
        ProfileItem p = MmkvManager.decodeServerConfig(guid);
        // only a custom server's stored text is a core config; an imported WireGuard file's is kept as it came
        if (raw != null && !raw.trim().isEmpty() && p != null && p.getConfigType() == EConfigType.CUSTOM) return new ConfigResult(true, guid, raw, socks);
        List<JsonObject> proxies = p == null || p.getConfigType() == null ? null : proxyOutbounds(p, s.decodeBool("pref_allow_insecure", false));
        if (proxies == null || proxies.isEmpty()) return new ConfigResult(false, guid, "");
        boolean ipv6 = s.decodeBool("pref_ipv6_enabled", false), localDns = s.decodeBool("pref_local_dns_enabled", true),
                fakeDns = s.decodeBool("pref_fake_dns_enabled", true), group = p.getConfigType() == EConfigType.POLICYGROUP;
        String listen = s.decodeBool("pref_proxy_sharing_enabled", false) ? "0.0.0.0" : "127.0.0.1";
        String user = s.decodeString("pref_socks_username");
        JsonArray remoteDns = list(s.decodeString("pref_remote_dns", "1.1.1.1"));
        JsonObject socksSettings = obj("auth", empty(user) ? "noauth" : "password", "udp", s.decodeBool("pref_socks_enable_udp", true),
                "accounts", empty(user) ? null : arr(obj("user", user, "pass", s.decodeString("pref_socks_password"))));
        JsonObject sniffing = obj("enabled", s.decodeBool("pref_sniffing_enabled", true),
                "destOverride", fakeDns ? arr("http", "tls", "fakedns") : arr("http", "tls"), "routeOnly", s.decodeBool("pref_route_only_enabled", false));
        JsonArray inbounds = arr(
                obj("tag", "socks", "port", socks, "listen", listen, "protocol", "socks", "settings", socksSettings, "sniffing", sniffing),
                obj("tag", "http", "port", socks + 1, "listen", listen, "protocol", "http", "settings", new JsonObject()));
        JsonArray outbounds = new JsonArray();
        String[] mux = {s.decodeString("pref_mux_concurrency", "8"), s.decodeString("pref_mux_xudp_concurrency", "8"), s.decodeString("pref_mux_xudp_quic", "reject")};
        boolean fragment = s.decodeBool("pref_fragment_enabled", false);
        for (JsonObject o : proxies) {
            String protocol = o.get("protocol").getAsString();
            if (s.decodeBool("pref_mux_enabled", false) && !protocol.equals("wireguard") && !protocol.equals("hysteria"))
                o.add("mux", obj("enabled", true, "concurrency", num(mux[0], 8), "xudpConcurrency", num(mux[1], 8), "xudpProxyUDP443", mux[2]));
            JsonObject stream = o.getAsJsonObject("streamSettings");
            if (fragment && stream != null && stream.has("security") && !"none".equals(stream.get("security").getAsString()) && !stream.has("sockopt")) stream.add("sockopt", obj("dialerProxy", "fragment"));
            outbounds.add(o);
        }
        outbounds.add(obj("tag", "direct", "protocol", "freedom", "settings", obj("domainStrategy", ipv6 ? "UseIP" : "UseIPv4")));
        outbounds.add(obj("tag", "block", "protocol", "blackhole", "settings", obj("response", obj("type", "http"))));
        if (fragment) outbounds.add(obj("tag", "fragment", "protocol", "freedom", "settings", obj("fragment", obj("packets", s.decodeString("pref_fragment_packets", "tlshello"),
                "length", s.decodeString("pref_fragment_length", "50-100"), "interval", s.decodeString("pref_fragment_interval", "10-20"))),
                "streamSettings", obj("sockopt", obj("TcpNoDelay", true))));
        JsonArray rules = new JsonArray();
        if (localDns) {
            String dnsIn = remoteDns == null || !Base64Util.isIpAddress(remoteDns.get(0).getAsString()) ? "1.1.1.1" : remoteDns.get(0).getAsString();
            inbounds.add(obj("tag", "dns-in", "port", num(s.decodeString("pref_local_dns_port"), 10853), "listen", "127.0.0.1", "protocol", "dokodemo-door",
                    "settings", obj("address", dnsIn, "port", 53, "network", "tcp,udp")));
            outbounds.add(obj("tag", "dns-out", "protocol", "dns"));
            rules.add(obj("type", "field", "inboundTag", arr("dns-in"), "outboundTag", "dns-out"));
        }
        JsonArray directDomains = new JsonArray();
        for (RulesetItem r : MmkvManager.decodeRoutingRulesets()) {
            if (!r.getEnabled()) continue;
            boolean toProxy = group && "proxy".equals(r.getOutboundTag());
            JsonObject rule = obj("type", "field", toProxy ? "balancerTag" : "outboundTag", toProxy ? BALANCER : r.getOutboundTag(), "ip", r.getIp(), "domain", r.getDomain(),
                    "port", r.getPort(), "network", r.getNetwork(), "protocol", r.getProtocol(), "inboundTag", r.getInboundTag());
            if (rule.size() > 2) rules.add(rule);
            if ("direct".equals(r.getOutboundTag()) && r.getDomain() != null) for (String d : r.getDomain()) directDomains.add(d);
        }
        JsonArray servers = new JsonArray();
        if (fakeDns) servers.add("fakedns");
        if (remoteDns != null) servers.addAll(remoteDns);
        JsonArray domestic = list(s.decodeString("pref_domestic_dns", "223.5.5.5"));
        if (domestic != null && !directDomains.isEmpty()) servers.add(obj("address", domestic.get(0).getAsString(), "domains", directDomains));
        JsonObject hosts = new JsonObject();
        JsonArray hostList = list(s.decodeString("pref_dns_hosts"));
        if (hostList != null) for (JsonElement h : hostList) {
            String[] kv = h.getAsString().split(":", 2);
            if (kv.length == 2) hosts.addProperty(kv[0].trim(), kv[1].trim());
        }
        JsonObject routing = obj("domainStrategy", s.decodeString("pref_routing_domain_strategy", "IPIfNonMatch"), "rules", rules);
        String type = new String[]{"leastPing", "leastLoad", "random", "roundRobin"}[Math.min(3, Math.max(0, num(p.getPolicyGroupType(), 0)))];
        if (group) {
            routing.add("balancers", arr(obj("tag", BALANCER, "selector", arr("proxy-"), "strategy", obj("type", type))));
            rules.add(obj("type", "field", "network", "tcp,udp", "balancerTag", BALANCER));
        }
        JsonObject config = obj("log", obj("loglevel", s.decodeString("pref_core_loglevel", "warning")),
                "fakedns", fakeDns ? arr(obj("ipPool", "198.18.0.0/15", "poolSize", 10000)) : null,
                "inbounds", inbounds, "outbounds", outbounds, "routing", routing);
        // Outbound domain resolving "1" (resolve and add to DNS hosts): the first commit's step, on the config before its dns.
        if ("1".equals(s.decodeString("pref_outbound_domain_resolve_method", "1")) && IpAddressUtils.addHostsToDns(config, s.decodeBool("pref_prefer_ipv6", false),
                (Function1<String, List<String>>) V2rayConfigBuilder::resolve))
            for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("dns").getAsJsonObject("hosts").entrySet()) hosts.add(e.getKey(), e.getValue());
        config.add("dns", obj("servers", servers, "hosts", hosts.size() == 0 ? null : hosts, "queryStrategy", ipv6 ? "UseIP" : "UseIPv4"));
        String probe = s.decodeString("pref_delay_test_url", "https://www.gstatic.com/generate_204");
        if (group && type.equals("leastPing")) config.add("observatory", obj("subjectSelector", arr("proxy-"), "probeUrl", probe, "probeInterval", "3m"));
        if (group && type.equals("leastLoad")) config.add("burstObservatory", obj("subjectSelector", arr("proxy-"), "pingConfig", obj("destination", probe, "interval", "3m")));
        // The first commit's steps: domestic DNS goes direct, VPN mode catches the tun's DNS, invalid group members are dropped.
        if (domestic != null) {
            V2rayConfig typed = gson.fromJson(config, V2rayConfig.class);
            for (JsonElement d : domestic) {
                String a = d.getAsString();
                V2rayRoutingHelper.addDirectRoutingRules(typed, a.contains("://") ? URI.create(a).getHost() : a);
            }
            routing.add("rules", gson.toJsonTree(typed.getRouting().getRules()));
        }
        if ("VPN".equals(s.decodeString("pref_mode", "VPN"))) try {
            TunRoutingUtil.addTunRoutingRules(config, "10.10.14.1", ipv6 ? "fc00::10:10:14:1" : "");
        } catch (UnknownHostException ignored) { }
        OutboundTagResolver.resolveOutboundTags(config);
        return new ConfigResult(true, guid, gson.toJson(config), socks);
    }

    static final String BALANCER = "proxy-round";

    /** The addresses of a server's domain; none where it can't be resolved here. */
    static List<String> resolve(String host) {
        try {
            return Arrays.stream(InetAddress.getAllByName(host)).map(InetAddress::getHostAddress).toList();
        } catch (Exception e) {
            return List.of();
        }
    }

    /** The proxy outbounds of a server: its own, a group's members tagged proxy-N, or a chain's members, the last one ("proxy") first, each dialed through the one before. */
    static List<JsonObject> proxyOutbounds(ProfileItem p, boolean allowInsecure) {
        EConfigType type = p.getConfigType();
        List<JsonObject> out = new ArrayList<>();
        if (type != EConfigType.POLICYGROUP && type != EConfigType.PROXYCHAIN) {
            JsonObject o = outbound(p, allowInsecure);
            if (o != null) out.add(o);
            return out;
        }
        Map<String, SubscriptionItem> subs = new LinkedHashMap<>();
        for (Pair<String, SubscriptionItem> sub : MmkvManager.decodeSubscriptions()) subs.put(sub.getFirst(), sub.getSecond());
        ConnectivityState state = new ConnectivityState(ProfileRepository.c().profiles, subs, new ArrayList<>(subs.keySet()), false, 16);
        List<?> members = type == EConfigType.POLICYGROUP ? state.getPolicyGroupMembers(p) : state.getProxyChainMembers(p);
        String previous = null;
        for (int i = 0; i < members.size(); i++) {
            JsonObject o = outbound((ProfileItem) members.get(i), allowInsecure);
            if (o == null && type == EConfigType.PROXYCHAIN) return null;
            if (o == null) continue;
            String tag = type == EConfigType.POLICYGROUP ? "proxy-" + i : i == members.size() - 1 ? "proxy" : "chain-" + i;
            o.addProperty("tag", tag);
            if (previous != null) {
                if (!o.has("streamSettings")) o.add("streamSettings", new JsonObject());
                o.getAsJsonObject("streamSettings").add("sockopt", obj("dialerProxy", previous));
            }
            if (type == EConfigType.PROXYCHAIN) previous = tag;
            out.add(0, o);
        }
        if (type == EConfigType.POLICYGROUP) Collections.reverse(out);
        return out;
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
