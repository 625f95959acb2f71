/*
 * Packs many small coroutine bodies into one class, with caseIndex choosing which body runs.
 * invoke makes a fresh copy through create, bound to the caller's continuation, and then calls
 * invokeSuspend on that copy. Each body first passes result to CoroutineUtils.throwOnFailure. It
 * then reads shared app state from ProfileManager, ProfileRepository, ConnectivityUtils,
 * NetworkTester or VpnManager2, and returns a snapshot, a filtered list or a status pair. Several
 * indexes run the same body, such as the connectivity check or the NetworkTester result, so the
 * index alone, not the body, tells call sites apart.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.Triple;
import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.RulesetItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.ProfileManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BackgroundTaskLambda extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Picks the body that invoke and invokeSuspend run, and create copies it into every new
     * instance. Values 0 to 28 each have their own case. create turns any other value, including
     * negatives, into 29, which invokeSuspend handles in its default branch.
     */
    public final int caseIndex;

    public BackgroundTaskLambda(int i) {
        // Arity 2 matches invoke's two arguments, the receiver value and the continuation. No
        // completion is given here, so an instance built this way serves as a template that invoke
        // copies before it runs a body.
        super(2, null);
        this.caseIndex = i;
    }

    public BackgroundTaskLambda(int arity, CoroutineContinuation completion, int i) {
        // create uses this constructor to tie each copy to the caller's continuation while keeping
        // the same index.
        super(arity, completion);
        this.caseIndex = i;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion, Object value) {
        // Every branch builds the same kind of copy. The value argument is never stored, so the
        // receiver passed to invoke never reaches invokeSuspend, and the bodies read only global
        // state.
        int i = this.caseIndex;
        switch (i) {
            case 0:
                return new BackgroundTaskLambda(2, completion, i);
            case 1:
                return new BackgroundTaskLambda(2, completion, i);
            case 2:
                return new BackgroundTaskLambda(2, completion, i);
            case 3:
                return new BackgroundTaskLambda(2, completion, i);
            case 4:
                return new BackgroundTaskLambda(2, completion, i);
            case 5:
                return new BackgroundTaskLambda(2, completion, i);
            case 6:
                return new BackgroundTaskLambda(2, completion, i);
            case 7:
                return new BackgroundTaskLambda(2, completion, i);
            case 8:
                return new BackgroundTaskLambda(2, completion, i);
            case 9:
                return new BackgroundTaskLambda(2, completion, i);
            case 10:
                return new BackgroundTaskLambda(2, completion, i);
            case 11:
                return new BackgroundTaskLambda(2, completion, i);
            case 12:
                return new BackgroundTaskLambda(2, completion, i);
            case 13:
                return new BackgroundTaskLambda(2, completion, i);
            case 14:
                return new BackgroundTaskLambda(2, completion, i);
            case 15:
                return new BackgroundTaskLambda(2, completion, i);
            case 16:
                return new BackgroundTaskLambda(2, completion, i);
            case 17:
                return new BackgroundTaskLambda(2, completion, i);
            case 18:
                return new BackgroundTaskLambda(2, completion, i);
            case 19:
                return new BackgroundTaskLambda(2, completion, i);
            case 20:
                return new BackgroundTaskLambda(2, completion, i);
            case 21:
                return new BackgroundTaskLambda(2, completion, i);
            case 22:
                return new BackgroundTaskLambda(2, completion, i);
            case 23:
                return new BackgroundTaskLambda(2, completion, i);
            case 24:
                return new BackgroundTaskLambda(2, completion, i);
            case 25:
                return new BackgroundTaskLambda(2, completion, i);
            case 26:
                return new BackgroundTaskLambda(2, completion, i);
            case 27:
                return new BackgroundTaskLambda(2, completion, i);
            case 28:
                return new BackgroundTaskLambda(2, completion, i);
            default:
                return new BackgroundTaskLambda(2, completion, 29);
        }
    }

    @Override
    public final Object invoke(Object value, Object second) {
        int i = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 2: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 3: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 4: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 5: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 6: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 7: {
                Unit input = (Unit) value;
                ((BackgroundTaskLambda) create((CoroutineContinuation) second, input)).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                Unit input = (Unit) value;
                ((BackgroundTaskLambda) create((CoroutineContinuation) second, input)).invokeSuspend(unit);
                return unit;
            }
            case 9: {
                Unit input = (Unit) value;
                ((BackgroundTaskLambda) create((CoroutineContinuation) second, input)).invokeSuspend(unit);
                return unit;
            }
            case 10: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 11: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 12: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 13: {
                Unit input = (Unit) value;
                ((BackgroundTaskLambda) create((CoroutineContinuation) second, input)).invokeSuspend(unit);
                return unit;
            }
            case 14:
                ((BackgroundTaskLambda) create((CoroutineContinuation) second, value)).invokeSuspend(unit);
                return unit;
            case 15:
                ((BackgroundTaskLambda) create((CoroutineContinuation) second, value)).invokeSuspend(unit);
                return unit;
            case 16: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 17: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 18: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 19: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 20: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 21: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 22: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 23: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 24: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 25: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 26: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 27: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            case 28: {
                CoroutineScope scope = (CoroutineScope) value;
                return ((BackgroundTaskLambda) create((CoroutineContinuation) second, scope)).invokeSuspend(unit);
            }
            default:
                // Builds the copy directly with index 29 instead of going through create. The
                // outcome is the same, because create maps every unlisted index to 29.
                return new BackgroundTaskLambda(2, (CoroutineContinuation) second, 29).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.caseIndex;
        // Fallback for the cases that read subscriptions, so a null from ProfileManager becomes an
        // empty list and never a null list.
        List emptyList = EmptyList.INSTANCE;
        Unit unit = Unit.INSTANCE;
        // Used as the fallback in cases 10 and 11 when no other string is at hand.
        String str = "";
        switch (i) {
            // Builds a summary Triple: the enabled subscriptions, the number of allowed profiles,
            // and a map from group key to allowed count. It returns null when ProfileRepository
            // has no state. Example: allowed profiles with group keys A, B, A give a count of 3
            // and the map {A=2, B=1}, in first-seen key order because the map is a LinkedHashMap.
            case 0: {
                CoroutineUtils.throwOnFailure(result);
                ProfileManager profileManager = ProfileManager.INSTANCE;
                List list = (List) ProfileManager.getSubscriptions();
                if (list != null) {
                    emptyList = list;
                }
                // Each subscription is a Pair2 whose second item is a SubscriptionItem. Only the
                // enabled ones are kept, in list order.
                Iterable<Pair2> subscriptions = (Iterable) emptyList;
                Collection enabledSubscriptions = new ArrayList();
                for (Object subscription : subscriptions) {
                    if (((SubscriptionItem) ((Pair2) subscription).second).isEnabled()) {
                        enabledSubscriptions.add(subscription);
                    }
                }
                // Connectivity is read once and reused, so every profile in this pass is judged
                // against the same reading.
                boolean connected = ConnectivityUtils.isConnected();
                ConnectivityState state = ProfileRepository.getState();
                Triple summary = null;
                if (state != null) {
                    Iterable<ProfileItem> profiles = (Iterable<ProfileItem>) state.profiles.values();
                    Collection allowedProfiles = new ArrayList();
                    for (Object profile : profiles) {
                        if (state.isAllowed((ProfileItem) profile, connected)) {
                            allowedProfiles.add(profile);
                        }
                    }
                    Integer allowedCount = Integer.valueOf(allowedProfiles.size());
                    // Number of allowed profiles per group key
                    Map countsByGroup = new LinkedHashMap();
                    for (ProfileItem profile : (Iterable<ProfileItem>) allowedProfiles) {
                        String key = profile.getGroupKey();
                        Object current = countsByGroup.get(key);
                        // Values are never null here, so get returns null only for a key not seen
                        // yet. That key gets a new counter, which starts at 0 and becomes 1 after
                        // the increment below.
                        if (current == null && !countsByGroup.containsKey(key)) {
                            current = new IntRef();
                        }
                        IntRef counter = (IntRef) current;
                        counter.element++;
                        // The put is needed for a new key. For an existing key it stores the same
                        // counter again and leaves the map unchanged.
                        countsByGroup.put(key, counter);
                    }
                    // Second pass: each IntRef counter is replaced in place with its boxed Integer
                    // count, so the returned map holds only Integers.
                    Iterator iterator = countsByGroup.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        entry.getClass();
                        // Kotlin's check that the entry is mutable. TypeIntrinsics.throwCce raises
                        // ClassCastException for a read-only Kotlin entry, so the throw null that
                        // follows is never reached.
                        if ((entry instanceof KMappedMarker) && !(entry instanceof KMutableMapEntry)) {
                            TypeIntrinsics.throwCce(entry, "kotlin.collections.MutableMap.MutableEntry");
                            throw null;
                        }
                        entry.setValue(Integer.valueOf(((IntRef) entry.getValue()).element));
                    }
                    summary = new Triple(enabledSubscriptions, allowedCount, TypeIntrinsics.asMutableMap(countsByGroup));
                }
                return summary;
            }
            // Cases 1, 4, 5 and 24 only report ConnectivityUtils.isConnected().
            case 1:
                CoroutineUtils.throwOnFailure(result);
                return ConnectivityUtils.isConnected();
            case 2: {
                CoroutineUtils.throwOnFailure(result);
                ProfileManager profileManager = ProfileManager.INSTANCE;
                // Returns ProfileManager's servers for a fixed subscription id. Case 21 excludes
                // that same id from its list.
                return ProfileManager.getServersForSubscription("30e3cf73579bd567ce998616eb165388");
            }
            case 3: {
                // Cases 3, 6, 22, 23 and 25 only return NetworkTester.getResult().
                CoroutineUtils.throwOnFailure(result);
                NetworkTester networkTester = NetworkTester.INSTANCE;
                return NetworkTester.getResult();
            }
            case 4:
                CoroutineUtils.throwOnFailure(result);
                return ConnectivityUtils.isConnected();
            case 5:
                CoroutineUtils.throwOnFailure(result);
                return ConnectivityUtils.isConnected();
            case 6: {
                CoroutineUtils.throwOnFailure(result);
                NetworkTester networkTester = NetworkTester.INSTANCE;
                return NetworkTester.getResult();
            }
            // Cases 7 to 9 and 13 to 15 do no work beyond the failure check and return Unit.
            case 7:
                CoroutineUtils.throwOnFailure(result);
                return unit;
            case 8:
                CoroutineUtils.throwOnFailure(result);
                return unit;
            case 9:
                CoroutineUtils.throwOnFailure(result);
                return unit;
            case 10: {
                CoroutineUtils.throwOnFailure(result);
                VpnManager2 vpnManager = VpnManager2.INSTANCE;
                return VpnManager2.isRunningFor(str);
            }
            case 11: {
                CoroutineUtils.throwOnFailure(result);
                ProfileManager profileManager = ProfileManager.INSTANCE;
                // Reads the stored sequence with 0 as the default, which comes before the key in
                // this getLong call. The value is boxed so it can go into the Triple.
                long latestStartSequence = ProfileManager.getSettings().getLong(0L, "vpn_latest_start_sequence");
                Object sequence = new Long(latestStartSequence);
                VpnManager2 vpnManager = VpnManager2.INSTANCE;
                String manualSelectionNonce = VpnManager2.getManualSelectionNonce();
                String selectedServer = ProfileManager.getSelectedServer();
                // A null selected server becomes the empty string, so the third item of the Triple
                // is never null.
                String selection = selectedServer != null ? selectedServer : str;
                return new Triple(sequence, manualSelectionNonce, selection);
            }
            case 12: {
                CoroutineUtils.throwOnFailure(result);
                VpnManager2 vpnManager = VpnManager2.INSTANCE;
                // Runs a ValueLambda through BlockingRunner and casts its result to VpnStatus.
                // Cases 16 and 26 do the same with a different index and a Long result.
                return (VpnStatus) BlockingRunner.run(new ValueLambda(24));
            }
            case 13:
                CoroutineUtils.throwOnFailure(result);
                return unit;
            case 14:
                CoroutineUtils.throwOnFailure(result);
                return unit;
            case 15:
                CoroutineUtils.throwOnFailure(result);
                return unit;
            case 16: {
                CoroutineUtils.throwOnFailure(result);
                NetworkTester networkTester = NetworkTester.INSTANCE;
                return (Long) BlockingRunner.run(new ValueLambda(5));
            }
            // Returns a status Pair2 whose second item is JSON only on SUCCESS. Missing or empty
            // rulesets, or missing state, give FAILURE. The first ruleset whose tag is not allowed
            // under the current connectivity gives ACCESS_DENIED. Example: tags [x, y] with y
            // denied return ACCESS_DENIED with null, and nothing is serialized.
            case 17: {
                CoroutineUtils.throwOnFailure(result);
                ProfileManager profileManager = ProfileManager.INSTANCE;
                ArrayList rulesets = ProfileManager.getRulesets();
                if (rulesets == null || rulesets.isEmpty()) {
                    return new Pair2(OperationStatus.FAILURE, null);
                }
                ConnectivityState state = ProfileRepository.getState();
                if (state == null) {
                    return new Pair2(OperationStatus.FAILURE, null);
                }
                boolean connected = ConnectivityUtils.isConnected();
                for (Object ruleset : rulesets) {
                    if (!state.isRuleAllowed(((RulesetItem) ruleset).getTag(), connected)) {
                        return new Pair2(OperationStatus.ACCESS_DENIED, null);
                    }
                }
                // Every ruleset passed the check, so the whole list is encoded with
                // JsonCodec.DEFAULT.
                return new Pair2(OperationStatus.SUCCESS, JsonCodec.DEFAULT.toJson(rulesets));
            }
            case 18: {
                // Returns the state, which may be null, the connectivity flag, and the rulesets. A
                // null ruleset list is replaced with an empty ArrayList, so the third item is
                // never null.
                CoroutineUtils.throwOnFailure(result);
                ProfileRepository repository = ProfileRepository.INSTANCE;
                ConnectivityState state = ProfileRepository.getState();
                Boolean connected = ConnectivityUtils.isConnected();
                ProfileManager profileManager = ProfileManager.INSTANCE;
                Collection rulesets = ProfileManager.getRulesets();
                if (rulesets == null) {
                    rulesets = new ArrayList();
                }
                return new Triple(state, connected, rulesets);
            }
            case 19: {
                CoroutineUtils.throwOnFailure(result);
                ProfileManager profileManager = ProfileManager.INSTANCE;
                List subscriptions = (List) ProfileManager.getSubscriptions();
                if (subscriptions == null) {
                    subscriptions = emptyList;
                }
                return subscriptions;
            }
            // Unlike case 0, a null state is not turned into a null result here; the Pair2 simply
            // carries the null state.
            case 20: {
                CoroutineUtils.throwOnFailure(result);
                ProfileRepository repository = ProfileRepository.INSTANCE;
                ConnectivityState state = ProfileRepository.getState();
                Boolean networkStatus = ConnectivityUtils.isConnected();
                return new Pair2(state, networkStatus);
            }
            // Returns the subscriptions minus the two whose first item equals either fixed id,
            // keeping the original order. A null list from ProfileManager gives an empty result.
            case 21: {
                CoroutineUtils.throwOnFailure(result);
                ProfileManager profileManager = ProfileManager.INSTANCE;
                List list = (List) ProfileManager.getSubscriptions();
                if (list == null) {
                    list = emptyList;
                }
                Iterable<Pair2> allProvidersFromAssets = (Iterable) list;
                Collection<Pair2> filtered = new ArrayList();
                for (Pair2 subscription : allProvidersFromAssets) {
                    if (!CheckUtils.areEqual(subscription.first, "30e3cf73579bd567ce998616eb165388") && !CheckUtils.areEqual(subscription.first, "a27d426449a14c7c83b72e08d457cab1")) {
                        filtered.add(subscription);
                    }
                }
                return (List) filtered;
            }
            case 22: {
                CoroutineUtils.throwOnFailure(result);
                NetworkTester networkTester = NetworkTester.INSTANCE;
                return NetworkTester.getResult();
            }
            case 23: {
                CoroutineUtils.throwOnFailure(result);
                NetworkTester networkTester = NetworkTester.INSTANCE;
                return NetworkTester.getResult();
            }
            case 24:
                CoroutineUtils.throwOnFailure(result);
                return ConnectivityUtils.isConnected();
            case 25: {
                CoroutineUtils.throwOnFailure(result);
                NetworkTester networkTester = NetworkTester.INSTANCE;
                return NetworkTester.getResult();
            }
            case 26: {
                CoroutineUtils.throwOnFailure(result);
                NetworkTester networkTester = NetworkTester.INSTANCE;
                return (Long) BlockingRunner.run(new ValueLambda(5));
            }
            case 27: {
                CoroutineUtils.throwOnFailure(result);
                // Reads the current snapshot's value and boxes it as a Long.
                Object snapshotValue = new Long(NetworkTester.INSTANCE.getSnapshot().value);
                return snapshotValue;
            }
            // Lists (guid, display name) pairs for the server guids whose profile the state knows
            // and allows under the current connectivity, in guid order. It returns null when there
            // is no state. Example: for guids [g1, g2, g3] where g2 is unknown and g3 is not
            // allowed, the result is [(g1, name of g1)].
            case 28: {
                CoroutineUtils.throwOnFailure(result);
                boolean connected = ConnectivityUtils.isConnected();
                ConnectivityState state = ProfileRepository.getState();
                Collection namedServers = null;
                if (state != null) {
                    ProfileManager profileManager = ProfileManager.INSTANCE;
                    Iterable<String> guids = (Iterable<String>) ProfileManager.getServerGuids();
                    namedServers = new ArrayList();
                    for (String guid : guids) {
                        ProfileItem profile = state.getProfile(guid);
                        Pair2 entry = null;
                        if (profile != null) {
                            // A profile that is not allowed is set to null, so it falls through
                            // with no entry, exactly like an unknown guid.
                            if (!state.isAllowed(profile, connected)) {
                                profile = null;
                            }
                            if (profile != null) {
                                entry = new Pair2(guid, profile.getDisplayName());
                            }
                        }
                        if (entry != null) {
                            namedServers.add(entry);
                        }
                    }
                }
                return namedServers;
            }
            // Reached only for index 29, which create assigns to every index outside 0 to 28. It
            // returns the result of the static call below.
            default: {
                CoroutineUtils.throwOnFailure(result);
                dramerex.a70 instance = dramerex.a70.p();
                return instance;
            }
        }
    }
}
