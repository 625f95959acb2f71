package unnamed;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;
public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Flow flow;

    public EmitContinuation(Flow flow, CoroutineContinuation coroutineContinuation) {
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
