/*
 * Final ContentSource variant that forwards either text or raw bytes, together with an EntryKey,
 * to its parent constructor.
 */
package unnamed;

public final class ContentBody extends ContentSource {
    public ContentBody(String str, EntryKey key) {
        super(str, key);
    }

    public ContentBody(byte[] bArr, EntryKey key) {
        super(bArr, key);
    }
}
