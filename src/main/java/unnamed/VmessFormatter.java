package unnamed;

import com.belvetec.ang.dto.ProfileItem;
import com.google.gson.JsonObject;

/** The vmess share body: the Base64 of the server's JSON description. */
public final class VmessFormatter {
    public static final VmessFormatter a = new VmessFormatter();

    public String g(ProfileItem item) {
        JsonObject o = new JsonObject();
        o.addProperty("v", "2");
        o.addProperty("ps", item.getRemarks());
        o.addProperty("add", item.getServer());
        o.addProperty("port", item.getServerPort());
        o.addProperty("id", item.getPassword());
        o.addProperty("aid", "0");
        o.addProperty("scy", item.getMethod());
        o.addProperty("net", item.getNetwork());
        o.addProperty("type", item.getHeaderType());
        o.addProperty("host", item.getHost());
        o.addProperty("path", item.getPath());
        o.addProperty("tls", item.getSecurity());
        o.addProperty("sni", item.getSni());
        o.addProperty("alpn", item.getAlpn());
        return android.util.Base64.encodeToString(o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }
}
