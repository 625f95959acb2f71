/*
 * Coroutine body with two modes fixed by the constructor. Mode 0 runs a network check for an
 * ApiResult on the application context. Depending on the status, it then waits for the service,
 * stops the connection or just reads connectivity, and resolves to a Boolean. Mode 1 shows a
 * string resource on MainActivity only when isCurrentRequest accepts the stored long. create
 * copies the fields into a fresh instance for each run, and invoke runs that copy at once.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.content.Context;

import com.belvetec.ang.ui.MainActivity;

public final class VpnStartCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    public final int mode;
    public final Context context;
    public final long timeoutMillis;
    /**
     * Holds an ApiResult in mode 0 and an Integer string resource id in mode 1.
     */
    public final Object input;

    public VpnStartCoroutine(Context context, ApiResult apiResult, long timeoutMillis, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.mode = 0;
        this.context = context;
        this.input = apiResult;
        this.timeoutMillis = timeoutMillis;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object scope, Object continuation) {
        switch (mode) {
            case 1:
                // Mode 1 discards the body's result and always returns Unit; mode 0 returns
                // whatever invokeSuspend produces.
                VpnStartCoroutine vpnStartCoroutine = (VpnStartCoroutine) create((CoroutineContinuation) continuation, (CoroutineScope) scope);
                Unit unit = Unit.INSTANCE;
                vpnStartCoroutine.invokeSuspend(unit);
                return unit;
            default:
                return ((VpnStartCoroutine) create((CoroutineContinuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object value) {
        switch (mode) {
            case 1:
                // Each constructor sets mode itself, so the copy keeps this instance's mode.
                return new VpnStartCoroutine((MainActivity) this.context, this.timeoutMillis, (Integer) this.input, coroutineContinuation);
            default:
                ApiResult apiResult = (ApiResult) this.input;
                return new VpnStartCoroutine((Context) this.context, apiResult, this.timeoutMillis, coroutineContinuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int currentMode = this.mode;
        Object inputValue = this.input;
        long timeout = this.timeoutMillis;
        Context target = this.context;
        switch (currentMode) {
            case 1:
                // Both branches pass the resume value to throwOnFailure before doing any work.
                CoroutineUtils.throwOnFailure(result);
                MainActivity mainActivity = (MainActivity) target;
                if (mainActivity.isCurrentRequest(timeout)) {
                    String str = mainActivity.getString(((Integer) inputValue).intValue());
                    str.getClass();
                    mainActivity.showMessage(str);
                }
                return Unit.INSTANCE;
            default:
                CoroutineUtils.throwOnFailure(result);
                Context applicationContext = target.getApplicationContext();
                NetworkTester networkTester = NetworkTester.INSTANCE;
                applicationContext.getClass();
                ApiResult apiResult = (ApiResult) inputValue;
                // The status ordinal picks the branch: 0 waits for the service, 1 only reads
                // connectivity, and 2 stops the connection and yields false.
                int ordinal = NetworkTester.check(applicationContext, apiResult.enabled, this.timeoutMillis, apiResult.startTime, apiResult.endTime, apiResult.label).status.ordinal();
                boolean connected;
                if (ordinal == 0) {
                    // The flag starts true and the holder starts at INITIAL. The ServiceStateTask
                    // receives both, so after the wait they hold whatever the task left there.
                    Ref flag = new Ref(0);
                    flag.value = true;
                    ResultHolder resultHolder = new ResultHolder(0);
                    resultHolder.value = ResultState.INITIAL;
                    // If awaitTask returns false, the report, mark and stop steps are skipped but
                    // connectivity is still read. If it returns true and the task leaves the flag
                    // true and a non-failure state, the connection stays up; a false flag or a
                    // failure state stops it.
                    if (NetworkTester.awaitTask(timeout, new ServiceStateTask(flag, apiResult, resultHolder, applicationContext, 1))) {
                        VpnEventReporter.report(applicationContext, 81, "");
                        CoroutineUtils.markStarted(applicationContext);
                        boolean flagValue = flag.value;
                        ResultState resultState = (ResultState) resultHolder.value;
                        resultState.getClass();
                        if (!flagValue || resultState.isFailure()) {
                            CoroutineUtils.stopConnection(applicationContext);
                        }
                    }
                    ConnectivityUtils connectivityUtils = ConnectivityUtils.INSTANCE;
                    connected = ConnectivityUtils.isConnected();
                } else if (ordinal == 1) {
                    ConnectivityUtils connectivityUtils2 = ConnectivityUtils.INSTANCE;
                    connected = ConnectivityUtils.isConnected();
                } else if (ordinal == 2) {
                    CoroutineUtils.stopConnection(applicationContext);
                    connected = false;
                } else {
                    // Any other ordinal is reported, and the body returns null instead of a
                    // Boolean.
                    ErrorReporter.noWhenBranch();
                    return null;
                }
                return Boolean.valueOf(connected);
        }
    }

    public VpnStartCoroutine(MainActivity activity, long timeoutMillis, Integer messageRes, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.mode = 1;
        this.context = activity;
        this.timeoutMillis = timeoutMillis;
        this.input = messageRes;
    }
}
