package unnamed;

/** Where the strong memory cache hands a value too large for it (EventHolder.putWithLimit). */
public interface WeakMemoryCache {
    void c(rs key, MemoryCacheValue value, java.util.Map extras, long size);
}
