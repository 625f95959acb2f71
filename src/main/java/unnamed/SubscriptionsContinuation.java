/*
 * Holds the saved state for a suspended SubscriptionsActivity.loadSubscriptions call. Resuming
 * stores the result, sets the sign bit of label while keeping its low bits, and re-enters
 * loadSubscriptions with the activity and this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import com.belvetec.ang.ui.SubscriptionsActivity;

public final class SubscriptionsContinuation extends ContinuationImpl {
    public SubscriptionsContinuation(SubscriptionsActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    public final SubscriptionsActivity activity;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SubscriptionsActivity.loadSubscriptions(this.activity, this);
    }
}
