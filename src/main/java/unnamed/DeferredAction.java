/*
 * A deferred unit of work that stores a kind tag, two untyped payloads and a boolean, and runs one
 * of four unrelated actions when invoke is called. Each constructor fixes the kind and what goes
 * into first and second, so invoke's casts hold only for objects built through the matching
 * constructor. Kind 0 clears a main screen's pending anchor, kind 1 updates or removes the stored
 * VPN pause state, kind 2 runs the premium group migration and turns it into a sync outcome, and
 * kind 3 applies a toggle value to a settings preference.
 */
package unnamed;

import kotlin.Unit;

import kotlin.Result.Failure;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.belvetec.ang.handler.MmkvManager$PremiumGroupMigrationResult;
import com.belvetec.ang.handler.PremiumGroupMigration;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.SettingsActivity;

public final class DeferredAction implements Clock {
    /**
     * Picks the branch in invoke; the constructors set only 0 to 3, and 3 falls to the default
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                boolean z = this.flag;
                MainActivity mainActivity = (MainActivity) this.first;
                RecyclerAnchor recyclerAnchor = (RecyclerAnchor) this.second;
                // With the flag set, the anchor is cleared only if it is still the pending one, so
                // a newer anchor requested in the meantime stays.
                if (z) {
                    if (mainActivity.hasPendingAnchor && mainActivity.pendingAnchor == recyclerAnchor) {
                        mainActivity.pendingAnchor = null;
                        mainActivity.hasPendingAnchor = false;
                    }
                } else {
                    int unused = MainActivity.anchorRequestCode;
                }
                return Unit.INSTANCE;
            case 1:
                PausedState pausedState = (PausedState) this.first;
                boolean z2 = this.flag;
                LongValue2 longValue22 = (LongValue2) this.second;
                VpnPauseManager vpnPauseManager = VpnPauseManager.INSTANCE;
                // Nothing is written unless the stored pause state still equals the one captured
                // at construction, so a state replaced meanwhile is left alone.
                if (CheckUtils.equal(VpnPauseManager.loadPauseState(), pausedState)) {
                    // This stays null, and the stored key is removed, when the state is no longer
                    // current or the flag is set; otherwise a copy carrying the latest start
                    // sequence is saved.
                    PausedState pausedState2 = null;
                    boolean isStateCurrent = VpnPauseManager.isStateCurrent(pausedState, longValue22);
                    if (isStateCurrent) {
                        long latestStartSequence = VpnPauseManager.getLatestStartSequence();
                        if (!z2) {
                            pausedState2 = PausedState.copy(pausedState, 0L, latestStartSequence, 3);
                        }
                    }
                    if (pausedState2 == null) {
                        ProfileManager.storage().put("external_pay_vpn_pause_v2", null);
                    } else {
                        VpnPauseManager.savePauseState(pausedState2);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                boolean z3 = this.flag;
                Context context = (Context) this.first;
                IntHolder intHolder = (IntHolder) this.second;
                // With the flag set, config is prepared first and the flag becomes whether a local
                // entitlement exists, so a missing entitlement takes the non-premium path.
                if (z3) {
                    ConfigKeys.prepare(context);
                    ConnectivityUtils connectivityUtils = ConnectivityUtils.INSTANCE;
                    z3 = ConnectivityUtils.hasLocalEntitlement();
                }
                ProfileManager profileManager = ProfileManager.INSTANCE;
                // The migration runs under the subscription mutation lock, and its count reaches
                // the holder before any outcome is picked, so the caller sees it even on error.
                MmkvManager$PremiumGroupMigrationResult migrationResult = (MmkvManager$PremiumGroupMigrationResult) SubscriptionMutationLock.runLocked(new PremiumGroupMigration(z3));
                intHolder.value = migrationResult.migratedCount();
                // A failed migration gives ERROR whose boolean is true when anything migrated,
                // e.g. a count of 2 gives true and 0 gives false.
                if (!migrationResult.isSuccessful()) {
                    return SyncOutcome.copy(SyncOutcome.ERROR, migrationResult.migratedCount() > 0, 5);
                }
                // Without entitlement no cached nodes are read: UPDATED when something migrated,
                // otherwise NONE.
                if (!z3) {
                    if (migrationResult.migratedCount() > 0) {
                        return new SyncOutcome(SyncStatus.UPDATED, true, 0);
                    }
                    return SyncOutcome.NONE;
                }
                PremiumNodeCache premiumNodeCache = PremiumNodeCache.INSTANCE;
                // Only a node set still valid at the current time is used; none gives the same
                // ERROR as a failed migration.
                CachedPremiumNodeSet nodeSet = premiumNodeCache.getValidNode(System.currentTimeMillis());
                if (nodeSet == null) {
                    return SyncOutcome.copy(SyncOutcome.ERROR, migrationResult.migratedCount() > 0, 5);
                }
                SyncOutcome outcome = ConfigKeys.toUpdateResult(ConfigKeys.parseNodes(nodeSet.content), migrationResult.migratedCount());
                boolean deliveryPending;
                synchronized (premiumNodeCache) {
                    Object pending;
                    try {
                        pending = Boolean.valueOf(PremiumNodeCache.mmkv().getBoolean("premium_node_delivery_pending", false));
                    } catch (Throwable th) {
                        pending = new Failure(th);
                    }
                    // A failed read counts as still pending.
                    deliveryPending = (Boolean) (pending instanceof Failure ? Boolean.TRUE : pending);
                }
                // While delivery is pending the outcome's boolean is forced to false.
                if (deliveryPending) {
                    outcome = SyncOutcome.copy(outcome, false, 6);
                }
                return outcome;
            default:
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) this.first;
                Preference preference = (Preference) this.second;
                boolean z4 = this.flag;
                long[] timestamps = SettingsActivity.SettingsFragment.timestamps;
                // The value is applied only when s() returns true, E is non-null and a(z4) returns
                // true; only a TwoStatePreference then receives it through A.
                if (settingsFragment.s()) {
                    if (settingsFragment.E != null && preference.a(z4)) {
                        TwoStatePreference twoStatePreference = null;
                        if (preference instanceof TwoStatePreference) {
                            twoStatePreference = (TwoStatePreference) preference;
                        }
                        if (twoStatePreference != null) {
                            twoStatePreference.A(z4);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    public DeferredAction(boolean z, MainActivity mainActivity, RecyclerAnchor recyclerAnchor) {
        this.kind = 0;
        this.flag = z;
        this.first = mainActivity;
        this.second = recyclerAnchor;
    }

    public DeferredAction(PausedState pausedState, boolean z, LongValue2 longValue2) {
        this.kind = 1;
        this.first = pausedState;
        this.flag = z;
        this.second = longValue2;
    }

    public DeferredAction(boolean z, ConfigKeys configKeys, Context context, IntHolder intHolder) {
        this.kind = 2;
        this.flag = z;
        this.first = context;
        this.second = intHolder;
    }

    public DeferredAction(SettingsActivity.SettingsFragment settingsFragment, Preference preference, boolean z) {
        this.kind = 3;
        this.first = settingsFragment;
        this.second = preference;
        this.flag = z;
    }
}
