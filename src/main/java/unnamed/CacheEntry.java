/*
 * Value object pairing a data string with its timestamp and source. Equality compares all three
 * fields, and hashCode mixes all three.
 */
package unnamed;

public final class CacheEntry {
    public final String data;
    public final long timestamp;
    public final String source;

    public CacheEntry(long timestamp, String data, String source) {
        this.data = data;
        this.timestamp = timestamp;
        this.source = source;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CacheEntry)) {
            return false;
        }
        CacheEntry other = (CacheEntry) o;
        if (!CheckUtils.equal(data, other.data)) {
            return false;
        }
        if (timestamp != other.timestamp) {
            return false;
        }
        if (!CheckUtils.equal(source, other.source)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on data and on source, so both must be non-null for hashing, although
        // equals tolerates null through CheckUtils.equal.
        int result = StringHelpers.hashLongCombine(data.hashCode() * 31, timestamp, 31);
        return source.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "CacheEntry(data=" + data + ", timestamp=" + timestamp + ", source=" + source + ")";
    }
}
