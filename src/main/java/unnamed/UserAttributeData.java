package unnamed;

/** A user attribute as stored: its name, value (Long, Double, String or null), origin and set time. */
public final class UserAttributeData {
    public final String origin;
    public final String name;
    public final long timestamp;
    public final Object value;

    public UserAttributeData(String origin, String name, long timestamp, Object value) {
        this.origin = origin;
        this.name = name;
        this.timestamp = timestamp;
        this.value = value;
    }
}
