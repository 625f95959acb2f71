/*
 * Continuation for a suspended DistinctFlowCollector.emit call. When resumed it records the
 * result, sets the sign bit of label and re-enters emit with itself; sourceFlow is not set here.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class FlowEmitContinuation extends ContinuationImpl {
    public final DistinctFlowCollector collector;
    public int label;
    public DistinctFlowCollector sourceFlow;
    public Object result;

    public FlowEmitContinuation(DistinctFlowCollector distinctFlowCollector, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.collector = distinctFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
