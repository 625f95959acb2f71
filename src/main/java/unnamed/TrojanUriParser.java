package unnamed;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

import java.net.URI;
import java.util.Map;

/**
 * Parser for Trojan share links: trojan://password@host:port?security&sni&type&...#remarks (TLS unless told otherwise).
 */
public final class TrojanUriParser extends ShareLinkCodec {
    public static final TrojanUriParser INSTANCE = new TrojanUriParser();

    public final ProfileItem parse(String str) {
        try {
            boolean allowInsecure = ProfileManager.settingsStorage().getBoolean("pref_allow_insecure", false);
            URI uri = new URI(Base64Util.sanitizeUrl(str));
            String password = uri.getUserInfo();
            if (ToastUtils.hostOf(uri).isEmpty() || uri.getPort() < 1 || uri.getPort() > 65535 || password == null || password.isEmpty()) {
                return null;
            }
            ProfileItem item = ProfileItem.Companion.create(EConfigType.TROJAN);
            String remarks = Base64Util.urlDecode(uri.getRawFragment() == null ? "" : uri.getRawFragment());
            item.setRemarks(remarks.isEmpty() ? "none" : remarks);
            item.setServer(ToastUtils.hostOf(uri));
            item.setServerPort(String.valueOf(uri.getPort()));
            item.setPassword(password);
            String rawQuery = uri.getRawQuery();
            if (rawQuery == null || rawQuery.isEmpty()) {
                item.setNetwork("tcp");
                item.setSecurity("tls");
                item.setInsecure(allowInsecure);
                return item;
            }
            Map<String, String> query = ShareLinkCodec.parseQuery(uri);
            ShareLinkCodec.applyParams(item, query, allowInsecure);
            String security = query.get("security");
            item.setSecurity(security == null || security.isEmpty() ? "tls" : "none".equals(security) ? null : security);
            item.setSni(query.get("sni"));
            item.setFingerPrint(query.get("fp"));
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
