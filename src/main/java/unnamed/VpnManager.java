/*
 * Process-wide coordinator, reached through INSTANCE, that tracks one current CoreJobHolder
 * session and a shared pending list. createSession replaces the current session and carries over
 * unfinished entries. acquireRequest and setRequirement act only on the current session, so calls
 * made through a replaced one return null or change nothing. Every change happens under lock, and
 * current is volatile so that isCurrent can read it without locking.
 */
package unnamed;

import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collection;

public final class VpnManager {

    public static final VpnManager INSTANCE = new VpnManager();
    public final Object lock = new Object();
    public final ArrayList pending = new ArrayList();
    public volatile CoreJobHolder current = new CoreJobHolder(EmptyList.INSTANCE, null);

    public final PendingEntry acquireRequest(CoreJobHolder coreJobHolder) {
        PendingEntry pendingEntry;
        synchronized (this.lock) {
            if (!isCurrent(coreJobHolder)) {
                return null;
            }
            // Prunes pending entries that match the TimerConfig(19) test before adding the new
            // entry.
            ListUtil.removeMatching(this.pending, new TimerConfig(19));
            pendingEntry = new PendingEntry();
            this.pending.add(pendingEntry);
            // The entry is tracked both in pending and in the holder's activeJobs, so a later
            // createSession sees it through either list.
            coreJobHolder.activeJobs.add(pendingEntry);
            return pendingEntry;
        }
    }

    public final void setRequirement(CoreJobHolder coreJobHolder, String tag, long value) {
        coreJobHolder.getClass();
        synchronized (this.lock) {
            // This check comes before the session test, so a blank tag or a value of 0 or less
            // throws even for a replaced session.
            if (StringUtils.isBlank(tag) || value <= 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // Keeps the entry with the largest value unless the tag was removed.
            if (isCurrent(coreJobHolder) && !coreJobHolder.listeners.contains(tag)) {
                Pair2 pair2 = coreJobHolder.job;
                // Equal values replace: with job ("a", 5), setting ("b", 5) stores b, while ("b",
                // 3) keeps a.
                if ((pair2 != null ? ((Number) pair2.second).longValue() : 0L) > value) {
                    return;
                }
                Long boxed = value;
                coreJobHolder.job = new Pair2(tag, boxed);
            }
        }
    }

    public final void removeRequirement(CoreJobHolder coreJobHolder, String tag) {
        coreJobHolder.getClass();
        synchronized (this.lock) {
            if (!StringUtils.isBlank(tag)) {
                // Recording the tag in listeners makes later setRequirement calls with this tag
                // leave this holder unchanged.
                coreJobHolder.listeners.add(tag);
                Pair2 pair2 = coreJobHolder.job;
                if (CheckUtils.areEqual(pair2 != null ? (String) pair2.first : null, tag)) {
                    coreJobHolder.job = null;
                }
            }
        }
    }

    public final boolean isCurrent(CoreJobHolder coreJobHolder) {
        coreJobHolder.getClass();
        return this.current == coreJobHolder;
    }

    public final CoreJobHolder createSession(boolean withEntry) {
        CoreJobHolder coreJobHolder;
        synchronized (this.lock) {
            ListUtil.removeMatching(this.pending, new TimerConfig(18));
            PendingEntry pendingEntry = withEntry ? new PendingEntry() : null;
            ArrayList arrayList = new ArrayList();
            // Merges the current session's jobs and activeJobs with pending; the set step drops
            // entries that appear in more than one list.
            for (Object obj : (Iterable) ListUtil.toList(ListUtil.toSet(ListUtil.plus(ListUtil.plus((Collection) this.current.jobs, this.current.activeJobs), this.pending)))) {
                PendingEntry entry = (PendingEntry) obj;
                // Finished entries that are unowned or already released are dropped.
                if (entry.task.isCompleted() && (entry.owner == null || entry.released)) {
                    continue;
                }
                arrayList.add(obj);
            }
            // With withEntry false, the new session gets no entry of its own.
            coreJobHolder = new CoreJobHolder(arrayList, pendingEntry);
            if (pendingEntry != null) {
                this.pending.add(pendingEntry);
            }
            // From here on, the previous holder fails isCurrent.
            this.current = coreJobHolder;
        }
        return coreJobHolder;
    }
}
