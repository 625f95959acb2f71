/*
 * Decides whether a VPN service start may go ahead and, when it may, returns the start sequence
 * number; every refusal returns null. It runs an optional guard and session check, works out which
 * service class currently owns the VPN, and refuses a requester that does not match. It then takes
 * a sequence from a pending outcome record or allocates a new one. A sequence newer than the
 * stored latest is recorded with the requester as owner, and starts at or above the latest also
 * take the start lock and become the active sequence.
 */
package unnamed;

import kotlin.collections.EmptyMap;

import android.app.Service;
import android.util.Log;

import com.belvetec.ang.handler.ProfileManager;

public final class VpnStartCallable implements Clock {
    /**
     * Optional precondition, evaluated twice: before any work and again just before a sequence is
     * taken.
     */
    public final Clock guard;
    /**
     * Optional session that must still be current; it also supplies the stop request count used
     * for allocation.
     */
    public final Session ownerCheck;
    /**
     * When true, an owner claim is required even if nothing is running.
     */
    public final boolean isService;
    public final Class serviceClass;
    /**
     * Together with ownerTag, selects the outcome-record path when both are non-blank.
     */
    public final String sessionKey;
    public final String ownerTag;
    /**
     * Called with the sequence as soon as it is obtained, before it is recorded.
     */
    public final SuspendFunction1 onSequence;
    /**
     * Optional; may be null, in which case nothing runs at the end.
     */
    public final SuspendFunction1 onCommitted;

    public VpnStartCallable(Clock guard, Session ownerCheck, boolean isService, Class serviceClass, String sessionKey, String ownerTag, SuspendFunction1 onSequence, SuspendFunction1 onCommitted) {
        this.guard = guard;
        this.ownerCheck = ownerCheck;
        this.isService = isService;
        this.serviceClass = serviceClass;
        this.sessionKey = sessionKey;
        this.ownerTag = ownerTag;
        this.onSequence = onSequence;
        this.onCommitted = onCommitted;
    }

