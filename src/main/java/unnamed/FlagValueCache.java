/*
 * Resolves a flag value from the first source that applies, in this order: a non-null context
 * argument, then the default when no AppState instance exists, then the cached value on the main
 * thread, then a fresh provider load on other threads. Off the main thread, a call first refreshes
 * the cached value of every cache in CacheRegistry under the shared static lock. It then loads
 * this cache's own value directly.
 */
package unnamed;

import java.util.List;

public final class FlagValueCache {
    public final ValueProvider2 mProvider;
    public final Object mDefaultValue;
    public final String mKey;
    /**
     * Null means the value was never loaded or the load failed; main-thread reads then fall back
     * to the default.
     */
    public volatile Object mCachedValue = null;
    public final Object mLock = new Object();
    public static final Object sLock = new Object();

    public FlagValueCache(String key, Object defaultValue,
                          ValueProvider2 provider) {
        mKey = key;
        mDefaultValue = defaultValue;
        mProvider = provider;
    }

    public final Object getValue(Object context) {
        synchronized (mLock) {
        }
        if (context != null) {
            return context;
        }
        if (AppState.instance == null) {
            return mDefaultValue;
        }
        synchronized (sLock) {
            if (ThreadChecks.isMainThread()) {
                return mCachedValue == null ? mDefaultValue : mCachedValue;
            }
        }
        try {
            for (FlagValueCache instance : (List<FlagValueCache>) CacheRegistry.caches) {
                // Checked for each cache, so the refresh aborts with this exception if the loop
                // runs on the main thread.
                if (ThreadChecks.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done "
                            + "on a worker thread.");
                }
                Object cachedValueOrNull = null;
                try {
                    // With no provider, or a provider that throws IllegalStateException, null is
                    // stored, so later main-thread reads return that cache's default.
                    if (instance.mProvider != null) {
                        cachedValueOrNull = instance.mProvider.load();
                    }
                } catch (IllegalStateException e) {
                }
                synchronized (sLock) {
                    instance.mCachedValue = cachedValueOrNull;
                }
            }
        } catch (SecurityException e) {

        }
        if (mProvider == null) {
            return mDefaultValue;
        }
        try {
            return mProvider.load();
        } catch (SecurityException e) {

        } catch (IllegalStateException ex) {

        }
        return mDefaultValue;
    }
}
