package dramerex;
public final class JsonFieldReader {
    public static String a(com.google.gson.JsonObject json, String key, String fallback) { Object v = json.get(key); return v instanceof com.google.gson.JsonPrimitive && ((com.google.gson.JsonPrimitive) v).isString() ? ((com.google.gson.JsonPrimitive) v).getAsString() : fallback; }
    public static boolean a(com.google.gson.JsonObject json, String key, boolean fallback) { Object v = json.get(key); return v instanceof com.google.gson.JsonPrimitive && ((com.google.gson.JsonPrimitive) v).isBoolean() ? ((com.google.gson.JsonPrimitive) v).getAsBoolean() : fallback; }
    public static com.google.gson.JsonArray e(com.google.gson.JsonObject json, String key) { Object v = json.get(key); return v instanceof com.google.gson.JsonArray ? (com.google.gson.JsonArray) v : null; }
}
