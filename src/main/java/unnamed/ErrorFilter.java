package unnamed;

import kotlin.coroutines.CoroutineContext;
public final class ErrorFilter extends ErrorSupervisor {
    public ErrorFilter(CoroutineContinuation coroutineContinuation, CoroutineContext coroutineContext) {
        super(coroutineContinuation, coroutineContext);
    }

    @Override
    final public boolean childCancelled(Throwable th) {
        return (th instanceof ChildCancelledException) || cancelImpl(th);
    }
}
