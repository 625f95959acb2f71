/*
 * Suspension state for MappingFlowCollector.emit. invokeSuspend stores the resumed result, sets
 * the sign bit of state to mark a resumption, and re-enters emit with itself.
 */
package unnamed;

public final class EmitContinuation3 extends ContinuationImpl {
    public final MappingFlowCollector emitter;
    public Object result;
    public int state;

    public EmitContinuation3(MappingFlowCollector emitter, CoroutineContinuation continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
