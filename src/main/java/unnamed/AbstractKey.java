package unnamed;

/**
 * A parameter value of a contact card. The value is kept lower-case unless the key preserves
 * case; keys are equal when they are of the same class and hold the same value.
 */
public abstract class AbstractKey {
    public final String value;

    protected AbstractKey(String value, boolean preserveCase) {
        this.value = value == null || preserveCase ? value : value.toLowerCase();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        String other = ((AbstractKey) obj).value;
        return value == null ? other == null : value.equals(other);
    }

    @Override
    public int hashCode() {
        return 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return value;
    }
}
