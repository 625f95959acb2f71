/*
 * Converts between profile items and the query parameters of share links. applyParams writes a
 * parsed parameter map into a profile. It defaults the network to TCP and keeps security only when
 * it is tls or reality. toParams goes the other way: it emits shared security keys plus keys for
 * each network type, and adds optional keys only when they are non-empty. parseQuery turns a URI's
 * raw query into a map with decoded values, of the kind applyParams reads, and toShareUri joins a
 * toParams map into a URI with encoded user info, host, port and remarks. resolveAddress chooses
 * the address to connect to and can resolve a domain through DNS, depending on a stored setting.
 */
package unnamed;

import com.belvetec.ang.AngApplication;
import com.belvetec.ang.dto.NetworkType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ShareLinkCodec {
    /**
     * The allowInsecure argument is only a fallback; a non-empty allowInsecure parameter in the
     * map overrides it.
     */
    public static void applyParams(ProfileItem profileItem, Map map, boolean allowInsecure) {
        String network = (String) map.get("type");
        // A missing, empty or "none" type, compared without regard to case, becomes the TCP type
        // string; for example, type=NONE stores TCP.
        if (network == null || network.length() == 0) {
            network = NetworkType.TCP.getType();
        } else if (network.equalsIgnoreCase("none")) {
            network = NetworkType.TCP.getType();
        }
        profileItem.setNetwork(network);
        profileItem.setHeaderType((String) map.get("headerType"));
        profileItem.setHost((String) map.get("host"));
        profileItem.setPath((String) map.get("path"));
        profileItem.setSeed((String) map.get("seed"));
        profileItem.setQuicSecurity((String) map.get("quicSecurity"));
        profileItem.setKey((String) map.get("key"));
        profileItem.setMode((String) map.get("mode"));
        profileItem.setServiceName((String) map.get("serviceName"));
        profileItem.setAuthority((String) map.get("authority"));
        // The single mode parameter is written to both the generic mode and the xhttp mode;
        // toParams reads getMode only for GRPC and getXhttpMode only for XHTTP.
        profileItem.setXhttpMode((String) map.get("mode"));
        profileItem.setXhttpExtra((String) map.get("extra"));
        profileItem.setSecurity((String) map.get("security"));
        // Any security value other than tls or reality, "none" included, is cleared to null.
        if (!CheckUtils.areEqual(profileItem.getSecurity(), "tls") && !CheckUtils.areEqual(profileItem.getSecurity(), "reality")) {
            profileItem.setSecurity(null);
        }
        // Only the exact text "1" enables insecure mode; for example, allowInsecure=true sets
        // false, while an absent or empty parameter keeps the argument's value.
        if (((CharSequence) map.get("allowInsecure")) != null && ((CharSequence) map.get("allowInsecure")).length() != 0) {
            String insecureValue = (String) map.get("allowInsecure");
            if (insecureValue == null) {
                insecureValue = "";
            }
            allowInsecure = insecureValue.equals("1");
        }
        profileItem.setInsecure(allowInsecure);
        profileItem.setFirstSecurityParam((String) map.get(""));
        profileItem.setSecondSecurityParam((String) map.get(""));
        profileItem.setAlpn((String) map.get("alpn"));
        profileItem.setThirdSecurityParam((String) map.get(""));
        profileItem.setFourthSecurityParam((String) map.get(""));
        profileItem.setFifthSecurityParam((String) map.get(""));
        profileItem.setSixthSecurityParam((String) map.get(""));
        profileItem.setFlow((String) map.get("flow"));
    }

    /**
     * Builds the parameter map for a share link from a profile. Each optional key is added only
     * when the profile value passes isNotEmpty, so the map never carries keys for fields the
     * profile does not set.
     */
    public static HashMap toParams(ProfileItem profileItem) {
        String security = "";
        HashMap hashMap = new HashMap();
        String rawSecurity = profileItem.getSecurity();
        // A null security is sent as an empty value and an empty one as "none"; for example,
        // reality stays reality.
        if (rawSecurity != null) {
            security = rawSecurity.length() == 0 ? "none" : rawSecurity;
        }
        hashMap.put("security", security);
        String firstParam = profileItem.getFirstSecurityParam();
        if (ToastUtils.isNotEmpty(firstParam)) {
            if (firstParam == null) {
                firstParam = "";
            }
            hashMap.put("", firstParam);
        }
        String alpn = profileItem.getAlpn();
        if (ToastUtils.isNotEmpty(alpn)) {
            if (alpn == null) {
                alpn = "";
            }
            hashMap.put("alpn", alpn);
        }
        String secondParam = profileItem.getSecondSecurityParam();
        if (ToastUtils.isNotEmpty(secondParam)) {
            if (secondParam == null) {
                secondParam = "";
            }
            hashMap.put("", secondParam);
        }
        String thirdParam = profileItem.getThirdSecurityParam();
        if (ToastUtils.isNotEmpty(thirdParam)) {
            if (thirdParam == null) {
                thirdParam = "";
            }
            hashMap.put("", thirdParam);
        }
        String fourthParam = profileItem.getFourthSecurityParam();
        if (ToastUtils.isNotEmpty(fourthParam)) {
            if (fourthParam == null) {
                fourthParam = "";
            }
            hashMap.put("", fourthParam);
        }
        String fifthParam = profileItem.getFifthSecurityParam();
        if (ToastUtils.isNotEmpty(fifthParam)) {
            if (fifthParam == null) {
                fifthParam = "";
            }
            hashMap.put("", fifthParam);
        }
        String sixthParam = profileItem.getSixthSecurityParam();
        if (ToastUtils.isNotEmpty(sixthParam)) {
            if (sixthParam == null) {
                sixthParam = "";
            }
            hashMap.put("", sixthParam);
        }
        String flow = profileItem.getFlow();
        if (ToastUtils.isNotEmpty(flow)) {
            if (flow == null) {
                flow = "";
            }
            hashMap.put("flow", flow);
        }
        // The type is written from the parsed network before the switch, and the switch then adds
        // that network's own keys; the HTTP and H2 cases overwrite it.
        NetworkType networkType = NetworkType.Companion.fromString(profileItem.getNetwork());
        hashMap.put("type", networkType.getType());
        switch (networkType) {
            case TCP:
                String headerType = profileItem.getHeaderType();
                // Unlike the optional keys, headerType is always written for TCP and KCP: null
                // becomes an empty value and empty becomes "none".
                if (headerType == null) {
                    headerType = "";
                } else if (headerType.length() == 0) {
                    headerType = "none";
                }
                hashMap.put("headerType", headerType);
                String host = profileItem.getHost();
                if (ToastUtils.isNotEmpty(host)) {
                    if (host == null) {
                        host = "";
                    }
                    hashMap.put("host", host);
                }
                String path = profileItem.getPath();
                if (ToastUtils.isNotEmpty(path)) {
                    if (path == null) {
                        path = "";
                    }
                    hashMap.put("path", path);
                    break;
                }
                break;
            case KCP:
                String kcpHeaderType = profileItem.getHeaderType();
                if (kcpHeaderType == null) {
                    kcpHeaderType = "";
                } else if (kcpHeaderType.length() == 0) {
                    kcpHeaderType = "none";
                }
                hashMap.put("headerType", kcpHeaderType);
                String kcpHost = profileItem.getHost();
                if (ToastUtils.isNotEmpty(kcpHost)) {
                    if (kcpHost == null) {
                        kcpHost = "";
                    }
                    hashMap.put("host", kcpHost);
                }
                // KCP shares seed where TCP shares path.
                String seed = profileItem.getSeed();
                if (ToastUtils.isNotEmpty(seed)) {
                    if (seed == null) {
                        seed = "";
                    }
                    hashMap.put("seed", seed);
                    break;
                }
                break;
            // WS and HTTP_UPGRADE share the same host and path keys and keep their own type value.
            case WS:
            case HTTP_UPGRADE:
                String wsHost = profileItem.getHost();
                if (ToastUtils.isNotEmpty(wsHost)) {
                    if (wsHost == null) {
                        wsHost = "";
                    }
                    hashMap.put("host", wsHost);
                }
                String wsPath = profileItem.getPath();
                if (ToastUtils.isNotEmpty(wsPath)) {
                    if (wsPath == null) {
                        wsPath = "";
                    }
                    hashMap.put("path", wsPath);
                    break;
                }
                break;
            case HTTP:
            case H2:
                // HTTP and H2 both produce type=http, so the two cannot be told apart by the type
                // in the link.
                hashMap.put("type", "http");
                String httpHost = profileItem.getHost();
                if (ToastUtils.isNotEmpty(httpHost)) {
                    if (httpHost == null) {
                        httpHost = "";
                    }
                    hashMap.put("host", httpHost);
                }
                String httpPath = profileItem.getPath();
                if (ToastUtils.isNotEmpty(httpPath)) {
                    if (httpPath == null) {
                        httpPath = "";
                    }
                    hashMap.put("path", httpPath);
                    break;
                }
                break;
            // Hysteria adds no keys of its own beyond the shared security ones and type.
            case HYSTERIA:
                break;
            case XHTTP:
                String xhttpHost = profileItem.getHost();
                if (ToastUtils.isNotEmpty(xhttpHost)) {
                    if (xhttpHost == null) {
                        xhttpHost = "";
                    }
                    hashMap.put("host", xhttpHost);
                }
                String xhttpPath = profileItem.getPath();
                if (ToastUtils.isNotEmpty(xhttpPath)) {
                    if (xhttpPath == null) {
                        xhttpPath = "";
                    }
                    hashMap.put("path", xhttpPath);
                }
                // XHTTP shares the xhttp mode and extra fields, not the generic mode used by gRPC.
                String xhttpMode = profileItem.getXhttpMode();
                if (ToastUtils.isNotEmpty(xhttpMode)) {
                    if (xhttpMode == null) {
                        xhttpMode = "";
                    }
                    hashMap.put("mode", xhttpMode);
                }
                String xhttpExtra = profileItem.getXhttpExtra();
                if (ToastUtils.isNotEmpty(xhttpExtra)) {
                    if (xhttpExtra == null) {
                        xhttpExtra = "";
                    }
                    hashMap.put("extra", xhttpExtra);
                    break;
                }
                break;
            // gRPC shares mode, authority and serviceName, but never host or path.
            case GRPC:
                String grpcMode = profileItem.getMode();
                if (ToastUtils.isNotEmpty(grpcMode)) {
                    if (grpcMode == null) {
                        grpcMode = "";
                    }
                    hashMap.put("mode", grpcMode);
                }
                String authority = profileItem.getAuthority();
                if (ToastUtils.isNotEmpty(authority)) {
                    if (authority == null) {
                        authority = "";
                    }
                    hashMap.put("authority", authority);
                }
                String serviceName = profileItem.getServiceName();
                if (ToastUtils.isNotEmpty(serviceName)) {
                    if (serviceName == null) {
                        serviceName = "";
                    }
                    hashMap.put("serviceName", serviceName);
                    break;
                }
                break;
            default:
                ErrorReporter.unreachable();
                return null;
        }
        return hashMap;
    }

    /**
     * Returns the query as a map in which only the values are URL-decoded; keys are kept as they
     * appear in the raw query.
     */
    public static Map parseQuery(URI uri) {
        String rawQuery = uri.getRawQuery();
        // The URI must have a query; getRawQuery returns null otherwise, and this line then throws
        // a NullPointerException.
        rawQuery.getClass();
        Iterable parts = (Iterable) StringUtils.split(rawQuery, new String[]{"&"}, 6);
        ArrayList pairs = new ArrayList<>();
        for (String part : (Iterable<String>) parts) {
            Pair2 pair = null;
            // Empty segments, such as the one between "&&", produce no pair.
            if (part.length() != 0) {
                List keyValue = StringUtils.split(part, new String[]{"="}, 2);
                String key = (String) ListUtil.getOrNull(keyValue, 0);
                // keys that are missing or empty are skipped
                if (key != null && key.length() > 0) {
                    String value = (String) ListUtil.getOrNull(keyValue, 1);
                    // A segment with no value part is stored with an empty value, for example
                    // "flag" maps flag to the empty string.
                    if (value == null) {
                        value = "";
                    }
                    Base64Codec base64Codec = Base64Util.codec;
                    pair = new Pair2(key, Base64Util.urlDecode(value));
                }
            }
            if (pair != null) {
                pairs.add(pair);
            }
        }
        return MapUtils.toMap(pairs);
    }

    /**
     * Returns the server as read when it is an IP address. Otherwise it normalizes the domain and,
     * only when the outbound domain resolve setting equals "2", replaces it with the first DNS
     * result, with IPv6 preferred if that setting is on.
     */
    public static String resolveAddress(ProfileItem profileItem) {
        profileItem.getClass();
        Base64Codec base64Codec = Base64Util.codec;
        String server = profileItem.getServer();
        // A null server counts as empty for the IP check, and an IP server is returned as stored,
        // with null as empty.
        if (server == null) {
            server = "";
        }
        if (Base64Util.isIpAddress(server)) {
            String address = profileItem.getServer();
            if (address == null) {
                return "";
            }
            return address;
        }
        LazyHolder lazyHolder = DomainUtils.holder;
        String rawServer = profileItem.getServer();
        if (rawServer == null) {
            rawServer = "";
        }
        String host = DomainUtils.normalize(rawServer);
        ProfileManager profileManager = ProfileManager.INSTANCE;
        // The setting defaults to "1", so when no value is stored no DNS lookup happens and the
        // normalized host is returned.
        if (CheckUtils.areEqual(ProfileManager.settingsStorage().decodeString("pref_outbound_domain_resolve_method", "1"), "2")) {
            String tag = DnsResolver.TAG;
            AngApplication angApplication = AngApplication.instance;
            AngApplication application = angApplication;
            boolean preferIpv6 = ProfileManager.settingsStorage().decodeBool("pref_prefer_ipv6", false);
            List addresses = DnsResolver.resolve(DnsResolver.fromContext(application), host, preferIpv6);
            // If DNS returns no addresses, the normalized host name is used instead.
            if (!addresses.isEmpty()) {
                return (String) ListUtil.first(addresses);
            }
        }
        return host;
    }

    /**
     * Assembles the URI from the encoded user info, the formatted host and the port. It then
     * appends "?" and the query when a map is given, and "#" with the URL-encoded remarks.
     */
    public static String toShareUri(ProfileItem profileItem, String userInfo, HashMap hashMap) {
        String query;
        if (hashMap != null) {
            // Each pair becomes key=value with only the value URL-encoded, and pairs are joined by
            // "&" in the HashMap's iteration order; for example, type=ws and path=/a give
            // type=ws&path=%2Fa.
            String joined = ListUtil.joinToString((Iterable) MapUtils.toList(hashMap), "&", null, null, 0, (kotlin.jvm.functions.Function1<Pair2, String>) pair -> pair.first + "=" + Base64Util.urlEncode((String) pair.second), 30);
            query = "?".concat(joined);
        } else {
            // A null map adds no "?" at all.
            query = "";
        }
        Base64Codec base64Codec = Base64Util.codec;
        if (userInfo == null) {
            userInfo = "";
        }
        // The user info is URL-encoded as a whole, and null is treated as empty.
        String encodedUserInfo = Base64Util.urlEncode(userInfo);
        LazyHolder lazyHolder = DomainUtils.holder;
        // The server is normalized with DomainUtils and then formatted by Base64Util.formatHost
        // before it goes into the URI.
        String server = profileItem.getServer();
        if (server == null) {
            server = "";
        }
        return String.format("", Arrays.copyOf(new Object[]{encodedUserInfo, Base64Util.formatHost(DomainUtils.normalize(server)), profileItem.getServerPort()}, 3)) + query + "#" + Base64Util.urlEncode(profileItem.getRemarks());
    }
}
