/*
 * Holds suspended state for SubscriptionsActivity.reloadSubscriptions.
 */
package unnamed;

import kotlinx.coroutines.Job;

import com.belvetec.ang.ui.SubscriptionsActivity;

public final class SubscriptionsContinuation4 extends ContinuationImpl {
    public Job job;
    /**
     * job, activity and restart keep their values across suspensions.
     */
    public SubscriptionsActivity activity;
    public boolean restart;
    public Object result;
    public int label;
    public final SubscriptionsActivity owner;

    public SubscriptionsContinuation4(SubscriptionsActivity subscriptionsActivity, ContinuationImpl continuation) {
        super(continuation);
        this.owner = subscriptionsActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resumption. The reload is called with a null argument,
        // false and this continuation, so the real values come from the saved fields.
        this.label |= Integer.MIN_VALUE;
        return SubscriptionsActivity.reloadSubscriptions(this.owner, null, false, this);
    }
}
