/*
 * Packs thirty short coroutine bodies into one suspend-lambda class and picks the body by the
 * integer case id fixed at construction. create makes a fresh instance with the same captured
 * object and id for a new continuation. invoke builds such an instance and runs invokeSuspend once
 * with Unit. invokeSuspend switches on the id, first rethrows a failed resumption result through
 * ResultKt.throwOnFailure, then runs the body for the captured object: UI reloads, profile and
 * VPN-state updates, log flushing and rotation, probe reporting, job cancellation or ads SDK
 * setup. The case id and the runtime type of the captured object must agree, or the casts in
 * create and invokeSuspend throw ClassCastException.
 */
package unnamed;

import kotlinx.coroutines.Job;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.valrero.proxy.R;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.service.QSTileService;
import com.belvetec.ang.service.V2RayVpnService;
import com.belvetec.ang.ui.LogcatActivity;
import com.belvetec.ang.ui.RoutingSettingActivity;
import com.belvetec.ang.ui.ScSwitchActivity;
import com.belvetec.ang.ui.ServerActivity;
import com.belvetec.ang.ui.ServerGroupActivity;
import com.belvetec.ang.ui.ServerProxyChainActivity;
import com.belvetec.ang.ui.SubEditActivity;
import com.belvetec.ang.ui.SubscriptionsActivity;
import com.belvetec.ang.ui.UserAssetActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A suspend function of two arguments, the receiver and the continuation. Its behaviour is chosen
 * entirely by the case id and the captured element, so one class serves many unrelated call sites.
 */
public final class ActivityTaskParams extends SuspendLambda implements SuspendFunction2 {
    /**
     * Selects the body run by create, invoke and invokeSuspend. Values 0 to 28 have their own
     * branches. Any other value takes the default branch, and create rebuilds that case with id
     * 29.
     */
    public final int $case$id;
    /**
     * The only per-instance data each body uses. Its type must match the cast for the current id;
     * for example, id 3 needs a LogcatActivity and id 25 needs an Application.
     */
    public final Object element_key;

