/*
 * Holds per-key metric state: enabled and visible bits, the latest timestamp per metric index and
 * a list of timestamps per index, all in seconds. applyUpdate folds one MetricUpdate into these,
 * taking the index from an EventMetric when kind is 0 and from a PropertyMetric otherwise. The
 * owning MetricService's config decides, through the dedupeHistory flag, whether history may
 * repeat a second and whether an event metric may reset it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public final class MetricState {

    public final MetricOwner owner;

    public final String key;

    public final CompactMap history;
    public final CompactMap lastTimes;
    public MetricSource source;

    public final boolean isFresh;

    public final BitSet visibleFlags;
    public final BitSet enabledFlags;

    /**
     * Each seeded timestamp becomes a one-item history list under its index; lastTimes is used as
     * given and isFresh is false.
     */
    public MetricState(MetricOwner owner, String key, MetricSource source, BitSet visibleFlags, BitSet enabledFlags,
            CompactMap lastTimes, CompactMap initialHistory) {
        this.owner = owner;
        this.key = key;
        this.visibleFlags = visibleFlags;
        this.enabledFlags = enabledFlags;
        this.lastTimes = lastTimes;
        this.history = new CompactMap(0);
        // every seeded timestamp starts its own history list
        for (Integer index : (Iterable<Integer>) initialHistory.keySet()) {
            ArrayList list = new ArrayList<>();
            list.add((Long) initialHistory.get(index));
            this.history.put(index, list);
        }
        this.isFresh = false;
        this.source = source;
    }

    /**
     * Starts with empty state, isFresh true and no source.
     */
    public MetricState(MetricOwner owner, String key) {
        this.owner = owner;
        this.key = key;
        this.visibleFlags = new BitSet();
        this.enabledFlags = new BitSet();
        this.lastTimes = new CompactMap(0);
        this.history = new CompactMap(0);
        this.isFresh = true;
    }

    public final void applyUpdate(MetricUpdate update) {
        final MetricService service = (MetricService) this.owner.service;
        final int arrayIndex;
        if (update.kind == 0) {
            arrayIndex = ((EventMetric) update.metric).getIndex();
        } else {
            arrayIndex = ((PropertyMetric) update.metric).getIndex();
        }

        // A null Boolean leaves that bit as it was.
        if (update.enabled != null) {
            enabledFlags.set(arrayIndex, update.enabled.booleanValue());
        }
        if (update.visible != null) {
            visibleFlags.set(arrayIndex, update.visible.booleanValue());
        }
        if (update.lastTimestamp != null) {
            Long lastTime = (Long) lastTimes.get(arrayIndex);
            // timestamps are kept in seconds
            long newTime = update.lastTimestamp / 1000L;
            // Only a later second replaces the stored one, e.g. stored 5 and lastTimestamp 5900
            // gives 5, which is not greater, so 5 stays.
            if (lastTime == null || newTime > lastTime) {
                lastTimes.put(arrayIndex, newTime);
            }
        }

        if (update.timestamp != null) {
            List historyList = (List) history.get(arrayIndex);
            if (historyList == null) {
                historyList = new ArrayList();
                history.put(arrayIndex, historyList);
            }
            // Non-event updates clear the list first, so a property keeps only its newest
            // timestamp.
            if ((update.kind == 0 ? 0 : 1) != 0) {
                historyList.clear();
            }

            FlagLoader.ensureLoaded();
            if (service.config.isEnabled(this.key, FeatureFlags.dedupeHistory)) {
                boolean hasValue;
                if (update.kind == 0) {
                    hasValue = ((EventMetric) update.metric).resetsHistory();
                } else {
                    hasValue = false;
                }
                // With the flag on, an event metric whose resetsHistory is true also starts from
                // an empty list.
                if (hasValue) {
                    historyList.clear();
                }
            }

            FlagLoader.ensureLoaded();
            if (service.config.isEnabled(this.key, FeatureFlags.dedupeHistory)) {
                // With the flag on, a second is stored once, e.g. 5200 and 5900 both give 5 and
                // the second is skipped; with it off, both are appended.
                long key = update.timestamp / 1000L;
                if (!historyList.contains(key)) {
                    historyList.add(key);
                }
            } else {
                historyList.add(update.timestamp / 1000L);
            }
        }
    }
}
