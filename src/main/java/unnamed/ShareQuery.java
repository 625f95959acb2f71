package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the "user@host:port?query#remarks" body of a share link, leaving out empty values. */
final class ShareQuery {
    static String enc(String s) { return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8).replace("+", "%20"); }

    static String body(com.belvetec.ang.dto.ProfileItem item, String user, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(enc(user)).append('@');
        String server = item.getServer() == null ? "" : item.getServer();
        sb.append(server.contains(":") ? "[" + server + "]" : server).append(':').append(item.getServerPort());
        String sep = "?";
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) continue;
            sb.append(sep).append(e.getKey()).append('=').append(enc(e.getValue()));
            sep = "&";
        }
        return sb.append('#').append(enc(item.getRemarks())).toString();
    }

    static LinkedHashMap<String, String> map(String... kv) {
        LinkedHashMap<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
