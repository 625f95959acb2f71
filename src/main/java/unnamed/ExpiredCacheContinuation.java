/*
 * Continuation frame that keeps the resume state for SmartConfigFetcher.readExpiredCache and
 * re-enters that method when resumed.
 */
package unnamed;

public final class ExpiredCacheContinuation
extends ContinuationFrame {
    public String key;
    public Object result;
    public final SmartConfigFetcher fetcher;
    public int label;

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit of label and re-enters with null arguments, so readExpiredCache takes
        // the state it needs from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.readExpiredCache(null, null, this);
    }

    public ExpiredCacheContinuation(SmartConfigFetcher smartConfigFetcher, ContinuationFrame completion) {
        super(completion);
        this.fetcher = smartConfigFetcher;
    }
}
