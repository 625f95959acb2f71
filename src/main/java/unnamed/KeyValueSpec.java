/*
 * Immutable pair of a tag and its text, set once at construction.
 */
package unnamed;

public final class KeyValueSpec {
    public final String text;
    public final String tag;

    public KeyValueSpec(final String tag, final String extra, final String text) {
        this.tag = tag;
        this.text = text;
    }
}
