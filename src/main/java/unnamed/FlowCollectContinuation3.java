/*
 * Holds suspended state for RetryFlow.collect. The retryFlow, collector, error and attempt fields
 * keep their values between suspensions.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
public final class FlowCollectContinuation3 extends ContinuationImpl {
    public Object result;
    public int label;
    public RetryFlow retryFlow;
    public FlowCollector collector;
    public Throwable error;
    public long attempt;
    public final RetryFlow source;

    public FlowCollectContinuation3(RetryFlow source, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resumption. collect gets this continuation back with a
        // null collector argument.
        this.label |= Integer.MIN_VALUE;
        return this.source.collect(null, this);
    }
}
