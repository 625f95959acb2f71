/*
 * Record of a string key and value stamped with a timestamp, plus an offset and a compressed flag;
 * dirty is the only mutable field and starts false.
 */
package unnamed;

public final class KeyedValue {
    public final String key;
    public boolean dirty;
    public final boolean compressed;
    public final long offset;
    public final long timestamp;
    public final String value;

    public KeyedValue(long timestamp, String key, String value) {
        // Defaults to offset 0 and uncompressed.
        this(timestamp, 0L, key, value, false);
    }

    public KeyedValue(long timestamp, long offset, String key, String value, boolean compressed) {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
        this.dirty = false;
        this.compressed = compressed;
        this.offset = offset;
    }
}
