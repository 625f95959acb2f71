/*
 * Keeps premium entitlement state as generation counters in ProfileManager storage and acts on
 * changes to it. A caller asks for the next verification generation, applies a verification result
 * through SubscriptionMutationLock.runLocked, and then carries out the returned transition: it
 * either stops the proxy service or refreshes the entitlement lease. Most reads and writes of the
 * generation keys run as task objects under that lock, so they are serialized with other
 * subscription changes. Pending revocation stops and selection reconciliations are recorded by
 * generation number, and each record is cleared only when the stored value still matches the
 * generation that finished. Profile access resolution falls back from a hidden selected profile to
 * a visible subscription profile.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;

import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Coordinates premium entitlement application, verification generations and the stop of the
 * running service when the entitlement is lost.
 */
public final class NetworkTester {

    /**
     * Shared instance that serves as the receiver for readVerificationSnapshot; every other member
     * is static and needs no instance.
     */
    public static final NetworkTester INSTANCE = new NetworkTester();

    /**
     * Per-thread accumulator: while the current thread holds a PendingOverride,
     * recordPendingOverride merges stop requests into it instead of running the locked task right
     * away.
     */
    public static final ThreadLocal<PendingOverride> overrideHolder = new ThreadLocal<>();
    public static final LinkedHashSet trackedKeys = new LinkedHashSet<>();

    /**
     * Applies a verification outcome in one locked call, then performs the transition's side
     * effect outside that call. Ordinal 0 does nothing, 1 stops the service for this generation,
     * and 2 refreshes the entitlement lease on the application context. Any other ordinal calls
     * markUnreachable and returns null. Because the stop runs after runLocked returns,
     * stopServiceOnEntitlementLoss takes the lock again for its own checks.
     */
    public static ApplyResult applyVerificationResult(
            Context context,
            boolean granted,
            long verificationGeneration,
            long issuedAt,
            long expiresAt,
            String proof
    ) {
        // The stored state change and the choice of transition happen together inside the lock, so
        // no other locked task can run between them.
        TransitionResult applied = (TransitionResult) SubscriptionMutationLock.runLocked(
                new ApplyVerificationTask(verificationGeneration, granted, issuedAt, expiresAt, proof)
        );
        int action = applied.transition.ordinal();
        if (action != 0) {
            if (action == 1) {
                // The verification generation is passed on so the stop can be re-checked against
                // stored state under the lock before anything is touched.
                stopServiceOnEntitlementLoss(verificationGeneration, context);
            } else if (action == 2) {
                Context applicationContext = context.getApplicationContext();
                VpnManager2.INSTANCE.refreshEntitlementLease(applicationContext, false);
            } else {
                Unreachable.markUnreachable();
                return null;
            }
        }
        // For ordinals 0, 1 and 2 the caller receives the ApplyResult from the locked task.
        return applied.result;
    }

    public static Long readStoredGeneration() {
        // Returns whatever Long CoordinatorTask mode 6 produces while the mutation lock is held.
        return (Long) SubscriptionMutationLock.runLocked(new CoordinatorTask(6));
    }

    /** Persists and returns the next requested verification generation, or null if it could not be stored. */
    public static Long requestNextVerificationGeneration() {
        // Any recorded selection reconciliation is settled first, so a pending entry whose
        // selection is now allowed is cleared before a new generation is issued.
        reconcilePendingSelection();
        // Reads the three counters through the unlocked reader; this method itself takes no
        // mutation lock while choosing the number.
        EntitlementVerificationSnapshot snapshot = readVerificationSnapshotLocked();
        // The new number is one above the largest of requested, applied and reconciled-failure, so
        // it never repeats any of them. Example: requested 4, applied 5, reconciled 3 gives 6.
        // With every key absent, all read as 0 and the first request yields 1.
        long next = Math.max(
                snapshot.requestedGeneration,
                Math.max(snapshot.appliedGeneration, snapshot.reconciledFailureGeneration)
        ) + 1L;
        Long nextGeneration = next;
        // Only the requested counter is written; when the write fails the caller gets null and
        // should not use the computed number.
        if (ProfileManager.putLong(next, "premium_entitlement_requested_verification_generation_v1")) {
            return nextGeneration;
        }
        return null;
    }

