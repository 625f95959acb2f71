/*
 * Continuation for a suspended MappingFlowCollector.emit call. When resumed it stores the result,
 * sets the sign bit of label and calls emit again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class FlowCollectContinuation2 extends ContinuationImpl {
    public final MappingFlowCollector collector;
    public int label;
    public Object result;

    public FlowCollectContinuation2(MappingFlowCollector mappingFlowCollector, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.collector = mappingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
