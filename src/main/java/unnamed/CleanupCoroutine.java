/*
 * Suspend lambda with two bodies chosen by caseIndex; each stores its captured values in the seven
 * element slots. Case 0 tidies up after a failure-handling job on MainActivity. It clears the job
 * and then, depending on a flag, either dismisses the failure notice or lets the tracker keep the
 * callback's handle for a 3-second grace period. Case 1 collects the server id, sequence counters,
 * nonce and failure details of a VPN start. It returns a FailureDecision that says whether the
 * failure still belongs to the current attempt and whether auto-switch applies.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;

public final class CleanupCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects the MainActivity cleanup body and any other value the failure-decision body; each
     * constructor sets it.
     */
    public final int caseIndex;

    public final Object element0;
    public final Object element1;
    public final Object element2;
    public final Object element3;
    public final Object element4;
    public final Object element5;
    public final Object element6;

    /**
     * Case 0 stores its seven values in element0 through element6 in parameter order.
     */
    public CleanupCoroutine(MainActivity mainActivity, kotlinx.coroutines.Job job, fn3 dismissNotice, in3 noticeRef, CoroutineScope2 coroutineScope2, Callback callback, fn3 keepHandle, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.caseIndex = 0;
        this.element0 = mainActivity;
        this.element1 = job;
        this.element2 = dismissNotice;
        this.element3 = noticeRef;
        this.element4 = coroutineScope2;
        this.element5 = callback;
        this.element6 = keepHandle;
    }

    /**
     * Case 1 fills the slots out of parameter order: identity goes in element6, and profile,
     * intent and vpnManager in element3 to element5. create and invokeSuspend read them back from
     * those same slots.
     */
    public CleanupCoroutine(String startGuid, String autoSwitchAttemptGuid, Session session, FailureUiIdentity identity, ProfileItem2 profile, Intent intent, VpnConnectionManager vpnManager, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.caseIndex = 1;
        this.element0 = startGuid;
        this.element1 = autoSwitchAttemptGuid;
        this.element2 = session;
        this.element6 = identity;
        this.element3 = profile;
        this.element4 = intent;
        this.element5 = vpnManager;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, Object value) {
        // Builds a fresh instance with the same captured values and the given continuation; the
        // scope value is not stored.
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0:
                return new CleanupCoroutine(((MainActivity) element0), ((kotlinx.coroutines.Job) element1), ((fn3) element2), ((in3) element3), ((CoroutineScope2) element4), ((Callback) element5), ((fn3) element6), continuation);
            default:
                return new CleanupCoroutine(((String) element0), ((String) element1), ((Session) element2), ((FailureUiIdentity) element6), ((ProfileItem2) element3), ((Intent) element4), ((VpnConnectionManager) element5), continuation);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int caseIndex = this.caseIndex;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (caseIndex) {
            case 0:
                ((CleanupCoroutine) this.create(((kotlin.coroutines.Continuation) continuation), ((dk0) scope))).invokeSuspend(unit);
                return unit;
            default:
                return ((CleanupCoroutine) this.create(((kotlin.coroutines.Continuation) continuation), ((dk0) scope))).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0: {
                Callback callback = (Callback) element5;
                CoroutineScope2 tracker = (CoroutineScope2) element4;
                // Rethrows if the coroutine resumed with a failure, before any state is changed.
                kotlin.ResultKt.throwOnFailure(result);
                MainActivity mainActivity = (MainActivity) element0;
                // Clears the field only while it still points at this job, so a newer job started
                // in the meantime is kept.
                if (mainActivity.failureHandlingJob == ((kotlinx.coroutines.Job) element1)) {
                    mainActivity.failureHandlingJob = null;
                }
                // When the flag is set, the notice is dismissed and the callback dropped;
                // otherwise the callback's handle may be kept for a while.
                if (((fn3) element2).a) {
                    y84 currentNotice = mainActivity.failureNotice;
                    Object pendingNotice = ((in3) element3).a;
                    // Identity comparison: a newer notice shown after this job began is left
                    // alone.
                    if (currentNotice == pendingNotice) {
                        av notice = (y84) pendingNotice;
                        if (notice != null) {
                            notice.b(3);
                        }

                        mainActivity.failureNotice = null;
                    }

                    // The revision is bumped by one, for example from 4 to 5, only when this
                    // callback was still the active one.
                    if (tracker.activeCallback == callback) {
                        tracker.activeCallback = null;
                        vb4 revision = tracker.revision;
                        revision.h(null, ((Number) revision.f()).longValue() + 1L);
                    }
                } else {
                    boolean keepHandle = ((fn3) element6).a;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (tracker.activeCallback == callback) {
                        tracker.activeCallback = null;
                        // Keep the handle alive for a short grace period.
                        if (keepHandle && tracker.pendingHandle == null) {
                            tracker.pendingHandle = (CallbackHandle) callback.value;
                            tracker.handleExpiresAt = elapsedRealtime + 3000L;
                            vb4 revision = tracker.revision;
                            revision.h(null, ((Number) revision.f()).longValue() + 1L);
                        } else {
                            tracker.release();
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Intent intent = (Intent) element4;
                ProfileItem2 profile = (ProfileItem2) element3;
                FailureUiIdentity identity = (FailureUiIdentity) element6;
                Session session = (Session) element2;
                String autoSwitchAttemptGuid = (String) element1;
                kotlin.ResultKt.throwOnFailure(result);
                VpnManager2 vpnManager2 = VpnManager2.INSTANCE;
                long latestSequence = VpnManager2.getLatestSequence();
                String startGuid = (String) element0;
                // A blank start guid counts as absent, so no start-outcome sequence is looked up
                // for it.
                String nonBlankStartGuid = !kotlin.text.StringsKt.isBlank(startGuid) ? startGuid : null;
                Long startOutcomeSequence = nonBlankStartGuid == null ? null : VpnManager2.getStartOutcomeSequence(nonBlankStartGuid, autoSwitchAttemptGuid);
                // Set only for a non-blank start guid, when a later sequence exists (latest 7
                // against outcome 5) or the stop was superseded; with a null outcome sequence,
                // only the stop check applies.
                boolean superseded = !kotlin.text.StringsKt.isBlank(startGuid) && (startOutcomeSequence != null && latestSequence > ((long) startOutcomeSequence) || VpnManager2.isStopSuperseded(startGuid, autoSwitchAttemptGuid));
                String serverGuid;
                // The server id comes from the session; failing that, the selected server when
                // there is no auto-switch attempt, or else the attempt guid itself. A missing
                // selection becomes the empty string.
                if (session != null) {
                    serverGuid = session.serverGuid;
                } else if (kotlin.text.StringsKt.isBlank(autoSwitchAttemptGuid)) {
                    serverGuid = ProfileManager.getSelectedServerId();
                    if (serverGuid == null) {
                        serverGuid = "";
                    }
                } else {
                    serverGuid = autoSwitchAttemptGuid;
                }
                long generation = identity.generation;
                // Each counter prefers the session, then the profile, then the global value from
                // VpnManager2; for the nonce, a pending nonce on identity comes before the global
                // one.
                long operationSequence = session != null ? session.operationSequence : (profile != null ? profile.startSequence : latestSequence);
                long stopRequestCount = session != null ? session.stopRequestCount : (profile != null ? profile.stopCount : VpnManager2.getStopRequestCount());
                long revision = identity.revision;
                String manualNonce = session != null ? session.manualSelectionNonce : (profile != null ? profile.manualNonce : (identity.pendingNonce == null ? VpnManager2.getManualSelectionNonce() : identity.pendingNonce));
                String failureReason = intent.getStringExtra("vpn_failure_reason");
                int conflictingPort = intent.getIntExtra("vpn_conflicting_local_port", 0);
                // Only ports 1 to 65535 are kept; 0, a missing extra or 70000 all become null.
                Integer validPort = conflictingPort <= 0 || conflictingPort >= 65536 ? null : (int) conflictingPort;
                NodeInfo nodeInfo = new NodeInfo(serverGuid, generation, operationSequence, stopRequestCount, revision, failureReason, validPort, manualNonce);
                // Matches when the session, if there is one, is current, and either the non-blank
                // start guid is not superseded and its stop outcome is FAILURE, or, for a blank
                // start guid, the built snapshot matches the connection manager.
                boolean matches = (session == null || VpnManager2.isCurrentSession(session))
                        && (!kotlin.text.StringsKt.isBlank(startGuid)
                                ? !superseded && VpnManager2.matchStopOutcome(startGuid, autoSwitchAttemptGuid) == StartStatus.FAILURE
                                : VpnConnectionManager.matchesSessionSnapshot(((VpnConnectionManager) element5), nodeInfo, serverGuid, identity));
                // Auto-switch needs the preference switched on (default false) and is ruled out
                // for failures at the service_launch stage and for local_port_in_use.
                boolean autoSwitch = ProfileManager.getSettings().getBoolean("pref_auto_switch_on_failure", false)
                        && !kotlin.jvm.internal.Intrinsics.areEqual(intent.getStringExtra("vpn_failure_stage"), "service_launch")
                        && !kotlin.jvm.internal.Intrinsics.areEqual(failureReason, "local_port_in_use");
                return new FailureDecision(nodeInfo, matches, superseded, autoSwitch);
            }
        }
    }
}
