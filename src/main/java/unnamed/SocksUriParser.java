package unnamed;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;

import java.net.URI;

/**
 * Parser for SOCKS share links: socks://base64(user:pass)@host:port#remarks, or with plain user:pass.
 */
public final class SocksUriParser extends ShareLinkCodec {
    public static final SocksUriParser INSTANCE = new SocksUriParser();

    public final ProfileItem parse(String str) {
        try {
            URI uri = new URI(Base64Util.sanitizeUrl(str));
            if (ToastUtils.hostOf(uri).isEmpty() || uri.getPort() < 1 || uri.getPort() > 65535) {
                return null;
            }
            ProfileItem item = ProfileItem.Companion.create(EConfigType.SOCKS);
            String remarks = Base64Util.urlDecode(uri.getRawFragment() == null ? "" : uri.getRawFragment());
            item.setRemarks(remarks.isEmpty() ? "none" : remarks);
            item.setServer(ToastUtils.hostOf(uri));
            item.setServerPort(String.valueOf(uri.getPort()));
            String userInfo = uri.getUserInfo();
            if (userInfo != null && !userInfo.isEmpty()) {
                String credentials = userInfo.contains(":") ? userInfo : Base64Util.decode(userInfo);
                int colon = credentials.indexOf(':');
                if (colon < 0) {
                    return null;
                }
                item.setUsername(credentials.substring(0, colon));
                item.setPassword(credentials.substring(colon + 1));
            }
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
