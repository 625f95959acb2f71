/*
 * Callback receiving a billing result status together with a list.
 */
package unnamed;

import java.util.List;

public interface ResultCallback6 {
    void onResult(com.android.billingclient.api.BillingResult responseStatus, List list);
}
