package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** The strong memory cache of EventHolder's cache role: a least-recently-used map of StrongCacheEntry entries, a its limit, b its size. */
public final class StrongCacheMap {
    public final EventHolder owner;
    public final long a;
    public long b;
    public final Object c = new LinkedHashMap(0, 0.75f, true);

    public StrongCacheMap(EventHolder owner, long a) {
        this.owner = owner;
        this.a = a;
    }

    public long c() {
        return b;
    }

    public long d(Object key, Object value) {
        return ((StrongCacheEntry) value).c;
    }

    public void b(Object key, Object oldValue, Object newValue) {
    }

    public void e(long maxSize) {
        Iterator<Map.Entry> it = ((LinkedHashMap) c).entrySet().iterator();
        while (b > maxSize && it.hasNext()) {
            Map.Entry eldest = it.next();
            it.remove();
            b -= d(eldest.getKey(), eldest.getValue());
            b(eldest.getKey(), eldest.getValue(), null);
        }
    }
}