    /**
     * Clears the pending-stop marker only while it still holds this generation. If a different
     * nonzero generation is pending, returns false. If the marker is 0, there is nothing to clear
     * and it returns true. Example: with 7 pending, calling with 7 writes 0 and returns the write
     * result, while calling with 5 returns false.
     */
    public static boolean completePendingRevocationStop(long generation) {
        long pending = ProfileManager.getStorage()
                .getLong(0L, "premium_entitlement_pending_revocation_stop_generation_v1");
        if (pending != generation) {
            return pending == 0L;
        }
        // Writing 0 means no stop is pending; a failed write is logged and reported as false.
        boolean cleared = ProfileManager.putLong(0L, "premium_entitlement_pending_revocation_stop_generation_v1");
        if (!cleared) {
            Log.e("PremiumEntitlementCoordinator",
                    "Revocation stop completed but its pending marker could not be cleared; generation=" + generation);
        }
        return cleared;
    }

    public static void clearSelectionReconciliation(long generation) {
        // Returns early when the record names another generation, so a newer reconciliation
        // written in the meantime is not cleared by an older completion.
        if (ProfileManager.getStorage()
                .getLong(0L, "premium_entitlement_pending_selection_reconciliation_generation_v1") != generation) {
            return;
        }
        // A failed clear is only logged; the caller is not told.
        if (!ProfileManager.putLong(0L, "premium_entitlement_pending_selection_reconciliation_generation_v1")) {
            Log.e("PremiumEntitlementCoordinator",
                    "Selection reconciliation completed but its journal could not be cleared; generation=" + generation);
        }
    }

    public static void recordPendingOverride(boolean stopRequested) {
        // With a PendingOverride present, the request is merged into it. Otherwise a false request
        // is ignored and a true one runs CoordinatorTask mode 7 under the lock.
        PendingOverride pending = overrideHolder.get();
        if (pending != null) {
            // The OR keeps an earlier TRUE; a null or FALSE value is replaced by the new request.
            pending.value = Intrinsics.areEqual(pending.value, Boolean.TRUE) || stopRequested;
            return;
        }
        if (Boolean.valueOf(stopRequested).equals(Boolean.FALSE)) {
            return;
        }
        SubscriptionMutationLock.runLocked(new CoordinatorTask(7));
    }

    public static boolean isAppliedVerificationGeneration(long generation) {
        long applied = ProfileManager.getStorage()
                .getLong(0L, "premium_entitlement_applied_verification_generation_v1");
        // The positive check makes the default 0, read before anything has been applied, never
        // count as an applied generation.
        return generation > 0L && generation == applied;
    }

    public static EntitlementVerificationSnapshot readVerificationSnapshotLocked() {
        // Reads the three counters straight from storage, each defaulting to 0 when absent, and
        // takes no lock itself; readVerificationSnapshot wraps this call in the mutation lock.
        long requested = ProfileManager.getStorage()
                .getLong(0L, "premium_entitlement_requested_verification_generation_v1");
        long applied = ProfileManager.getStorage()
                .getLong(0L, "premium_entitlement_applied_verification_generation_v1");
        long reconciledFailure = ProfileManager.getStorage()
                .getLong(0L, "premium_entitlement_reconciled_failure_generation_v1");
        return new EntitlementVerificationSnapshot(requested, applied, reconciledFailure);
    }

