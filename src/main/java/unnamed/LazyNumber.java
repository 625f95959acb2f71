/*
 * Number backed by its text, parsed again on every read rather than once. Equality and hash follow
 * the exact text, so 1 and 1.0 are unequal. Java serialization writes the result of
 * CoreUtils.toBigNumber in its place, and reading this class directly is refused.
 */
package unnamed;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;

public final class LazyNumber extends Number {
    public final String value;

    public LazyNumber(String value) {
        this.value = value;
    }

    /**
     * Always throws, so a stream holding this class itself can't be read back.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException {
        throw new InvalidObjectException("Deserialization is unsupported");
    }

    private Object writeReplace() throws ObjectStreamException {
        return CoreUtils.toBigNumber(this.value);
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LazyNumber) {
            return this.value.equals(((LazyNumber) obj).value);
        }
        return false;
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final int intValue() {
        // Tries int, then long cast down to int, then CoreUtils.toBigNumber. Example: 3000000000
        // fails the int parse, parses as a long and casts to -1294967296.
        String text = this.value;
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Long.parseLong(text);
            } catch (NumberFormatException e2) {
                return CoreUtils.toBigNumber(text).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        // Falls back to CoreUtils.toBigNumber for text that Long can't parse, such as 1.5 or an
        // out-of-range value.
        String text = this.value;
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return CoreUtils.toBigNumber(text).longValue();
        }
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
