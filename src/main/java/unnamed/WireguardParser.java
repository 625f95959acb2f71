package unnamed;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Parser for WireGuard share links (wireguard://privateKey@host:port?publickey&address&mtu&reserved#remarks)
 * and for WireGuard config files ([Interface] and [Peer] sections of key = value lines).
 */
public final class WireguardParser extends ShareLinkCodec {
    public static final WireguardParser INSTANCE = new WireguardParser();

    public final ProfileItem parse(String str) {
        try {
            URI uri = new URI(Base64Util.sanitizeUrl(str));
            String rawQuery = uri.getRawQuery();
            if (ToastUtils.hostOf(uri).isEmpty() || uri.getPort() < 1 || uri.getPort() > 65535 || uri.getUserInfo() == null
                    || rawQuery == null || rawQuery.isEmpty()) {
                return null;
            }
            Map<String, String> query = ShareLinkCodec.parseQuery(uri);
            String publicKey = query.get("publickey");
            if (publicKey == null || publicKey.isEmpty()) {
                return null;
            }
            ProfileItem item = ProfileItem.Companion.create(EConfigType.WIREGUARD);
            String remarks = Base64Util.urlDecode(uri.getRawFragment() == null ? "" : uri.getRawFragment());
            item.setRemarks(remarks.isEmpty() ? "none" : remarks);
            item.setServer(ToastUtils.hostOf(uri));
            item.setServerPort(String.valueOf(uri.getPort()));
            item.setSecretKey(uri.getUserInfo());
            item.setPublicKey(publicKey);
            item.setPreSharedKey(query.get("presharedkey"));
            item.setLocalAddress(query.get("address"));
            item.setMtu(query.get("mtu"));
            item.setReserved(query.get("reserved"));
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    /** A config file; null without a private key, a peer public key or an endpoint host:port. */
    public static ProfileItem parseConfig(String content) {
        Map<String, String> iface = new HashMap<>(), peer = new HashMap<>();
        Map<String, String> section = null;
        for (String line : content.split("\\r?\\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                section = line.equalsIgnoreCase("[Interface]") ? iface : line.equalsIgnoreCase("[Peer]") ? peer : null;
            } else if (section != null && line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                section.put(line.substring(0, eq).trim().toLowerCase(Locale.ROOT), line.substring(eq + 1).trim());
            }
        }
        String endpoint = peer.get("endpoint");
        int colon = endpoint == null ? -1 : endpoint.lastIndexOf(':');
        Integer port = colon < 0 ? null : StringUtils.toIntOrNull(10, endpoint.substring(colon + 1));
        if (iface.get("privatekey") == null || peer.get("publickey") == null || colon < 1 || port == null || port < 1 || port > 65535) {
            return null;
        }
        ProfileItem item = ProfileItem.Companion.create(EConfigType.WIREGUARD);
        item.setRemarks(endpoint);
        item.setServer(StringUtils.removeSurrounding(endpoint.substring(0, colon), "[", "]"));
        item.setServerPort(String.valueOf(port));
        item.setSecretKey(iface.get("privatekey"));
        item.setLocalAddress(iface.get("address"));
        item.setMtu(iface.get("mtu"));
        item.setPublicKey(peer.get("publickey"));
        item.setPreSharedKey(peer.get("presharedkey"));
        item.setReserved(peer.get("reserved"));
        return item;
    }
}
