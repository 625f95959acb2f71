/*
 * Restores one subscription's servers from a journal snapshot when invoked with mode 0. It removes
 * the subscription's current servers, then rebuilds the global server order by re-inserting the
 * snapshot's servers next to their former neighbours among the remaining ones. It persists and
 * re-reads that order, chooses the selection, and re-encodes every snapshot profile. Between
 * steps, ServerConfigStore.requireState is given a message and a condition for each invariant:
 * capacity, the persisted order, the subscription-scoped order, the selection, raw profiles, side
 * entries and the final set of profiles owned by the subscription.
 */
package unnamed;

import kotlin.Unit;

import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager$StoredServerSnapshot;
import com.belvetec.ang.handler.MmkvManager$SubscriptionServersSnapshot;
import com.belvetec.ang.handler.ServerConfigStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public final class SubscriptionRestoreTask implements Invocable {
    /**
     * Chooses the action in invoke. Only 0 does work; any other value makes invoke return the
     * snapshot.
     */
    public final int mode;
    public final MmkvManager$SubscriptionServersSnapshot snapshot;

    public SubscriptionRestoreTask(MmkvManager$SubscriptionServersSnapshot snapshot, int mode) {
        this.mode = mode;
        this.snapshot = snapshot;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        MmkvManager$SubscriptionServersSnapshot snapshot = this.snapshot;
        switch (mode) {
            case 0: {
                // Read before any removal, so the prior selection can still be compared against
                // the snapshot's subscription.
                String oldSelected = ServerConfigStore.getSelectedServer();
                String selected = oldSelected == null ? "" : oldSelected;
                ProfileItem oldProfile = ServerConfigStore.decodeServerConfig(selected);
                // a selection that belongs to another subscription is left untouched
                boolean keepOldSelection = IterableExt.contains(ServerConfigStore.decodeServerList(), oldSelected)
                        && oldProfile != null && !Equality.areEqual(oldProfile.getSubscriptionId(), snapshot.getSubscriptionId());
                List<MmkvManager$StoredServerSnapshot> storedServers = snapshot.getServers();
                ArrayList storedIds = new ArrayList(CollectionSizes.sizeOrDefault(storedServers, 10));
                Iterator<MmkvManager$StoredServerSnapshot> iterator = storedServers.iterator();
                while (iterator.hasNext())
                    storedIds.add(iterator.next().getGuid());
                // The snapshot's selected guid counts as restorable only if it appears both in the
                // saved order and among the saved servers.
                boolean selectionRestored = snapshot.getServerOrder().contains(snapshot.getSelectedGuid())
                        && storedIds.contains(snapshot.getSelectedGuid());
                String oldSubscriptionId = snapshot.getSubscriptionId();
                Set<String> emptyIds = EmptyCollections.SET;
                // Runs before the list is read again, so journaledServers and visibleServerOrder
                // below see the list after removal. The second argument is an empty id set.
                ServerConfigStore.removeSubscriptionServers(oldSubscriptionId, emptyIds);
                HashSet<String> storedIdSet = IterableExt.toHashSet(storedIds);
                List<String> subscriptionOrder = snapshot.getServerOrder();
                // Length of the live list after removal; together with the restorable ids it
                // decides which set is handed to the deferred task.
                int journaledServers = ((ArrayList) ServerConfigStore.decodeServerList()).size();
                // Keeps snapshot order, drops ids that are not among the saved servers, and
                // collapses repeats.
                LinkedHashSet<String> filteredSubscriptionOrder = new LinkedHashSet<>();
                for (String entry : subscriptionOrder) {
                    String serverId = entry;
                    if (storedIdSet.contains(serverId))
                        filteredSubscriptionOrder.add(entry);
                }
                // above the capacity limit an empty set is handed on instead
                Set<String> subscriptionServerIds = filteredSubscriptionOrder.size() + journaledServers <= 50000
                        ? filteredSubscriptionOrder : emptyIds;
                DeferredAction failureFeedback = new DeferredAction(snapshot, 23, subscriptionServerIds);
                TaskScheduler.post(new DeferredTask(1, failureFeedback));
                List<String> previousVisibleSubscriptionOrder = snapshot.getServerOrder();
                // Same filter as filteredSubscriptionOrder but kept as a list, so repeated ids
                // survive. These are the ids to re-insert, in snapshot order.
                List<String> stalePositionServerIds = new ArrayList<>();
                for (String entry : previousVisibleSubscriptionOrder) {
                    String serverId = entry;
                    if (storedIdSet.contains(serverId))
                        stalePositionServerIds.add(entry);
                }
                Iterable<String> serverIds = ServerConfigStore.decodeServerList();
                List<String> visibleServerOrder = new ArrayList();
                // Keeps live ids that are either saved servers or still decode to a profile. Ids
                // with no profile that the snapshot does not own drop out of the rebuilt order.
                for (String entry : serverIds) {
                    String serverId = entry;
                    if (!storedIdSet.contains(serverId) && ServerConfigStore.decodeServerConfig(serverId) == null)
                        continue;
                    ((ArrayList) visibleServerOrder).add(entry);
                }
                List<String> currentOrderBeforeRestore = snapshot.getServerOrder();
                // The live order minus the saved servers forms the fixed skeleton into which saved
                // ids are re-inserted. The LinkedHashSet also removes repeated live ids.
                LinkedHashSet<String> currentOrder = new LinkedHashSet(visibleServerOrder.size() * 2);
                for (Iterator<String> iterator2 = ((ArrayList) visibleServerOrder).iterator(); iterator2.hasNext(); ) {
                    String serverId = iterator2.next();
                    if (!storedIdSet.contains(serverId))
                        currentOrder.add(serverId);
                }
                boolean hasSubscriptionOrderConflict = false;
                List<String> mergedIds;
                // With nothing to re-insert, the outer else branch takes the skeleton as the
                // merged list.
                if (!stalePositionServerIds.isEmpty()) {
                    Set<String> stalePositionIdSet = new HashSet(stalePositionServerIds.size() * 2);
                    if (!stalePositionServerIds.isEmpty()) {
                        Iterator<String> iterator2 = stalePositionServerIds.iterator();
                        while (iterator2.hasNext()) {
                            String serverId = iterator2.next();
                            // add returns false on a repeat. Because currentOrder holds no saved
                            // id, the flag is in practice set by an id listed twice in the
                            // snapshot order.
                            if (!stalePositionIdSet.add(serverId) || currentOrder.contains(serverId)) {
                                hasSubscriptionOrderConflict = true;
                                break;
                            }
                        }
                    }
                    if (hasSubscriptionOrderConflict) {
                        // List-based merge that tolerates repeats. Each insertion uses indexOf, so
                        // its cost grows with the list length.
                        mergedIds = new ArrayList(currentOrder);
                        HashSet<String> mergedIdSet = IterableExt.toHashSet(mergedIds);
                        Map positions = new HashMap(currentOrderBeforeRestore.size() * 2);
                        int position = 0;
                        for (String entry : currentOrderBeforeRestore) {
                            int position2 = position++;
                            // The counter turns negative only after Integer.MAX_VALUE entries. The
                            // check hands off to IndexChecks.throwIndexOverflow instead of storing
                            // a negative index.
                            if (position2 < 0) {
                                IndexChecks.throwIndexOverflow();
                                throw null;
                            }
                            // putIfAbsent keeps the first index of a repeated id, so a repeat is
                            // positioned by its first appearance.
                            positions.putIfAbsent(entry, position2);
                        }
                        // each entry goes after its nearest earlier neighbour, else before its nearest later one, else to the end
                        for (String entry : stalePositionServerIds) {
                            Integer position3 = (Integer) positions.get(entry);
                            // -1 marks an id absent from the snapshot order. Both scans are then
                            // skipped and the id is appended.
                            int index = position3 != null ? position3 : -1;
                            String predecessor = null;
                            if (index >= 0) {
                                for (int j = index - 1; -1 < j; j--) {
                                    if (mergedIdSet.contains(currentOrderBeforeRestore.get(j))) {
                                        predecessor = currentOrderBeforeRestore.get(j);
                                        break;
                                    }
                                }
                            }
                            String successor = null;
                            if (predecessor == null && index >= 0) {
                                int size = currentOrderBeforeRestore.size();
                                for (int j = index + 1; j < size; j++) {
                                    if (mergedIdSet.contains(currentOrderBeforeRestore.get(j))) {
                                        successor = currentOrderBeforeRestore.get(j);
                                        break;
                                    }
                                }
                            }
                            // Example: merged [A, B] and snapshot order [X, A, Y]. X scans forward
                            // to A and goes in at index 0. Y scans back to A and goes in after it,
                            // giving [X, A, Y, B].
                            mergedIds.add(predecessor != null ? mergedIds.indexOf(predecessor) + 1
                                    : successor != null ? mergedIds.indexOf(successor) : mergedIds.size(), entry);
                            // Marking the entry as placed lets later entries use it as a
                            // neighbour.
                            mergedIdSet.add(entry);
                        }
                    } else {
                        // positions holds each id's first index, and positionList holds every
                        // index at which the id occurs in the snapshot order.
                        Map positions = new HashMap(currentOrderBeforeRestore.size() * 2);
                        Map positionList = new HashMap(currentOrderBeforeRestore.size() * 2);
                        int position = 0;
                        for (String entry : currentOrderBeforeRestore) {
                            int position2 = position++;
                            if (position2 < 0) {
                                IndexChecks.throwIndexOverflow();
                                throw null;
                            }
                            positions.putIfAbsent(entry, position2);
                            ((List) positionList.computeIfAbsent(entry, entryx -> new ArrayList(1))).add(position2);
                        }
                        // doubly linked list over the ids, so entries can be inserted next to a neighbour in place
                        NavigableSet entryPositions = new TreeSet();
                        Map<String, String> targetNext = new HashMap();
                        Map<String, String> targetPrevious = new HashMap();
                        String targetHead = null;
                        String targetTail = null;
                        // Links the skeleton ids in order and records their snapshot indices in
                        // entryPositions, which lower and higher then search for the nearest id
                        // already placed.
                        Iterator<String> orderIterator = currentOrder.iterator();
                        while (orderIterator.hasNext()) {
                            String currentId = orderIterator.next();
                            targetPrevious.put(currentId, targetTail);
                            targetNext.put(currentId, null);
                            // The first node has no predecessor and becomes the head; each later
                            // node is chained after the current tail.
                            if (targetTail == null) {
                                targetHead = currentId;
                            } else {
                                targetNext.put(targetTail, currentId);
                            }
                            List<Integer> occurrences = (List<Integer>) positionList.get(currentId);
                            if (occurrences != null) {
                                entryPositions.addAll(occurrences);
                            }
                            targetTail = currentId;
                        }
                        for (String entryId : stalePositionServerIds) {
                            String entry = entryId;
                            Integer position3 = (Integer) positions.get(entry);
                            // An id missing from the snapshot order is appended at the tail.
                            if (position3 == null) {
                                targetPrevious.put(entry, targetTail);
                                targetNext.put(entry, null);
                                if (targetTail != null)
                                    targetNext.put(targetTail, entry);
                                else
                                    targetHead = entry;
                                targetTail = entry;
                            } else {
                                // lower and higher are strict, so the entry's own index is
                                // excluded. A successor is looked up only when no predecessor
                                // exists.
                                Integer floor = (Integer) entryPositions.lower(position3);
                                String predecessor = floor != null ? (String) currentOrderBeforeRestore.get(floor) : null;
                                Integer ceiling;
                                String successor;
                                if (predecessor == null && (ceiling = (Integer) entryPositions.higher(position3)) != null)
                                    successor = (String) currentOrderBeforeRestore.get(ceiling);
                                else
                                    successor = null;
                                // Example: skeleton [P, Q] and snapshot order [Q, Z, P], so
                                // entryPositions starts as {0, 2}. Z at 1 finds lower 0, which is
                                // Q, and is linked after Q, giving [P, Q, Z]. The anchor's place
                                // in the skeleton decides the result, not the snapshot index.
                                if (predecessor != null) {
                                    String targetSuccessor = (String) targetNext.get(predecessor);
                                    targetPrevious.put(entry, predecessor);
                                    targetNext.put(entry, targetSuccessor);
                                    targetNext.put(predecessor, entry);
                                    if (targetSuccessor == null)
                                        targetTail = entry;
                                    else
                                        targetPrevious.put(targetSuccessor, entry);
                                } else if (successor != null) {
                                    // Splicing before the successor also repoints its old
                                    // predecessor's next link, or moves the head when there is
                                    // none.
                                    String targetPredecessor = (String) targetPrevious.get(successor);
                                    targetNext.put(entry, successor);
                                    targetPrevious.put(entry, targetPredecessor);
                                    targetPrevious.put(successor, entry);
                                    if (targetPredecessor == null)
                                        targetHead = entry;
                                    else
                                        targetNext.put(targetPredecessor, entry);
                                } else {
                                    targetPrevious.put(entry, targetTail);
                                    targetNext.put(entry, null);
                                    if (targetTail != null)
                                        targetNext.put(targetTail, entry);
                                    else
                                        targetHead = entry;
                                    targetTail = entry;
                                }
                            }
                            // The entry's indices are recorded only after it is linked, so later
                            // entries can anchor to it. Every occurrence is added, so a later
                            // entry may anchor at a repeat's position.
                            List<Integer> occurrences = (List<Integer>) positionList.get(entry);
                            if (occurrences != null) {
                                entryPositions.addAll(occurrences);
                            }
                        }
                        // Walks from the head through targetNext to flatten the linked nodes into
                        // the merged order.
                        mergedIds = new ArrayList(targetNext.size());
                        for (String nodeId = targetHead; nodeId != null; nodeId = (String) targetNext.get(nodeId))
                            ((ArrayList) mergedIds).add(nodeId);
                    }
                } else {
                    mergedIds = new ArrayList(currentOrder);
                }
                // The 50000 limit is checked again on the merged list, whose size can differ from
                // the earlier estimate.
                ServerConfigStore.requireState("Restored server list would exceed the server list capacity",
                        mergedIds.size() <= 50000);
                // The order is stored as JSON under ANG_CONFIGS, flushed with sync, then read back
                // and compared, so a failed or partial write shows up before the selection
                // changes.
                boolean serverListPersisted = ServerConfigStore.mainStorage()
                        .encode("ANG_CONFIGS", SubscriptionCodec.encoder.toJsonString(mergedIds));
                ServerConfigStore.requireState("Failed to encode subscription replacement server list", serverListPersisted);
                ServerConfigStore.mainStorage().sync();
                boolean mergedListPersisted = ServerConfigStore.decodeServerList().equals(mergedIds);
                ServerConfigStore.requireState("Subscription replacement server list read-back failed", mergedListPersisted);
                // Precedence runs as follows: a selection kept from another subscription, then the
                // restorable snapshot guid, then the snapshot guid if it is non-blank, in the
                // merged list and decodable, otherwise null. The decodability test runs before the
                // profiles below are re-encoded.
                String expectedSelected = keepOldSelection ? oldSelected
                        : (selectionRestored ? snapshot.getSelectedGuid()
                        : (snapshot.getSelectedGuid() != null && !StringChecks.isBlank(snapshot.getSelectedGuid())
                                && mergedIds.contains(snapshot.getSelectedGuid())
                                && ServerConfigStore.decodeServerConfig(snapshot.getSelectedGuid()) != null
                                ? snapshot.getSelectedGuid() : null));
                ServerConfigStore.setSelectServer(expectedSelected);
                ServerConfigStore.syncStorage();
                List<MmkvManager$StoredServerSnapshot> storedServers2 = snapshot.getServers();
                // The ids owned by the snapshot, used for the scoped order check and the final
                // profile-set comparison.
                Set<String> ownedServerIds = new LinkedHashSet();
                for (MmkvManager$StoredServerSnapshot serverSnapshot : storedServers2) {
                    ownedServerIds.add(serverSnapshot.getGuid());
                }
                // Re-read after setSelectServer and syncStorage to confirm that those writes left
                // the list unchanged.
                boolean finalListVerified = ServerConfigStore.decodeServerList().equals(mergedIds);
                ServerConfigStore.requireState("Restored server list did not match its verified merged state", finalListVerified);
                List<String> originalSubOrder = snapshot.getServerOrder();
                List<String> originalSubScoped = new ArrayList();
                for (String id : originalSubOrder) {
                    if (ownedServerIds.contains(id))
                        originalSubScoped.add(id);
                }
                // Projects both orders onto the owned ids. Equality means the re-insertion kept
                // the subscription's servers in snapshot order, whatever lies between them.
                List<String> finalSubOrder = new ArrayList();
                Iterator<String> finalIter = mergedIds.iterator();
                while (finalIter.hasNext()) {
                    String id = finalIter.next();
                    if (ownedServerIds.contains(id))
                        finalSubOrder.add(id);
                }
                boolean subOrderVerified = finalSubOrder.equals(originalSubScoped);
                ServerConfigStore.requireState("Restored subscription list order did not match its journal snapshot", subOrderVerified);
                boolean selectionVerified = Equality.areEqual(ServerConfigStore.getSelectedServer(), expectedSelected);
                ServerConfigStore.requireState("Restored selection did not match its journal snapshot", selectionVerified);
                List<MmkvManager$StoredServerSnapshot> restoredServers = snapshot.getServers();
                for (MmkvManager$StoredServerSnapshot serverSnapshot : restoredServers) {
                    // Each profile is validated before it is written. Afterwards its stored raw
                    // form must match the snapshot's raw config.
                    ProfileSerializer.validate(serverSnapshot.getProfile());
                    String configKey = serverSnapshot.getGuid();
                    ProfileItem restoredProfile = serverSnapshot.getProfile();
                    ServerConfigStore.encodeServerConfig(configKey, SubscriptionCodec.encoder.toJsonString(restoredProfile),
                            ProfileSerializer.encodeExtras(serverSnapshot.getProfile()));
                    boolean rawProfileVerified = Equality.areEqual(ServerConfigStore.decodeServerRaw(serverSnapshot.getGuid()), serverSnapshot.getRawConfig());
                    ServerConfigStore.requireState("Restored raw subscription profile did not match its journal snapshot: " + serverSnapshot.getGuid(), rawProfileVerified);
                    // Affiliation and area entries are checked only when their key is present, and
                    // a present key must decode to a non-null string.
                    if (ServerConfigStore.affiliationStorage().containsKey(serverSnapshot.getGuid())) {
                        boolean affiliationReadable = ServerConfigStore.affiliationStorage().decodeString(serverSnapshot.getGuid()) != null;
                        ServerConfigStore.requireState("Restored subscription affiliation could not be read back: " + serverSnapshot.getGuid(), affiliationReadable);
                    }
                    if (ServerConfigStore.areaStorage().containsKey(serverSnapshot.getGuid())) {
                        boolean areaReadable = ServerConfigStore.areaStorage().decodeString(serverSnapshot.getGuid()) != null;
                        ServerConfigStore.requireState("Restored subscription area could not be read back: " + serverSnapshot.getGuid(), areaReadable);
                    }
                }
                // Scans every stored id and gathers those whose profile names this subscription.
                // Set equality with ownedServerIds, ignoring order, requires that no extra or
                // missing profile remains.
                Iterable<String> defaultProfiles = ServerConfigStore.decodeAllServerIds();
                Collection<String> profileOwners = new LinkedHashSet();
                for (Object profileId : defaultProfiles) {
                    String id = (String) profileId;
                    ProfileItem profile = ServerConfigStore.decodeServerConfig(id);
                    String subId = profile != null ? profile.getSubscriptionId() : null;
                    if (Equality.areEqual(subId, snapshot.getSubscriptionId()))
                        ((LinkedHashSet) profileOwners).add(profileId);
                }
                ServerConfigStore.requireState("Restored subscription profile set did not match its journal snapshot",
                        profileOwners.equals(ownedServerIds));
                return Unit.INSTANCE;
            }
        }
        return snapshot;
    }
}
