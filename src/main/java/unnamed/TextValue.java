/*
 * Immutable wrapper around a string that may be null, with equality and hash based only on that
 * string. EMPTY holds null, so any two null-text values compare equal.
 */
package unnamed;

import java.util.Arrays;

public final class TextValue implements Options {
    public final String text;
    public static final TextValue EMPTY = new TextValue(null);

    public TextValue(String str) {
        this.text = str;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TextValue)) {
            return false;
        }
        return java.util.Objects.equals(this.text, ((TextValue) obj).text);
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.text});
    }
}
