/*
 * Continuation object for a suspending step of SubscriptionsActivity, holding a label,
 * intermediate fields and the resumed result between suspensions.
 */
package unnamed;

import com.belvetec.ang.ui.SubscriptionsActivity;

/**
 * Coroutine continuation for a suspending step in {@link SubscriptionsActivity}.
 */
public final class SubscriptionsContinuation2 extends ContinuationImpl {

    public final SubscriptionsActivity activity;
    public ValueCollector collector;
    public long startTimeMillis;
    public int label;
    public int coroutineState;
    public Object result;
    public Object pendingResult;
    public Throwable exception;

    public SubscriptionsContinuation2(SubscriptionsActivity activity, CoroutineContinuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of coroutineState marks this call as a resumption before control
        // goes back to continueSubscriptionsTask with this continuation.
        this.coroutineState |= Integer.MIN_VALUE;
        return SubscriptionsActivity.continueSubscriptionsTask(this.activity, this);
    }
}
