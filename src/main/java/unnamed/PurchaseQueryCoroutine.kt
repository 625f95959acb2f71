/*
 * Turns the callback-based billing purchase query into a suspending call, using a cancellable
 * continuation that the listener resumes with a PurchaseResult. A timeout wrapper caps the query
 * at 15 seconds and turns expiry into result code -3 instead of an exception.
 */
package unnamed

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume

class PurchaseQueryCoroutine(
    private val productType: String?,
    private val billingClient: BillingClient
) {
    suspend fun queryPurchases(): PurchaseResult {
        // productType must be non-null, because the !! sits outside the try and would throw out of
        // the suspend block.
        return suspendCancellableCoroutine { continuation ->
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(productType!!)
                .build()
            try {
                billingClient.queryPurchasesAsync(
                    params,
                    PurchaseQueryListener(productType, continuation)
                )
            } catch (e: Exception) {
                Log.e("BillingManager", "Error querying purchases", e)
                // The listener may already have resumed, and resuming a continuation twice throws,
                // so the resume is guarded.
                if (continuation.isActive) {
                    // Failure is reported as code 6 with the exception message, or with an empty
                    // string when the message is null.
                    continuation.resume(PurchaseResult(6, e.message ?: ""))
                }
            }
        }
    }

    suspend fun queryWithTimeout(): PurchaseResult {
        return try {
            withTimeout(15000L) {
                // On expiry, withTimeout cancels this inner suspension and throws
                // TimeoutCancellationException, which is caught below.
                PurchaseQueryCoroutine(productType, billingClient).queryPurchases()
            }
        } catch (e: TimeoutCancellationException) {
            Log.e("BillingManager", "Timed out querying purchases after 15000ms")
            PurchaseResult(-3, "Purchase query timed out")
        }
    }
}
