/*
 * Continuation frame for a suspended emit call on a FlowCollector. On resume it stores the result,
 * sets the sign bit of label and calls emit again with itself, so emit can tell that it is
 * resuming.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollector flow;

    public EmitContinuation(FlowCollector flow, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
