/*
 * Runs one of twenty small coroutine bodies on a MainActivity, chosen by stepId. The bodies read
 * settings and connectivity into a FreeServerPreflight, reload or re-filter the server list, stop
 * the VPN, show failure toasts, start a follow-up job, read a support identifier or fetch premium
 * nodes. invoke calls create to build a copy with the same activity and stepId under a new
 * completion, then runs that copy's invokeSuspend, which switches on stepId. The activity is the
 * only shared state. Each body works on it through its view model, settings, loading indicator or
 * adapter.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.content.Context;
import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;

import java.util.concurrent.CancellationException;

/**
 * stepId and activity are final, so each instance is bound to one step for life. Running another
 * step needs a new task.
 */
public final class ErrorReportTask extends SuspendLambda2 implements Function2 {
    /**
     * Picks the branch in create, invoke and invokeSuspend. Values 1 to 19 have their own cases in
     * create; any other value falls to that switch's default.
     */
    public final int stepId;
    public final MainActivity activity;

    public ErrorReportTask(MainActivity activity, CoroutineContinuation completion, int stepId) {
        // Arity 2 matches the two arguments invoke takes: the scope and the completion.
        super(2, completion);
        this.stepId = stepId;
        this.activity = activity;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion, Object value) {
        // Each branch rebuilds the task with its own stepId and drops the value argument. The
        // default maps 0 and any unknown id to 0. So a task built with stepId 42 becomes a step-0
        // copy here and runs the preflight body. Calling invokeSuspend on it directly would
        // instead reach the reload default.
        switch (this.stepId) {
            case 19:
                return new ErrorReportTask(this.activity, completion, 19);
            case 18:
                return new ErrorReportTask(this.activity, completion, 18);
            case 17:
                return new ErrorReportTask(this.activity, completion, 17);
            case 16:
                return new ErrorReportTask(this.activity, completion, 16);
            case 15:
                return new ErrorReportTask(this.activity, completion, 15);
            case 14:
                return new ErrorReportTask(this.activity, completion, 14);
            case 13:
                return new ErrorReportTask(this.activity, completion, 13);
            case 12:
                return new ErrorReportTask(this.activity, completion, 12);
            case 11:
                return new ErrorReportTask(this.activity, completion, 11);
            case 10:
                return new ErrorReportTask(this.activity, completion, 10);
            case 9:
                return new ErrorReportTask(this.activity, completion, 9);
            case 8:
                return new ErrorReportTask(this.activity, completion, 8);
            case 7:
                return new ErrorReportTask(this.activity, completion, 7);
            case 6:
                return new ErrorReportTask(this.activity, completion, 6);
            case 5:
                return new ErrorReportTask(this.activity, completion, 5);
            case 4:
                return new ErrorReportTask(this.activity, completion, 4);
            case 3:
                return new ErrorReportTask(this.activity, completion, 3);
            case 2:
                return new ErrorReportTask(this.activity, completion, 2);
            case 1:
                return new ErrorReportTask(this.activity, completion, 1);
            default:
                return new ErrorReportTask(this.activity, completion, 0);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Steps 18, 17 and 13 and the default (step 0) return invokeSuspend's value, which carries
        // the result. That result is the fetchNodes result, the support id or the
        // FreeServerPreflight. Every other step drops it and returns Unit.
        switch (this.stepId) {
            case 19:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 18:
                return ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
            case 17:
                return ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
            case 16:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                return ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
            case 12:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                return ((ErrorReportTask) create((CoroutineContinuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Context applicationContext;
        int i = this.stepId;
        // Stays null for step 13 when reading fails, so the caller gets null instead of an
        // exception.
        String supportId = null;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0: {
                // Every branch passes the resume value to CoroutineUtils.throwOnFailure before it
                // touches the activity.
                CoroutineUtils.throwOnFailure(obj);

                int marker = MainActivity.companionMarker;
                // The free-profile preference defaults to true when it is unset.
                boolean freeProfileEnabled = mainActivity.getSettings().getBoolean("pref_free_profile_enabled", true);
                ConnectivityUtils connectivityUtils = ConnectivityUtils.INSTANCE;
                boolean connected = ConnectivityUtils.isConnected();
                NetworkSnapshot snapshot = ConnectivityUtils.currentStatus();
                // freeProfileCount is called only while the flag is on. With the flag off the
                // count is fixed at 0, and connectivity and the network snapshot are still
                // reported.
                Integer freeCount = freeProfileEnabled ? MainActivity.freeProfileCount(connected) : Integer.valueOf(0);
                String updateFrequency;
                // getString's default covers a missing key, and the null check covers a stored
                // null. Both give "Manual".
                return new FreeServerPreflight(mainActivity.getSettings().getBoolean("pref_free_profile_enabled", true), freeCount,
                        (updateFrequency = mainActivity.getSettings().getString("update_frequency", "Manual")) == null ? "Manual" : updateFrequency,
                        connected, snapshot);
            }
            case 1:
                CoroutineUtils.throwOnFailure(obj);

                // Exactly one view-model call runs. An empty keyword is written back through
                // setFilterKeyword, and any other keyword triggers reloadServerList.
                if (CheckUtils.areEqual(mainActivity.getMainViewModel().getFilterKeyword(), "")) {
                    mainActivity.getMainViewModel().setFilterKeyword("");
                }
                else {
                    mainActivity.getMainViewModel().reloadServerList();
                }
                return unit;
            case 2: {
                CoroutineUtils.throwOnFailure(obj);

                VpnManager2 vpnManager = VpnManager2.INSTANCE;
                // Stops all VPN activity, with the activity as the context.
                VpnManager2.stopVpnAll(mainActivity);
                return unit;
            }
            case 3: {
                CoroutineUtils.throwOnFailure(obj);

                // Steps 3, 4, 5, 7, 8, 9, 10 and 11 share this body. It sets the indicator, when
                // one exists, to state 3 and shows the failure toast. The toast still shows
                // without an indicator.
                LoadingIndicator indicator = mainActivity.loadingIndicator;
                if (indicator != null) {
                    indicator.setState(3);
                }
                ToastUtils.show(mainActivity, R.string.toast_failure);
                return unit;
            }
            case 4: {
                CoroutineUtils.throwOnFailure(obj);

                LoadingIndicator indicator = mainActivity.loadingIndicator;
                if (indicator != null) {
                    indicator.setState(3);
                }
                ToastUtils.show(mainActivity, R.string.toast_failure);
                return unit;
            }
            case 5: {
                CoroutineUtils.throwOnFailure(obj);

                LoadingIndicator indicator = mainActivity.loadingIndicator;
                if (indicator != null) {
                    indicator.setState(3);
                }
                ToastUtils.show(mainActivity, R.string.toast_failure);
                return unit;
            }
            case 6:
                CoroutineUtils.throwOnFailure(obj);

                // The reload is requested before refreshUi runs, both here and in step 14.
                mainActivity.getMainViewModel().reloadServerList();
                mainActivity.refreshUi();
                return unit;
            case 7: {
                CoroutineUtils.throwOnFailure(obj);

                LoadingIndicator indicator = mainActivity.loadingIndicator;
                if (indicator != null) {
                    indicator.setState(3);
                }
                ToastUtils.show(mainActivity, R.string.toast_failure);
                return unit;
            }
            case 8: {
                CoroutineUtils.throwOnFailure(obj);

                LoadingIndicator indicator = mainActivity.loadingIndicator;
                if (indicator != null) {
                    indicator.setState(3);
                }
                ToastUtils.show(mainActivity, R.string.toast_failure);
                return unit;
            }
            case 9: {
                CoroutineUtils.throwOnFailure(obj);

                LoadingIndicator indicator = mainActivity.loadingIndicator;
                if (indicator != null) {
                    indicator.setState(3);
                }
                ToastUtils.show(mainActivity, R.string.toast_failure);
                return unit;
            }
            case 10: {
                CoroutineUtils.throwOnFailure(obj);

                LoadingIndicator indicator = mainActivity.loadingIndicator;
                if (indicator != null) {
                    indicator.setState(3);
                }
                ToastUtils.show(mainActivity, R.string.toast_failure);
                return unit;
            }
            case 11: {
                CoroutineUtils.throwOnFailure(obj);

                LoadingIndicator indicator = mainActivity.loadingIndicator;
                if (indicator != null) {
                    indicator.setState(3);
                }
                ToastUtils.show(mainActivity, R.string.toast_failure);
                return unit;
            }
            case 12: {
                CoroutineUtils.throwOnFailure(obj);

                int marker = MainActivity.companionMarker;
                LifecycleCoroutineScope lifecycleScope = LifecycleScopes.scopeOf(mainActivity);
                CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
                // The IO job is started in the activity's lifecycle scope, so it is cancelled with
                // that lifecycle. This step returns Unit at once without waiting for the job.
                CoroutineUtils.launch(lifecycleScope, Dispatchers.getIO(), null, new MainActivityJob(mainActivity, null, 6), 2);
                return unit;
            }
            case 13:
                CoroutineUtils.throwOnFailure(obj);

                try {
                    applicationContext = mainActivity.getApplicationContext();
                    // Throws NullPointerException early if there is no application context. The
                    // catch below logs it.
                    applicationContext.getClass();
                    supportId = DeviceIdProvider.INSTANCE.getSupportId(applicationContext);
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e2) {
                    Log.w("ProxyClient", "Failed to read feedback support identifier", e2);
                }
                return supportId;
            case 14:
                CoroutineUtils.throwOnFailure(obj);

                mainActivity.getMainViewModel().reloadServerList();
                mainActivity.refreshUi();
                return unit;
            case 15:
                CoroutineUtils.throwOnFailure(obj);

                // Steps 15 and 16 show the toast but leave the loading indicator unchanged.
                ToastUtils.show(mainActivity, R.string.toast_failure);
                return unit;
            case 16:
                CoroutineUtils.throwOnFailure(obj);

                ToastUtils.show(mainActivity, R.string.toast_failure);
                return unit;
            case 17: {
                CoroutineUtils.throwOnFailure(obj);

                PremiumNodeManager premiumNodeManager = PremiumNodeManager.INSTANCE;
                // Steps 17 and 18 differ only in the boolean passed to fetchNodes: false here,
                // true in step 18.
                return premiumNodeManager.fetchNodes(mainActivity, false);
            }
            case 18: {
                CoroutineUtils.throwOnFailure(obj);
                PremiumNodeManager premiumNodeManager = PremiumNodeManager.INSTANCE;
                return premiumNodeManager.fetchNodes(mainActivity, true);
            }
            default:
                // Reached by stepId 19 and any id outside 0 to 18. Through invoke only 19 gets
                // here, because create turns other ids into 0.
                CoroutineUtils.throwOnFailure(obj);

                mainActivity.getMainViewModel().reloadServerList();
                return unit;
        }
    }
}
