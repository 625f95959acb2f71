/*
 * Holds a base time, a VpnState and a thread-safe list of ServerGroup entries. It combines the
 * base time with timestamps gathered from the groups' flattened items and from the source's jobs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RestartState {
    public final long baseTime;
    public final VpnState source;
    public final List entries;

    public RestartState(long baseTime, VpnState source) {
        // Copy-on-write, so entries can be added while another thread iterates them.
        CopyOnWriteArrayList entries = new CopyOnWriteArrayList<>();
        // Fails fast with NullPointerException when source is null.
        source.getClass();
        this.baseTime = baseTime;
        this.source = source;
        this.entries = entries;
    }

    public final long computeRemainingMillis() {
        VpnStateHolder holder = VpnStateHolder.current;
        long baseTime = this.baseTime;
        List items = collectItems();
        ArrayList itemTimestamps = new ArrayList();
        for (Object obj : items) {
            Long timestamp = ((ConnectionHandler) obj).timestamp;
            // Items and jobs without a timestamp are skipped, so an empty result leaves only
            // baseTime to contribute.
            if (timestamp != null) {
                itemTimestamps.add(timestamp);
            }
        }
        Iterable jobs = (Iterable) this.source.jobs;
        ArrayList jobTimestamps = new ArrayList();
        for (Object job : jobs) {
            Long timestamp = ((PendingEntry) job).timestamp;
            if (timestamp != null) {
                jobTimestamps.add(timestamp);
            }
        }
        return Utf8Utils3.mix(baseTime, ListUtil.merge(itemTimestamps, jobTimestamps));
    }

    /**
     * Flattens the ids of every ServerGroup in entries into one new list.
     */
    public final ArrayList collectItems() {
        Iterable items = entries;
        ArrayList flatItems = new ArrayList();
        for (Object item : items) {
            ListUtil.addAll(((ServerGroup) item).ids, flatItems);
        }
        return flatItems;
    }
}
