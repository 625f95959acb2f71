/*
 * Captures one verification attempt: a random session id, plus a start time and generation taken
 * from a Snapshot, and an observer list. isEntitled passes only if the policy accepts the config,
 * the generation combined with the observers' sequences equals the current stop request count, and
 * the session is not stale or overtaken by a newer sequence.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VerificationSession {
    public final Snapshot timing;
    public final long startTimeMs;
    public final long generation;
    public final String sessionId;
    public final PendingEntry listener;
    public final CopyOnWriteArrayList observers;
    public final CoreJobHolder config;
    public volatile Long cachedTimestamp;

    /**
     * Everything except coreJobHolder is null-checked. pendingEntry is registered under the new id
     * and start time before the observer list is built.
     */
    public VerificationSession(CoreJobHolder coreJobHolder, Snapshot snapshot, PendingEntry pendingEntry, List list) {
        snapshot.getClass();
        pendingEntry.getClass();
        list.getClass();
        this.config = coreJobHolder;
        this.timing = snapshot;
        this.listener = pendingEntry;
        this.startTimeMs = snapshot.sequenceFloor;
        this.generation = snapshot.stopRequestCount;
        String string = UUID.randomUUID().toString();
        string.getClass();
        this.sessionId = string;
        pendingEntry.register(sessionId, startTimeMs);
        // Observer order is the config's jobs, then the extra list, then pendingEntry. The
        // copy-on-write list lets isEntitled iterate over a fixed snapshot.
        CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
        copyOnWriteArrayList.addAll((Collection) coreJobHolder.jobs);
        copyOnWriteArrayList.addAll((Collection) list);
        copyOnWriteArrayList.add(pendingEntry);
        this.observers = copyOnWriteArrayList;
    }

    public final boolean isEntitled() {
        SignedResponseManager signedResponseManager = VpnManager.policy;
        if (!signedResponseManager.isEntitled(this.config)) {
            return false;
        }
        ArrayList list = new ArrayList();
        // Entries with a null sequence are skipped. The rest are combined with generation and then
        // compared with the global count.
        for (PendingEntry entry : (CopyOnWriteArrayList<PendingEntry>) this.observers) {
            Long sequence = entry.sequence;
            if (sequence != null) {
                list.add(sequence);
            }
        }
        long sequences = Utf8Utils3.combine(this.generation, list);
        VpnManager2 vpnManager2 = VpnManager2.INSTANCE;
        if (VpnManager2.getStopRequestCount() != sequences) {
            return false;
        }
        // The volatile field is read once, so the null check and the comparison see the same
        // value.
        Long cachedTimestamp = this.cachedTimestamp;
        // With no cached timestamp, staleness is checked by session id and start time. With one,
        // any latest sequence above it fails.
        if (cachedTimestamp == null) {
            if (VpnManager2.isStaleStart(this.sessionId, Long.valueOf(this.startTimeMs))) {
                return false;
            }
        } else if (VpnManager2.getLatestSequence() > cachedTimestamp.longValue()) {
            return false;
        }
        return true;
    }
}
