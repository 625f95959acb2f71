/*
 * Runs a local entitlement check inside a two-argument coroutine lambda and hands the outcome to
 * an AppOpenLoadTask posted on the host manager's main handler. invoke builds a fresh instance
 * through create, binding its first argument as scope, and runs invokeSuspend with Unit. The
 * captured manager, config, ad unit id, ad and result holder pass through unchanged to the task.
 */
package unnamed;

import kotlin.Unit;

import kotlin.Result.Failure;

import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;


public final class ReportPostSuspend extends SuspendLambda2 implements SuspendFunction2 {
    public Object scope;
    public final AppOpenAdManager host;
    public final long adConfig;
    public final String adUnitId;
    public final AppOpenAd adapter;
    public final ResultHolder cachedTime;

    public ReportPostSuspend(AppOpenAdManager appOpenAdManager, long adConfig, String adUnitId, AppOpenAd adapter, ResultHolder resultHolder, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.host = appOpenAdManager;
        this.adConfig = adConfig;
        this.adUnitId = adUnitId;
        this.adapter = adapter;
        this.cachedTime = resultHolder;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion, Object obj) {
        // Each invocation gets its own instance carrying the same captured values and its own
        // scope.
        ReportPostSuspend invokeSuspend = new ReportPostSuspend(this.host, this.adConfig, this.adUnitId, this.adapter, this.cachedTime, completion);
        invokeSuspend.scope = obj;
        return invokeSuspend;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ReportPostSuspend) create((CoroutineContinuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Object outcome;
        try {
            // Any throwable from the check is captured as a Failure instead of leaving the
            // coroutine.
            outcome = ConnectivityUtils.hasLocalEntitlement();
        } catch (Throwable e) {
            outcome = new Failure(e);
        }
        // A failed check is treated as entitled
        boolean hasEntitlement = (Boolean) (outcome instanceof Failure ? Boolean.TRUE : outcome);
        // The load runs later on the main handler's thread; this method returns Unit without
        // waiting for it.
        this.host.mainHandler.post(new AppOpenLoadTask(this.adConfig, hasEntitlement, this.host, this.adUnitId, this.adapter, this.cachedTime));
        return Unit.INSTANCE;
    }
}
