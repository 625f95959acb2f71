package com.belvetec.ang.util

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.ConsumeParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Google Play Billing Manager
 * Handles in-app purchases and subscription management
 */
object BillingManager {
    private const val TAG = "BillingManager"
    
    // 구독 상품 ID
    val SUBSCRIPTION_SKUS = listOf(
        "sub_monthly",
        "sub_quarterly",
        "sub_yearly"
    )
    
    // 기존 구독 SKU (호환성 유지)
    val LEGACY_SUBSCRIPTION_SKUS = listOf(
        "sub_a"
    )
    
    // 모든 구독 SKU (실제 사용 상품 + 호환성 SKU)
    val ALL_SUBSCRIPTION_SKUS = LEGACY_SUBSCRIPTION_SKUS + SUBSCRIPTION_SKUS

    // One-time donation products (DonateActivity)
    val ONE_TIME_PURCHASE_SKUS = listOf("purchase_a", "purchase_b", "purchase_c")

    class ProductDetailsQuery(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

    private suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsQuery =
        suspendCancellableCoroutine { cont ->
            queryProductDetailsAsync(params) { result, list -> if (cont.isActive) cont.resume(ProductDetailsQuery(result, list)) }
        }

    suspend fun queryProductDetails(billingClient: BillingClient, skus: List<String>): List<ProductDetails> =
        queryProductDetails(billingClient, BillingClient.ProductType.INAPP, skus)

    /** Consumes a one-time purchase so it can be bought again; onConsumed runs only on success. */
    fun consumePurchase(billingClient: BillingClient, purchaseToken: String, onConsumed: () -> Unit) {
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()) { result, _ ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) onConsumed()
            else Log.w(TAG, "Consume failed: ${result.responseCode}, ${result.debugMessage}")
        }
    }

    /**
     * Acknowledge a purchase (required by Google Play)
     */
    fun acknowledgePurchase(
        purchase: Purchase,
        billingClient: com.android.billingclient.api.BillingClient? = null
    ) {
        if (!purchase.isAcknowledged) {
            if (billingClient == null) {
                Log.w(TAG, "Cannot acknowledge purchase without a BillingClient")
                return
            }
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // Use Kotlin SAM conversion with AcknowledgePurchaseResponseListener
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                onAcknowledgeResult(billingResult)
            }
        }
    }

    private fun onAcknowledgeResult(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Purchase acknowledged successfully
            }
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                // Purchase not owned - might already be acknowledged
                Log.w(TAG, "Purchase not owned (may already be acknowledged): ${billingResult.debugMessage}")
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                // Not treated as a fatal error - only logged
                Log.w(TAG, "Developer error acknowledging purchase (may be test environment issue): ${billingResult.debugMessage}")
            }
            else -> {
                // Other error codes
                Log.e(TAG, "Failed to acknowledge purchase: ${billingResult.responseCode}, ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Create and return a BillingClient instance
     * Note: Caller is responsible for calling endConnection() when done
     */
    fun getBillingClient(
        context: Activity,
        purchasesUpdatedListener: PurchasesUpdatedListener? = null
    ): BillingClient {
        lateinit var client: BillingClient
        val listener = purchasesUpdatedListener ?: object : PurchasesUpdatedListener {
            override fun onPurchasesUpdated(
                billingResult: BillingResult,
                purchases: MutableList<Purchase>?
            ) {
                when {
                    billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                        handlePurchases(purchases, client)
                    }
                    billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                        // User cancelled - no action needed
                    }
                    else -> {
                        // Log error for other response codes
                        val errorMessage = billingResult.debugMessage
                        Log.e(TAG, "Purchase error: ${billingResult.responseCode}, message: $errorMessage")
                    }
                }
            }
        }

        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()

        client = BillingClient.newBuilder(context.applicationContext)
            .setListener(listener)
            .enablePendingPurchases(pendingPurchasesParams)
            .build()
        
        return client
    }

    private fun handlePurchases(purchases: MutableList<Purchase>, billingClient: com.android.billingclient.api.BillingClient) {
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Acknowledge the purchase if not already acknowledged
                if (!purchase.isAcknowledged) {
                    acknowledgePurchase(purchase, billingClient)
                }
                
            }
        }
    }

    /**
     * Launch purchase flow for a product
     * @param activity Activity to launch the billing flow from
     * @param billingClient BillingClient instance
     * @param productDetails Product details to purchase
     * @param onError Optional callback called when purchase fails to launch
     */
    fun launchPurchaseFlow(
        activity: Activity,
        billingClient: com.android.billingclient.api.BillingClient,
        productDetails: ProductDetails,
        onSuccess: () -> Unit = {},
        onError: ((Int) -> Unit)? = null
    ) {
        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
        
        // For subscriptions, we need to set the offerToken
        // For one-time purchases, offerToken is not required
        if (productDetails.productType == BillingClient.ProductType.SUBS) {
            val offers = productDetails.subscriptionOfferDetails
            if (offers.isNullOrEmpty()) {
                Log.e(TAG, "Subscription product ${productDetails.productId} has no offer details")
                onError?.invoke(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                return
            }
            
            // 选择有效的 offer：优先选择 offerId 为空的基础方案 offer，如果没有则使用第一个
            val selectedOffer = offers.find { offer ->
                offer.offerId.isNullOrBlank()
            } ?: offers.firstOrNull()
            
            if (selectedOffer == null) {
                Log.e(TAG, "Subscription product ${productDetails.productId} has no valid offer")
                onError?.invoke(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                return
            }
            
            val offerToken = selectedOffer.offerToken
            if (offerToken.isEmpty()) {
                Log.e(TAG, "Subscription product ${productDetails.productId} has no valid offer token")
                onError?.invoke(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                return
            }
            
            productDetailsParamsBuilder.setOfferToken(offerToken)
        }
        
        val productDetailsParams = productDetailsParamsBuilder.build()
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .build()

        val billingResult = billingClient.launchBillingFlow(activity, flowParams)

        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            val errorMessage = billingResult.debugMessage
            Log.e(TAG, "Failed to launch billing flow: responseCode=${billingResult.responseCode}, message=$errorMessage")
            Log.e(TAG, "Product details: productId=${productDetails.productId}, productType=${productDetails.productType}")
            if (productDetails.productType == BillingClient.ProductType.SUBS) {
                val offers = productDetails.subscriptionOfferDetails
                val offer = offers?.firstOrNull()
                val basePlanId = offer?.basePlanId
                val offerId = offer?.offerId
                val offerToken = offer?.offerToken
                Log.e(TAG, "Subscription offer: basePlanId=$basePlanId, offerId=$offerId, offerToken=$offerToken")
            }
            onError?.invoke(billingResult.responseCode)
        }
    }

    /**
     * Query product details from Google Play (suspend version)
     * 
     * @param billingClient BillingClient instance
     * @param productType Product type (INAPP or SUBS)
     * @param skus List of SKUs to query
     * @return List of ProductDetails, empty list if query fails
     */
    suspend fun queryProductDetails(
        billingClient: com.android.billingclient.api.BillingClient,
        productType: String,
        skus: List<String>
    ): List<ProductDetails> {
        return withContext(Dispatchers.IO) {
            // Ensure billing client is ready
            if (!billingClient.isReady) {
                Log.w(TAG, "BillingClient is not ready, waiting for connection...")
                // Wait a bit to see if it becomes ready
                var attempts = 0
                while (!billingClient.isReady && attempts < 10) {
                    delay(500)
                    attempts++
                }
                if (!billingClient.isReady) {
                    Log.e(TAG, "BillingClient is still not ready after waiting 5 seconds")
                    return@withContext emptyList()
                }
            }
            
            // Build query parameters
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    skus.map { sku ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(sku)
                            .setProductType(productType)
                            .build()
                    }
                )
                .build()
            
            try {
                val result = billingClient.queryProductDetails(queryProductDetailsParams)
                
                val billingResult = result.billingResult
                val productDetailsList = result.productDetailsList ?: emptyList()
                
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (productDetailsList.isEmpty()) {
                        Log.w(TAG, "Query succeeded but no products found. This usually means:")
                        Log.w(TAG, "1. Product IDs are not configured in Google Play Console")
                        Log.w(TAG, "2. Products are in draft or inactive state")
                        Log.w(TAG, "3. Test account doesn't have access to these products")
                        Log.w(TAG, "4. Product IDs don't match between code and Play Console")
                        Log.w(TAG, "Requested SKUs: $skus, Product type: $productType")
                    }
                    productDetailsList
                } else {
                    val debugMessage = billingResult.debugMessage
                    Log.e(TAG, "Failed to query product details: ${billingResult.responseCode}, message: $debugMessage")
                    Log.e(TAG, "Requested SKUs: $skus, Product type: $productType")
                    emptyList()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error querying product details", e)
                Log.e(TAG, "Requested SKUs: $skus, Product type: $productType")
                emptyList()
            }
        }
    }

    /**
     * Query purchases from Google Play (suspend version)
     * 
     * @param billingClient BillingClient instance
     * @param productType Product type (INAPP or SUBS)
     * @return List of Purchase, empty list if query fails
     */
    suspend fun queryPurchases(
        billingClient: com.android.billingclient.api.BillingClient,
        productType: String
    ): List<Purchase> {
        return queryPurchasesOrNull(billingClient, productType) ?: emptyList()
    }
    
    /**
     * Query purchases from Google Play (internal suspend version with null support)
     * 
     * @param billingClient BillingClient instance
     * @param productType Product type (INAPP or SUBS)
     * @return List of Purchase, null if query fails
     */
    private suspend fun queryPurchasesOrNull(
        billingClient: com.android.billingclient.api.BillingClient,
        productType: String
    ): List<Purchase>? {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<List<Purchase>?> { continuation ->
                val listener = PurchasesResponseListener { billingResult, purchases ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (continuation.isActive) {
                            continuation.resume(purchases)
                        }
                    } else {
                        Log.e(TAG, "Failed to query purchases: ${billingResult.responseCode}, message: ${billingResult.debugMessage}")
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }
                }
                
                billingClient.queryPurchasesAsync(productType, listener)
            }
        }
    }


    /**
     * Verify if user has a valid paid subscription (either legacy or new subscription)
     * @param purchases List of purchases
     * @param billingClient Optional BillingClient to auto-acknowledge purchases
     * @param testMode If true, purchases older than five minutes are treated as expired test subscriptions
     */
    fun verifySubscriptions(
        purchases: List<Purchase>,
        skus: List<String>,
        billingClient: com.android.billingclient.api.BillingClient? = null,
        testMode: Boolean = false
    ): Boolean {
        Log.w(TAG, "verifySubscriptions: ${purchases.size} purchases, SKUs: $skus, testMode: $testMode")
        val result = if (purchases.isNotEmpty()) {
            purchases.any { purchase ->
                val matches = purchase.products.isNotEmpty() && 
                               purchase.products.any { productId -> skus.contains(productId) }
                
                if (matches) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        // Check if test subscription has expired
                        if (testMode) {
                            val testId = purchase.orderId ?: ""
                            val purchaseTime = purchase.purchaseTime
                            // Test subscriptions expire five minutes after purchase
                            val expiryTime = purchaseTime + 300000L
                            val currentTime = System.currentTimeMillis()
                            
                            val isExpired = currentTime > expiryTime
                            
                            Log.w(TAG, "verifySubscriptions: Test purchase (orderId=$testId), purchaseTime=$purchaseTime, expiryTime=$expiryTime, isExpired=$isExpired")
                            
                            if (isExpired) {
                                Log.w(TAG, "verifySubscriptions: Test subscription EXPIRED: ${(currentTime - expiryTime) / 1000}s ago")
                                // Don't acknowledge expired test purchases
                                return@any false
                            }
                        }
                        
                        // Acknowledge if not acknowledged (skip for expired test purchases)
                        if (!purchase.isAcknowledged && billingClient != null) {
                            acknowledgePurchase(purchase, billingClient)
                        }
                        // Purchase is valid (not expired)
                        // Log detailed purchase information
                        val autoRenewing = try {
                            val method = purchase.javaClass.getMethod("isAutoRenewing")
                            method.invoke(purchase) as? Boolean
                        } catch (e: Exception) {
                            null
                        }
                        
                        val products = purchase.products
                        val state = purchase.purchaseState
                        val isAcknowledged = purchase.isAcknowledged
                        val orderId = purchase.orderId
                        
                        Log.w(TAG, "verifySubscriptions: VALID subscription found: products=$products, state=$state, autoRenewing=$autoRenewing, acknowledged=$isAcknowledged, orderId=$orderId")
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        } else {
            false
        }
        Log.w(TAG, "verifySubscriptions: Final result=$result")
        return result
    }

}
