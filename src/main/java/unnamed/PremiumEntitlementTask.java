/*
 * Runs one of six actions, picked by $msg, against the generation captured at construction, and
 * returns the result as an Object. Case 0 loads a stored premium entitlement record or migrates a
 * legacy one while holding the ConnectivityUtils lock. Case 1 reconciles selection after a
 * verification generation, persisting marker generations through ProfileManager and rolling one
 * back on failure. Cases 2 to 4 remove or compare this generation against pending, stored or
 * counter state. The default case updates daemon state when the generation equals the latest
 * stored VPN start sequence.
 */
package unnamed;

import kotlin.Unit;
import android.util.Log;

import com.belvetec.ang.handler.ProfileManager;

public final class PremiumEntitlementTask implements Clock {
    public final int $msg;
    public final long $generation;

    public PremiumEntitlementTask(int i, long j) {
        this.$msg = i;
        this.$generation = j;
    }

    // Each branch works on the captured generation.
    @Override
    public final Object invoke() {
        // obj stays null unless a later step assigns it, so every path that assigns nothing
        // returns null.
        Object obj = null;
        boolean removed = false;
        // z starts true for case 3 and is cleared when any of its checks fails.
        boolean z = true;
        switch (this.$msg) {
            case 0: {
                long generation = $generation;
                // The read, migrate and write steps all run inside the ConnectivityUtils.INSTANCE
                // monitor, so they do not interleave with other code synchronized on that object.
                synchronized (ConnectivityUtils.INSTANCE) {
                    String storedRecord = ConnectivityUtils.getStorage().getString("profile_sub_record_v2", "");
                    // A null stored value is treated like an empty one and blank text becomes
                    // null, so only a non-blank record is decoded.
                    if (storedRecord == null) {
                        storedRecord = "";
                    }
                    String str = storedRecord;
                    if (StringUtils.isBlank(str)) {
                        str = null;
                    }

                    // A non-blank record wins: it is decoded and returned, and the legacy keys
                    // below are never read.
                    if (str != null) {
                        TicketCodec codec = Ticket.codec;
                        return EntitlementRecords.decode(str);
                    }

                    // Legacy path runs only when the profile_sub flag is set; otherwise the case
                    // returns null without writing anything.
                    boolean subscription = ConnectivityUtils.getStorage().getBoolean("profile_sub", false);
                    if (subscription) {
                        long time = ConnectivityUtils.getStorage().getLong(0L, "profile_sub_verified_at");
                        Ticket entitlement = new Ticket(time);
                        // Migration needs a positive verification time that matches the captured
                        // generation; a set flag without such a time goes to
                        // clearLegacyEntitlement instead.
                        if (time > 0 && entitlement.matchesGeneration(generation)) {
                            Ticket legacy = new Ticket(time);
                            String proof;
                            Object legacyProof;
                            // Migrator errors are caught into a FailureResult rather than thrown,
                            // logged, and turned into a null proof, which ends migration with a
                            // null result.
                            try {
                                legacyProof = ConfigKeys.legacyMigrator.migrate(ConnectivityUtils.buildProofPayload(legacy));
                            } catch (Throwable t) {
                                legacyProof = new FailureResult(t);
                            }
                            Throwable migrationFailure = Result.exceptionOrNull(legacyProof);
                            if (migrationFailure != null) {
                                Log.e("PremiumEntitlement", "Failed to migrate legacy entitlement", migrationFailure);
                            }
                            if (!(legacyProof instanceof FailureResult)) {
                                proof = (String) legacyProof;
                            } else {
                                proof = null;
                            }
                            if (proof == null) {
                                return obj;
                            }
                            Ticket migrated = Ticket.withProof(legacy, proof);
                            String sig = migrated.getSignature();
                            Object loadResult;
                            // The current stored entitlement is loaded before the new signature is
                            // persisted, so it can be restored if the persisted flags come back
                            // incomplete.
                            try {
                                loadResult = ConnectivityUtils.loadStoredEntitlement();
                            } catch (Throwable t) {
                                loadResult = new FailureResult(t);
                            }
                            Throwable loadFailure = Result.exceptionOrNull(loadResult);
                            if (loadFailure != null) {
                                Log.e("PremiumEntitlement", "Failed to snapshot entitlement before legacy migration", loadFailure);
                            }
                            if (!(loadResult instanceof FailureResult)) {
                                obj = loadResult;
                            }
                            // A failed or null load stops here, before persistActiveEntitlement
                            // writes anything.
                            PremiumEntitlementStoredState entitlement2 = (PremiumEntitlementStoredState) obj;
                            if (entitlement2 == null) {
                                return null;
                            }
                            EntitlementFlags flags = ConnectivityUtils.persistActiveEntitlement(sig);
                            // All three flags must be true; for example active and verified but
                            // not current still restores the snapshot and returns null.
                            if (!flags.active || !flags.verified || !flags.current) {
                                ConnectivityUtils.restoreEntitlementStorage(entitlement2);
                                return null;
                            }
                            // On success the signature is recorded as verified, marked active in
                            // the repository, and the migrated ticket is returned.
                            ConnectivityUtils.verifiedProofSignature = sig;
                            ConnectivityUtils.getRepository().setActive(sig, true);
                            return migrated;
                        }
                        // Reached when the flag is set but the time is zero or negative, or
                        // belongs to another generation.
                        ConnectivityUtils.clearLegacyEntitlement();
                    }
                }
                return null;
            }

            case 1: {
                long generation = $generation;
                NetworkTester networkTester = NetworkTester.INSTANCE;
                // The tester is reset before its snapshot is evaluated for this generation; unless
                // the evaluation reports success, the case returns null.
                NetworkTester.reset();
                if (SubscriptionParser.evaluate(generation, NetworkTester.snapshot(), FailureKind.TRANSIENT_FAILURE, null).success) {
                    ConnectivityUtils connectivityUtils = ConnectivityUtils.INSTANCE;
                    boolean hasLocalEntitlement = ConnectivityUtils.hasLocalEntitlement();
                    // Read before it may be overwritten, so the old pending generation can be put
                    // back if the next write fails.
                    long previousPendingGeneration = ProfileManager.getStore().getLong(0L, "premium_entitlement_pending_selection_reconciliation_generation_v1");

                    // Without a local entitlement, the generation is first stored as pending
                    // selection reconciliation; if that write fails nothing else is persisted and
                    // null is returned.
                    if (!hasLocalEntitlement) {
                        ProfileManager manager = ProfileManager.INSTANCE;
                        if (!ProfileManager.persistGeneration(generation, "premium_entitlement_pending_selection_reconciliation_generation_v1")) {
                            Log.e("PremiumEntitlementCoordinator", "Failed to persist pending selection reconciliation for verification generation=" + generation);
                            return null;
                        }
                    }

                    ProfileManager profileManager = ProfileManager.INSTANCE;
                    // If storing the reconciled generation fails, the pending marker is reset to
                    // its earlier value, only when it was written above, and obj stays null.
                    if (!ProfileManager.persistGeneration(generation, "premium_entitlement_reconciled_failure_generation_v1")) {
                        Log.e("PremiumEntitlementCoordinator", "Failed to persist reconciled verification generation=" + generation);
                        if (!hasLocalEntitlement) {
                            NetworkTester.clearPending(previousPendingGeneration);
                        }
                    } else if (!hasLocalEntitlement) {
                        // reconcile(false) decides APPLIED versus RETRYABLE_FAILURE; only an
                        // applied result marks the generation, and both outcomes carry the
                        // transition and the expired-entitlement audit reason.
                        ReconcileOutcome reconcileResult = NetworkTester.reconcile(false);
                        boolean applied = reconcileResult.applied;
                        if (applied) {
                            NetworkTester.markApplied(generation);
                        }
                        obj = new EntitlementOutcome(new EntitlementVerificationResult(applied ? ApplyResult.APPLIED : ApplyResult.RETRYABLE_FAILURE, reconcileResult.transition), AuditReason.EXPIRED_ENTITLEMENT_AUDIT);
                    }
                }
                return obj;
            }

            case 2: {
                long generation = $generation;
                // Returns whatever remove yields for this generation from the pending collection.
                return NetworkTester.pending.remove(generation);
            }

            case 3: {
                long generation = $generation;
                EntitlementVerificationSnapshot snapshot = NetworkTester.snapshot();
                long pendingStopGeneration = ProfileManager.getStore().getLong(0L, "premium_entitlement_pending_revocation_stop_generation_v1");
                ConnectivityUtils connectivityUtils = ConnectivityUtils.INSTANCE;
                boolean hasLocalEntitlement = ConnectivityUtils.hasLocalEntitlement();
                // True only when the applied generation and the stored pending revocation stop
                // generation both equal this generation and no local entitlement exists; e.g.
                // applied 7, pending 7, no entitlement, generation 7 gives true.
                if (snapshot.appliedGeneration != generation || pendingStopGeneration != generation || hasLocalEntitlement) {
                    z = false;
                }
                return Boolean.valueOf(z);
            }

            case 4: {
                long generation = $generation;
                // True only when the admission counter still holds this generation.
                if (VpnManager2.admissionCounter.get() == generation) {
                    removed = true;
                }
                return Boolean.valueOf(removed);
            }

            default: {
                long generation = $generation;
                Unit unit = Unit.INSTANCE;
                ProfileManager anotherInstance = ProfileManager.INSTANCE;
                long latestStartSequence = ProfileManager.getStore().getLong(0L, "vpn_latest_start_sequence");
                // Only a task whose generation equals the latest stored start sequence writes
                // daemon state; one for an older sequence leaves it unchanged.
                if (latestStartSequence == generation) {
                    VpnManager2 instance = VpnManager2.INSTANCE;
                    String runningGuid = VpnManager2.getRunningServerGuid();
                    String str2 = runningGuid;
                    // A null or blank running server GUID persists STOPPED; any other value
                    // persists RUNNING.
                    VpnManager2.persistDaemonState(str2 == null || StringUtils.isBlank(str2) ? ServiceState2.STOPPED : ServiceState2.RUNNING);
                }
                return unit;
            }
        }
    }
}
