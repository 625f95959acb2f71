/*
 * Base class for a coroutine that is at once a job, its own continuation and a scope. The
 * constructor links it to the parent job held in the given context, then adds itself to that
 * context. startCoroutine launches a block in one of four start modes. Each result given to
 * resumeWith is turned into a state, with failures wrapped as CompletedExceptionally, and handed
 * to makeCompleting. handleResult splits a final state between the onSuccess and handleException
 * hooks.
 */
package unnamed;

import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
public abstract class AbstractCoroutine extends TimeoutJob implements CoroutineContinuation, CoroutineScope {
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext parentContext, boolean active) {
        super(active);
        // The parent is read from parentContext before this coroutine is added, so the lookup
        // cannot return this coroutine itself.
        initParentJob((Job) parentContext.get(ConfigKeys.JOB));
        // Adding this coroutine puts it into its own context under its job key, so getContext and
        // getScopeContext expose it as the current job.
        this.context = parentContext.plus(this);
    }

    @Override
    public final void cancelWith(CompletionHandler handler) {
        Defaults2.registerHandler(this.context, handler);
    }

    @Override
    public final void handleResult(Object result) {
        if (result instanceof CompletedExceptionally) {
            CompletedExceptionally exceptionally = (CompletedExceptionally) result;
            // A handled flag of 1 means the exception is reported with handled set to true; any
            // other value reports it as unhandled.
            handleException(exceptionally.cause, CompletedExceptionally.handled.get(exceptionally) == 1);
            return;
        }
        onSuccess(result);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    public void handleException(Throwable exception, boolean handled) {
    }

    public void onSuccess(Object result) {
    }

    public final void startCoroutine(CoroutineStart start, AbstractCoroutine coroutine, SuspendFunction2 block) {
        // Cases follow the order of the CoroutineStart constants in kotlinx.coroutines: DEFAULT,
        // LAZY, ATOMIC, UNDISPATCHED. LAZY starts nothing here, and ATOMIC resumes through the
        // interceptor without the cancellable start.
        switch (start.ordinal()) {
            case 0:
                try {
                    FlowCollector3.startCoroutineCancellable(CoroutineIntrinsics.intercepted(((CreatableSuspendFunction) block).create(this, coroutine)), Unit.INSTANCE);
                    return;
                } catch (Throwable thrown) {
                    Intrinsics.reportException(this, thrown);
                    throw null;
                }
            case 1:
                return;
            case 2:
                CoroutineIntrinsics.intercepted(((CreatableSuspendFunction) block).create(this, coroutine)).resumeWith(Unit.INSTANCE);
                return;
            case 3:
                Object invoke;
                try {
                    CoroutineContext coroutineContext = this.context;
                    // Thread context elements are installed only while the block runs, and the
                    // finally block restores them even when the block throws.
                    Object updateThreadContext = DelayKt.updateThreadContext(coroutineContext, null);
                    try {
                        Intrinsics.checkArity(2, block);
                        invoke = block.invoke(coroutine, this);
                    } finally {
                        DelayKt.restoreThreadContext(coroutineContext, updateThreadContext);
                    }
                } catch (Throwable thrown) {
                    Throwable exception = thrown;
                    // The wrapper is removed, so the failure carries the underlying cause rather
                    // than the wrapper.
                    if (exception instanceof ExceptionWrapper) {
                        exception = ((ExceptionWrapper) exception).cause;
                    }
                    resumeWith(ResultKt.createFailure(exception));
                    return;
                }
                // COROUTINE_SUSPENDED means the block will resume this continuation later, so only
                // a direct return value completes the coroutine here.
                if (invoke != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    resumeWith(invoke);
                }
                return;
            default:
                ErrorReporter.unexpected();
                return;
        }
    }

    @Override
    public final CoroutineContext getScopeContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object obj) {
        Object state;
        // For example, a failure holding exception E becomes CompletedExceptionally(E, false),
        // while a success value is passed on unchanged.
        Throwable exception = Result.exceptionOrNull(obj);
        if (exception != null) {
            state = new CompletedExceptionally(exception, false);
        } else {
            state = obj;
        }
        Object makeCompleting = makeCompleting(state);
        // When makeCompleting returns RETRY, afterResume is skipped.
        if (makeCompleting == FlowExceptionKt.RETRY) {
            return;
        }
        afterResume(makeCompleting);
    }

    @Override
    public final String cancellationName() {
        return getClass().getSimpleName() + " was cancelled";
    }
}
