/*
 * Resumption state for the worker's suspending runVerification: it stores the resumed value and
 * re-enters that method with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.belvetec.ang.handler.SubscriptionVerificationWorker;

public final class VerificationWorkerContinuation extends ContinuationImpl {
    public final SubscriptionVerificationWorker worker;
    public Object result;
    public int resumeLabel;
    public long timestamp;
    public VerificationWorkerContinuation(SubscriptionVerificationWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit on the label marks a resumption, following the Kotlin coroutine
        // convention, so runVerification reuses this object instead of wrapping a new one.
        this.resumeLabel |= Integer.MIN_VALUE;
        return worker.runVerification(0L, this);
    }
}