    /**
     * Resolves the selected profile against one access snapshot. When the selected profile is not
     * visible, falls back to a visible profile of the persisted subscription, then to the first
     * visible one.
     */
    public static ProfileAccessResult resolveProfileAccess(
            boolean requireSubscriptionDetails,
            boolean versionSatisfied,
            Clock snapshotProvider
    ) {
        // Subscription details are reported unavailable only when they are required and the
        // version check failed.
        boolean remarkUnavailable = requireSubscriptionDetails && !versionSatisfied;
        String effectiveSubscriptionId = null;
        // When the version requirement is met, no snapshot is built: access is allowed with a null
        // profile guid and storage is left unchanged.
        if (versionSatisfied) {
            return new ProfileAccessResult(
                    new ResponseResult(null, remarkUnavailable, false),
                    true
            );
        }
        ProfileAccessSnapshot snapshot = (ProfileAccessSnapshot) snapshotProvider.invoke();
        // A null snapshot from the provider denies access without reading or writing the
        // selection.
        if (snapshot == null) {
            return new ProfileAccessResult(
                    new ResponseResult(null, remarkUnavailable, false),
                    false
            );
        }
        String requestedGuid = ProfileManager.getSelectedGuid();
        // A missing selection becomes the empty guid, which is blank and so skips the fallback
        // branch below.
        if (requestedGuid == null) {
            requestedGuid = "";
        }
        ProfileItem selectedItem = snapshot.findProfile(requestedGuid);
        // The fallback runs only when a profile is selected but the snapshot hides it. The blank
        // check short-circuits, so isItemVisible is never called for an empty guid.
        if (!StringUtils.isBlank(requestedGuid) && !snapshot.isItemVisible(selectedItem, false)) {
            String persistedSubscriptionId = ProfileManager.getStorage().getString(
                    "cache_subscription_id",
                    ""
            );
            if (persistedSubscriptionId == null) persistedSubscriptionId = "";

            // Pairs each visible subscription id with its profile's subscriptionId, in
            // getSubscriptionIds order. Ids with no profile in the snapshot, or whose profile is
            // hidden, are skipped.
            Iterable allSubscriptionIds = ProfileManager.getSubscriptionIds();
            ArrayList<Pair> visibleSubscriptionRemarks = new ArrayList<>();
            for (String subscriptionId : (Iterable<String>) allSubscriptionIds) {
                ProfileItem subscription = snapshot.findProfile(subscriptionId);
                Pair remark = subscription != null
                        && snapshot.isItemVisible(subscription, false)
                        ? new Pair(subscriptionId, subscription.getSubscriptionId())
                        : null;
                if (remark == null) continue;
                visibleSubscriptionRemarks.add(remark);
            }
            // An empty persisted id means there is no preferred subscription, and only the first
            // visible pair can be chosen.
            String selectedSubscriptionId = persistedSubscriptionId.length() > 0
                    ? persistedSubscriptionId
                    : null;
            String selectedRealId = null;
            // Prefer a visible profile of the persisted subscription, else the first visible one.
            if (selectedSubscriptionId != null) {
                for (Pair candidate : visibleSubscriptionRemarks) {
                    if (Intrinsics.areEqual(
                            (String) candidate.second,
                            selectedSubscriptionId
                    )) {
                        selectedRealId = (String) candidate.first;
                        break;
                    }
                }
            }
            if (selectedRealId == null) {
                // Example: with persisted "b" and visible pairs (x,a),(y,b), the loop above picks
                // y. With persisted "c", nothing matches and this picks x. With no visible pairs
                // the result stays null.
                Pair fallback = (Pair) ListUtil.firstOrNull(
                        visibleSubscriptionRemarks
                );
                selectedRealId = fallback == null ? null : (String) fallback.first;
            }
            if (selectedRealId != null) {
                ProfileItem realSubscription = snapshot.findProfile(selectedRealId);
                if (realSubscription != null) {
                    effectiveSubscriptionId = realSubscription.getSubscriptionId();
                }
            }
            // A persisted subscription id that no longer matches the chosen profile is reset to
            // empty. If that write fails, access is denied while the fallback guid is still
            // reported.
            if (persistedSubscriptionId.length() > 0
                    && !Intrinsics.areEqual(effectiveSubscriptionId, persistedSubscriptionId)) {
                if (!ProfileManager.putString("cache_subscription_id", "")) {
                    return new ProfileAccessResult(
                            new ResponseResult(selectedRealId, remarkUnavailable, true),
                            false
                    );
                }
            }
            // With no visible fallback, StorageTask mode 19 decides access under the lock;
            // otherwise the chosen profile's enabled flag decides.
            boolean allowed = selectedRealId == null
                    ? (Boolean) SubscriptionMutationLock.runLocked(new StorageTask(19))
                    : ProfileManager.isProfileEnabled(selectedRealId);
            return new ProfileAccessResult(
                    new ResponseResult(selectedRealId, remarkUnavailable, true),
                    allowed
            );
        }
        // Reached only with a visible or empty selection. effectiveSubscriptionId is still null
        // here, because it is set only inside the branch that returns, so an empty selection
        // yields a null guid with access allowed.
        String activeProfileGuid = !StringUtils.isBlank(requestedGuid)
                ? requestedGuid
                : effectiveSubscriptionId;
        ResponseResult response = new ResponseResult(
                activeProfileGuid,
                remarkUnavailable,
                false
        );
        return new ProfileAccessResult(response, true);
    }

