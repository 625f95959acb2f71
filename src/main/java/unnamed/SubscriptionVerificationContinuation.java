/*
 * Resume state for a suspended verifySubscriptions call: it stores the resumed result, flags the
 * label and re-enters the worker's method.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.belvetec.ang.handler.SubscriptionVerificationWorker;

public final class SubscriptionVerificationContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SubscriptionVerificationContinuation(SubscriptionVerificationWorker worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    public final SubscriptionVerificationWorker worker;

    @Override
    final public Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // Passing this object back gives the worker the stored result and the flagged label; the
        // first argument is null on re-entry.
        return this.worker.verifySubscriptions(null, this);
    }
}
