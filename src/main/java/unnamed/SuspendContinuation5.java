/*
 * Holds the state of one suspended call to SuspendOwner.execute. The public fields keep its values
 * while it is suspended, and invokeSuspend stores the result it resumes with. It then calls
 * execute again, passing itself so the call picks up from this saved state.
 */
package unnamed;

import kotlin.coroutines.Continuation;
public final class SuspendContinuation5 extends ContinuationImpl {
    public String label;
    public FileDeleter callback;
    public CallContext context;
    public SuspendOwner helper;
    public Object result;
    public final SuspendOwner owner;
    public int resultFlags;

    public SuspendContinuation5(SuspendOwner suspendOwner, Continuation completion) {
        super(completion);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the call as resumed before re-entering the suspending method.
        this.resultFlags |= Integer.MIN_VALUE;
        // The arguments are passed as null; the work continues from what this object holds, and
        // the return value is either the final result or the marker for another suspension.
        return this.owner.execute(null, null, this);
    }
}
