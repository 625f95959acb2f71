/*
 * Performs one of two jobs, chosen by kind in invoke. Kind 0 records a failure for the selected
 * server and switches to the best untried server. Kind 1 launches the connection service and
 * records launch state. The seven generic fields hold whichever constructor's arguments were
 * given, so each path casts them back in its own order. Selection snapshots tried ids and failure
 * stats under the manager's selectionLock, ranks candidates without the lock, and switches only if
 * the selection is still current.
 */
package unnamed;

import com.belvetec.ang.dto.ServerAffiliationInfo;
import com.belvetec.ang.dto.ServersCache;
import com.belvetec.ang.handler.ProfileManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ServerSelectionTask implements Clock {
    public final Object first;
    public final Object second;
    public final Serializable third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Kind 1: the fields carry the launch arguments in the same order VpnServiceLauncher.launch
     * takes them.
     */
    public ServerSelectionTask(String primary, String secondary, Class serviceClass, Clock function, kotlin.jvm.functions.Function1 tracker, Session callback, ResultHolder deferred) {
        this.kind = 1;
        this.first = primary;
        this.second = secondary;
        this.third = serviceClass;
        this.fourth = function;
        this.fifth = tracker;
        this.sixth = callback;
        this.seventh = deferred;
    }

    /**
     * Kind 0: the fields are filled out of order, with jobStamp in third, snapshotStamp in fourth
     * and jobHolder in fifth, and selectNextServer reads them back the same way.
     */
    public ServerSelectionTask(VpnConnectionManager vpnConnectionManager, Long connectionStamp, CoreJobHolder jobHolder, Long jobStamp, DelaySnapshot snapshot, Long snapshotStamp, NodeInfo node) {
        this.kind = 0;
        this.first = vpnConnectionManager;
        this.second = connectionStamp;
        this.fifth = jobHolder;
        this.third = jobStamp;
        this.sixth = snapshot;
        this.fourth = snapshotStamp;
        this.seventh = node;
    }

    /**
     * Returns the newly selected server id, or null when the selection went stale or no untried
     * server could be selected.
     */
    private final Object selectNextServer() {
        VpnConnectionManager vpnConnectionManager = (VpnConnectionManager) this.first;
        Long connectionStamp = (Long) this.second;
        CoreJobHolder jobHolder = (CoreJobHolder) this.fifth;
        Long jobStamp = (Long) this.third;
        DelaySnapshot snapshot = (DelaySnapshot) this.sixth;
        Long snapshotStamp = (Long) this.fourth;
        NodeInfo node = (NodeInfo) this.seventh;
        // Checked at the start and again before switching, since the stamps may change while
        // candidates are ranked outside the lock.
        if (VpnConnectionManager.isSelectionCurrent(vpnConnectionManager, connectionStamp, jobHolder, jobStamp, snapshot, snapshotStamp, node)) {
            ProfileManager profileManager = ProfileManager.INSTANCE;
            final String currentId = ProfileManager.getSelectedServer();
            Object obj = vpnConnectionManager.selectionLock;
            Set selected;
            Map statsSnapshot;
            synchronized (obj) {
                // The current server counts as tried and gets one more failure stamped now. A new
                // entry starts at 0 and is incremented to 1.
                if (currentId != null) {
                    vpnConnectionManager.triedServerIds.add(currentId);
                    long now = System.currentTimeMillis();
                    Object existing = vpnConnectionManager.failureStats.get(currentId);
                    if (existing == null) {
                        FailureStats created = new FailureStats();
                        existing = created;
                        created.count = 0;
                        created.lastFailureAt = now;
                        vpnConnectionManager.failureStats.put(currentId, existing);
                    }
                    FailureStats stats = (FailureStats) existing;
                    stats.count++;
                    stats.lastFailureAt = now;
                }

                // Copies are taken under the lock so the ranking below can run without holding it.
                selected = ListUtil.toSet(vpnConnectionManager.triedServerIds);

                Map map = vpnConnectionManager.failureStats;
                Map invalidTagCounts = new LinkedHashMap(ArraySorter.mapCapacity(map.size()));
                for (Object entryObject : map.entrySet()) {
                    Map.Entry it = (Map.Entry) entryObject;
                    Object key = it.getKey();
                    FailureStats v = (FailureStats) it.getValue();

                    invalidTagCounts.put(key, new FailureSnapshot(v.count, v.lastFailureAt));
                }
                statsSnapshot = invalidTagCounts;
            }

            Iterable serversMainList = (Iterable) vpnConnectionManager.getServerList();
            Iterable<ServersCache> items = serversMainList;

            ArrayList idList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
            for (Object server : items) {
                idList.add(((ServersCache) server).getServerId());
            }
            List id = (List) idList;
            long nowMs = System.currentTimeMillis();

            ArrayList candidates = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(id, 10));

            int i = 0;
            for (final Object item : id) {
                int nextIndex = i + 1;
                if (i < 0) {
                    ArrayIterable.throwIndexOverflow();
                    throw null;
                }
                String serverId = (String) item;

                ProfileManager profileManager2 = ProfileManager.INSTANCE;
                ServerAffiliationInfo serverIdData = ProfileManager.getServerAffiliationInfo(serverId);

                Long delay = serverIdData == null ? null : serverIdData.getDelay();
                FailureSnapshot failures = (FailureSnapshot) statsSnapshot.get(serverId);

                // 0 for a positive delay, 1 for none or zero, 2 for a negative one
                int delayPriority = delay != null && delay > 0L ? 0 : delay != null && delay != 0L ? 2 : 1;

                long delay2 = delay != null ? delay : Long.MAX_VALUE;
                Long validLimit2 = delay2 > 0L ? Long.valueOf(delay2) : null;
                // Example: a delay of 150 scores 150, while null, 0 or -1 all score
                // Long.MAX_VALUE, leaving such servers to be separated by priority.
                long itemScore = validLimit2 != null ? validLimit2 : Long.MAX_VALUE;

                int fails = failures != null ? failures.count : 0;
                // A failure counts as recent when it happened less than 120000 ms ago.
                boolean hadRecent = failures != null && (nowMs - failures.lastFailureAt) < 120000L;

                candidates.add(new ServerCandidate(serverId, i, delayPriority, itemScore, fails, hadRecent));
                i = nextIndex;
            }
            ArrayList candidateList = new ArrayList();
            // Servers already tried are dropped, so each pass moves on to one not yet attempted.
            for (ServerCandidate candidate : (Iterable<ServerCandidate>) candidates) {
                if (!selected.contains(candidate.id)) {
                    candidateList.add(candidate);
                }
            }

            Iterable sortedSource = (Iterable) candidateList;

            SortComparator comparator = new SortComparator(23);

            ChainedComparator selector1 = new ChainedComparator(5, comparator);
            ChainedComparator selector2 = new ChainedComparator(6, selector1);
            ChainedComparator selector3 = new ChainedComparator(7, selector2);

            ChainedComparator finalSelector = new ChainedComparator(8, selector3);
            // The comparator chain fixes the ranking; the first id after sorting is the pick.
            Iterable<ServerCandidate> sorted = (Iterable<ServerCandidate>) ListUtil.sortedWith(sortedSource, finalSelector);
            ArrayList preferredIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sorted, 10));
            for (ServerCandidate entry : sorted) {
                preferredIds.add(entry.id);
            }

            String preferredId = (String) ListUtil.firstOrNull(preferredIds);

            if (VpnConnectionManager.isSelectionCurrent(vpnConnectionManager, connectionStamp, jobHolder, jobStamp, snapshot, snapshotStamp, node)) {
                // When nothing is left or selecting fails, tried ids are cleared so the next pass
                // starts over with every server.
                if (preferredId == null || !ProfileManager.selectServer(preferredId)) {
                    Object selectionLock = vpnConnectionManager.selectionLock;
                    synchronized (selectionLock) {
                        vpnConnectionManager.triedServerIds.clear();
                    }
                } else {
                    // On success the manager is told of the switch before the id is returned.
                    vpnConnectionManager.onServerSwitched();
                    vpnConnectionManager.getSelectionState().setValue(-1);
                    return preferredId;
                }
            }
        }
        return null;

    }

    /**
     * Returns the background task id from launch, or null. Only a non-null id marks a launch in
     * progress, stores the target pair and times, and clears launchConfirmed.
     */
    private final Object launchService() {
        Long taskId;
        VpnServiceLauncher launcher = VpnServiceLauncher.INSTANCE;
        Long backgroundTaskId = VpnServiceLauncher.launch(
            (String) this.first,
            (String) this.second,
            (Class) this.third,
            (Clock) this.fourth,
            (kotlin.jvm.functions.Function1) this.fifth,
            (Session) this.sixth,
            new DeferredCallback(4, (ResultHolder) this.seventh),
            8);
        if (backgroundTaskId != null) {
            taskId = backgroundTaskId;
            VpnServiceLauncher.launchInProgress = true;
            VpnServiceLauncher.launchStartedAt = System.currentTimeMillis();
            VpnServiceLauncher.launchTarget = (String) this.first;
            VpnServiceLauncher.launchTargetDetail = (String) this.second;
            VpnServiceLauncher.lastLaunchAt = System.currentTimeMillis();
            VpnServiceLauncher.launchConfirmed = false;
        } else {
            taskId = null;
        }
        return taskId;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: return selectNextServer();
            default: return launchService();
        }
    }

    public final int kind;
}
