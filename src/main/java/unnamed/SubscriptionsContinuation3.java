/*
 * Continuation frame that, on each resume, stores the result, sets the sign bit of label and
 * re-enters SubscriptionsActivity.runSuspended with itself as the continuation.
 */
package unnamed;

import com.belvetec.ang.ui.SubscriptionsActivity;

public final class SubscriptionsContinuation3 extends ContinuationFrame
{
    public final SubscriptionsActivity activity;
    public int label;
    public Object result;
    
    public SubscriptionsContinuation3(final SubscriptionsActivity activity, final ContinuationFrame continuation) {
        super(continuation);
        this.activity = activity;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SubscriptionsActivity.runSuspended(this.activity, null, this);
    }
}
