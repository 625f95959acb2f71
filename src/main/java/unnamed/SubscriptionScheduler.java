package unnamed;

import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.ProfileManager;

/** Keeps each subscription's last update time, from which its periodic update counts. */
public final class SubscriptionScheduler {
    public static void e(String subscriptionId) {
        SubscriptionItem item = ProfileManager.t(subscriptionId);
        if (item == null) return;
        item.setLastUpdated(System.currentTimeMillis());
        ProfileManager.K(subscriptionId, item);
    }
}
