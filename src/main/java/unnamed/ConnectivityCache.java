/*
 * Serves connectivity snapshots from a shared cache without blocking the caller. getSnapshot reads
 * the cache under its lock, judges the cached entry by its age against the cache clock, and hands
 * any refresh to a single-threaded executor. The static initializer builds that cache once, with
 * the executor and a delegate referring to a collect method.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConnectivityCache {
    public static final SnapshotCache snapshotCache;

    static {
        ConnectivityCache blockingOnUi = new ConnectivityCache();
        snapshotCache = new SnapshotCache(
                Objects.requireNonNull(Executors.newSingleThreadExecutor(
                        new IndexedThreadFactory(0))),
                new DelegatedFunction(0,
                        blockingOnUi,
                        ConnectivityCache.class,
                        "collect",
                        "collect()Lcom/belvetec/ang/util/AdConnectivitySnapshot;", 0,
                        0));
    }

    /**
     * Returns the cached snapshot while it is younger than 30 seconds, otherwise an empty one.
     * Schedules a background refresh when none is running, the cached snapshot is missing or at
     * least 10 seconds old, and the last refresh started at least 5 seconds ago.
     */
    public static ConnectivitySnapshot getSnapshot() {
        SnapshotCache cache = snapshotCache;
        long now = ((Number) ((NoArgFunction) cache.clock).invoke()).longValue();

        ConnectivitySnapshot out;
        boolean shouldLaunchRefresh = false;

        synchronized (cache.lock) {
            // Age of the cached snapshot in clock units (the thresholds below treat it as
            // milliseconds), or null when nothing is cached; a negative age counts as unusable.
            Long stale = (cache.latest == null) ? null : (now - ((TimedSnapshot) cache.latest).timestamp);
            TimedSnapshot fresh = (cache.latest != null && stale != null && stale >= 0L && stale < 30_000L)
                    ? (TimedSnapshot) cache.latest
                    : null;

            // A fresh entry is copied with its age as the last argument, e.g. age 12000 is
            // returned with the cached data; otherwise every data field is null and 15 is passed.
            out = (fresh != null)
                    ? new ConnectivitySnapshot(fresh.snapshot.state, fresh.snapshot.details, fresh.snapshot.flag, stale)
                    : new ConnectivitySnapshot(null, null, null, 15);

            Long sinceLastStart = (cache.lastRefreshStart == null) ? null : (now - (Long) cache.lastRefreshStart);

            boolean isStale = (stale == null || stale < 0L || stale >= 10_000L);
            boolean canRestart = (sinceLastStart == null || sinceLastStart < 0L || sinceLastStart >= 5_000L);

            // Example: age 12000 with the last start 6000 ago launches a refresh; the same age
            // with the last start 3000 ago does not, nor does any call while a refresh is flagged
            // as running.
            if (!cache.refreshing && isStale && canRestart) {
                cache.refreshing = true;
                shouldLaunchRefresh = true;
                // The start time is recorded under the lock, so concurrent callers see the
                // cooldown before the task is even submitted.
                cache.lastRefreshStart = now;
            }
        }

        if (!shouldLaunchRefresh) {
            return out;
        }

        // If the executor rejects the task, the flag is cleared so that a later call can try
        // again; the caller still gets the snapshot chosen above.
        try {
            ((ExecutorService) cache.executor).execute(new MainThreadTask(2, cache));
        } catch (RuntimeException e) {
            synchronized (cache.lock) {
                cache.refreshing = false;
            }
        }

        return out;
    }
}
