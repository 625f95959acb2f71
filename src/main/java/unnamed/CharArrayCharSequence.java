/*
 * CharSequence view over a char array. It builds its String form on the first toString call and
 * returns that same String afterwards.
 */
package unnamed;

public final class CharArrayCharSequence implements CharSequence {

    public char[] chars;
    public String cachedString;

    @Override
    public final char charAt(int index) {
        return chars[index];
    }

    @Override
    public final int length() {
        return chars.length;
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        // end is exclusive. Each call returns a new String, separate from the cached one.
        return new String(chars, start, end - start);
    }

    @Override
    public final String toString() {
        if (cachedString == null) {
            cachedString = new String(chars);
        }
        return cachedString;
    }
}
