/*
 * Wraps Google Play Billing calls: building a BillingClient, starting a purchase or a subscription
 * replacement, reading owned purchases, acknowledging them and deciding entitlement. A caller
 * creates the client with createBillingClient and then passes it back into every other call that
 * needs one. A purchase is started with launchBillingFlow; owned purchases are later read through
 * queryPurchaseDetails and handed to verifyEntitlement. verifyEntitlement only filters and orders
 * the steps, while granting and acknowledging are injected as callbacks. acknowledgePurchases can
 * back the acknowledging callback, and each acknowledgement outcome it produces is logged through
 * handleAcknowledgeResult.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.belvetec.ang.ui.SubscriptionsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Play Billing helpers: client creation, purchase flow launch,
 * acknowledgement and entitlement verification.
 */
object BillingManager {

    private const val TAG = "BillingManager"

    /**
     * Product ids that may take part in a subscription replacement; launchBillingFlow refuses to
     * replace to or from any id outside this list.
     */
    val subscriptionProductIds = listOf(
            "sub_monthly",
            "sub_quarterly",
            "sub_yearly"
    )
    /**
     * Holds the three replaceable ids plus two more, five in total; only the first three pass the
     * replacement check in launchBillingFlow.
     */
    val allSubscriptionIds: ArrayList<String> = ArrayList<String>(subscriptionProductIds).apply {
        addAll(listOf("sub_a", "sub_b"))
    }

    /**
     * Builds the client on the application context rather than on the activity itself. Purchase
     * updates go to the given SubscriptionsActivity when one is passed, otherwise to a
     * DefaultPurchasesListener built on context. Pending one-time purchases are enabled, and the
     * client reconnects its service on its own.
     */
    fun createBillingClient(
        context: BaseActivity,
        listener: SubscriptionsActivity? = null
    ): BillingClient =
        BillingClient.newBuilder(context.applicationContext)
            .setListener(listener ?: DefaultPurchasesListener(context))
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .enableAutoServiceReconnection()
            .build()

    /**
     * True only when some purchase is in PURCHASED state and lists at least one of productIds;
     * pending purchases never count, and an empty purchases list gives false.
     */
    fun containsAnyProduct(
        purchases: List<Purchase>,
        productIds: List<String>
    ): Boolean = purchases.any { purchase ->
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
            purchase.products.any { it in productIds }
    }

