package com.belvetec.ang.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.belvetec.ang.databinding.ActivitySubscriptionsBinding
import com.belvetec.ang.external.EntitlementQuery
import com.belvetec.ang.external.ExternalEntitlementCoroutine
import com.belvetec.ang.external.ExternalOrder
import com.belvetec.ang.ui.widget.SlidingSegmentedControl
import com.belvetec.ang.util.BillingManager
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.ExternalPayOrderCoroutine
import unnamed.PurchaseQueryCoroutine
import unnamed.SubscriptionSigner

/** The membership screen: Google Play plans (monthly, quarterly, yearly), subscribing and restoring a purchase. */
class SubscriptionsActivity : BaseActivity() {
    companion object {
        @JvmField val companionMarker = 0
        @JvmField val staticState = 0
        @JvmField val stabilityFlags = 0
        @JvmField val classInitFlag = 0
    }

    lateinit var binding: ActivitySubscriptionsBinding
    private var billingClient: BillingClient? = null
    /** Plans by product id, as Play returned them. */
    @JvmField val products = LinkedHashMap<String, ProductDetails>()
    @JvmField var selectedSku = BillingManager.SUBSCRIPTION_SKUS[2]
    /** How the subscribe button pays: "play", "alipay" or "wxpay". */
    @JvmField var paymentMethod: String? = "play"
    @JvmField var isCreatingOrder = false
    @JvmField var payOrderJob: Job? = null
    @JvmField var orderPollJob: Job? = null
    @JvmField var orderPollStopped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscriptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        binding.btnRefresh.setOnClickListener { connect() }
        binding.btnRetry.setOnClickListener { connect() }
        val cards = listOf(binding.cardMonthly to binding.radioMonthly, binding.cardQuarterly to binding.radioQuarterly, binding.cardYearly to binding.radioYearly)
        cards.forEachIndexed { i, (card, radio) ->
            val pick = View.OnClickListener { selectedSku = BillingManager.SUBSCRIPTION_SKUS[i]; cards.forEachIndexed { j, c -> c.second.isChecked = i == j } }
            card.setOnClickListener(pick); radio.setOnClickListener(pick)
        }
        binding.radioYearly.isChecked = true
        (findViewById<View>(R.id.seg_play)!!.parent.parent as SlidingSegmentedControl).onSegmentSelected = { v: View ->
            selectPaymentMethod(when (v.id) { R.id.seg_alipay -> "alipay"; R.id.seg_wxpay -> "wxpay"; else -> "play" })
        }
        binding.btnSubscribe.setOnClickListener {
            when (val m = paymentMethod) { "alipay", "wxpay" -> startExternalPayment(m); else -> purchaseWithGooglePlay() }
        }
        binding.btnRestorePurchase.setOnClickListener { restorePurchases(true) }
        connect()
    }

    override fun onDestroy() {
        billingClient?.endConnection()
        super.onDestroy()
    }

    private fun showState(loading: Boolean, unavailable: String?) {
        binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
        binding.unavailableCard.visibility = if (unavailable != null) View.VISIBLE else View.GONE
        binding.unavailableText.text = unavailable.orEmpty()
        binding.subscriptionCardsContainer.visibility = if (!loading && unavailable == null) View.VISIBLE else View.GONE
        binding.btnSubscribe.isEnabled = !loading && unavailable == null
        refreshPayUi()
    }

    fun selectPaymentMethod(method: String) { paymentMethod = method; refreshPayUi() }

    fun isUiActive() = !isFinishing && !isDestroyed

    /** Play needs its plans loaded; an external payment only needs no order in the making. */
    fun refreshPayUi() {
        binding.btnSubscribe.isEnabled = !isCreatingOrder && (paymentMethod != "play" || products.isNotEmpty())
    }

    /** Creates an order for the selected plan on the account server, to be paid on its payment page. */
    fun startExternalPayment(method: String) {
        if (isCreatingOrder) return
        isCreatingOrder = true
        refreshPayUi()
        lifecycleScope.launch { ExternalPayOrderCoroutine(method, selectedSku, true) }
    }

    fun purchaseWithGooglePlay() = subscribe()

    /** Shows a created order with the state the server reports for it, and opens its payment page when asked. */
    fun showOrder(order: ExternalOrder, launchCheckout: Boolean) {
        val text = order.description
        val dialog = AlertDialog.Builder(this).setTitle(getString(R.string.external_order_no, order.orderId)).setMessage(text)
            .setPositiveButton(R.string.external_pay_open) { _, _ -> openPaymentPage(order.paymentUrl) }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { orderPollStopped = true; orderPollJob?.cancel() }.show()
        if (launchCheckout) openPaymentPage(order.paymentUrl)
        val installation = SubscriptionSigner.INSTANCE.installationId ?: return
        orderPollJob = lifecycleScope.launch {
            while (!orderPollStopped) {
                val state = withContext(Dispatchers.IO) { ExternalEntitlementCoroutine(order.orderId, installation, 0).invokeOrderStatus() }
                if (state !is EntitlementQuery.Pending) break
                dialog.setMessage(text + "\n" + getString(R.string.external_order_unpaid))
                delay(5000)
            }
        }
    }

    private fun openPaymentPage(url: String) = try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        toast(R.string.external_pay_no_browser)
    }

    /** (Re)connects to Google Play, then loads the plans and the user's current purchase. */
    fun connect() {
        billingClient?.endConnection()
        showState(true, null)
        val client = BillingManager.getBillingClient(this) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) showPurchases(purchases)
            else if (result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) toast(R.string.toast_purchase_failed)
        }
        billingClient = client
        try {
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) = runOnUiThread {
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) reloadInventory()
                    else showState(false, getString(R.string.toast_google_play_service_unavailable))
                }
                override fun onBillingServiceDisconnected() = runOnUiThread { showState(false, getString(R.string.toast_google_play_service_disconnected)) }
            })
        } catch (e: Exception) {
            showState(false, getString(R.string.toast_cannot_connect_to_google_play))
        }
    }

    fun reloadInventory() = lifecycleScope.launch {
        val client = billingClient ?: return@launch
        val list = BillingManager.queryProductDetails(client, BillingClient.ProductType.SUBS, BillingManager.SUBSCRIPTION_SKUS)
        products.clear()
        list.forEach { products[it.productId] = it }
        if (products.isEmpty()) { showState(false, getString(R.string.toast_cannot_get_product_info)); return@launch }
        showState(false, null)
        val prices = listOf(binding.priceMonthly, binding.priceQuarterly, binding.priceYearly)
        BillingManager.SUBSCRIPTION_SKUS.forEachIndexed { i, sku ->
            prices[i].text = products[sku]?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice.orEmpty()
        }
        restorePurchases(false)
    }

    fun subscribe() {
        val client = billingClient
        val product = products[selectedSku]
        if (client == null || product == null) { toast(R.string.toast_cannot_get_product_info); return }
        BillingManager.launchPurchaseFlow(this, client, product, onError = { toast(R.string.toast_purchase_failed) })
    }

    /** Switches the plan bought with [oldToken] to [sku]: now with the time prorated, or at renewal. */
    fun replaceSubscription(oldToken: String, sku: String, immediate: Boolean) {
        val client = billingClient
        val product = products[sku]
        val offer = product?.subscriptionOfferDetails?.firstOrNull()
        if (client == null || product == null || offer == null) { toast(R.string.toast_cannot_get_product_info); return }
        val mode = if (immediate) BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
        else BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
        client.launchBillingFlow(this, BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).setOfferToken(offer.offerToken).build()))
            .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldToken).setSubscriptionReplacementMode(mode).build())
            .build())
    }

    /** Asks Play for the user's subscriptions and shows the active one. */
    fun restorePurchases(report: Boolean) = lifecycleScope.launch {
        val client = billingClient ?: return@launch
        val result = PurchaseQueryCoroutine(BillingClient.ProductType.SUBS, client).queryWithTimeout()
        if (!showPurchases(result.purchases) && report) toast(R.string.toast_cannot_get_subscription_info)
    }

    private fun showPurchases(purchases: List<Purchase>): Boolean {
        val active = BillingManager.verifySubscriptions(purchases, BillingManager.ALL_SUBSCRIPTION_SKUS, billingClient)
        runOnUiThread {
            binding.purchasedCard.visibility = if (active) View.VISIBLE else View.GONE
            if (active) binding.purchasedText.text = purchases.flatMap { it.products }.joinToString()
        }
        return active
    }

    private fun toast(res: Int) = Toast.makeText(this, res, Toast.LENGTH_SHORT).show()
}
