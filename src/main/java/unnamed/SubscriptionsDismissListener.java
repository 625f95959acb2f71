package unnamed;

import android.content.DialogInterface;

import com.belvetec.ang.ui.SubscriptionsActivity;

public final class SubscriptionsDismissListener implements DialogInterface.OnDismissListener {
    public final SubscriptionsActivity activity;
    public final fn3 options;

    public SubscriptionsDismissListener(SubscriptionsActivity subscriptionsActivity, fn3 options) {
        this.activity = subscriptionsActivity;
        this.options = options;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.activeDialog = null;
        if (!this.options.a) {
            this.activity.resetPurchaseState();
        }
    }
}
