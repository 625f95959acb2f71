package unnamed;

/** A strong memory cache entry: value, extras and size (EventHolder.putWithLimit). */
public final class gl3 {
    public final MemoryCacheValue a;
    public final java.util.Map b;
    public final long c;

    public gl3(MemoryCacheValue a, java.util.Map b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
