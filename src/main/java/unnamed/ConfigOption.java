package unnamed;
/** A capture option: its id, its value class and its key (token). */
public final class ConfigOption {
    public final String id; public final Class valueClass; public final Object token;
    public ConfigOption(String id, Object token) { this(id, null, token); }
    public ConfigOption(String id, Class valueClass, Object token) { this.id = id; this.valueClass = valueClass; this.token = token; }
}
