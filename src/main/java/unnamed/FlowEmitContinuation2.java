/*
 * Continuation for a suspending emit on flow2: when resumed, it records the result, marks the
 * label and calls emit again so that call can pick up where it stopped.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitContinuation2 extends ContinuationImpl {
    public Object pending;
    public FlowCollector flow;
    public int label;
    public Object result;
    public final FlowCollector flow2;

    public FlowEmitContinuation2(FlowCollector flowCollector2, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.flow2 = flowCollector2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the re-entered emit that this continuation is being resumed
        // rather than newly created.
        this.label |= Integer.MIN_VALUE;
        return this.flow2.emit(null, this);
    }
}
