/*
 * Turns a VLESS share link into a ProfileItem, or returns null when the link fails a check. The
 * link is sanitized, parsed as a URI and checked for a valid port and a non-empty query. Its
 * fragment, host, port, user info and query parameters are then copied into the profile. Any
 * throwable propagates unwrapped through sneakyThrow.
 */
package unnamed;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

import java.net.URI;
import java.util.Map;

/**
 * Parser for VLESS share links (vless://uuid@server:port?...).
 */
public final class VlessUriParser extends ShareLinkCodec {
    /**
     * Shared instance; the class keeps no per-call state.
     */
    public static final VlessUriParser INSTANCE = new VlessUriParser();

    public final ProfileItem parse(String str) {
        try {
            // The stored allow-insecure preference, false when unset, is passed on to applyParams.
            boolean b = ProfileManager.settingsStorage().getBoolean("pref_allow_insecure", false);
            ProfileItem configItem = ProfileItem.Companion.create(EConfigType.VLESS);
            URI uri = new URI(Base64Util.sanitizeUrl(str));
            // Ports outside 1 to 65535 give null; URI.getPort returns -1 when the link has no
            // port, so such a link fails here too.
            if (1 <= uri.getPort() && uri.getPort() < 65536) {
                String rawQuery = uri.getRawQuery();
                // A missing or empty raw query also gives null.
                if (rawQuery != null && rawQuery.length() != 0) {
                    Map<String, String> queryParam = ShareLinkCodec.parseQuery(uri);
                    String rawRemarks = uri.getRawFragment();
                    if (rawRemarks == null) {
                        rawRemarks = "";
                    }
                    String u = Base64Util.decodeUrl(rawRemarks);
                    if (u.length() == 0) {
                        u = "none";
                    }
                    configItem.setRemarks(u);
                    configItem.setServer(ToastUtils.hostOf(uri));
                    configItem.setServerPort(String.valueOf(uri.getPort()));
                    // The user info before the @ is stored as the password.
                    configItem.setPassword(uri.getUserInfo());
                    // The encryption method defaults to none when the query has no encryption
                    // parameter.
                    String str3 = queryParam.get("encryption");
                    if (str3 == null) {
                        str3 = "none";
                    }
                    configItem.setMethod(str3);
                    ShareLinkCodec.applyParams(configItem, queryParam, b);
                    String security = configItem.getSecurity();
                    String publicKey = configItem.getPublicKey();
                    // A reality link without a public key is rejected
                    if (!CheckUtils.areEqual(security, "reality") || (publicKey != null && !StringUtils.isBlank(publicKey))) {
                        return configItem;
                    }
                }
            }
            return null;
        } catch (Throwable throwable) {
            // Rethrows the original throwable, checked exceptions included, without wrapping; the
            // RuntimeException return type lets this line compile as a throw.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception leave a method whose callers see no checked
     * exception declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
