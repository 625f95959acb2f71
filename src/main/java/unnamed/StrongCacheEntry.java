package unnamed;

/** A strong memory cache entry: value, extras and size (EventHolder.putWithLimit). */
public final class StrongCacheEntry {
    public final MemoryCacheValue a;
    public final java.util.Map b;
    public final long c;

    public StrongCacheEntry(MemoryCacheValue a, java.util.Map b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
