package unnamed;

import com.android.billingclient.api.BillingClient;
import com.belvetec.ang.ui.SubscriptionsActivity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The membership screen's restore job (SubscriptionClickListener case 15, kind 2): asks Play for the user's subscriptions and says when none is active. */
public final class SuspendedTaskContinuation implements Function2 {
    public final SubscriptionsActivity activity;
    public final BillingClient client;
    public final int kind;

    public SuspendedTaskContinuation(SubscriptionsActivity activity, BillingClient client, Continuation continuation, int kind) {
        this.activity = activity;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return activity.restorePurchases(client, true, (Continuation) continuation);
    }
}
