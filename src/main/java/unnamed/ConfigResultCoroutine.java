/*
 * Runs a follow-up step on the host activity once an operation has filled in a result holder, with
 * the mode field choosing one of two reactions. invoke builds a fresh copy through create and runs
 * that copy's body at once. In mode 0 a false result flag shows a failure toast and reloads the
 * model, and a true flag calls handleSuccess. In mode 1 the toast appears only on failure, and the
 * model is reloaded in both cases.
 */
package unnamed;

import com.valrero.proxy.R;

public final class ConfigResultCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final ProfileOwner host;
    public final fn3 result;

    public ConfigResultCoroutine(fn3 result, ProfileOwner host, kotlin.coroutines.Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.result = result;
        this.host = host;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, Object obj) {
        // Copies keep the same result and host; mode 0 stays 0 and any other value becomes 1,
        // which matches how invoke and invokeSuspend treat every non-zero mode.
        int i = this.mode;
        return switch (i) {
            case 0 -> new ConfigResultCoroutine(this.result, this.host, continuation, 0);
            default -> new ConfigResultCoroutine(this.result, this.host, continuation, 1);
        };
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        dk0 coroutineScope = (dk0) obj;
        kotlin.coroutines.Continuation coroutineContinuation = (kotlin.coroutines.Continuation) obj2;
        // Both branches make a fresh copy and run its body right away; the body calls no
        // suspending function, so its return value is dropped and Unit is returned.
        switch (i) {
            case 0:
                ((ConfigResultCoroutine) create(coroutineContinuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                ((ConfigResultCoroutine) create(coroutineContinuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        fn3 ref = this.result;
        ProfileOwner owner = this.host;
        switch (i) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure, before any UI work runs.
                kotlin.ResultKt.throwOnFailure(obj);
                if (!ref.a) {
                    ToastUtils.showResource(owner.activity, R.string.toast_failure);
                    owner.activity.getModel().reload();
                } else {
                    owner.activity.handleSuccess();
                }
                return unit;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                if (!ref.a) {
                    ToastUtils.showResource(owner.activity, R.string.toast_failure);
                }
                owner.activity.getModel().reload();
                return unit;
        }
    }
}
