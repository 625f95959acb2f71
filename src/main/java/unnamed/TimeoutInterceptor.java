/*
 * Retry strategy that wraps another and keeps the delegate's decision unless waiting the proposed
 * delay would reach the timeout, in which case it stops.
 */
package unnamed;

public final class TimeoutInterceptor implements RetryStrategy
{
    public final long timeoutMillis;
    public final RetryStrategy delegate;
    
    public TimeoutInterceptor(final long timeoutMillis, final RetryStrategy delegate) {
        // Negative timeouts are rejected, and a timeout of 0 disables the limit.
        AppState.checkArgument("Timeout must be non-negative.", timeoutMillis >= 0L);
        this.timeoutMillis = timeoutMillis;
        this.delegate = delegate;
    }
    
    @Override
    public final RetryDecision decide(final AttemptInfo attempt) {
        final RetryDecision decision = this.delegate.decide(attempt);
        final long timeoutMillis = this.timeoutMillis;
        // With a timeout of 1000 and a delay of 300, an elapsed time of 699 keeps the decision,
        // but 700 gives STOP.
        if (timeoutMillis <= 0L || attempt.elapsedMillis < timeoutMillis - decision.delayMillis) {
            return decision;
        }
        return RetryDecision.STOP;
    }
    
    @Override
    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }
}
