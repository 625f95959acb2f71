/*
 * Wraps one value, which may be a FailedState, with equality and hashing based on that value;
 * toString prints a FailedState directly and anything else as Value(...).
 */
package unnamed;

public final class Result2 {
    public static final Failure2 FAILURE = new Failure2();
    public final Object value;

    public Result2(Object object) {
        this.value = object;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Result2 && Objects2.areEqual(this.value, ((Result2)object).value)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object object = this.value;
        // A null value hashes to 0.
        if (object == null) {
            return 0;
        }
        return object.hashCode();
    }

    @Override
    public final String toString() {
        Object object = this.value;
        if (object instanceof FailedState) {
            return ((FailedState)object).toString();
        }
        // For example, a value of 5 prints as Value(5).
        return "Value(" + object + ')';
    }
}
