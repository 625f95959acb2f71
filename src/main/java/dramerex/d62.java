package dramerex;
public final class d62 {
    public static String a(unnamed.l42 json, String key, String fallback) { Object v = json.a.get(key); return v instanceof unnamed.f42 && ((unnamed.f42) v).t() != null ? ((unnamed.f42) v).t() : fallback; }
    public static boolean a(unnamed.l42 json, String key, boolean fallback) { Object v = json.a.get(key); return v instanceof unnamed.f42 && ((unnamed.f42) v).a instanceof Boolean ? (Boolean) ((unnamed.f42) v).a : fallback; }
    public static com.google.gson.JsonArray e(unnamed.l42 json, String key) { Object v = json.a.get(key); return v instanceof com.google.gson.JsonArray ? (com.google.gson.JsonArray) v : null; }
}
