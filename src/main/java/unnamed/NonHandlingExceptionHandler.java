package unnamed;

import kotlin.coroutines.CoroutineContext;
public final class NonHandlingExceptionHandler extends ScopedCoroutine {
    public NonHandlingExceptionHandler(CoroutineContinuation coroutineContinuation, CoroutineContext coroutineContext) {
        super(coroutineContinuation, coroutineContext);
    }

    @Override
    public final boolean handleJobException(Throwable th) {
        return false;
    }
}
