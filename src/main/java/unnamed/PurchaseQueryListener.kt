package unnamed

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Answer of a purchase query: Play's response code and message, and the purchases it returned. */
class PurchaseResult(val responseCode: Int, val debugMessage: String, val purchases: List<Purchase> = emptyList())

/** Resumes a waiting purchase query with Play's answer. */
class PurchaseQueryListener(
    private val productType: String?,
    private val continuation: CancellableContinuation<PurchaseResult>
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK)
            Log.e("BillingManager", "Failed to query $productType purchases: ${result.responseCode}, ${result.debugMessage}")
        if (continuation.isActive) continuation.resume(PurchaseResult(result.responseCode, result.debugMessage, purchases))
    }
}
