/*
 * Gives every instance built with the same string the same ReentrantLock, creating it on first use
 * in a static map guarded by locksMapLock.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class KeyedLock {
    public static final LockMonitor locksMapLock = new LockMonitor(26);
    /**
     * Nothing in this class removes entries.
     */
    public static final LinkedHashMap locks = new LinkedHashMap();
    public final ReentrantLock lock;
    public final DelayedProvider provider;

    public KeyedLock(String str, boolean useProvider) {
        ReentrantLock reentrantLock;
        // Lookup and insert share one monitor, so two threads with a new key cannot create two
        // different locks.
        synchronized (locksMapLock) {
            LinkedHashMap linkedHashMap = locks;
            Object existing = linkedHashMap.get(str);
            if (existing == null) {
                existing = new ReentrantLock();
                linkedHashMap.put(str, existing);
            }
            reentrantLock = (ReentrantLock) existing;
        }
        // Constructing does not acquire the lock.
        this.lock = reentrantLock;
        this.provider = useProvider ? new DelayedProvider(18, str) : null;
    }
}
