/*
 * Continuation for a suspending call on owner. On resumption it stores the result in L$0, sets the
 * sign bit of label, and re-enters owner.execute with itself as the continuation.
 */
package unnamed;

public final class SuspendingContinuation2 extends BaseContinuation {
    public Object L$0;
    public int label;
    public final SuspendingOwner owner;

    public SuspendingContinuation2(SuspendingOwner ownerVar, BaseContinuation continuation) {
        super(continuation);
        this.owner = ownerVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
