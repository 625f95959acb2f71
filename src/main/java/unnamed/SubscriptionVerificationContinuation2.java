/*
 * Holds the suspended state of SubscriptionVerificationWorker.runVerification between resumptions:
 * the subscriptions in hand, a deadline, a retry count and pending outcomes. The worker creates it
 * with the caller's continuation and reads and writes its fields directly.
 */
package unnamed;

import com.belvetec.ang.handler.SubscriptionVerificationWorker;

public final class SubscriptionVerificationContinuation2 extends ContinuationImpl {
    public final SubscriptionVerificationWorker worker;
    public ResultHolder nextSubscription;
    public ResultHolder currentSubscription;
    public Long deadlineMillis;
    public Object result;
    public StateRef verificationState;
    public int retryCount;
    public int id;
    public PendingOutcome pending;

    public SubscriptionVerificationContinuation2(SubscriptionVerificationWorker worker, CoroutineContinuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    /**
     * Stores the resumed value, then sets the top bit of id, the flag the Kotlin coroutine
     * state-machine pattern reads as a resumed call. It then re-enters runVerification with this
     * same object.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.id |= Integer.MIN_VALUE;
        return this.worker.runVerification(this);
    }
}