    @Override
    public final Object invoke() {
        Clock guard = this.guard;
        Session ownerCheck = this.ownerCheck;
        boolean isService = this.isService;
        Class serviceClass = this.serviceClass;
        String sessionKey = this.sessionKey;
        String ownerTag = this.ownerTag;
        SuspendFunction1 onSequence = this.onSequence;
        SuspendFunction1 onCommitted = this.onCommitted;
        // Either check failing returns null before anything is read or allocated, so onCommitted
        // does not run.
        if ((guard != null && !(Boolean) guard.invoke())
                || (ownerCheck != null && !VpnManager2.isSessionCurrent(ownerCheck))) {
            return null;
        }
        // Once a start sequence was obtained, the commit callback runs on every exit path.
        Long sequence = null;
        try {
            long latestSequence = ProfileManager.getStore().getLong(0L, "vpn_latest_start_sequence");
            OwnerRecord ownerRecord = VpnManager2.readOwnerRecord();
            boolean persistedOwnerLive = VpnManager2.isPersistedOwnerLive();
            OwnedService service = (OwnedService) (Service) VpnManager2.activeService.value;
            // Owner precedence: the live service's owner class, then the persisted record if its
            // owner is live, then the record only if its sequence equals the stored latest, else
            // none.
            String owner;
            if (service != null) {
                owner = service.getOwner().getClass().getName();
            } else if (persistedOwnerLive) {
                owner = ownerRecord != null ? ownerRecord.ownerClassName : null;
            } else if (ownerRecord != null && ownerRecord.sequence == latestSequence) {
                owner = ownerRecord.ownerClassName;
            } else {
                owner = null;
            }
            // A claim is needed when a VPN is running, the caller is a service, or a persisted
            // owner is live; otherwise any non-blank requester passes. E.g. running with owner A
            // and requester B is refused and logged.
            boolean claimRequired = VpnManager2.isRunning() || isService || persistedOwnerLive;
            String requested = serviceClass.getName();
            boolean ownerClaimed;
            if (StringChecks.isBlank(requested)) {
                ownerClaimed = false;
            } else if (!claimRequired) {
                ownerClaimed = true;
            } else {
                ownerClaimed = owner != null && !StringChecks.isBlank(owner) && owner.equals(requested);
            }
            if (!ownerClaimed) {
                Log.w("Shadowrocket",
                        "VPN start refused: service owner claim failed (running=" + VpnManager2.isRunning()
                        + ", persistedOwnerLive=" + persistedOwnerLive + ", owner=" + owner + ", requested="
                        + serviceClass.getName() + ")");
                return null;
            }
            // The guard is re-checked after the ownership checks and before a sequence is taken.
            if (guard != null && !(Boolean) guard.invoke()) {
                return null;
            }
            long startSequence;
            // Outcome path: the record for sessionKey must belong to ownerTag and be PENDING; its
            // sequence is reused if positive, otherwise a claim must succeed and the re-read
            // record must carry a positive sequence.
            if (!StringChecks.isBlank(sessionKey) && !StringChecks.isBlank(ownerTag)) {
                OutcomeRecord outcome = VpnManager2.findOutcome(sessionKey);
                String outcomeOwner = outcome != null ? outcome.ownerTag : null;
                if (!CheckUtils.areEqual(outcomeOwner, ownerTag) || outcome.state != OutcomeState.PENDING) {
                    Log.w("Shadowrocket",
                            "VPN start refused: outcome record mismatch ("
                            + String.valueOf(outcome != null ? outcome.state : null) + ")");
                    return null;
                }
                if (outcome.sequence > 0L) {
                    startSequence = outcome.sequence;
                } else {
                    if (!VpnManager2.claimOutcome(sessionKey, ownerTag, OutcomeState.PENDING, null)) {
                        return null;
                    }
                    OutcomeRecord claimed = VpnManager2.findOutcome(sessionKey);
                    if (claimed == null || claimed.sequence <= 0L) {
                        return null;
                    }
                    startSequence = claimed.sequence;
                }
            } else if (ownerCheck != null) {
                // Allocation carries the session's stop request count under
                // vpn_stop_request_count.
                Long stopRequestCount = ownerCheck.stopRequestCount;
                Long allocated = ProfileManager.allocateStartSequence(EmptyMap.INSTANCE,
                        new KeyValuePair("vpn_stop_request_count", stopRequestCount));
                if (allocated == null) {
                    return null;
                }
                startSequence = allocated;
            } else {
                Long allocated = ProfileManager.allocateStartSequence(null, null);
                if (allocated == null) {
                    return null;
                }
                startSequence = allocated;
            }
            sequence = startSequence;
            onSequence.invoke(startSequence);
            String requestedName = serviceClass.getName();
            // A newer sequence needs both the owner record and the stored latest sequence written;
            // either write failing refuses the start.
            if (startSequence > latestSequence) {
                if (!VpnManager2.writeOwnerRecord(startSequence, requestedName)
                        || !ProfileManager.storeSequence(startSequence, "vpn_latest_start_sequence")) {
                    return null;
                }
            } else if (startSequence == latestSequence
                    && !OwnerChecks.isSameOwner(latestSequence, ownerRecord, requestedName)
                    && (!(latestSequence > 0L && (ownerRecord == null || ownerRecord.sequence != latestSequence))
                    || !VpnManager2.writeOwnerRecord(startSequence, requestedName))) {
                // Refused when an equal sequence belongs to another owner, unless latest is
                // positive, the owner record is missing or stale, and rewriting it succeeds; e.g.
                // latest 7 with record sequence 5 is rewritten to 7 and passes.
                return null;
            }
            // Only starts at or above the stored latest take the start lock and become active; an
            // older sequence is returned without either.
            if (startSequence >= latestSequence && !VpnManager2.acquireStartLock()) {
                return null;
            }
            if (startSequence >= latestSequence) {
                VpnManager2.setActiveSequence(startSequence);
            }
            return startSequence;
        } finally {
            // Skipped when the start was refused before a sequence existed, or when onCommitted is
            // null.
            if (sequence != null && onCommitted != null) {
                onCommitted.invoke(sequence);
            }
        }
    }
}
