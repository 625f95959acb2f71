/*
 * A no-argument callback that asks SubscriptionsActivity to refresh one subscription. It returns
 * Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.belvetec.ang.ui.SubscriptionsActivity;

public final class SubscriptionsRefreshAction implements Function0 {
    /**
     * Chosen at construction. Both branches of invoke make the same call, so any index gives the
     * same behaviour.
     */
    public final int index;
    public final SubscriptionsActivity activity;
    public final SubscriptionHolder model;
    public final SubscriptionState item;

    public SubscriptionsRefreshAction(SubscriptionsActivity activity, SubscriptionHolder model, SubscriptionState item, int index) {
        this.index = index;
        this.activity = activity;
        this.model = model;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        SubscriptionState subscriptionState = this.item;
        SubscriptionHolder subscriptionHolder = this.model;
        SubscriptionsActivity subscriptionsActivity = this.activity;
        switch (i) {
            case 0: {
                int marker = SubscriptionsActivity.companionMarker;
                // Passes the stored holder and state, so the callback refreshes the row it was
                // built for, even if it runs later.
                subscriptionsActivity.refreshSubscription(subscriptionHolder, subscriptionState);
                return unit;
            }
            default: {
                int marker = SubscriptionsActivity.companionMarker;
                subscriptionsActivity.refreshSubscription(subscriptionHolder, subscriptionState);
                return unit;
            }
        }
    }
}
