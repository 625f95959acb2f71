package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The flag value caches that a refresh reloads together. */
public final class CacheRegistry {
    public static final List caches = new CopyOnWriteArrayList();

    private CacheRegistry() {
    }
}
