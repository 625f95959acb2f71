/*
 * Commits a subscription verification result to local storage and decides whether a verified
 * revocation must be signalled. It verifies the captured generation, reads the entitlement before
 * and after the delivery step, and snapshots the stored entitlement. It then writes three
 * generation keys in a fixed order and rolls back earlier writes when a later one fails. Read or
 * snapshot failures are logged and fall back to NetworkTester.currentOutcome(). Only when all
 * three writes succeed does it apply the entitlement change and build an APPLIED or
 * RETRYABLE_FAILURE outcome.
 */
package unnamed;

import kotlin.Result.Failure;

import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

public final class PremiumEntitlementCommit implements Clock {

    /**
     * Generation checked by verification; it also becomes the stored value for the pending
     * revocation-stop and selection-reconciliation keys.
     */
    public final long $scheduledPlanGeneration_verificationGeneration;
    /**
     * When true, delivery progress must be persisted before the delivery commit runs.
     */
    public final boolean $persistDeliveryState;
    public final long $scheduledPendingRevocationGeneration;
    public final long $appliedProofGeneration;
    public final String $scheduledRunningGuid;

    public PremiumEntitlementCommit(long verificationGeneration, boolean persistDeliveryState, long scheduledPendingRevocationGeneration, long appliedProofGeneration, String scheduledRunningGuid) {
        this.$scheduledPlanGeneration_verificationGeneration = verificationGeneration;
        this.$persistDeliveryState = persistDeliveryState;
        this.$scheduledPendingRevocationGeneration = scheduledPendingRevocationGeneration;
        this.$appliedProofGeneration = appliedProofGeneration;
        this.$scheduledRunningGuid = scheduledRunningGuid;
    }

