/*
 * Catching future whose fallback is a FallbackFunction. applyException turns the caught throwable
 * into a value with that function, and complete stores the value with set.
 */
package unnamed;

public final class CompletionStageHandler extends CatchingFutureBase {
    public CompletionStageHandler(InputFuture inputFuture, Class exceptionType, Object fallback) {
        super(inputFuture, exceptionType, fallback);
    }

    @Override // unnamed.CatchingFutureBase
    public final Object applyException(Object fallback, Throwable throwable) {
        return ((FallbackFunction) fallback).apply(throwable);
    }

    @Override // unnamed.CatchingFutureBase
    public final void complete(Object result) {
        set(result);
    }
}
