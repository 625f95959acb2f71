/*
 * Billing listener that, once its request succeeds, requests the whole in-app purchase history
 * with a null second argument and sends the results to the given HistoryListener.
 */
package com.valrero.shadowrocket.ui

import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.EmptyRequestListener

class MainActivityHistoryListenerOnReadyClosure(
    private val requests: BillingRequests,
    private val listener: MainActivity.HistoryListener
) : EmptyRequestListener<Any>() {
    override fun onSuccess(result: Any) {
        requests.getWholePurchaseHistory("inapp", null, listener)

    }

}