    @Override
    public final Object invoke() {
        long verificationGeneration = this.$scheduledPlanGeneration_verificationGeneration;
        boolean persistDeliveryState = this.$persistDeliveryState;
        long scheduledPendingRevocationGeneration = this.$scheduledPendingRevocationGeneration;
        long appliedProofGeneration = this.$appliedProofGeneration;
        String scheduledRunningGuid = this.$scheduledRunningGuid;
        NetworkTester.prepare();
        // Verification runs in DEFINITIVE mode. A result that is not current returns STALE before
        // anything is read or written.
        VerificationCheck verifyResult = SubscriptionParser.verify(
                verificationGeneration,
                NetworkTester.currentState(), VerificationMode.DEFINITIVE, persistDeliveryState);
        if (!verifyResult.isCurrent) {
            return new CommitOutcome(new EntitlementVerificationResult(ApplyResult.STALE), RevocationSignal.NONE);
        }
        Object entitlementBefore;
        try {
            // The read result is held as an Object so that a thrown error becomes a Failure.
            // exceptionOrNull later tells the two cases apart.
            entitlementBefore = ConnectivityUtils.hasLocalEntitlement();
        } catch (Throwable th) {
            entitlementBefore = new Failure(th);
        }
        Throwable readError = ResultUtils.exceptionOrNull(entitlementBefore);
        if (readError != null) {
            Log.e("PremiumEntitlementCoordinator", "Failed to read entitlement before verification commit", readError);
        }
        CommitOutcome outcome;
        // If the entitlement before the commit cannot be read, nothing is written and the current
        // outcome is returned.
        if (ResultUtils.exceptionOrNull(entitlementBefore) == null) {
            boolean hadEntitlement = (Boolean) entitlementBefore;
            Object snapshotResult;
            try {
                // The snapshot is taken under the ConnectivityUtils.INSTANCE lock. Every rollback
                // path below restores this snapshot.
                synchronized (ConnectivityUtils.INSTANCE) {
                    snapshotResult = ConnectivityUtils.loadStoredEntitlement();
                }
            } catch (Throwable th) {
                snapshotResult = new Failure(th);
            }
            Throwable snapshotError = ResultUtils.exceptionOrNull(snapshotResult);
            if (snapshotError != null) {
                Log.e("PremiumEntitlementCoordinator", "Failed to snapshot entitlement before verification commit", snapshotError);
            }
            // A Failure becomes null here. A load that returns null also leads to the current
            // outcome without any write.
            EntitlementSnapshot snapshot = (EntitlementSnapshot) (snapshotResult instanceof Failure ? null : snapshotResult);
            if (snapshot == null) {
                outcome = NetworkTester.currentOutcome();
            } else {
                MMKV mmkv = ProfileManager.settingsStorage();
                long selectionReconciliationGeneration = 0L;
                // Both previous pending generations are read before any write, defaulting to 0, so
                // the rollback paths can restore them.
                long previousRevocationStopGeneration = mmkv.e(0L, "premium_entitlement_pending_revocation_stop_generation_v1");
                long previousSelectionReconciliationGeneration = ProfileManager.settingsStorage()
                        .e(0L, "premium_entitlement_pending_selection_reconciliation_generation_v1");
                DeliveryCommitAction deliveryCommit = new DeliveryCommitAction(scheduledPendingRevocationGeneration, appliedProofGeneration, scheduledRunningGuid, persistDeliveryState);
                boolean stopRunningServer = true;
                DeliveryResult deliveryResult;
                if (persistDeliveryState) {
                    // If progress cannot be persisted, the delivery commit is skipped and the
                    // result is treated as a retryable failure.
                    boolean persisted = DeliveryProgressStore.INSTANCE.persist(true);
                    if (!persisted) {
                        Log.e("PremiumEntitlementCoordinator",
                                "Failed to persist delivery progress before entitlement commit");
                    }
                    if (!persisted) {
                        deliveryResult = DeliveryResult.RETRYABLE_FAILURE;
                    } else {
                        deliveryResult = (DeliveryResult) deliveryCommit.invoke();
                    }
                } else {
                    deliveryResult = (DeliveryResult) deliveryCommit.invoke();
                }
                Long appliedGeneration;
                // With no applied generation, none of the three generation keys has been written
                // yet, so RETRYABLE_FAILURE is returned without a snapshot restore.
                if (verifyResult.isCurrent && deliveryResult != DeliveryResult.RETRYABLE_FAILURE) {
                    appliedGeneration = verifyResult.generation;
                } else {
                    appliedGeneration = null;
                }
                if (appliedGeneration == null) {
                    outcome = new CommitOutcome(new EntitlementVerificationResult(ApplyResult.RETRYABLE_FAILURE), RevocationSignal.NONE);
                } else {
                    Object entitlementAfter;
                    try {
                        // Entitlement is read again after the delivery step; hadEntitlement keeps
                        // the earlier value for comparison.
                        entitlementAfter = ConnectivityUtils.hasLocalEntitlement();
                    } catch (Throwable th) {
                        entitlementAfter = new Failure(th);
                    }
                    Throwable readAfterError = ResultUtils.exceptionOrNull(entitlementAfter);
                    if (readAfterError != null) {
                        Log.e("PremiumEntitlementCoordinator",
                                "Failed to read entitlement after verification persistence", readAfterError);
                    }
                    if (ResultUtils.exceptionOrNull(entitlementAfter) == null) {
                        boolean hasEntitlement = (Boolean) entitlementAfter;
                        ProfileCatalog catalog;
                        if (hasEntitlement) {
                            catalog = null;
                        } else {
                            // The profile catalog is loaded only when there is no entitlement,
                            // because only then is the running profile inspected.
                            catalog = ProfileRepository.load();
                        }
                        // A stored stop generation above 0 means an earlier revocation stop is
                        // still pending.
                        boolean revocationStopPending = previousRevocationStopGeneration > 0L;
                        // Decides whether the running server has to be stopped on revocation.
                        if (!hasEntitlement && !hadEntitlement && !revocationStopPending) {
                            String runningGuid = "";
                            String storedGuid = ProfileManager.settingsStorage().h("running_server_guid", "");
                            if (storedGuid != null) {
                                runningGuid = storedGuid;
                            }
                            if (!StringUtils.isBlank(runningGuid)) {
                                ProfileItem runningProfile;
                                if (catalog != null) {
                                    runningProfile = catalog.findProfile(runningGuid);
                                } else {
                                    runningProfile = null;
                                }
                                // needsEntitlement is null when the catalog or the running profile
                                // is missing. Only an explicit FALSE clears the stop, so an
                                // unknown profile keeps stopRunningServer true.
                                Boolean needsEntitlement = catalog != null && runningProfile != null ? Boolean.valueOf(catalog.requiresEntitlement(runningProfile)) : null;
                                if (StringUtils.isBlank(runningGuid) || CheckUtils.areEqual(needsEntitlement, Boolean.FALSE)) {
                                    stopRunningServer = false;
                                }
                            } else {
                                stopRunningServer = false;
                            }
                        } else {
                            stopRunningServer = false;
                        }
                        long revocationStopGeneration;
                        // The generation is 0 when entitled, or when no entitlement existed,
                        // nothing is pending and no stop is needed. Otherwise it is
                        // verificationGeneration. For example, had=true and has=false with
                        // generation 7 stores 7 and yields VERIFIED_REVOCATION.
                        if (hasEntitlement || !hadEntitlement && !revocationStopPending && !stopRunningServer) {
                            revocationStopGeneration = 0L;
                        } else {
                            revocationStopGeneration = verificationGeneration;
                        }
                        // The selection generation stays 0 while entitled, so the write below
                        // clears any pending reconciliation.
                        if (!hasEntitlement) {
                            selectionReconciliationGeneration = verificationGeneration;
                        }
                        // Writes go selection first, then revocation stop, then applied
                        // generation. Each failure branch undoes only the writes before it and
                        // restores the snapshot.
                        if (!ProfileManager.writeLong(selectionReconciliationGeneration,
                                "premium_entitlement_pending_selection_reconciliation_generation_v1")) {
                            NetworkTester.restoreSnapshot(snapshot);
                            outcome = NetworkTester.currentOutcome();
                        } else if (!ProfileManager.writeLong(revocationStopGeneration,
                                "premium_entitlement_pending_revocation_stop_generation_v1")) {
                            // The selection key was already written, so its previous value is put
                            // back before the snapshot restore.
                            NetworkTester.restorePendingSelectionGeneration(previousSelectionReconciliationGeneration);
                            NetworkTester.restoreSnapshot(snapshot);
                            outcome = NetworkTester.currentOutcome();
                        } else if (!ProfileManager.writeLong(appliedGeneration,
                                "premium_entitlement_applied_verification_generation_v1")) {
                            // Roll back the pending generations written above.
                            ProfileManager.writeLong(previousRevocationStopGeneration, "premium_entitlement_pending_revocation_stop_generation_v1");
                            NetworkTester.restorePendingSelectionGeneration(previousSelectionReconciliationGeneration);
                            NetworkTester.restoreSnapshot(snapshot);
                            outcome = NetworkTester.currentOutcome();
                        } else {
                            // applyEntitlement gets the before and after flags plus a callback
                            // holding the catalog, which is null when entitled.
                            ApplyOutcome applyOutcome = NetworkTester.applyEntitlement(hadEntitlement, hasEntitlement, new ProfileCatalogCallback(catalog, 0));
                            // The revocation hook runs only when the apply succeeded and a
                            // selection generation above 0 was written, which means the
                            // entitlement is absent.
                            if (applyOutcome.success && selectionReconciliationGeneration > 0L) {
                                NetworkTester.onRevocationApplied(verificationGeneration);
                            }
                            outcome = new CommitOutcome(
                                    new EntitlementVerificationResult(applyOutcome.success ? ApplyResult.APPLIED : ApplyResult.RETRYABLE_FAILURE, applyOutcome.result),
                                    revocationStopGeneration > 0L ? RevocationSignal.VERIFIED_REVOCATION : RevocationSignal.NONE);
                        }
                    } else {
                        // A failed second read restores the snapshot, because the delivery step
                        // has already run.
                        NetworkTester.restoreSnapshot(snapshot);
                        outcome = NetworkTester.currentOutcome();
                    }
                }
            }
        } else {
            outcome = NetworkTester.currentOutcome();
        }
        return outcome;
    }
}
