package unnamed;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads a custom core config into a CUSTOM profile: remarks, and server and port of the first proxy outbound. */
public final class CustomConfigParser {
    public static final CustomConfigParser INSTANCE = new CustomConfigParser();
    public static final CustomConfigParser a = INSTANCE;

    public ProfileItem f(String json) { return parse(json); }

    public ProfileItem parse(String json) {
        JsonObject root = JsonUtil.a(json);
        if (root == null) return null;
        ProfileItem item = ProfileItem.Companion.create(EConfigType.CUSTOM);
        item.setRemarks(root.has("remarks") && root.get("remarks").isJsonPrimitive() ? root.get("remarks").getAsString() : "custom");
        JsonElement outbounds = root.get("outbounds");
        if (outbounds instanceof JsonArray) {
            for (JsonElement e : (JsonArray) outbounds) {
                JsonObject settings = e.isJsonObject() ? e.getAsJsonObject().getAsJsonObject("settings") : null;
                if (settings == null) continue;
                JsonArray list = settings.has("vnext") ? settings.getAsJsonArray("vnext") : settings.has("servers") ? settings.getAsJsonArray("servers") : null;
                if (list == null || list.size() == 0 || !list.get(0).isJsonObject()) continue;
                JsonObject server = list.get(0).getAsJsonObject();
                if (server.has("address")) item.setServer(server.get("address").getAsString());
                if (server.has("port")) item.setServerPort(server.get("port").getAsString());
                break;
            }
        }
        return item;
    }
}
