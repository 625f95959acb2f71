/*
 * A value object for a message: text, a style, a creation time in milliseconds and a trailing
 * flag. Equality and hashing use all four fields.
 */
package unnamed;

/**
 * Represents a message
 */
public final class TextMessage {

    public final String text;
    public final ToastType style;
    public final long createdAtMillis;
    public final boolean trailing;

    public TextMessage(final String text, final ToastType style, final long n, final boolean trailing) {
        // Calling getClass() makes a null text fail here at construction with a
        // NullPointerException.
        text.getClass();
        this.text = text;
        this.style = (style);
        this.createdAtMillis = n;
        this.trailing = trailing;
    }

    @Override
    public final boolean equals(final Object o) {
        // The label gives the identity case and the field match one shared exit that returns true;
        // every other path returns false.
        matches:
        {
            if (this == o) {
                break matches;
            }
            if (o instanceof TextMessage) {
                final TextMessage other = (TextMessage) o;
                if (Objects2.areEqual(this.text, other.text) && this.style == other.style && this.createdAtMillis == other.createdAtMillis && this.trailing == other.trailing) {
                    break matches;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the text and style hashes with factor 31, folds in createdAtMillis through
        // HashUtils.combine, and adds the trailing flag's hash last.
        return Boolean.hashCode(this.trailing) + HashUtils.combine((this.style.hashCode() + this.text.hashCode() * 31) * 31, this.createdAtMillis, 31);
    }

    @Override
    public final String toString() {
        return "Message(text=" + text + ", style=" + style + ", createdAtMillis=" + createdAtMillis + ", trailing=" + trailing + ")";
    }

}