    public static ProfileAccessResult resolveAccessSnapshot(boolean versionSatisfied) {
        // Resolves access without requiring subscription details.
        // ProfileRepository.createAccessSnapshotChecked, wrapped in an IsRunningReference,
        // supplies the snapshot.
        return resolveProfileAccess(
                false,
                versionSatisfied,
                new IsRunningReference(
                        0,
                        ProfileRepository.INSTANCE,
                        ProfileRepository.class,
                        "createAccessSnapshotChecked",
                        "createAccessSnapshotChecked()Lcom/belvetec/ang/handler/ProfileAccessSnapshot;",
                        0,
                        23
                )
        );
    }

    public static ResponseResult applySelectionResult(
            long verificationGeneration,
            Context context
    ) {
        // GenerationTask mode 1 produces the transition for this generation under the lock; a null
        // result is tolerated and mapped to action -1, which triggers no side effect.
        TransitionResult applied = (TransitionResult) SubscriptionMutationLock.runLocked(
                new GenerationTask(1, verificationGeneration)
        );
        EntitlementTransition transition = applied != null ? applied.transition : null;
        int action = transition == null ? -1 : transition.ordinal();
        if (action != -1) {
            if (action == 1) {
                // Ordinals 1 and 2 get the same side effects as in applyVerificationResult;
                // ordinal 0 and a null result fall through to the return below.
                stopServiceOnEntitlementLoss(verificationGeneration, context);
            } else if (action == 2) {
                Context applicationContext = context.getApplicationContext();
                VpnManager2.INSTANCE.refreshEntitlementLease(applicationContext, false);
            } else if (action != 0) {
                Unreachable.markUnreachable();
                return null;
            }
        }
        // Only the ResponseResult part of the applied result is returned, and null when the task
        // returned nothing.
        if (applied != null) {
            return applied.result.response;
        }
        return null;
    }

    public static boolean stopServiceForPendingRevocation(Context context) {
        // CoordinatorTask mode 8 supplies the generation to stop for while the lock is held; null
        // means there is nothing to stop and false is returned.
        Long generation = (Long) SubscriptionMutationLock.runLocked(new CoordinatorTask(8));
        if (generation != null) {
            long pendingGeneration = generation;
            Context applicationContext = context.getApplicationContext();
            return stopServiceOnEntitlementLoss(pendingGeneration, applicationContext);
        }
        return false;
    }

    public static void reconcilePendingSelection() {
        // A value of 0 or below means no reconciliation is recorded.
        long generation = ProfileManager.getStorage()
                .getLong(0L, "premium_entitlement_pending_selection_reconciliation_generation_v1");
        if (generation <= 0L) {
            return;
        }
        // Once the current selection resolves as allowed, the record for that generation is
        // cleared; otherwise it stays and an error is logged, so a later call tries again.
        if (resolveAccessSnapshot(ConnectivityUtils.isVersionSatisfied()).allowed) {
            clearSelectionReconciliation(generation);
            return;
        }
        Log.e("PremiumEntitlementCoordinator", "Selection reconciliation remains pending; generation=" + generation);
    }

    public static void rollbackEntitlement(PremiumEntitlementStoredState stored) {
        boolean restored;
        // The storage restore, the reset of the cached proof signature and the reset of the
        // repository value all happen while holding the ConnectivityUtils monitor, so code
        // synchronized on it sees all three together. The in-memory values are cleared even when
        // the restore fails, and that failure is only logged.
        synchronized (ConnectivityUtils.INSTANCE) {
            restored = ConnectivityUtils.restoreEntitlementStorage(stored);
            ConnectivityUtils.verifiedProofSignature = null;
            ConnectivityUtils.getRepository().setValue(null);
        }
        if (!restored) {
            Log.e(
                    "PremiumEntitlementCoordinator",
                    "Failed to roll back entitlement after generation persistence failure"
            );
        }
    }

