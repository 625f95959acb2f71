/*
 * Coroutine body that removes the subscription open in a SubEditActivity, then reports the result
 * on the main dispatcher. The constructor's kind picks one of two variants, which run the same
 * steps and differ only in the kind passed to RemovalNotice. create makes a fresh instance with
 * the same activity and stores the CoroutineScope in scope; invoke builds such an instance and
 * runs its body at once. invokeSuspend reads scope back, so it must run on an instance made by
 * create.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;

import com.belvetec.ang.handler.MmkvManager$SubscriptionRemovalResult;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.SubEditActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SubscriptionRemovalCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Set by create and read by invokeSuspend as the scope for the main-dispatcher launch; null on
     * an instance not made through create.
     */
    public Object scope;
    public final SubEditActivity activity;
    public final int kind;

    public SubscriptionRemovalCoroutine(SubEditActivity activity, CoroutineContinuation continuation, int kind) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object value) {
        switch (this.kind) {
            case 0:
                // A new instance for each call keeps scope separate per run and leaves the
                // receiver unchanged.
                SubscriptionRemovalCoroutine coroutine = new SubscriptionRemovalCoroutine(this.activity, coroutineContinuation, 0);
                coroutine.scope = value;
                return coroutine;
            default:
                // Any kind other than 0 becomes 1 in the copy, so kind 5 runs as variant 1.
                SubscriptionRemovalCoroutine coroutine2 = new SubscriptionRemovalCoroutine(this.activity, coroutineContinuation, 1);
                coroutine2.scope = value;
                return coroutine2;
        }
    }

    @Override
    public final Object invoke(Object value, Object coroutineContinuation) {
        switch (this.kind) {
            case 0:
                Unit unit = Unit.INSTANCE;
                kotlinx.coroutines.CoroutineScope jobScope = (kotlinx.coroutines.CoroutineScope) value;
                CoroutineContinuation coroutineContinuation2 = (CoroutineContinuation) coroutineContinuation;
                ((SubscriptionRemovalCoroutine) create(coroutineContinuation2, jobScope)).invokeSuspend(unit);
                return unit;
            default:
                Unit unit2 = Unit.INSTANCE;
                kotlinx.coroutines.CoroutineScope jobScope2 = (kotlinx.coroutines.CoroutineScope) value;
                CoroutineContinuation coroutineContinuation3 = (CoroutineContinuation) coroutineContinuation;
                ((SubscriptionRemovalCoroutine) create(coroutineContinuation3, jobScope2)).invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // A failed result is rethrown before any removal starts.
                CoroutineUtils.throwOnFailure(obj);
                kotlinx.coroutines.CoroutineScope jobScope = (kotlinx.coroutines.CoroutineScope) this.scope;
                ProfileManager profileManager = ProfileManager.INSTANCE;
                int initMarker = SubEditActivity.INIT_MARKER;
                // DialogClickHandler launches variant 0 on the IO dispatcher, so this storage call
                // runs off the main thread there.
                MmkvManager$SubscriptionRemovalResult removalResult = ProfileManager.removeSubscription(this.activity.getEditSubId());
                // Tasks for the subscription are cancelled only when removal succeeded; any
                // throwable from cancel is caught, so the notice below is still launched.
                if (removalResult.isRemoved()) {
                    try {
                        AtomicBoolean atomicBoolean = SubscriptionTasks.active;
                        SubscriptionTasks.cancel(this.activity.getEditSubId());
                    } catch (Throwable th) {
                        // failures here are ignored
                    }
                }
                Dispatchers defaultDispatcher = Dispatchers.INSTANCE;
                // The result is shown whether or not removal succeeded, through RemovalNotice
                // launched on the main dispatcher in the captured scope; its last argument matches
                // this variant.
                CoroutineUtils.launch(jobScope, Dispatchers.getMain(), null, new RemovalNotice(removalResult, this.activity, null, 0), 2);
                return Unit.INSTANCE;
            default:
                CoroutineUtils.throwOnFailure(obj);
                kotlinx.coroutines.CoroutineScope jobScope2 = (kotlinx.coroutines.CoroutineScope) this.scope;
                ProfileManager profileManager2 = ProfileManager.INSTANCE;
                int initMarker2 = SubEditActivity.INIT_MARKER;
                // The same steps as variant 0; only the RemovalNotice variant below differs.
                MmkvManager$SubscriptionRemovalResult removalResult2 = ProfileManager.removeSubscription(this.activity.getEditSubId());
                if (removalResult2.isRemoved()) {
                    try {
                        AtomicBoolean atomicBoolean2 = SubscriptionTasks.active;
                        SubscriptionTasks.cancel(this.activity.getEditSubId());
                    } catch (Throwable th2) {
                        // failures here are ignored
                    }
                }
                Dispatchers defaultDispatcher2 = Dispatchers.INSTANCE;
                // RemovalNotice gets variant 1 here.
                CoroutineUtils.launch(jobScope2, Dispatchers.getMain(), null, new RemovalNotice(removalResult2, this.activity, null, 1), 2);
                return Unit.INSTANCE;
        }
    }
}
