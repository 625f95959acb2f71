package unnamed;

import com.google.gson.Gson;

/** The program's JSON codec: Gson with its default settings, reading the wire names of @SerializedName. */
public final class JsonParser2 {
    private final Gson gson = new Gson();

    public final Object fromJson(Class type, String json) {
        return this.gson.fromJson(json, type);
    }

    public final String toJson(Object value) {
        return this.gson.toJson(value);
    }

    public final com.google.gson.JsonElement toJsonNode(Object value) {
        return this.gson.toJsonTree(value);
    }
}
