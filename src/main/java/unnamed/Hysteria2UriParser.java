package unnamed;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

import java.net.URI;
import java.util.Map;

/**
 * Parser for Hysteria2 share links: hysteria2:// or hy2://auth@host:port?sni&insecure&obfs-password&mport&pinSHA256#remarks.
 */
public final class Hysteria2UriParser extends ShareLinkCodec {
    public static final Hysteria2UriParser INSTANCE = new Hysteria2UriParser();

    public final ProfileItem parse(String str) {
        try {
            boolean allowInsecure = ProfileManager.settingsStorage().getBoolean("pref_allow_insecure", false);
            URI uri = new URI(Base64Util.sanitizeUrl(str));
            if (ToastUtils.hostOf(uri).isEmpty() || uri.getPort() < 1 || uri.getPort() > 65535) {
                return null;
            }
            ProfileItem item = ProfileItem.Companion.create(EConfigType.HYSTERIA2);
            String remarks = Base64Util.urlDecode(uri.getRawFragment() == null ? "" : uri.getRawFragment());
            item.setRemarks(remarks.isEmpty() ? "none" : remarks);
            item.setServer(ToastUtils.hostOf(uri));
            item.setServerPort(String.valueOf(uri.getPort()));
            item.setPassword(uri.getUserInfo());
            item.setSecurity("tls");
            item.setInsecure(allowInsecure);
            String rawQuery = uri.getRawQuery();
            if (rawQuery != null && !rawQuery.isEmpty()) {
                Map<String, String> query = ShareLinkCodec.parseQuery(uri);
                String insecure = query.get("insecure");
                if (insecure != null && !insecure.isEmpty()) {
                    item.setInsecure("1".equals(insecure));
                }
                item.setSni(query.get("sni"));
                item.setAlpn(query.get("alpn"));
                item.setObfsPassword(query.get("obfs-password"));
                item.setPortRange(query.get("mport"));
                item.setPinSHA256(query.get("pinSHA256"));
            }
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
