/*
 * Optional whose value is always present; equality and hash code are taken from the held value.
 */
package unnamed;

public final class PresentOptional extends Optional2 {
    private static final long serialVersionUID = 0L;
    public final Object value;

    public PresentOptional(Object obj) {
        this.value = obj;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            // The held value must be non-null, since both equals and hashCode call methods on it.
            return this.value.equals(((PresentOptional) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The fixed offset keeps this hash apart from the bare value's hash.
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + this.value + ")";
    }
}
