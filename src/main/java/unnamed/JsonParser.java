package unnamed;

/** Static access to the program's JSON codec, for callers that read one response object. */
public final class JsonParser {
    private static final JsonParser2 CODEC = new JsonParser2();

    private JsonParser() {
    }

    public static Object fromJson(Class type, String json) {
        return CODEC.fromJson(type, json);
    }
}
