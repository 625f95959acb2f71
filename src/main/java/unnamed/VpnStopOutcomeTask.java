/*
 * Coroutine body with two modes, chosen by the int passed at construction. Mode 0 checks whether a
 * start, identified by token and sequence, is stale and, only then, whether the VPN is active,
 * returning both flags as a Pair. Any other mode reads a persisted stop outcome for the token and
 * picks a stop sequence. It records that sequence on the matching active profile and on the last
 * start snapshot, clears the stored outcome and refreshes the selection state. create copies the
 * fields into a new instance for the given continuation, and invoke runs that instance at once
 * with Unit.
 */
package unnamed;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.app.Application;
import android.util.Log;

import com.belvetec.ang.handler.ProfileManager;

import java.util.Collection;
import java.util.Iterator;

public final class VpnStopOutcomeTask extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in invokeSuspend, create and invoke: 0 is the staleness check, and any
     * other value is the stop-outcome handling.
     */
    public final int switching_field;
    public final String token;
    public final Long sequence;
    public final VpnConnectionManager this$0;

    public VpnStopOutcomeTask(String str, Long l, VpnConnectionManager vpnConnectionManager, CoroutineContinuation coroutineContinuation, int i2) {
        super(2, coroutineContinuation);
        this.switching_field = i2;
        this.token = str;
        this.sequence = l;
        this.this$0 = vpnConnectionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i2 = this.switching_field;
        String str = this.token;
        switch (i2) {
            case 0: {
                // Rethrows if the resumed value is a failure result; the body has no suspension
                // points, so it runs straight through.
                ResultKt.throwOnFailure(obj);
                VpnConnectionManager2 vpnConnectionManager2 = VpnConnectionManager2.INSTANCE;
                boolean isStale = VpnConnectionManager2.isStaleStart(str, this.sequence);
                Boolean bool = isStale;
                boolean isActive;
                // The VPN-active check runs only for stale starts, so a non-stale start always
                // yields the pair (false, false).
                if (isStale) {
                    Application application = this.this$0.application;
                    isActive = VpnConnectionManager2.isVpnActive(application);
                } else {
                    isActive = false;
                }
                Boolean active = isActive;
                return new Pair(bool, active);
            }
            default: {
                ResultKt.throwOnFailure(obj);
                ProfileManager profileManager = ProfileManager.INSTANCE;
                String strConcat = StringHelpers.concat("vpn_stop_outcome_", str);
                // The outcome is read from the store under a key made from the fixed prefix and
                // the token; the default is empty.
                String outcomeJson = ProfileManager.getStore().getString(strConcat, "");
                // A null store value is parsed as an empty string, and a null parse result makes
                // the task's own sequence the stop sequence.
                PersistedVpnStopOutcome outcome =
                        BaseMessage.parse(outcomeJson != null ? outcomeJson : "");
                ServerConnection matched = null;
                Number stopSequence;
                if (outcome != null) {
                    long result = outcome.sequence;
                    stopSequence = new Long(result);
                    // A non-positive persisted sequence counts as missing and falls back to
                    // this.sequence. For example, persisted 0 with this.sequence 7 gives 7, while
                    // persisted 12 gives 12. If this.sequence is null, stopSequence stays null and
                    // nothing is recorded below.
                    if (stopSequence.longValue() <= 0L) {
                        stopSequence = null;
                    }
                    if (stopSequence == null) {
                        stopSequence = this.sequence;
                    }
                } else {
                    stopSequence = this.sequence;
                }
                VpnConnectionManager vpnConnectionManager = this.this$0;
                ServerConnection profile = vpnConnectionManager.activeProfile;
                if (profile != null) {
                    // The active profile receives the sequence only when its key equals the token.
                    if (!ObjectHelpers.areEqual(profile.profileKey, str)) {
                        profile = null;
                    }
                    if (profile != null && stopSequence != null) {
                        profile.stopSequences.add(stopSequence);
                    }
                }
                ServerConnection snapshot = vpnConnectionManager.lastStartSnapshot;
                if (snapshot != null) {
                    // The snapshot matches by its own key or by the key of any of its groups.
                    matchSnapshot:
                    {
                        if (!ObjectHelpers.areEqual(snapshot.profileKey, str)) {
                            Iterable iterable = (Iterable) snapshot.servers;
                            // An empty server collection ends the search with no match, while an
                            // iterable that is not a Collection is always walked.
                            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                                Iterator it = iterable.iterator();
                                do {
                                    // Running out of groups without a key match leaves the
                                    // labelled block with matched still null.
                                    if (!it.hasNext()) {
                                        break matchSnapshot;
                                    }
                                } while (!ObjectHelpers.areEqual(((ServerGroup) it.next()).groupKey, str));
                                matched = snapshot;
                            }
                        } else {
                            matched = snapshot;
                        }
                    }
                    if (matched != null && stopSequence != null) {
                        matched.stopSequences.add(stopSequence);
                    }
                }
                VpnConnectionManager2 vpnConnectionManager24 = VpnConnectionManager2.INSTANCE;
                // A failed clear is only logged; the task still refreshes the state and returns
                // the sequence.
                if (!VpnConnectionManager2.clearStopOutcome(str)) {
                    Log.e("Shadowrocket", "Failed to clear persisted VPN stop outcome");
                }
                vpnConnectionManager.refreshSelectionState();
                // The chosen stop sequence, which may be null, is the coroutine's result.
                return stopSequence;
            }
        }
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object obj) {
        switch (this.switching_field) {
            case 0:
                // The new instance keeps the same mode, so it runs the same branch.
                return new VpnStopOutcomeTask(this.token, this.sequence, this.this$0, continuation, 0);
            default:
                return new VpnStopOutcomeTask(this.token, this.sequence, this.this$0, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switching_field) {
            case 0:
                // obj2 is the continuation and obj the scope, which create ignores; the fresh
                // instance runs synchronously with Unit as its resumed value.
                return ((VpnStopOutcomeTask) create(
                        (CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(
                                Unit.INSTANCE);
            default:
                return ((VpnStopOutcomeTask) create(
                        (CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(
                                Unit.INSTANCE);
        }
    }
}
