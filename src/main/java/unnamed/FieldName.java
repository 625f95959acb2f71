package unnamed;

/** The wire name of one field written through a ValueWriter. */
public final class FieldName {
    public final String key;

    private FieldName(String key) {
        this.key = key;
    }

    public static FieldName of(String key) {
        return new FieldName(key);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof FieldName && this.key.equals(((FieldName) other).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return "FieldName{name=" + this.key + "}";
    }
}
