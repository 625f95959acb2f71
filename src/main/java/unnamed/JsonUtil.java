package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** JSON text helpers for configs. */
public final class JsonUtil {
    /** The text as a JSON object, or null when it is not one. */
    public static JsonObject a(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** The value as indented JSON, or null for null. */
    public static String c(Object value) {
        return value == null ? null : new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(value);
    }
}
