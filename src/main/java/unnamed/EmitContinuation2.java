/*
 * When resumed, it stores the result, sets the sign bit of label and calls
 * DistinctFlowCollector.emit again with itself as the continuation and null as the value.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class EmitContinuation2 extends BaseContinuation {
    public int label;
    public Object result;
    public final DistinctFlowCollector this$0;

    public EmitContinuation2(DistinctFlowCollector distinctFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = distinctFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
