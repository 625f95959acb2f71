/*
 * Suspension state object for ForwardingCollector.emit. It stores the resumed result and calls
 * emit again with itself, so the collector continues where it suspended.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
public final class CollectContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public final ForwardingCollector owner;
    public Object pendingValue;
    public Object result;
    public int labelState;

    public CollectContinuation(ForwardingCollector receiveAndRemoveFunc, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);

        this.owner = receiveAndRemoveFunc;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the label as a resumption, so emit can tell it apart from a
        // fresh call.
        this.labelState = this.labelState | 0x80000000;
        return this.owner.emit(null, this);
    }
}
