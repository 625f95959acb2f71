/*
 * Retry policy that allows a single retry after a fixed delay.
 */
package unnamed;

public final class FixedDelayPolicy implements RetryPolicy {
    public final long delayMs;

    public FixedDelayPolicy(long delayMs) {
        this.delayMs = delayMs;
    }

    @Override
    public final RetryDecision decide(RetryContext retryContext) {
        // Only attempt 1 returns RETRY; attempt 2, attempt 0 or any other value returns STOP.
        if (retryContext.attempt != 1) {
            return RetryDecision.STOP;
        }
        return RetryDecision.RETRY;
    }

    @Override
    public final long getDelayMillis() {
        return this.delayMs;
    }
}
