package unnamed;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Parser for VMess share links: vmess://base64 of the v2 JSON (add, port, id, scy, net, type, host, path, tls, sni, alpn, fp, ps).
 */
public final class VmessUriParser extends ShareLinkCodec {
    public static final VmessUriParser INSTANCE = new VmessUriParser();

    public final ProfileItem parse(String str) {
        try {
            JsonObject json = JsonParser.parseString(Base64Util.decode(str.substring(EConfigType.VMESS.getProtocolScheme().length()))).getAsJsonObject();
            String server = get(json, "add"), port = get(json, "port"), id = get(json, "id");
            Integer portNumber = port == null ? null : StringUtils.toIntOrNull(10, port);
            if (server == null || id == null || portNumber == null || portNumber < 1 || portNumber > 65535) {
                return null;
            }
            ProfileItem item = ProfileItem.Companion.create(EConfigType.VMESS);
            String remarks = get(json, "ps");
            item.setRemarks(remarks == null ? "none" : remarks);
            item.setServer(server);
            item.setServerPort(port);
            item.setPassword(id);
            String method = get(json, "scy");
            item.setMethod(method == null ? "auto" : method);
            String net = get(json, "net");
            item.setNetwork(net == null ? "tcp" : net);
            item.setHeaderType(get(json, "type"));
            item.setHost(get(json, "host"));
            item.setPath(get(json, "path"));
            if ("kcp".equals(net)) {
                item.setSeed(item.getPath());
            } else if ("grpc".equals(net)) {
                item.setMode(item.getHeaderType());
                item.setServiceName(item.getPath());
                item.setAuthority(item.getHost());
            }
            String tls = get(json, "tls");
            item.setSecurity("tls".equals(tls) || "reality".equals(tls) ? tls : null);
            item.setInsecure(ProfileManager.settingsStorage().getBoolean("pref_allow_insecure", false));
            item.setSni(get(json, "sni"));
            item.setAlpn(get(json, "alpn"));
            item.setFingerPrint(get(json, "fp"));
            return item;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The member as text; null when missing, JSON null or blank. */
    private static String get(JsonObject json, String key) {
        JsonElement value = json.get(key);
        String text = value == null || value.isJsonNull() ? null : value.getAsString().trim();
        return text == null || text.isEmpty() ? null : text;
    }
}