    /**
     * Starts the purchase UI for productDetails, or, with offerPlanInfo, a replacement of the
     * subscription it names. Every refusal before launch and any non-OK launch result is reported
     * through onLaunchFailure with a response code. A successful launch calls nothing here, so the
     * purchase outcome arrives later through the client's purchases listener.
     */
    fun launchBillingFlow(
        activity: SubscriptionsActivity,
        billingClient: BillingClient,
        productDetails: ProductDetails,
        offerPlanInfo: OfferPlanInfo? = null,  // Optional: offer plan to purchase/replace
        onLaunchFailure: (Int) -> Unit
    ) {
        val offerDetails = productDetails.subscriptionOfferDetails

        val isSubscription = productDetails.productType == BillingClient.ProductType.SUBS

        // For replacement flow, validate that we're replacing within subscriptions
        if (offerPlanInfo != null) {
            val currentProductId = offerPlanInfo.productId
            val targetProductId = productDetails.productId
            // A replacement needs a SUBS target, a non-blank old purchase token and both ids in
            // subscriptionProductIds; for example sub_monthly to sub_yearly passes, while sub_a to
            // sub_yearly fails.
            val replacementAllowed = isSubscription &&
                !offerPlanInfo.purchaseToken.isBlank() &&
                subscriptionProductIds.contains(currentProductId) &&
                subscriptionProductIds.contains(targetProductId)

            // Replacing a plan with the same product is also refused, so sub_monthly to
            // sub_monthly fails with DEVELOPER_ERROR before any billing call is made.
            if (!replacementAllowed || currentProductId == targetProductId) {
                Log.e(TAG, "Invalid subscription replacement; refusing to launch a new purchase")
                onLaunchFailure(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                return
            }
        }

        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        // Handle subscription offers
        if (isSubscription) {
            // A subscription cannot be launched without an offer token, so a missing or empty
            // offer list ends here. This check and the two below log the same billing_flow_launch
            // event as a real launch, with DEVELOPER_ERROR and success 0.
            if (offerDetails.isNullOrEmpty()) {
                Log.e(TAG, "Subscription product ${productDetails.productId} has no offer details")
                val bundle = Bundle().apply {
                    putString("product_id", productDetails.productId)
                    putString("product_type", productDetails.productType)
                    putInt("response_code", BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                    putInt("success", 0)
                }
                CrashlyticsHolder.logEvent("billing_flow_launch", bundle)
                onLaunchFailure(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                return
            } else {
                // Prefer a base plan offer (one without offerId)
                var selectedOffer = offerDetails.firstOrNull { it.offerId.isNullOrBlank() }

                // If no base plan offer found, use the first available offer
                if (selectedOffer == null) {
                    // Reached only when every offer carries an offerId, in which case the first
                    // listed offer is used.
                    selectedOffer = offerDetails.firstOrNull()
                }

                if (selectedOffer == null) {
                    Log.e(TAG, "Subscription product ${productDetails.productId} has no valid offer")
                    val bundle = Bundle().apply {
                        putString("product_id", productDetails.productId)
                        putString("product_type", productDetails.productType)
                        putInt("response_code", BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                        putInt("success", 0)
                    }
                    CrashlyticsHolder.logEvent("billing_flow_launch", bundle)
                    onLaunchFailure(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                    return
                }

                val offerToken = selectedOffer.offerToken

                if (offerToken.isEmpty()) {
                    Log.e(TAG, "Subscription product ${productDetails.productId} has no valid offer token")
                    val bundle = Bundle().apply {
                        putString("product_id", productDetails.productId)
                        putString("product_type", productDetails.productType)
                        putInt("response_code", BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                        putInt("success", 0)
                    }
                    CrashlyticsHolder.logEvent("billing_flow_launch", bundle)
                    onLaunchFailure(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                    return
                } else {
                    productDetailsParamsBuilder.setOfferToken(offerToken)
                }
            }
        }

        // For replacement flow, name the product being replaced and the replacement mode
        if (offerPlanInfo != null) {
            // The old product id and the replacement mode go on the per-product params, while the
            // old purchase token goes on the flow params below; both are set only for a
            // replacement.
            productDetailsParamsBuilder.setSubscriptionProductReplacementParams(
                BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams.newBuilder()
                    .setOldProductId(offerPlanInfo.productId)
                    .setReplacementMode(offerPlanInfo.replacementMode.value)
                    .build()
            )
        }

        val productDetailsParamsList = listOf(productDetailsParamsBuilder.build())
        val flowParamsBuilder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)

        if (offerPlanInfo != null) {
            flowParamsBuilder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(offerPlanInfo.purchaseToken)
                    .build()
            )
        }

        val flowParams = flowParamsBuilder.build()

        // The returned code only tells whether the purchase UI started, not whether anything was
        // bought.
        val billingResult = billingClient.launchBillingFlow(activity, flowParams)

        // Logged for every launch attempt that reaches the client, with success 1 only for OK.
        val bundle = Bundle().apply {
            putString("product_id", productDetails.productId)
            putString("product_type", productDetails.productType)
            putInt("response_code", billingResult.responseCode)
            putInt(
                "success",
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) 1 else 0
            )
        }
        CrashlyticsHolder.logEvent("billing_flow_launch", bundle)

        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            val message = billingResult.debugMessage
            Log.e(TAG, "Failed to launch billing flow: responseCode=${billingResult.responseCode}, message=$message")
            Log.e(TAG, "Product details: productId=${productDetails.productId}, productType=${productDetails.productType}")
            if (productDetails.productType == BillingClient.ProductType.SUBS) {
                val offerForLog = offerDetails?.firstOrNull()
                Log.e(TAG, "Subscription offer: basePlanId=${offerForLog?.basePlanId}, offerId=${offerForLog?.offerId}")
            }
            onLaunchFailure(billingResult.responseCode)
        }
    }

    /**
     * Logs the acknowledgement result of a purchase.
     *
     * @param purchase The acknowledged purchase
     * @param result The acknowledgement response
     */
    fun handleAcknowledgeResult(
        purchase: Purchase,
        result: PurchaseResponse
    ) {
        val resultCode = result.responseCode
        val debugMessage = result.debugMessage
        val purchaseSkuIds = purchase.products
        // Log acknowledgement result
        val bundle = Bundle()
        bundle.putInt("response_code", resultCode)
        bundle.putInt("success", if (resultCode == BillingClient.BillingResponseCode.OK) 1 else 0)

        // Limit product_ids to first 100 characters
        val productIdsList = purchaseSkuIds.asSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .sorted()
            .joinToString(",")
        // Ids are trimmed, blanks are dropped, and duplicates are removed and sorted before
        // joining, so ["sub_yearly", " sub_monthly", "sub_yearly"] becomes
        // "sub_monthly,sub_yearly" (22 characters). take(100) then cuts the joined text, which can
        // split the last id.
        val productIds = productIdsList.take(100)

        // With no non-blank ids, the product_ids key is left out of the event entirely.
        if (productIds.isNotEmpty()) {
            bundle.putString("product_ids", productIds)
        }

        CrashlyticsHolder.logEvent("billing_acknowledgement", bundle)
        // Only logs; the result is neither changed nor retried, so callers act on the response
        // themselves.
        when (resultCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Success - purchase acknowledged
            }
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                Log.e(TAG, "Purchase not owned while acknowledging: $debugMessage")
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                Log.e(TAG, "Developer error acknowledging purchase: $debugMessage")
            }
            else -> {
                Log.e(TAG, "Failed to acknowledge purchase: $resultCode, $debugMessage")
            }
        }
    }

    /**
     * Runs the purchases query on Dispatchers.IO and keeps just the response code and the list,
     * dropping the debug message.
     */
    suspend fun queryPurchaseOnIo(
        billingClient: BillingClient,
        type: String
    ): PurchasesQueryResult {
        return withContext(Dispatchers.IO) {
            val purchasesResult = billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(type)
                    .build()
            )
            PurchasesQueryResult(purchasesResult.billingResult.responseCode, purchasesResult.purchasesList)
        }
    }

