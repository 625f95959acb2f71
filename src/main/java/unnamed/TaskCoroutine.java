/*
 * Runs twenty-nine different suspend blocks through one class, with taskId choosing the body in
 * every switch. A caller builds an instance holding its captured values. invoke(receiver,
 * continuation) then clones it through create, so each run gets its own fields, and invokeSuspend
 * runs the branch for that id, reading scope and input as its two captured values. For ids whose
 * instance is built with the three-argument constructor, create stores the coroutine receiver in
 * scope, and those branches read scope as a CoroutineScope. The branches cover UI refreshes, VPN
 * start, stop and pause bookkeeping, subscription and routing-rule edits, draining a child
 * process's output, and a probe-then-install step with a timed wait.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlinx.coroutines.Job;

import androidx.lifecycle.LifecycleRegistry;

import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrero.proxy.R;
import com.belvetec.ang.dto.RulesetItem;
import com.belvetec.ang.dto.ServersCache;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.dto.UrlContentRequest;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.AboutActivity;
import com.belvetec.ang.ui.LogcatActivity;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.RoutingEditActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Acts as one coroutine lambda type for many call sites: the superclass is given arity 2, so each
 * instance takes a receiver and a continuation, and the behaviour depends only on taskId.
 */
public final class TaskCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend; any value outside 0 to 27 falls into
     * the default branch shared with 28, so an unknown id runs the blocking bridge body.
     */
    public final int taskId;
    
    /**
     * Holds either the first captured value or, for ids 1, 5, 6, 23, 25, 26 and 28, the coroutine
     * receiver that create copies in; it is not final because create assigns it after
     * construction.
     */
    public Object scope;
    /**
     * Second captured value, cast per branch; for ids built with the three-argument constructor it
     * is the only captured value.
     */
    public final Object input;

    /**
     * Used for branches that capture two values; the arity 2 passed to the superclass matches
     * invoke's two parameters.
     */
    public TaskCoroutine(Object scope, Object input, CoroutineContinuation continuation, int taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.scope = scope;
        this.input = input;
    }

    /**
     * Leaves scope null on purpose: create fills it with the receiver, so such an instance must be
     * run through create or invoke before invokeSuspend reads scope.
     */
    public TaskCoroutine(Object input, CoroutineContinuation continuation, int taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.input = input;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object scopeParam) {
        // Builds a fresh instance bound to the new continuation and re-casts the captured values,
        // so each casts to the type its branch expects and a wrong type fails with
        // ClassCastException here rather than later.
        switch (taskId) {
            case 0: return new TaskCoroutine((AboutActivity) scope, (File) input, continuation, 0);
            // For receiver-style ids the receiver passed as scopeParam replaces scope, because
            // their bodies need the live CoroutineScope and not a captured object.
            case 1: { TaskCoroutine tc = new TaskCoroutine((AppOpenAdManager) input, continuation, 1); tc.scope = scopeParam; return tc; }
            case 2: return new TaskCoroutine((Context) scope, (BroadcastReceiver.PendingResult) input, continuation, 2);
            case 3: return new TaskCoroutine((EventController) scope, (ControllerEvent) input, continuation, 3);
            case 4: return new TaskCoroutine((EventController) scope, (ControllerCommand) input, continuation, 4);
            case 5: { TaskCoroutine tc = new TaskCoroutine((Clock) input, continuation, 5); tc.scope = scopeParam; return tc; }
            case 6: { TaskCoroutine tc = new TaskCoroutine((LifecycleHolder) input, continuation, 6); tc.scope = scopeParam; return tc; }
            case 7: return new TaskCoroutine((LogcatActivity) scope, (List) input, continuation, 7);
            case 8: return new TaskCoroutine((MainActivity) scope, (ResultHolder) input, continuation, 8);
            case 9: return new TaskCoroutine((MainActivity) scope, (SubscriptionItem) input, continuation, 9);
            case 10: return new TaskCoroutine((MainActivity) scope, (SubscriptionUpdate) input, continuation, 10);
            case 11: return new TaskCoroutine((ProfileScreen) scope, (String) input, continuation, 11);
            case 12: return new TaskCoroutine((VpnConnectionManager) scope, (ConnectionHandler) input, continuation, 12);
            case 13: return new TaskCoroutine((VpnConnectionManager) scope, (FlowEvent) input, continuation, 13);
            case 14: return new TaskCoroutine((ConnectCandidate) scope, (VpnConnectionManager) input, continuation, 14);
            case 15: return new TaskCoroutine((ServerConnection) scope, (String) input, continuation, 15);
            case 16: return new TaskCoroutine((VpnConnectionManager) scope, (Pair2) input, continuation, 16);
            case 17: return new TaskCoroutine((VpnConnectionManager) scope, (AssetManager) input, continuation, 17);
            case 18: return new TaskCoroutine((VpnConnectionManager) scope, (ProxyState) input, continuation, 18);
            case 19: return new TaskCoroutine((PendingRequest) scope, (VpnConnectionManager) input, continuation, 19);
            case 20: return new TaskCoroutine((FallbackBaseline) scope, (VpnConnectionManager) input, continuation, 20);
            case 21: return new TaskCoroutine((ServersCache) scope, (String) input, continuation, 21);
            case 22: return new TaskCoroutine((String) scope, (UrlSource) input, continuation, 22);
            case 23: { TaskCoroutine tc = new TaskCoroutine((Context) input, continuation, 23); tc.scope = scopeParam; return tc; }
            case 24: return new TaskCoroutine((Context) scope, (ProbeConfig) input, continuation, 24);
            case 25: { TaskCoroutine tc = new TaskCoroutine((Process) input, continuation, 25); tc.scope = scopeParam; return tc; }
            case 26: { TaskCoroutine tc = new TaskCoroutine((RoutingEditActivity) input, continuation, 26); tc.scope = scopeParam; return tc; }
            case 27: return new TaskCoroutine((RulesetItem) scope, (RoutingEditActivity) input, continuation, 27);
            case 28:
            // Id 28 and any unknown id share this path, wrapping input as a SuspendFunction2 and
            // taking the receiver as scope.
            default: { TaskCoroutine tc = new TaskCoroutine((SuspendFunction2) input, continuation, 28); tc.scope = scopeParam; return tc; }
        }
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        // Each call clones through create with the receiver as firstArg and the continuation as
        // secondArg, then starts the body with Unit as the resume value. Ids whose value matters
        // return invokeSuspend's result; the rest discard it and return Unit even if the body
        // produced something else.
        switch (taskId) {
            // Returns the body's value, which the caller receives as the lambda result or as a
            // suspension marker.
            case 0: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
            // The body's return value is dropped and Unit is returned, so callers of id 1 only
            // observe side effects.
            case 1: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 2: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 3: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 4: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 5: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
            case 6: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 7: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 8: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 9: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 10: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 11: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
            case 12: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 13: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
            case 14: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 15: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 16: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
            case 17: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 18: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
            case 19: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
            case 20: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
            case 21: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 22: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
            case 23: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
            case 24: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 25: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 26: ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE); return Unit.INSTANCE;
            case 27: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
            case 28:
            default: return ((TaskCoroutine) create((CoroutineContinuation) secondArg, firstArg)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Every branch calls CoroutineUtils.throwOnFailure on result before depending on the
        // resumed value, so a failed resume value is turned back into an exception.
        switch (taskId) {
            case 0: {
                CoroutineUtils.throwOnFailure(result);
                AboutActivity act = (AboutActivity) scope;
                File target = (File) input;
                // Runs the file step on the activity and returns its value as the coroutine's
                // result.
                return AboutActivity.processFile(act, target);
            }

            case 1: {
                CoroutineScope scpCoroutineScope = (CoroutineScope) scope;
                CoroutineUtils.throwOnFailure(result);
                AppOpenAdManager adMgr = (AppOpenAdManager) input;
                Object checkResponse;
                try {
                    ConnectivityUtils connUtils = ConnectivityUtils.INSTANCE;
                    // The check runs inside try so that a thrown error becomes a Failure value
                    // instead of ending the coroutine.
                    checkResponse = ConnectivityUtils.check();
                } catch (Throwable t) {
                    checkResponse = new Failure(t);
                }
                // A failed check counts as true, so the ad-finished callback still gets posted
                // with a positive status when the check throws.
                boolean successStatus = checkResponse instanceof Failure ? true : (boolean) checkResponse;
                // Posting to mainHandler moves the callback onto that handler's thread, since this
                // body can run on any dispatcher.
                adMgr.mainHandler.post(new AdFinishedRunnable(0, adMgr, successStatus));
                return Unit.INSTANCE;
            }

            case 2: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) input;
                Context ctx = (Context) scope;
                CoroutineUtils.throwOnFailure(result);
                try {
                    AtomicBoolean bootFlag = BootState.FLAG;
                    // The boot stage is recorded before the settings are read, so it is written
                    // even when the VPN is not started.
                    BootState.setStage(ctx, 2);
                    ProfileManager profileMgr = ProfileManager.INSTANCE;
                    boolean bootEnabled = ProfileManager.getSettings().getBoolean("pref_is_booted", false);
                    if (bootEnabled) {
                        String selGuid = ProfileManager.getSelectedGuid();
                        // Both null and an empty string count as no selection, so a blank selected
                        // guid skips the start.
                        boolean nonEmpty = (selGuid != null && selGuid.length() != 0);
                        if (nonEmpty) {
                            VpnManager2 vpnManager = VpnManager2.INSTANCE;
                            // Starts the VPN only when the pref_is_booted setting is true and a
                            // profile is selected; the trailing constant is passed as given.
                            VpnManager2.startVpnWithDefaults(ctx, null, null, null, null, null, 126);
                        }
                    }
                } finally {
                    // finish runs in finally so the broadcast's pending result is released even
                    // when the settings read or the VPN start throws.
                    pendingResult.finish();
                }
                return Unit.INSTANCE;
            }

            case 3: {
                CoroutineUtils.throwOnFailure(result);
                ControllerEvent handler = (ControllerEvent) input;
                ((EventController) scope).handleEvent(handler);
                return Unit.INSTANCE;
            }

            case 4: {
                CoroutineUtils.throwOnFailure(result);
                ControllerCommand cmd = (ControllerCommand) input;
                ((EventController) scope).handleCommand(cmd);
                return Unit.INSTANCE;
            }

            case 5: {
                CoroutineUtils.throwOnFailure(result);
                CoroutineScope mainScope = (CoroutineScope) scope;
                Clock block = (Clock) input;
                // The context is read from the receiver so the completion handler below can attach
                // to the Job of the calling coroutine.
                CoroutineContext ctx = mainScope.getCoroutineContext();
                try {
                    // lets the compiler accept the InterruptedException handler below
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    JobHolder completion = new JobHolder();
                    // Registers the holder on the context's Job, when there is one, so that
                    // cancelling the parent changes the holder's state while the block is running.
                    completion.handle = DisposableHandles.invokeOnCompletionSafe(DisposableHandles.getJobOrNull(ctx), true, completion);
                    AtomicIntegerFieldUpdater<JobHolder> stateUpdater = JobHolder.stateUpdater;
                    while (true) {
                        int currentState = stateUpdater.get(completion);
                        if (currentState != 0) {
                            // State 0 and states 2 and 3 all go on to run the block; any other
                            // state is handed to JobHolder.reportState.
                            if (currentState != 2 && currentState != 3) {
                                JobHolder.reportState(currentState);
                                throw null;
                            }
                        } else if (!stateUpdater.compareAndSet(completion, currentState, 0)) {
                            continue;
                        }
                        try {
                            // The block runs on the current thread and its value is returned
                            // directly as the coroutine result.
                            return block.invoke();
                        } finally {
                            // release runs in finally so the completion registration is removed
                            // whether the block returns or throws.
                            completion.release();
                        }
                    }
                } catch (InterruptedException exc) {
                    // An interrupt during the blocking call is turned into a CancellationException
                    // with the interrupt as its cause, so callers see it as cancellation.
                    CancellationException cause = new CancellationException("Blocking call was interrupted due to parent cancellation");
                    cause.initCause(exc);
                    throw cause;
                }
            }

            case 6: {
                CoroutineUtils.throwOnFailure(result);
                CoroutineScope cs = (CoroutineScope) scope;
                LifecycleHolder holder = (LifecycleHolder) input;
                LifecycleRegistry registry = holder.lifecycle;
                // The observer is added only when the lifecycle state is at or above INITIALIZED;
                // otherwise the receiver's Job, if it has one, is cancelled so the work does not
                // keep running.
                if (registry.getCurrentState().compareTo(LifecycleState.INITIALIZED) >= 0) {
                    registry.addObserver(holder);
                } else {
                    Job job = (Job) cs.getCoroutineContext().get(Job.Key);
                    if (job != null) {
                        job.cancel(null);
                    }
                }
                return Unit.INSTANCE;
            }

            case 7: {
                CoroutineUtils.throwOnFailure(result);
                LogcatActivity act = (LogcatActivity) scope;
                List globalLogs = (List) input;
                // Two separate copies are made so filtering one list does not change the other or
                // the shared input list.
                act.logs = new ArrayList<>(globalLogs);
                act.filteredLogs = new ArrayList<>(globalLogs);
                ((LogAdapter) act.adapterLazy.getValue()).notifyChanged();
                // Stops the swipe-refresh spinner once the new logs are in place.
                act.getBinding().swipeRefresh.setRefreshing(false);
                return Unit.INSTANCE;
            }

            case 8: {
                CoroutineUtils.throwOnFailure(result);
                MainActivity act = (MainActivity) scope;
                ProgressHandle pd = act.progressDialog;
                // Any previous progress dialog is dismissed first so two dialogs are never shown
                // at once.
                if (pd != null) {
                    pd.dismiss(3);
                }
                String title = act.getString(R.string.title_sub_free_update);
                ProgressTask progressTask = act.createProgressTask(title);
                ResultHolder resultHolder = (ResultHolder) input;
                // The new dialog is stored both on the activity and in resultHolder, so later
                // branches here, such as 9 and 10, can dismiss it through act.progressDialog.
                act.progressDialog = progressTask;
                resultHolder.value = progressTask;
                // The duration is set before show so it applies from the first display.
                progressTask.duration = -2;
                progressTask.show();
                return Unit.INSTANCE;
            }

            case 9: {
                CoroutineUtils.throwOnFailure(result);
                MainActivity act = (MainActivity) scope;
                ProgressHandle pd = act.progressDialog;
                if (pd != null) {
                    pd.dismiss(3);
                }
                SubscriptionItem subItem = (SubscriptionItem) input;
                // The toast text quotes the subscription remark, for example "Home" gives
                // "\"Home\" " followed by the failure string.
                ToastUtils.show(act, "\"" + subItem.getRemarks() + "\" " + act.getString(R.string.toast_failure));
                return Unit.INSTANCE;
            }

            case 10: {
                CoroutineUtils.throwOnFailure(result);
                MainActivity act = (MainActivity) scope;
                ProgressHandle pd = act.progressDialog;
                if (pd != null) {
                    pd.dismiss(3);
                }
                SubscriptionUpdate subResult = (SubscriptionUpdate) input;
                // nodeCount is reported as given; for example 12 nodes with success gives
                // node_count 12 and success 1 in the event bundle.
                int importCount = subResult.nodeCount;
                int successVal = subResult.isSuccess() ? 1 : 0;
                Bundle reportBundle = new Bundle();
                reportBundle.putString("subscription_id", "all");
                reportBundle.putInt("node_count", importCount);
                reportBundle.putInt("success", successVal);
                // The analytics event is logged before the status check, so it is sent for
                // failures as well as successes.
                CrashReporter.logEvent("subscription_update", reportBundle);
                // Every status except FAILURE refreshes the list and reapplies the selection, so a
                // partly successful result can both update the list and show the failure toast
                // below.
                if (subResult.status != UpdateStatus.FAILURE) {
                    String statusText = act.getString(R.string.title_update_config_count, new Object[]{importCount});
                    act.showProgressText(statusText);
                    ProfileAdapter adapter = act.getAdapter();
                    adapter.refresh();
                    act.configUpdated = true;
                    act.refreshList();
                    act.applySelection(act.selectedItem);
                    LifecycleCoroutineScope scope = LifecycleScopes.scopeOf(act);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    // Follow-up work is launched on the IO dispatcher inside the activity's
                    // lifecycle scope, so it stops when that lifecycle ends.
                    CoroutineUtils.launch(scope, Dispatchers.getIO(), null, new MainActivityRoutine(act, null, 4), 2);
                }
                // This check is separate from the status check above, so any result that is not a
                // success shows the failure toast even when the list was refreshed.
                if (!subResult.isSuccess()) {
                    ToastUtils.showResource(act, R.string.toast_failure);
                }
                return Unit.INSTANCE;
            }

            case 11:
                CoroutineUtils.throwOnFailure(result);
                // Returns whatever the adapter's remove returns for the given id as the coroutine
                // result.
                return ((ProfileScreen) scope).mainActivity.getAdapter().remove((String) input);

            case 12: {
                CoroutineUtils.throwOnFailure(result);
                VpnConnectionManager mgr = (VpnConnectionManager) scope;
                // Unregisters this handler so the manager stops notifying it.
                mgr.listenerList.remove((ConnectionHandler) input);
                return Unit.INSTANCE;
            }

            case 13: {
                CoroutineUtils.throwOnFailure(result);
                CoroutineContext callerContext = getContext();
                Object builders = CoroutineBuilders.INSTANCE;
                VpnConnectionManager manager = (VpnConnectionManager) scope;
                FlowEvent event = (FlowEvent) input;
                // The caller's context is passed to the runner so the nested work runs with the
                // same coroutine context.
                ActionRunner action = new ActionRunner(13, callerContext, manager, event);
                return CoroutineBuilders.run(action);
            }

            case 14: {
                CompletionHolder holder = ((ConnectCandidate) scope).completion;
                VpnConnectionManager mgr = (VpnConnectionManager) input;
                Unit unitVal = Unit.INSTANCE;
                CoroutineUtils.throwOnFailure(result);
                try {
                    // Fails when the candidate is not guided or is no longer the latest start
                    // sequence; the selection state is refreshed first so it is current before the
                    // failure is recorded.
                    if (!((ConnectCandidate) scope).guided || !VpnConnectionManager.isLatestStartSequence((ConnectCandidate) scope)) {
                        mgr.refreshSelectionState();
                        // This exception is caught just below and passed to the completion holder
                        // rather than thrown to the caller.
                        throw new IllegalStateException("Guided selection state changed before preparation");
                    }
                    holder.complete(unitVal);
                } catch (Throwable t) {
                    // Any failure completes the holder exceptionally so whoever awaits it is
                    // released.
                    holder.completeExceptionally(t);
                    // Only cancellation is rethrown, so this coroutine still cancels correctly
                    // while other errors reach callers only through the holder.
                    if (t instanceof CancellationException) {
                        throw t;
                    }
                }
                // Returns Unit in both the success and the handled-failure case.
                return unitVal;
            }

            case 15: {
                CoroutineUtils.throwOnFailure(result);
                String outcomeId = (String) input;
                ServerConnection conn = (ServerConnection) scope;
                // With no connection the sequence bookkeeping is skipped, but the stored outcome
                // is still cleared below.
                if (conn != null) {
                    VpnManager2 vpnManager = VpnManager2.INSTANCE;
                    Number outcomeSeq = VpnManager2.getStartOutcomeSequence(outcomeId, conn.profileId);
                    if (outcomeSeq != null) {
                        long seqVal = outcomeSeq.longValue();
                        // The same sequence is added to both the start and the stop sets, so this
                        // outcome counts as both started and stopped.
                        conn.startSequences.add(Long.valueOf(seqVal));
                        conn.stopSequences.add(Long.valueOf(seqVal));
                    }
                }
                VpnManager2 vpnManager = VpnManager2.INSTANCE;
                boolean cleared = true;
                // A blank outcome id skips the removal and counts as cleared, so no error is
                // logged for it.
                if (!StringUtils.isBlank(outcomeId)) {
                    ProfileManager profileMgr = ProfileManager.INSTANCE;
                    cleared = ProfileManager.removeStartOutcome(VpnManager2.startOutcomeKey(outcomeId));
                }
                // Failing to clear is only logged and does not stop the coroutine.
                if (!cleared) {
                    Log.e("Shadowrocket", "Failed to clear persisted VPN start outcome");
                }
                return Unit.INSTANCE;
            }

            case 16: {
                CoroutineUtils.throwOnFailure(result);
                VpnConnectionManager mgr = (VpnConnectionManager) scope;
                Pair2 targetPair = (Pair2) input;
                // The pair's first value is the delay snapshot and its second the target string;
                // the trailing constant is passed as given.
                return VpnConnectionManager.isSameSessionTarget(mgr, (DelaySnapshot) targetPair.first, (String) targetPair.second, 4);
            }

            case 17: {
                CoroutineUtils.throwOnFailure(result);
                Object langResolver = LanguageResolver.INSTANCE;
                Application app = ((VpnConnectionManager) scope).application;
                // getClass is a null check that throws NullPointerException if the manager has no
                // application.
                app.getClass();
                LanguageResolver.applyAssets(app, (AssetManager) input);
                return Unit.INSTANCE;
            }

            case 18: {
                CoroutineUtils.throwOnFailure(result);
                VpnConnectionManager mgr = (VpnConnectionManager) scope;
                ProxyState state = (ProxyState) input;
                ServerConnection snapshot = state.connection;
                // The ids are captured before refreshSelectionState so the later comparison can
                // tell whether the refresh changed them.
                ArrayList idsList = snapshot.getIds();
                // equalsSafe against TRUE makes a null or false readiness result count as not
                // ready.
                boolean checkResult = CheckUtils.equalsSafe(mgr.checkStartReady(snapshot, false, null, false), Boolean.TRUE);
                ProfileManager profileMgr = ProfileManager.INSTANCE;
                String selGuid = ProfileManager.getSelectedGuid();
                VpnManager2 vpnManager = VpnManager2.INSTANCE;
                String runningGuid = snapshot.guid;
                boolean runningStatus = VpnManager2.isRunningFor(runningGuid);
                long startSeqVal = VpnManager2.getLatestSequence();
                // Refreshing may change the selection, so the running guid, selected guid and
                // sequence are read before it to describe the state at check time.
                mgr.refreshSelectionState();
                // the ids are compared again after the selection state was refreshed
                boolean isReady = checkResult && idsList.equals(snapshot.getIds());
                return new ConnectionSnapshot(isReady, selGuid, runningStatus, idsList, startSeqVal);
            }

            case 19: {
                CoroutineUtils.throwOnFailure(result);
                Object builders = CoroutineBuilders.INSTANCE;
                PendingRequest pending = (PendingRequest) scope;
                VpnConnectionManager mgr = (VpnConnectionManager) input;
                TaskRunner2 task = new TaskRunner2(pending, 20, mgr);
                return CoroutineBuilders.run(task);
            }

            case 20: {
                FallbackBaseline baseline = (FallbackBaseline) scope;
                CoroutineUtils.throwOnFailure(result);
                VpnManager2 vpnManager = VpnManager2.INSTANCE;
                // A missing running guid becomes an empty string so the snapshot never holds null
                // there.
                String runningGuid = VpnManager2.getRunningServerGuid();
                if (runningGuid == null) {
                    runningGuid = "";
                }
                ProfileManager profileMgr = ProfileManager.INSTANCE;
                // The latest start sequence defaults to 0 when it was never stored.
                long startSeqVal = ProfileManager.getSettings().getLong(0L, "vpn_latest_start_sequence");
                // Without a baseline the snapshot's timestamp is null.
                Long baseTimestamp = baseline != null ? Long.valueOf(baseline.timestamp) : null;
                DelaySnapshot snapshot = new DelaySnapshot(runningGuid, startSeqVal, baseTimestamp);
                VpnConnectionManager mgr = (VpnConnectionManager) input;
                // The snapshot is returned only when a baseline exists, its sequence equals the
                // stored one and the manager says it is the same session target; for example
                // baseline sequence 5 with stored sequence 6 returns null.
                if (baseline != null && baseline.sequence == startSeqVal) {
                    Boolean sameTarget = (Boolean) VpnConnectionManager.isSameSessionTarget(mgr, snapshot, null, 6);
                    if (sameTarget) {
                        return snapshot;
                    }
                }
                return null;
            }

            case 21: {
                CoroutineUtils.throwOnFailure(result);
                ProfileManager profileMgr = ProfileManager.INSTANCE;
                String uid = (String) input;
                // Saves the cache's server list under the given id.
                ProfileManager.saveServers(((ServersCache) scope).getServers(), uid);
                return Unit.INSTANCE;
            }

            case 22: {
                CoroutineUtils.throwOnFailure(result);
                LazyHolder<UrlFetcher> lazyFetcher = UrlFetcher.INSTANCE;
                String reqUrl = (String) scope;
                UrlSource source = (UrlSource) input;
                FetchCallback callback = new FetchCallback(source, 0);
                // The expression (4 & 8) != 0 is always false, so the callback is always passed to
                // the fetch.
                String content = UrlFetcher.fetch(new UrlContentRequest(reqUrl, 10000, 0, null, 56), (4 & 8) != 0 ? null : callback);
                // responses shorter than 50 characters count as no content
                return content.length() >= 50 ? content : null;
            }

            case 23: {
                CoroutineScope cs = (CoroutineScope) scope;
                CoroutineUtils.throwOnFailure(result);
                VpnPauseManager pauseMgr = VpnPauseManager.INSTANCE;
                Context ctx = (Context) input;
                Object langResolver = LanguageResolver.INSTANCE;

                boolean vpnDetected = false;
                // Checks for an active VPN only when both availability and pause-enabled checks
                // pass; otherwise vpnDetected stays false.
                if (LanguageResolver.isAvailable() && VpnPauseManager.isEnabled(ctx)) {
                    Object vpnStatus;
                    try {
                        VpnManager2 vpnManager = VpnManager2.INSTANCE;
                        vpnStatus = VpnManager2.isVpnActive(ctx);
                    } catch (Throwable t) {
                        vpnStatus = new Failure(t);
                    }
                    // A thrown VPN check is caught and counted as no VPN detected.
                    vpnDetected = vpnStatus instanceof Failure ? false : (boolean) vpnStatus;
                }

                long nowMs = System.currentTimeMillis();
                VpnPauseManager pauseMgr2 = VpnPauseManager.INSTANCE;
                PauseState existingPause = VpnPauseManager.loadPauseState();
                PauseState finalPause = null;

                // An existing pause is only renewed when no VPN is running now.
                if (existingPause != null && !vpnDetected) {
                    long elapsed = nowMs - existingPause.timestamp;
                    // Elapsed must be within 0 to 86,400,000 ms inclusive; for example a pause
                    // stored 3,600,000 ms ago is renewed, while a negative elapsed value from a
                    // clock change is not.
                    if ((0 <= elapsed && elapsed < 86400001)) {
                        // The renewed state is a copy stamped with the current time, and saving it
                        // makes the result false.
                        finalPause = PauseState.copy(existingPause, nowMs, 0L, 6);
                    }
                }

                Boolean resultVal;
                if (finalPause != null) {
                    VpnPauseManager.savePauseState(finalPause);
                    resultVal = Boolean.FALSE;
                } else {
                    ProfileManager profileMgr = ProfileManager.INSTANCE;
                    boolean lockdownEnabled = ProfileManager.getSettings().getBoolean("vpn_lockdown_v1", false);
                    // The VPN is paused only if one is running and lockdown is off, since stopping
                    // it under lockdown is skipped.
                    boolean shouldPause = vpnDetected && !lockdownEnabled;
                    if (shouldPause) {
                        // Stops here if the receiver was cancelled, before the VPN is stopped.
                        CoroutineScopeKt.ensureActive(cs);
                        long startSeq = VpnPauseManager.getLatestStartSequence();
                        ResultHolder stopSeqHolder = new ResultHolder(0);
                        VpnManager2 vpnManager = VpnManager2.INSTANCE;
                        // The stop callback fills stopSeqHolder with the stop sequence, so the
                        // value read just after the call comes from that callback.
                        VpnManager2.stopVpnDefault(ctx, new StopCallback(0, stopSeqHolder), 30);
                        Long stopSeq = (Long) stopSeqHolder.value;
                        if (stopSeq == null) {
                            // Without a stop sequence the stored pause record is cleared instead
                            // of being written with a null part.
                            ProfileManager.getSettings().putString("external_pay_vpn_pause_v2", null);
                        } else {
                            // Stores now, the stop sequence and the start sequence joined by
                            // pipes, for example 1000, 7 and 5 give "1000|7|5".
                            String stateStr = nowMs + "|" + stopSeq.longValue() + "|" + startSeq;
                            ProfileManager.getSettings().putString("external_pay_vpn_pause_v2", stateStr);
                        }
                        resultVal = Boolean.TRUE;
                    } else {
                        resultVal = Boolean.FALSE;
                    }
                }
                return resultVal;
            }

            case 24: {
                CoroutineUtils.throwOnFailure(result);
                AtomicBoolean initialized = CronetProbe.initialized;
                Context ctx = (Context) scope;
                ProbeConfig config = (ProbeConfig) input;
                ProbeSettings probeSettings = ProbeSettings.INSTANCE;
                ProbeThreshold threshold = ProbeSettings.getThreshold();
                String manufacturer = Build.MANUFACTURER;

                // Probes once before deciding, and again after an install attempt, so each report
                // describes the state at that moment.
                ProbeResult probeRes = CronetProbe.probePlayCronet(ctx);
                ProviderHolder providerHolder = (ProviderHolder) CronetProbe.providerHolder.getValue();
                providerHolder.getClass();
                boolean shouldInstall = false;
                // Install is considered only when the threshold is enabled, and then when the
                // version is unknown or below minVersion; for example version 10 with minVersion
                // 12 needs an install.
                if (threshold.isEnabled()) {
                    Integer ver = probeRes.getVersion();
                    shouldInstall = (ver == null || ver.intValue() < threshold.minVersion);
                }

                // The pre-install report is skipped only when the version is unknown and an
                // install is needed, because the post-install report covers that case.
                if (probeRes.getVersion() != null || !shouldInstall) {
                    CronetProbe.cacheAndReport(ctx, probeRes, config, false);
                }

                if (shouldInstall) {
                    ConfigHolder2 configHolder;
                    try {
                        // Waits at most 8000 ms for the install; a timeout becomes the "timeout"
                        // message instead of an error.
                        ToastUtils.awaitWithTimeout(CronetInstaller.installAsync(ctx), 8000L);
                        configHolder = new ConfigHolder2(29, "ok");
                    } catch (TimeoutException te) {
                        configHolder = new ConfigHolder2(29, "timeout");
                    } catch (ExecutionException ee) {
                        // ExecutionException wraps the real failure, so its cause picks the
                        // message: unavailable and repairable errors keep their error code as
                        // exitCode.
                        Throwable root = ee.getCause();
                        if (root instanceof UnavailableException) {
                            int code = ((UnavailableException) root).errorCode;
                            String tag = ErrorFormat.formatCode(code, "unavailable:");
                            configHolder = new ConfigHolder2(tag, Integer.valueOf(code), 29, false);
                        } else if (root instanceof RepairableException) {
                            int code = ((RepairableException) root).errorCode;
                            String tag = ErrorFormat.formatCode(code, "repairable:");
                            configHolder = new ConfigHolder2(tag, Integer.valueOf(code), 29, false);
                        } else {
                            // Falls back to the wrapper itself when there is no cause, so
                            // getSimpleName is never called on null.
                            if (root == null) root = ee;
                            String tag = "failed:" + root.getClass().getSimpleName();
                            // The message is truncated to 64 characters before it is stored.
                            configHolder = new ConfigHolder2(29, StringUtils.truncate(64, tag));
                        }
                    } catch (Exception e) {
                        String tag = "failed:" + e.getClass().getSimpleName();
                        configHolder = new ConfigHolder2(29, StringUtils.truncate(64, tag));
                    } catch (LinkageError le) {
                        String tag = "failed:" + le.getClass().getSimpleName();
                        configHolder = new ConfigHolder2(29, StringUtils.truncate(64, tag));
                    }

                    // getClass is a null check on the message before it is used as a custom key
                    // value.
                    String exitStr = (String) configHolder.message;
                    exitStr.getClass();
                    try {
                        // The key is set only when the crash reporter instance exists, and its
                        // failures are logged, never thrown.
                        FirebaseCrashlytics fc = CrashReporter.instance;
                        if (fc != null) {
                            fc.setCustomKey("play_cronet_install", exitStr);
                        }
                    } catch (Exception e) {
                        Log.e("FirebaseManager", "Failed to set custom key", e);
                    }

                    ProbeResult postProbeRes = CronetProbe.probePlayCronet(ctx);
                    Integer exitCodeObj = (Integer) configHolder.exitCode;
                    // needReport is true only when exitCode is 1, 3 or 9; a null exitCode gives
                    // false.
                    boolean needReport = (exitCodeObj != null && exitCodeObj.intValue() == 1) 
                                      || (exitCodeObj != null && exitCodeObj.intValue() == 3) 
                                      || (exitCodeObj != null && exitCodeObj.intValue() == 9);
                    // Reports the post-install probe with needReport, whatever the install outcome
                    // was.
                    CronetProbe.cacheAndReport(ctx, postProbeRes, config, needReport);
                }
                return Unit.INSTANCE;
            }

            case 25: {
                Process proc = (Process) input;
                CoroutineScope cs = (CoroutineScope) scope;
                CoroutineUtils.throwOnFailure(result);
                // Collects the process output lines that LineReader.readInto puts into this deque,
                // so they can be logged as the tail when the process ends.
                ArrayDeque<String> recentLines = new ArrayDeque<>();
                try {
                    try {
                        InputStream is = proc.getInputStream();
                        is.getClass();
                        try {
                            // If reading throws, the stream is closed with the error kept as
                            // suppressed and the error is rethrown.
                            LineReader.readInto(is, recentLines);
                        } catch (Throwable t) {
                            CloseableUtil.closeSuppressed(is, t);
                            throw t;
                        }
                        // On the normal path the stream is closed after reading.
                        is.close();
                    } catch (Exception e) {
                        // Read failures are logged only while the receiver is still active, so a
                        // cancelled scope stays quiet.
                        if (Refresher.isActive(cs)) {
                            Log.w("Shadowrocket", "runProcess output drain failed", e);
                        }
                    }
                    // Waits for the process to end after its output is drained.
                    proc.waitFor();
                    if (Refresher.isActive(cs)) {
                        // Lines are joined with " | ", for example "a" and "b" give "a | b", and
                        // an empty deque prints "(no output)".
                        String tail = recentLines.isEmpty() ? "(no output)" : ListUtil.joinToString(recentLines, " | ", null, null, 0, null, 62);
                        Log.w("Shadowrocket", "runProcess exited unexpectedly, last output: " + tail);
                    }
                } catch (InterruptedException ex) {
                    // interrupted while waiting for the process: finish quietly
                }
                return Unit.INSTANCE;
            }

            case 26: {
                CoroutineScope cs = (CoroutineScope) scope;
                CoroutineUtils.throwOnFailure(result);
                Object langResolver = LanguageResolver.INSTANCE;
                RoutingEditActivity act = (RoutingEditActivity) input;
                // A negative position means nothing is selected, so no rule is removed.
                int pos = act.getSelectedPosition();
                if (pos >= 0) {
                    ProfileManager profileMgr = ProfileManager.INSTANCE;
                    ArrayList<RulesetItem> rules = ProfileManager.getRules();
                    // The rule list is saved only when it was non-null, non-empty and had the item
                    // removed.
                    if (rules != null && !rules.isEmpty()) {
                        rules.remove(pos);
                        ProfileManager.saveRules(rules);
                    }
                }
                CoroutineDispatcher uiDispatcher = Dispatchers.getDefault();
                RoutingEditTask task = new RoutingEditTask(act, null, 0);
                // The UI task is launched on the main dispatcher in any case, after any removal
                // has been saved.
                CoroutineUtils.launch(cs, Dispatchers.getMain(), null, task, 2);
                return Unit.INSTANCE;
            }

            case 27: {
                CoroutineUtils.throwOnFailure(result);
                RulesetItem newItem = (RulesetItem) scope;
                ProfileRepository profileRepo = ProfileRepository.INSTANCE;
                ConnectivityState current = ProfileRepository.getActiveProfile();

                // Returns 0 when there is no active profile, 1 when the domain does not match, and
                // 2 after the rule is set.
                if (current == null) {
                    return Integer.valueOf(0);
                }
                String domain = newItem.getDomain();
                ConnectivityUtils connUtils = ConnectivityUtils.INSTANCE;
                // The connectivity check result is passed to matches along with the rule's domain.
                if (!current.matches(domain, ConnectivityUtils.check())) {
                    return Integer.valueOf(1);
                }

                Object langResolver = LanguageResolver.INSTANCE;
                RoutingEditActivity act = (RoutingEditActivity) input;
                int pos = act.getSelectedPosition();
                // The new item is placed at the activity's selected position.
                LanguageResolver.setRule(pos, newItem);
                return Integer.valueOf(2);
            }

            case 28:
            default: {
                CoroutineUtils.throwOnFailure(result);
                CoroutineScope cs = (CoroutineScope) scope;
                // Reads the context element stored under VpnEventReporter.STATE_FIVE from the
                // receiver's context; getClass then fails fast with NullPointerException if it is
                // missing.
                ContextEntry entry = cs.getCoroutineContext().get(VpnEventReporter.STATE_FIVE);
                entry.getClass();
                ContextElement ctx = (ContextElement) entry;
                CompletionHolder completion = new CompletionHolder();
                SuspendFunction2 block = (SuspendFunction2) input;
                // The block is wrapped so its result or error goes into completion, which the loop
                // below reads.
                SuspendBlock wrapped = new SuspendBlock(completion, block, null, 23);
                // UNDISPATCHED starts the wrapped block at once on this thread until its first
                // suspension, so it may already be complete when the loop starts.
                CoroutineUtils.startUndispatched(DispatchersHolder.INSTANCE, ctx, CoroutineStart.UNDISPATCHED, wrapped);
                Object finalVal;
                while (true) {
                    // If the block finished during the undispatched start, its value is read
                    // directly without blocking.
                    if (!completion.isCompleted()) {
                        try {
                            // lets the compiler accept the InterruptedException handler below
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            BlockingRunner runner = new BlockingRunner(completion, null, 0);
                            // Otherwise the runner waits for completion in an interruptible call
                            // and its result becomes the final value.
                            finalVal = CoroutineUtils.runInterruptible(ctx, runner);
                            break;
                        } catch (InterruptedException ie) {
                            // An interrupt does not end the wait: the loop checks completion again
                            // and, if it is still unfinished, starts a new interruptible wait.
                            continue;
                        }
                    } else {
                        finalVal = completion.getCompleted();
                        break;
                    }
                }
                return finalVal;
            }
        }
    }
}