    public static void restorePendingSelection(long generation) {
        // Writes the generation back into the selection record; a failed write is logged and the
        // caller is not told.
        if (!ProfileManager.putLong(
                generation,
                "premium_entitlement_pending_selection_reconciliation_generation_v1"
        )) {
            Log.e(
                    "PremiumEntitlementCoordinator",
                    "Failed to restore pending selection reconciliation generation=" + generation
            );
        }
    }

    public static TransitionResult retryableFailure() {
        // Failure result that may be retried, paired with the NONE transition.
        return new TransitionResult(new ApplyResult(ApplyStatus.RETRYABLE_FAILURE), EntitlementTransition.NONE);
    }

    /** Runs an entitlement side effect under the mutation lock, guarded by the given generation. */
    public static boolean executeGuarded(long verificationGeneration, Clock action) {
        // Uses GuardedGenerationTask mode 1; stopServiceOnEntitlementLoss uses mode 0 for the
        // guarded service stop.
        return (Boolean) SubscriptionMutationLock.runLocked(
                new GuardedGenerationTask(verificationGeneration, action, 1));
    }

    public static boolean stopServiceOnEntitlementLoss(long generation, Context context) {
        // Stops the service only while GenerationTask mode 3 confirms under the lock that the stop
        // still applies. The lock is released between checks, so the check is repeated before the
        // service is read. With no service held, command 42 is sent with the generation as text
        // and true is returned. A thrown error is logged, also sends command 42, and counts as
        // handled.
        boolean stopPending = (Boolean) SubscriptionMutationLock.runLocked(new GenerationTask(3, generation));
        boolean stopped = false;
        if (stopPending) {
            VpnManager2 manager = VpnManager2.INSTANCE;
            Context applicationContext = context.getApplicationContext();
            // Re-check right before touching the service.
            if ((Boolean) SubscriptionMutationLock.runLocked(new GenerationTask(3, generation))) {
                // A null reference means no service instance is held here, so the stop is
                // delegated through a service command instead.
                ProxyService service = (ProxyService) VpnManager2.serviceHolder.value;
                if (service == null) {
                    ServiceCommands.send(applicationContext, 42, String.valueOf(generation));
                    return true;
                }
                Object outcome;
                try {
                    // StopFlag records whether StopServiceAction actually stopped the service; it
                    // counts only if the guarded task also returned true.
                    StopFlag flag = new StopFlag(0);
                    // Holding the manager's monitor serializes this stop with other code
                    // synchronized on VpnManager2.INSTANCE.
                    synchronized (manager) {
                        StopServiceAction stopAction = new StopServiceAction(flag, service);
                        if ((Boolean) SubscriptionMutationLock.runLocked(
                                new GuardedGenerationTask(generation, stopAction, 0))) {
                            if (flag.value) {
                                stopped = true;
                            }
                        }
                    }
                    // outcome is either a Boolean on success or a FailureResult wrapping the
                    // throwable, which Results.exceptionOrNull unwraps below.
                    outcome = stopped;
                } catch (Throwable e) {
                    outcome = new FailureResult(e);
                }
                Throwable failure = Results.exceptionOrNull(outcome);
                if (failure != null) {
                    Log.e("Shadowrocket", "Failed to stop V2Ray service after entitlement loss", failure);
                    ServiceCommands.send(applicationContext, 42, String.valueOf(generation));
                    // Once the fallback command has been sent, the stop is reported as handled.
                    outcome = Boolean.TRUE;
                }
                return (Boolean) outcome;
            }
        }
        return false;
    }

    public final EntitlementVerificationSnapshot readVerificationSnapshot() {
        // Runs readVerificationSnapshotLocked under the mutation lock, reaching it through an
        // IsRunningReference bound to this instance.
        return (EntitlementVerificationSnapshot) SubscriptionMutationLock.runLocked(new IsRunningReference(
                0,
                this,
                NetworkTester.class,
                "readVerificationSnapshotLocked",
                "readVerificationSnapshotLocked()Lcom/belvetec/ang/handler/EntitlementVerificationSnapshot;",
                0,
                24
        ));
    }
}
