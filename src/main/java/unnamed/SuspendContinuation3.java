/*
 * Continuation that stores the resumed result and two state slots for SuspendingTask.run, and
 * re-enters run when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class SuspendContinuation3 extends ContinuationImpl {
    public Object result;
    public Object stateA;
    public Object stateB;
    public int label;
    public final SuspendingTask owner;

    @Override // unnamed.Continuation
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        this.result = obj;
        // Sets the label's top bit and keeps its other bits before calling back into run with this
        // same object.
        this.label = i | Integer.MIN_VALUE;
        return this.owner.run(this);
    }

    public SuspendContinuation3(SuspendingTask owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }
}
