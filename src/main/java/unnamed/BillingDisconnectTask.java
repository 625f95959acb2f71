package unnamed;

import com.android.billingclient.api.BillingClient;
import com.belvetec.ang.ui.SubscriptionsActivity;
import com.valrero.proxy.R;

/** The membership screen's Play connection was lost (EventHolder): a connection still current is dropped, as on a failed setup, and the membership shown without Play. */
public final class BillingDisconnectTask implements Runnable {
    public final BillingClient client;
    public final SubscriptionsActivity activity;
    public final long generation;

    public BillingDisconnectTask(BillingClient client, SubscriptionsActivity activity, long generation) {
        this.client = client;
        this.activity = activity;
        this.generation = generation;
    }

    @Override
    public final void run() {
        if (client != activity.billingClient || generation != activity.connectionGeneration) {
            return;
        }
        activity.billingConnecting = false;
        activity.recreateBillingClient(client);
        ToastUtils.showToast(activity, R.string.toast_google_play_service_disconnected);
        activity.verifyMembership(false);
    }
}
