/*
 * Runs one of five coroutine bodies in a single class, picked by kind and fed by two untyped
 * arguments whose real types depend on kind. create copies the task onto a new continuation.
 * invoke builds a fresh task and runs invokeSuspend with Unit. Kind 0 saves a batch of server ids
 * as JSON under a new storage key. Kind 1 reads the WebView default user agent inside a trace and
 * then launches follow-up work. Kinds 2 to 4 hand a wrapped listener to the argument's a method.
 */
package unnamed;

import kotlin.Unit;

import android.webkit.WebSettings;

import com.belvetec.ang.handler.ProfileManager;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

public final class ContinuationTask extends SuspendTask implements SuspendFunction1 {
    public final Object argument;

    public final Object secondArgument;
    /**
     * Selects the body: 0 to 3 each have their own branch, and any other value is handled as 4
     * everywhere.
     */
    public final int kind;

    public ContinuationTask(Object obj, Object obj2, CoroutineContinuation coroutineContinuation, int i ) {
        super(1, coroutineContinuation);
        this.kind = i;
        this.argument = obj;
        this.secondArgument = obj2;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation) {

        Object argument = this.argument;
        Object secondArgument = this.secondArgument;

        switch (this.kind) {
            case 0:
                return new ContinuationTask((String[]) argument, (ResultHolder) secondArgument, coroutineContinuation, 0);
            case 1:
                return new ContinuationTask((dramerex.ln3) argument, (kotlinx.coroutines.CoroutineScope) secondArgument, coroutineContinuation, 1);
            case 2:
                return new ContinuationTask((dramerex.rq2) argument, (AutoSizeListener) secondArgument, coroutineContinuation,2);
            case 3:
                return new ContinuationTask((dramerex.gp2) argument, (AutoSizeListener) secondArgument, coroutineContinuation,3);
            default:
                return new ContinuationTask((dramerex.wo2) argument, (ResultCallback5) secondArgument, coroutineContinuation,4);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Object argument = this.argument;
        Object secondArgument = this.secondArgument;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                return ((ContinuationTask) create((CoroutineContinuation) obj)).invokeSuspend(unit);
            case 1: {
                CoroutineContinuation coroutineContinuation = (CoroutineContinuation) obj;
                return new ContinuationTask((dramerex.ln3) argument, (kotlinx.coroutines.CoroutineScope) secondArgument, coroutineContinuation, 1).invokeSuspend(unit);
            }
            case 2: {
                CoroutineContinuation coroutineContinuation = (CoroutineContinuation) obj;
                new ContinuationTask((dramerex.rq2) argument, (AutoSizeListener) secondArgument, coroutineContinuation, 2).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                CoroutineContinuation coroutineContinuation = (CoroutineContinuation) obj;
                new ContinuationTask((dramerex.gp2) argument, (AutoSizeListener) secondArgument, coroutineContinuation, 3).invokeSuspend(unit);
                return unit;
            }
            default: {
                CoroutineContinuation coroutineContinuation = (CoroutineContinuation) obj;
                new ContinuationTask((dramerex.wo2) argument, (ResultCallback5) secondArgument, coroutineContinuation, 4).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    CoroutineUtils.throwOnFailure(obj);
                    ProfileManager profileManager = ProfileManager.INSTANCE;
                    String[] serverIds = (String[]) this.argument;
                    String batchId = null;
                    // An empty id array skips storage completely, so null is stored in the holder
                    // and returned.
                    if (serverIds.length != 0) {
                        // Every key with the batch prefix is collected and then removed, so
                        // earlier batches are cleared before the new one is written.
                        String[] keys = ProfileManager.getSettingsStorage().allKeys();
                        if (keys != null) {
                            ArrayList<String> staleKeys = new ArrayList<>();
                            for (String key : keys) {
                                if (StringUtils.startsWith(key, "SPEED_TEST_BATCH_", false)) {
                                    staleKeys.add(key);
                                }
                            }
                            for (String key : staleKeys) {
                                ProfileManager.getSettingsStorage().remove(key);
                            }
                        }
                        String newId = SpeedTestIds.newId();
                        // The key is the prefix plus a fresh id, for example id "abc" gives
                        // "SPEED_TEST_BATCH_abc", and the value is the JSON of the id array. If
                        // the write fails, batchId stays null.
                        if (ProfileManager.getSettingsStorage().putString("SPEED_TEST_BATCH_".concat(newId), JsonCodec.DEFAULT.toJson(serverIds))) {
                            batchId = newId;
                        }
                    }
                    ((ResultHolder) this.secondArgument).value = batchId;
                    return batchId;
                }
                case 1: {
                    CoroutineUtils.throwOnFailure(obj);
                    dramerex.ln3 owner = (dramerex.ln3) this.argument;
                    String userAgent;
                    try {
                        dramerex.kz2 m = owner.f;
                        // If owner.f was never set, throwUninitialized raises an error naming it,
                        // and the following throw is never reached.
                        if (m == null) {
                            CheckUtils.throwUninitialized("rootTraceCreator");
                            throw null;
                        }
                        dramerex.wv0 cuiName = dramerex.wv0.CUI_NAME_WEBVIEW_USER_AGENT;
                        EmptyParamList parentTraceParams = EmptyParamList.INSTANCE;
                        dramerex.mi3 traceConfig = new dramerex.mi3(new dramerex.ur2(), new dramerex.fh1(), new dramerex.tu2(), new dramerex.s8());
                        dramerex.th3 trace;
                        // The trace comes from m with a new config when ji3.b().a is null, and
                        // from ji3 otherwise.
                        if (dramerex.ji3.b().a == null) {
                            trace = dramerex.kz2.a(m, cuiName, parentTraceParams, traceConfig);
                        } else {
                            trace = dramerex.ji3.a(cuiName, parentTraceParams, true);
                        }
                        try {
                            userAgent = WebSettings.getDefaultUserAgent(owner.a);
                        } catch (Throwable th) {
                            // Errors are mapped in order. First the error goes to trace.b.
                            // ValueKeyCancel is rethrown unchanged. Anything other than a timeout
                            // or cancellation is also passed to trace.a. Then timeouts are wrapped
                            // in lw0 and cancellations in du0, dv0 is rethrown as is, and
                            // everything else is wrapped in iu0.
                            try {
                                trace.b(th);
                                if (th instanceof ValueKeyCancel) {
                                    throw th;
                                }
                                if (!(th instanceof TimeoutException2) && !(th instanceof CancellationException)) {
                                    trace.a(th);
                                }
                                if (th instanceof TimeoutException2) {
                                    throw new dramerex.lw0((TimeoutException2) th);
                                }
                                if (th instanceof CancellationException) {
                                    throw new dramerex.du0((CancellationException) th);
                                }
                                if (th instanceof dramerex.dv0) {
                                    throw th;
                                }
                                throw new dramerex.iu0(th);
                            } catch (Throwable th2) {
                                CloseableUtil.closeFinally(trace, th2);
                                throw th2;
                            }
                        }
                        // The success path closes the trace normally.
                        trace.close();
                    } catch (Throwable th3) {
                        // owner.i.l0() runs on both the failure and success paths, after the trace
                        // has been dealt with.
                        owner.i.l0();
                        throw th3;
                    }
                    owner.i.l0();
                    // The follow-up work receiving the user agent is launched in the given scope
                    // and not awaited, so the user agent is returned straight away.
                    CoroutineUtils.launch((kotlinx.coroutines.CoroutineScope) this.secondArgument, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, null, new FlowMapTask(new SuspendTaskRunner(owner, userAgent, (CoroutineContinuation) null, 17), null, 4), 2);
                    return userAgent;
                }
                case 2:
                    // Kinds 2, 3 and 4 wrap their listener in ce1 with tags 0, 1 and 2
                    // respectively.
                    CoroutineUtils.throwOnFailure(obj);
                    ((dramerex.rq2) this.argument).a(new dramerex.ce1(0, (AutoSizeListener) this.secondArgument));
                    return Unit.INSTANCE;
                case 3:
                    CoroutineUtils.throwOnFailure(obj);
                    ((dramerex.gp2) this.argument).a(new dramerex.ce1(1, (AutoSizeListener) this.secondArgument));
                    return Unit.INSTANCE;
                default:
                    CoroutineUtils.throwOnFailure(obj);
                    ((dramerex.wo2) this.argument).a(new dramerex.ce1(2, (ResultCallback5) this.secondArgument));
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws. The throw keyword only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