    /** Acknowledges a single purchase, giving up after 10 seconds. */
    suspend fun acknowledgePurchase(
        purchase: Purchase,
        billingClient: BillingClient? = null
    ): PurchaseResponse {
        // An already-acknowledged purchase returns a default PurchaseResponse at once, with no
        // billing call and no acknowledgement event logged.
        if (purchase.isAcknowledged) {
            return PurchaseResponse()
        }

        // A missing client is reported as SERVICE_DISCONNECTED and still logged, so it shows up in
        // the events like any other failed acknowledgement.
        if (billingClient == null) {
            val unavailableResult = PurchaseResponse(
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                "BillingClient is unavailable"
            )
            handleAcknowledgeResult(purchase, unavailableResult)
            return unavailableResult
        }

        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // withTimeoutOrNull gives null after 10000 ms, which becomes a SERVICE_TIMEOUT response;
        // the suspended acknowledge call is cancelled at that point.
        val acknowledgeResult = withTimeoutOrNull(10000) {
            val billingResult = billingClient.acknowledgePurchase(acknowledgeParams)
            PurchaseResponse(billingResult.responseCode, billingResult.debugMessage)
        } ?: PurchaseResponse(
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
            "Purchase acknowledgement timed out"
        )
        handleAcknowledgeResult(purchase, acknowledgeResult)
        return acknowledgeResult
    }

    /**
     * Acknowledges, one at a time, each purchase that lists a product in validPurchaseSkuIds. It
     * stops at the first non-OK response and returns it, leaving later purchases untouched. When
     * all succeed, or when none match, a default PurchaseResponse is returned.
     */
    suspend fun acknowledgePurchases(
        purchases: List<Purchase>,
        validPurchaseSkuIds: List<String>,
        billingClient: BillingClient? = null
    ): PurchaseResponse {
        // Unlike the filter in verifyEntitlement, this one does not look at purchase state;
        // already-acknowledged purchases pass it but return early in acknowledgePurchase.
        val purchasesToAcknowledge = purchases.asSequence()
            .filter { purchase -> purchase.products.any { it in validPurchaseSkuIds } }
        for (purchase in purchasesToAcknowledge) {
            val acknowledgeResult = acknowledgePurchase(purchase, billingClient)
            if (acknowledgeResult.responseCode != BillingClient.BillingResponseCode.OK) {
                return acknowledgeResult
            }
        }
        return PurchaseResponse()
    }

    /**
     * Decides entitlement in a fixed order: keep PURCHASED purchases with a valid product, grant,
     * then acknowledge. Acknowledging only after grantEntitlement returns true means a failed
     * grant leaves the purchases unacknowledged. For example, given one pending and one purchased
     * sub_yearly purchase, only the purchased one reaches acknowledgePurchases.
     */
    suspend fun verifyEntitlement(
        allPurchases: List<Purchase>,
        validPurchaseSkuIds: List<String>,
        grantEntitlement: suspend () -> Boolean,
        acknowledgePurchases: suspend (List<Purchase>) -> PurchaseResponse
    ): EntitlementResult {
        val validPurchases = allPurchases.filter { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                purchase.products.any { productId -> validPurchaseSkuIds.contains(productId) }
        }

        // When nothing matches, NO_COMPLETED_SUBSCRIPTION is returned without calling either
        // callback.
        if (validPurchases.isEmpty()) {
            return EntitlementResult(EntitlementStatus.NO_COMPLETED_SUBSCRIPTION)
        }

        if (!grantEntitlement()) {
            return EntitlementResult(EntitlementStatus.ENTITLEMENT_GRANT_FAILED)
        }

        val acknowledgePurchasesResult = acknowledgePurchases(validPurchases)
        // The acknowledgement response is returned alongside the status, so callers can read its
        // code when the status is ACKNOWLEDGEMENT_FAILED.
        val status = if (acknowledgePurchasesResult.responseCode == BillingClient.BillingResponseCode.OK) {
            EntitlementStatus.COMPLETED
        } else {
            EntitlementStatus.ACKNOWLEDGEMENT_FAILED
        }

        return EntitlementResult(status = status,
            acknowledgePurchasesResult = acknowledgePurchasesResult
        )
    }

    /**
     * Returns null when the query's response code is not OK, and the list otherwise, so an empty
     * list means a successful query with no purchases.
     */
    suspend fun queryPurchaseDetails(
        billingClient: BillingClient,
        type: String
    ): List<Purchase>? {
        val queryResult = queryPurchaseOnIo(billingClient, type)
        return queryResult.takeIf { it.responseCode == BillingClient.BillingResponseCode.OK }?.purchases
    }

}