    public ActivityTaskParams(Object obj, Continuation continuation, int i) {
        // The arity 2 given to the superclass matches the two arguments invoke receives.
        super(2, continuation);
        this.$case$id = i;
        this.element_key = obj;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // The obj argument is ignored. The new instance copies the captured element and id but is
        // bound to the given continuation, so each start gets its own coroutine state.
        Object obj2 = this.element_key;
        switch (this.$case$id) {
            case 0:
                return new ActivityTaskParams((WorkSpec) obj2, continuation, 0);
            case 1:
                return new ActivityTaskParams((StartupWorker) obj2, continuation, 1);
            case 2:
                return new ActivityTaskParams((RotatingLog) obj2, continuation, 2);
            case 3:
                return new ActivityTaskParams((LogcatActivity) obj2, continuation, 3);
            case 4:
                return new ActivityTaskParams((ArrayList) obj2, continuation, 4);
            case 5:
                return new ActivityTaskParams((VerificationSession) obj2, continuation, 5);
            case 6:
                return new ActivityTaskParams((SuspendAction) obj2, continuation, 6);
            case 7:
                return new ActivityTaskParams((QSTileService) obj2, continuation, 7);
            case 8:
                return new ActivityTaskParams((RoutingSettingActivity) obj2, continuation, 8);
            case 9:
                return new ActivityTaskParams((ScSwitchActivity) obj2, continuation, 9);
            case 10:
                return new ActivityTaskParams((ServerActivity) obj2, continuation, 10);
            case 11:
                return new ActivityTaskParams((ServerGroupActivity) obj2, continuation, 11);
            case 12:
                return new ActivityTaskParams((ServerProxyChainActivity) obj2, continuation, 12);
            case 13:
                return new ActivityTaskParams((StatsBarAction) obj2, continuation, 13);
            case 14:
                return new ActivityTaskParams((SubEditActivity) obj2, continuation, 14);
            case 15:
                return new ActivityTaskParams((SubSettingHolder) obj2, continuation, 15);
            case 16:
                return new ActivityTaskParams((SubscriptionsActivity) obj2, continuation, 16);
            case 17:
                return new ActivityTaskParams((UserAssetActivity) obj2, continuation, 17);
            case 18:
                return new ActivityTaskParams((V2RayVpnService) obj2, continuation, 18);
            case 19:
                return new ActivityTaskParams((TargetHolder) obj2, continuation, 19);
            case 20:
                return new ActivityTaskParams((dramerex.b30) obj2, continuation, 20);
            case 21:
                return new ActivityTaskParams((dramerex.b43) obj2, continuation, 21);
            case 22:
                return new ActivityTaskParams((dramerex.ba1) obj2, continuation, 22);
            case 23:
                return new ActivityTaskParams((dramerex.fb2) obj2, continuation, 23);
            case 24:
                return new ActivityTaskParams((dramerex.sy0) obj2, continuation, 24);
            case 25:
                return new ActivityTaskParams((Application) obj2, continuation, 25);
            case 26:
                return new ActivityTaskParams((dramerex.a70) obj2, continuation, 26);
            case 27:
                return new ActivityTaskParams((dramerex.i80) obj2, continuation, 27);
            case 28:
                return new ActivityTaskParams((dramerex.of1) obj2, continuation, 28);
            // Ids outside 0 to 28 end up here, so an instance built with, for example, id 40 is
            // copied with id 29 and keeps running the default body.
            default:
                return new ActivityTaskParams((dramerex.k80) obj2, continuation, 29);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Slot or ScopeHolder only for cases 0 to 19, and that cast
        // still throws if the type is wrong, even though create ignores the value. Cases 20 and
        // above build the copy directly from the captured element.
        int i = this.$case$id;
        Object obj3 = this.element_key;
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                ActivityTaskParams activityTaskParams = (ActivityTaskParams) create(continuation, (Slot) obj);
                unit = Unit.INSTANCE;
                activityTaskParams.invokeSuspend(unit);
                return unit;
            case 1:
                ActivityTaskParams activityTaskParams2 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                activityTaskParams2.invokeSuspend(unit);
                return unit;
            case 2:
                ActivityTaskParams activityTaskParams3 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                // Cases 2, 5, 6, 9, 10, 11, 12, 14 and 16 hand back what invokeSuspend returns.
                // The other cases drop it and return Unit.
                return activityTaskParams3.invokeSuspend(unit);
            case 3:
                ActivityTaskParams activityTaskParams4 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                activityTaskParams4.invokeSuspend(unit);
                return unit;
            case 4:
                ActivityTaskParams activityTaskParams5 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                activityTaskParams5.invokeSuspend(unit);
                return unit;
            case 5:
                ActivityTaskParams activityTaskParams6 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                // The caller gets the Boolean from case 5, which is true only when the state was
                // actually removed.
                return activityTaskParams6.invokeSuspend(unit);
            case 6:
                ActivityTaskParams activityTaskParams7 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                return activityTaskParams7.invokeSuspend(unit);
            case 7:
                ActivityTaskParams activityTaskParams8 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                activityTaskParams8.invokeSuspend(unit);
                return unit;
            case 8:
                ActivityTaskParams activityTaskParams9 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                activityTaskParams9.invokeSuspend(unit);
                return unit;
            case 9:
                ActivityTaskParams activityTaskParams10 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                // This returns either Unit, when the core was running and got stopped, or whatever
                // startFromTile produced.
                return activityTaskParams10.invokeSuspend(unit);
            case 10:
                ActivityTaskParams activityTaskParams11 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                return activityTaskParams11.invokeSuspend(unit);
            case 11:
                ActivityTaskParams activityTaskParams12 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                return activityTaskParams12.invokeSuspend(unit);
            case 12:
                ActivityTaskParams activityTaskParams13 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                return activityTaskParams13.invokeSuspend(unit);
            case 13:
                ActivityTaskParams activityTaskParams14 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                activityTaskParams14.invokeSuspend(unit);
                return unit;
            case 14:
                ActivityTaskParams activityTaskParams15 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                return activityTaskParams15.invokeSuspend(unit);
            case 15:
                ActivityTaskParams activityTaskParams16 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                activityTaskParams16.invokeSuspend(unit);
                return unit;
            case 16:
                ActivityTaskParams activityTaskParams17 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                return activityTaskParams17.invokeSuspend(unit);
            case 17:
                ActivityTaskParams activityTaskParams18 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                activityTaskParams18.invokeSuspend(unit);
                return unit;
            case 18:
                ActivityTaskParams activityTaskParams19 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                activityTaskParams19.invokeSuspend(unit);
                return unit;
            case 19:
                ActivityTaskParams activityTaskParams20 = (ActivityTaskParams) create(continuation, (ScopeHolder) obj);
                unit = Unit.INSTANCE;
                activityTaskParams20.invokeSuspend(unit);
                return unit;
            case 20:
                ActivityTaskParams activityTaskParams21 = new ActivityTaskParams((dramerex.b30) obj3, continuation, 20);
                unit = Unit.INSTANCE;
                activityTaskParams21.invokeSuspend(unit);
                return unit;
            case 21:
                ActivityTaskParams activityTaskParams22 = new ActivityTaskParams((dramerex.b43) obj3, continuation, 21);
                unit = Unit.INSTANCE;
                activityTaskParams22.invokeSuspend(unit);
                return unit;
            case 22:
                // Returns the captured element directly, the same value invokeSuspend case 22
                // yields. throwOnFailure on Unit never throws.
                dramerex.ba1 adResult = (dramerex.ba1) obj3;
                new ActivityTaskParams(adResult, continuation, 22);
                ResultKt.throwOnFailure(unit);
                return adResult;
            case 23:
                ActivityTaskParams activityTaskParams23 = new ActivityTaskParams((dramerex.fb2) obj3, continuation, 23);
                unit = Unit.INSTANCE;
                activityTaskParams23.invokeSuspend(unit);
                return unit;
            case 24:
                ActivityTaskParams activityTaskParams24 = new ActivityTaskParams((dramerex.sy0) obj3, continuation, 24);
                unit = Unit.INSTANCE;
                activityTaskParams24.invokeSuspend(unit);
                return unit;
            case 25:
                ActivityTaskParams activityTaskParams25 = new ActivityTaskParams((Application) obj3, continuation, 25);
                unit = Unit.INSTANCE;
                activityTaskParams25.invokeSuspend(unit);
                return unit;
            case 26:
                // Like case 22, this returns the captured holder itself instead of running a body.
                dramerex.a70 adResponseHolder = (dramerex.a70) obj3;
                new ActivityTaskParams(adResponseHolder, continuation, 26);
                ResultKt.throwOnFailure(unit);
                return adResponseHolder;
            case 27:
                ActivityTaskParams activityTaskParams26 = new ActivityTaskParams((dramerex.i80) obj3, continuation, 27);
                unit = Unit.INSTANCE;
                activityTaskParams26.invokeSuspend(unit);
                return unit;
            case 28:
                ActivityTaskParams activityTaskParams27 = new ActivityTaskParams((dramerex.of1) obj3, continuation, 28);
                unit = Unit.INSTANCE;
                activityTaskParams27.invokeSuspend(unit);
                return unit;
            default:
                ActivityTaskParams activityTaskParams28 = new ActivityTaskParams((dramerex.k80) obj3, continuation, 29);
                unit = Unit.INSTANCE;
                activityTaskParams28.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = this.element_key;
        // Stays false unless case 5 removes the state; it becomes that case's Boolean result.
        boolean z = false;
        switch (this.$case$id) {
            case 0:
                ResultKt.throwOnFailure(obj);
                String str = ConstraintTrackingHelper.TAG;
                WorkSpec workSpec = (WorkSpec) obj2;
                LogFactory logFactory = LogFactory.getInstance();
                Objects.toString(workSpec);
                logFactory.getClass();
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                StartupWorker startupWorker = (StartupWorker) obj2;
                // Flushes only while the pending flag reads true, so a repeated call after the
                // flag clears does nothing here.
                if (startupWorker.pending.get()) {
                    StartupWorker.flush(startupWorker);
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                RotatingLog rotatingLog = (RotatingLog) obj2;
                // Both steps run while holding the log object's monitor. A log that is not open,
                // or is already closed, is left untouched.
                synchronized (rotatingLog) {
                    if (rotatingLog.open && !rotatingLog.closed) {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            rotatingLog.flush();
                        } catch (IOException unused) {
                            // A failed flush only records failedA; rotation is still attempted
                            // afterwards.
                            rotatingLog.failedA = true;
                        }
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // Rotation starts once bufferSize reaches 2000. With 1999 the current
                            // writer is kept; with 2000 or more it rotates.
                            if (rotatingLog.bufferSize >= 2000) {
                                rotatingLog.rotate();
                            }
                        } catch (IOException unused2) {
                            rotatingLog.failedB = true;
                            // After a failed rotation, the writer is replaced by one over a
                            // BlackholeSink, so later writes go to that sink instead of the failed
                            // writer.
                            BlackholeSink blackholeSink = new BlackholeSink();
                            rotatingLog.writer = new LogWriter(blackholeSink);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 3:
                ResultKt.throwOnFailure(obj);
                LogcatActivity logcatActivity = (LogcatActivity) obj2;
                // Both lists are emptied before the adapter reloads, so the reload works from
                // empty lists.
                logcatActivity.lines.clear();
                logcatActivity.filteredLines.clear();
                ((LogcatAdapter) logcatActivity.adapterLazy.getValue()).reload();
                return Unit.INSTANCE;
            case 4:
                ResultKt.throwOnFailure(obj);
                // The captured list goes to deleteProfiles unchanged.
                ProfileManager.deleteProfiles((ArrayList) obj2);
                return Unit.INSTANCE;
            case 5:
                ResultKt.throwOnFailure(obj);
                VpnStateHolder vpnStateHolder = VpnStateHolder.INSTANCE;
                VpnState vpnState = ((VerificationSession) obj2).config;
                // Removal and the resets of both pending flags and the stop token happen under the
                // holder's lock, so other code taking that lock sees them change together.
                synchronized (vpnStateHolder.lock) {
                    if (vpnStateHolder.remove(vpnState)) {
                        CoreController2.clearStartPending();
                        CoreController2.clearStopPending();
                        CoreController2.stopToken = "";
                        z = true;
                    }
                }
                // True only when remove succeeded. A config that was not held leaves the flags and
                // token untouched and yields false.
                return Boolean.valueOf(z);
            case 6:
                ResultKt.throwOnFailure(obj);
                // Returns whatever the action's invoke produces, and invoke passes it on to the
                // caller.
                return ((SuspendAction) obj2).invoke();
            case 7:
                ResultKt.throwOnFailure(obj);
                QSTileService.refreshTile((QSTileService) obj2);
                return Unit.INSTANCE;
            case 8:
                ResultKt.throwOnFailure(obj);
                RoutingSettingActivity routingSettingActivity = (RoutingSettingActivity) obj2;
                // The rules are reloaded before the toast is shown.
                routingSettingActivity.reloadRules();
                ToastUtils.show(routingSettingActivity);
                return Unit.INSTANCE;
            case 9:
                ResultKt.throwOnFailure(obj);
                CoreController2 coreController = CoreController2.INSTANCE;
                // Acts as a toggle: a running core is stopped with the activity as context and
                // Unit is returned; otherwise the start result is returned.
                if (CoreController2.isCoreRunning()) {
                    CoreController2.stopVpnDefault$default((ScSwitchActivity) obj2, null, 62);
                    return Unit.INSTANCE;
                }
                return coreController.startFromTile((ScSwitchActivity) obj2);
            case 10:
                ResultKt.throwOnFailure(obj);
                // Cases 10 to 12 differ only in the activity type. Each builds items for that
                // activity's edit guid and returns them through invoke.
                return ProfileManager.buildItems(((ServerActivity) obj2).getEditGuid());
            case 11:
                ResultKt.throwOnFailure(obj);
                return ProfileManager.buildItems(((ServerGroupActivity) obj2).getEditGuid());
            case 12:
                ResultKt.throwOnFailure(obj);
                return ProfileManager.buildItems(((ServerProxyChainActivity) obj2).getEditGuid());
            case 13:
                ResultKt.throwOnFailure(obj);
                ((StatsBarAction) obj2).invoke();
                return Unit.INSTANCE;
            case 14:
                ResultKt.throwOnFailure(obj);
                // Combines the subscription found for the edit id, the freshly loaded profiles and
                // the local-entitlement flag into one result object.
                return new ConfigResult3(ProfileManager.findSubscription(((SubEditActivity) obj2).getEditSubId()), ProfileSerializer.loadProfiles(), ConnectivityUtils.hasLocalEntitlement());
            case 15:
                ResultKt.throwOnFailure(obj);
                SubSettingHolder subSettingHolder = (SubSettingHolder) obj2;
                // The failure toast is shown before the activity reloads.
                ToastUtils.showToast(subSettingHolder.activity, R.string.toast_failure);
                subSettingHolder.activity.reload();
                return Unit.INSTANCE;
            case 16:
                ResultKt.throwOnFailure(obj);
                CoreController2 coreController2 = CoreController2.INSTANCE;
                Context applicationContext = ((SubscriptionsActivity) obj2).getApplicationContext();
                // getClass() on the context serves as a null check: a null application context
                // throws NullPointerException before startIfConfigured runs.
                applicationContext.getClass();
                return coreController2.startIfConfigured(applicationContext, null, null);
            case 17:
                ResultKt.throwOnFailure(obj);
                ((UserAssetActivity) obj2).reloadAssets();
                return Unit.INSTANCE;
            case 18:
                ResultKt.throwOnFailure(obj);
                V2RayVpnService v2RayVpnService = (V2RayVpnService) obj2;
                // The running flag is cleared in the finally block, so it returns to false even if
                // the probe, caching or event logging throws.
                AtomicBoolean atomicBoolean = v2RayVpnService.adProbeRunning;
                try {
                    ProbeOutcome outcome = V2RayVpnService.runAdProbe(v2RayVpnService);
                    String networkType = VpnEventReporter.getNetworkType(v2RayVpnService);
                    // An UNKNOWN outcome is not cached but is still reported below.
                    if (outcome != ProbeOutcome.UNKNOWN) {
                        // The cache key is per network type, and the stored value is the outcome
                        // name and the current time joined by a colon; for example, outcome X at
                        // time 1000 stores X:1000.
                        String cacheKey = "ad_probe_cache_v2_".concat(networkType);
                        long currentTimeMillis = System.currentTimeMillis();
                        ProfileManager.getStorage().encodeString(cacheKey, outcome.name() + ":" + currentTimeMillis);
                    }
                    outcome.toString();
                    String outcomeName = outcome.name();
                    Bundle bundle2 = new Bundle();
                    // Both values pass through StringUtils.truncate, with limit 32 for the result
                    // and 16 for the transport, before the event is logged.
                    bundle2.putString("result", StringUtils.truncate(32, outcomeName));
                    bundle2.putString("transport", StringUtils.truncate(16, networkType));
                    CrashlyticsHolder.logEvent("ad_probe_result", bundle2);
                    return Unit.INSTANCE;
                } finally {
                    atomicBoolean.set(false);
                }
            case 19:
                ResultKt.throwOnFailure(obj);
                TargetHolder targetHolder = (TargetHolder) obj2;
                ViewTargetRequestDisposable viewTargetRequestDisposable = targetHolder.disposable;
                // When a disposable exists, its job is cancelled and it is removed as a lifecycle
                // observer, along with its view target when that is set. The field is nulled
                // either way, so a second call does nothing.
                if (viewTargetRequestDisposable != null) {
                    LifecycleRef ref = viewTargetRequestDisposable.lifecycle;
                    viewTargetRequestDisposable.job.cancel(null);
                    ImageViewAnimationTarget imageViewAnimationTarget = viewTargetRequestDisposable.viewTarget;
                    if (imageViewAnimationTarget != null) {
                        ref.removeObserver(imageViewAnimationTarget);
                    }
                    ref.removeObserver(viewTargetRequestDisposable);
                }
                targetHolder.disposable = null;
                return Unit.INSTANCE;
            case 20:
                ResultKt.throwOnFailure(obj);
                ((dramerex.b30) obj2).c();
                return Unit.INSTANCE;
            case 21:
                ResultKt.throwOnFailure(obj);
                dramerex.b43 inspectorAd = (dramerex.b43) obj2;
                dramerex.w81 shakeListener = inspectorAd.i;
                // A null listener skips the launch. Otherwise inspectorAd.h must equal the
                // intValue of the setting read for gads:inspector:shake_count, where 3 is passed
                // as the fallback.
                if (shakeListener != null && inspectorAd.h == ((Number) shakeListener.i.a("gads:inspector:shake_count", ServiceTypes.read(shakeListener.i, "gads:inspector:shake_count", 3), dramerex.ao.a$21)).intValue()) {
                    ScopeHolder scopeHolder = shakeListener.d;
                    dramerex.d81 shakeHandler = new dramerex.d81(shakeListener, null, 1);
                    EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                    scopeHolder.getClass();
                    // The handler is wrapped in a FlowMapTask and launched in the listener's scope
                    // with an empty context, so this case returns without waiting for it.
                    CoroutineUtils.launch(scopeHolder, emptyCoroutineContext, null, new FlowMapTask(shakeHandler, null, 4), 2);
                }
                return Unit.INSTANCE;
            case 22:
                ResultKt.throwOnFailure(obj);
                return (dramerex.ba1) obj2;
            case 23:
                ResultKt.throwOnFailure(obj);
                ArrayList arrayList = ((dramerex.fb2) obj2).g;
                // A null job list throws here instead of being treated as empty.
                if (arrayList == null) {
                    Objects2.checkNotNull("renderingJobs");
                    throw null;
                }
                Iterator it = arrayList.iterator();
                // Each job is cancelled with the same CancellationException message; an empty list
                // cancels nothing.
                while (it.hasNext()) {
                    Job job = (Job) it.next();
                    job.cancel(new CancellationException("Best possible ad config has been rendered, cancelling inflight renderers."));
                }
                return Unit.INSTANCE;
            case 24:
                ResultKt.throwOnFailure(obj);
                dramerex.sy0 adStateHolder = (dramerex.sy0) obj2;
                Unit result;
                // The inner synchronized block uses the same lock and Java monitors are reentrant,
                // so reading m inside it cannot deadlock.
                synchronized (adStateHolder.f) {
                    boolean m;
                    synchronized (adStateHolder.f) {
                        m = adStateHolder.m;
                    }
                    // The value of i is captured before i is set to 4, and both values go into the
                    // launched task, with m passed twice.
                    int previousState = adStateHolder.i;
                    adStateHolder.i = 4;
                    CoroutineUtils.launch(adStateHolder.a, null, null, new dramerex.ny0(adStateHolder, previousState, 4, m, m, null), 3);
                    result = Unit.INSTANCE;
                }
                return result;
            case 25:
                ResultKt.throwOnFailure(obj);
                dramerex.AdsComponentRegistry initState = dramerex.AdsComponentRegistry.a;
                Application application = (Application) obj2;
                // Private-mode preferences hold a run counter and a comma-separated list of
                // profile names.
                SharedPreferences sharedPreferences = application.getSharedPreferences("GoogleMobileAds", 0);
                int i2 = sharedPreferences.getInt("early_webview_init_count", 0);
                String string = sharedPreferences.getString("early_webview_init_profiles", "");
                if (string == null) {
                    string = "";
                }
                // The set always contains Default. A blank stored string, including the empty
                // fallback, leaves Default alone; otherwise the split names are added to it.
                Set setOf = StringUtils.isBlank(string) ? Refresher.setOf("Default") : Refresher.union(Refresher.setOf("Default"), Collections2.asList(StringUtils.split(string, new String[]{","}, 6)));
                // Runs only while the counter is positive and stores the counter minus one after
                // each run, so a stored 2 allows two runs before it reaches 0 and stops.
                if (i2 > 0) {
                    ExecutorDispatcher ioDispatcher = DispatcherRegistry.ioDispatcher;
                    Executor executor;
                    if (ioDispatcher == null || (executor = ioDispatcher.getExecutor()) == null) {
                        // no backing executor: wrap the dispatcher itself
                        executor = new ExecutorAdapter(ioDispatcher);
                    }
                    dramerex.lp3.a(application, executor, true, setOf, null);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putInt("early_webview_init_count", i2 - 1);
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    edit.apply();
                }
                return Unit.INSTANCE;
            case 26:
                ResultKt.throwOnFailure(obj);
                return (dramerex.a70) obj2;
            case 27:
                ResultKt.throwOnFailure(obj);
                dramerex.i80 appInitializer = (dramerex.i80) obj2;
                Context appContext = appInitializer.a;
                // Acts only when e is null and the current process name is known and differs from
                // the package name. A null name, or the main process, skips startProcess.
                if (appInitializer.e == null) {
                    String processName = DelayedProvider.getProcessName(appContext);
                    if (processName != null && !processName.equals(appContext.getPackageName())) {
                        DelayedProvider.startProcess(appContext, processName, appInitializer);
                    }
                }
                return Unit.INSTANCE;
            case 28:
                ResultKt.throwOnFailure(obj);
                dramerex.of1 requestConfigHolder = (dramerex.of1) obj2;
                // A test device gets only a confirmation log line. Any other device gets a log
                // line that embeds its device id.
                if (requestConfigHolder.p.a().isTestDevice(requestConfigHolder.a)) {
                    dramerex.AdsSdkLog.a("This RequestConfiguration is configured as a test device.", null, 6);
                    return Unit.INSTANCE;
                }
                SdkHelper sdkHelper = dramerex.rw0.f;
                dramerex.AdsSdkLog.a("Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"" + SdkHelper.getDeviceId(requestConfigHolder.a) + "\")) to get test ads on this device.", null, 6);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                dramerex.i80 appInitializer2 = ((dramerex.k80) obj2).c;
                // Sets f to true, then runs the same process check as case 27 on the wrapped
                // initializer.
                appInitializer2.f.getAndSet(true);
                Context appContext2 = appInitializer2.a;
                if (appInitializer2.e == null) {
                    String processName = DelayedProvider.getProcessName(appContext2);
                    if (processName != null && !processName.equals(appContext2.getPackageName())) {
                        DelayedProvider.startProcess(appContext2, processName, appInitializer2);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
