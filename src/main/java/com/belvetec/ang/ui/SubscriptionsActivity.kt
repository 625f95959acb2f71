package com.belvetec.ang.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.belvetec.ang.databinding.ActivitySubscriptionsBinding
import com.belvetec.ang.external.EntitlementQuery
import com.belvetec.ang.external.ExternalEntitlementCoroutine
import com.belvetec.ang.external.ExternalOrder
import com.belvetec.ang.external.fetchPurchasedCodes
import com.belvetec.ang.ui.widget.SlidingSegmentedControl
import com.belvetec.ang.util.BillingManager
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import unnamed.ActivityBinding
import unnamed.BaseActivity
import unnamed.ConnectivityUtils
import unnamed.CurrentSubscription
import unnamed.DialogHelper
import unnamed.EventHolder
import unnamed.ExternalPayOrderCoroutine
import unnamed.PurchaseQueryCoroutine
import unnamed.Subscription
import unnamed.SubscriptionClickListener
import unnamed.SubscriptionPlan
import unnamed.SubscriptionSigner
import unnamed.SubscriptionState
import unnamed.SubscriptionsClickHandler
import unnamed.SubscriptionsDismissListener

/**
 * The membership screen: Google Play plans (monthly, quarterly, yearly), subscribing and restoring a purchase, the
 * membership state, and the ways to the desktop link, redeem and external account screens. Its clicks go to the
 * first commit's SubscriptionClickListener, its state and dialog callbacks to SubscriptionsClickHandler, its Play
 * connection to EventHolder.
 */
class SubscriptionsActivity : BaseActivity() {
    companion object {
        @JvmField val companionMarker = 0
        @JvmField val staticState = 0
        @JvmField val stabilityFlags = 0
        @JvmField val classInitFlag = 0
    }

    /** The views the handlers use; [views] is the same layout's plan cards, prices and buttons. */
    lateinit var binding: ActivityBinding
    lateinit var views: ActivitySubscriptionsBinding
    lateinit var billingClient: BillingClient
    @JvmField var connectionGeneration = 0L
    @JvmField var billingConnecting = false
    /** The connection's timeout job (EventHolder cancels it once Play answers). */
    @JvmField var purchaseJob: Job? = null
    @JvmField var restoreJob: Job? = null
    /** A purchase waits for the connection: launched once Play is connected. */
    @JvmField var purchasePending = false
    @JvmField var manualRefresh = false
    @JvmField var isLoading = false
    @JvmField var subscriptionState: SubscriptionState? = null
    @JvmField var activeDialog: AlertDialog? = null
    @JvmField val vpnPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) onVpnPermissionGranted()
    }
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
        views = ActivitySubscriptionsBinding.inflate(layoutInflater)
        setContentView(views.root)
        binding = ActivityBinding.bindSubscriptions(views.root)
        views.btnBack.setOnClickListener(SubscriptionClickListener(this, 0))
        binding.refreshButton.setOnClickListener(SubscriptionClickListener(this, 1))
        views.btnRetry.setOnClickListener(SubscriptionClickListener(this, 9))
        views.btnSubscribe.setOnClickListener(SubscriptionClickListener(this, 10))
        listOf(views.cardMonthly, views.cardQuarterly, views.cardYearly).forEachIndexed { i, card -> card.setOnClickListener(SubscriptionClickListener(this, 11 + i)) }
        views.btnRestorePurchase.setOnClickListener(SubscriptionClickListener(this, 15))
        findViewById<View>(R.id.btn_redeem)!!.setOnClickListener(SubscriptionClickListener(this, 16))
        binding.submitButton.setOnClickListener(SubscriptionClickListener(this, 17))
        findViewById<View>(R.id.btn_external_account)!!.setOnClickListener(SubscriptionClickListener(this, 18))
        listOf(R.id.btn_choose_plan, R.id.btn_help, R.id.btn_manage_subscription, R.id.btn_redeem_unavailable, R.id.btn_redeem_member, R.id.btn_account)
            .forEachIndexed { i, id -> findViewById<View>(id)!!.setOnClickListener(SubscriptionClickListener(this, 2 + i)) }
        views.freeAlternativeSection.setOnClickListener(SubscriptionClickListener(this, 8))
        findViewById<View>(R.id.btn_desktop_link)!!.setOnClickListener { showDesktopLink() }
        (binding.paymentLayout as SlidingSegmentedControl).onSegmentSelected = SubscriptionsClickHandler(this, 0)
        selectPlan(2)
        startBillingConnection()
        refreshSubscriptionStatus()
    }

    override fun onDestroy() {
        purchaseJob?.cancel()
        if (::billingClient.isInitialized) billingClient.endConnection()
        super.onDestroy()
    }

    fun getEntrySource(): String = intent.getStringExtra("membership_entry_source") ?: ""
    fun isBusy() = isLoading || isCreatingOrder || restoreJob?.isActive == true
    fun isBillingReady() = ::billingClient.isInitialized && billingClient.isReady
    fun getCurrentPlan(): SubscriptionPlan? = if (products.containsKey(selectedSku)) SubscriptionPlan(selectedSku) else null
    fun selectPlan(index: Int) {
        selectedSku = BillingManager.SUBSCRIPTION_SKUS[index]
        listOf(views.radioMonthly, views.radioQuarterly, views.radioYearly).forEachIndexed { j, r -> r.isChecked = index == j }
    }

    fun selectPaymentMethod(method: String) { paymentMethod = method; refreshPayUi() }

    fun isUiActive() = !isFinishing && !isDestroyed

    /** Play needs its plans loaded; an external payment only needs no order in the making. */
    fun refreshPayUi() {
        views.btnSubscribe.isEnabled = !isCreatingOrder && (paymentMethod != "play" || products.isNotEmpty())
    }

    /** Shows loading, the plans, or the error card with [error]. */
    private fun showPlans(loading: Boolean, error: String?) {
        binding.progressLayout.visibility = if (loading) View.VISIBLE else View.GONE
        binding.errorLayout.visibility = if (error != null) View.VISIBLE else View.GONE
        views.unavailableText.text = error.orEmpty()
        binding.planLayout.visibility = if (!loading && error == null) View.VISIBLE else View.GONE
        binding.paymentLayout.visibility = binding.planLayout.visibility
        binding.purchaseButtonLayout.visibility = if (loading) View.GONE else View.VISIBLE
        refreshPayUi()
    }

    /** Opens a new connection to Google Play; EventHolder hears its result. */
    fun startBillingConnection() {
        if (::billingClient.isInitialized) billingClient.endConnection()
        showPlans(true, null)
        val client = BillingManager.getBillingClient(this) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) showPurchases(purchases)
            else if (result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) toast(R.string.toast_purchase_failed)
        }
        billingClient = client
        billingConnecting = true
        client.startConnection(EventHolder(client, this, ++connectionGeneration, 3))
    }

    fun retryBillingConnection() = startBillingConnection()

    /** Drops a failed connection: the next purchase or refresh connects anew; the plans show what Play said. */
    fun recreateBillingClient(client: BillingClient) {
        client.endConnection()
        billingConnecting = false
        if (client === billingClient) showPlans(false, getString(R.string.toast_google_play_service_unavailable))
    }

    /** Connected: loads the plans, then buys the waiting purchase or shows the membership. */
    fun launchPurchase() = lifecycleScope.launch {
        reloadInventory()
        if (purchasePending) { purchasePending = false; subscribe() } else verifyMembership(true)
    }

    /** Shows the membership as the entitlement store holds it, with Play's own purchases when asked and connected. */
    fun verifyMembership(withPlay: Boolean) {
        isLoading = true
        lifecycleScope.launch {
            val entitled = withContext(Dispatchers.IO) { ConnectivityUtils.isEntitled() }
            val state = if (entitled) CurrentSubscription(Subscription(true, ConnectivityUtils.readLocalProof(System.currentTimeMillis())?.expiresAt ?: 0L, 0L, null)) else null
            SubscriptionsClickHandler(this@SubscriptionsActivity, if (manualRefresh) 1 else 2).invoke(state)
            if (withPlay && isBillingReady()) restorePurchases(billingClient, false)
            SubscriptionsClickHandler(this@SubscriptionsActivity, 5).invoke(1)
        }
    }

    /** Refreshes the membership; where the loading view is up with no Play connection under way (Retry on the error card), Play is connected again. */
    fun refreshSubscriptionStatus() {
        if (binding.progressLayout.visibility == View.VISIBLE && !billingConnecting) startBillingConnection()
        verifyMembership(isBillingReady())
    }

    fun showSubscriptionState(state: SubscriptionState, manual: Boolean, purchased: Boolean) {
        binding.statusLayout.visibility = View.VISIBLE
        (binding.detailsView as android.widget.TextView).text = state.toString()
    }

    fun showNoSubscription() = resetSubscriptionView(true)

    fun resetSubscriptionView(manual: Boolean) { binding.statusLayout.visibility = View.GONE }
    fun refreshDetails() = refreshSubscriptionStatus()
    fun finishLoading() { isLoading = false; manualRefresh = false; binding.refreshButton.isEnabled = true }

    fun showPlanPicker() { binding.planLayout.visibility = View.VISIBLE; binding.planLayout.requestFocus() }
    fun openHelp() = SubscriptionsClickHandler(this, 10).invoke(AlertDialog.Builder(this).create())
    fun openAccount(offerBindEmail: Boolean) = startActivity(Intent(this, com.belvetec.ang.external.ExternalAccountActivity::class.java).putExtra("offer_bind_email", offerBindEmail))

    /** The desktop link dialog (ActivityCheckLambda case 3's, without its code): the code screen, or a reset that SubscriptionsClickHandler case 4 asks first. */
    fun showDesktopLink() = DialogHelper.showDialog(this, R.drawable.ic_action_done, getColor(android.R.color.white), getColor(R.color.color_primary),
        getString(R.string.desktop_link_title), getString(R.string.desktop_link_message), getString(R.string.verify_code),
        { (it as AlertDialog).dismiss(); resetDesktopLink(false) }, getString(R.string.desktop_link_reset), SubscriptionsClickHandler(this, 4), null, null, 4096)

    /** Opens the desktop link code; [reset] has the server replace the code ("reset" for "get", as StartupTask asks). */
    fun resetDesktopLink(reset: Boolean) = startActivity(Intent(this, PcVerifyActivity::class.java).putExtra("reset", reset))

    fun onVpnPermissionGranted() = SubscriptionClickListener(this, 14).onClick(views.btnSubscribe)

    /** Creates an order for the selected plan on the account server, to be paid on its payment page. */
    fun startExternalPayment(method: String) {
        if (isCreatingOrder) return
        isCreatingOrder = true
        refreshPayUi()
        lifecycleScope.launch { ExternalPayOrderCoroutine(method, selectedSku, true) }
    }

    fun purchaseWithGooglePlay() {
        if (isBillingReady()) subscribe() else { purchasePending = true; startBillingConnection() }
    }

    /** Shows a created order with the state the server reports for it, and opens its payment page when asked. */
    fun showOrder(order: ExternalOrder, launchCheckout: Boolean) {
        val text = order.description
        val keep = Ref.BooleanRef()
        val dialog = AlertDialog.Builder(this).setTitle(getString(R.string.external_order_no, order.orderId)).setMessage(text)
            .setPositiveButton(R.string.external_pay_open) { _, _ -> keep.element = true; openPaymentPage(order.paymentUrl) }
            .setNegativeButton(android.R.string.cancel, null)
            .setNeutralButton(R.string.external_account_bind) { d, _ -> SubscriptionsClickHandler(this, 7).invoke(d) }
            .setOnDismissListener(SubscriptionsDismissListener(this, keep)).show()
        activeDialog = dialog
        if (launchCheckout) openPaymentPage(order.paymentUrl)
        val installation = SubscriptionSigner.INSTANCE.installationId ?: return
        orderPollStopped = false
        orderPollJob = lifecycleScope.launch {
            while (!orderPollStopped) {
                val state = withContext(Dispatchers.IO) { ExternalEntitlementCoroutine(order.orderId, installation, 0).invokeOrderStatus() }
                if (state !is EntitlementQuery.Pending) break
                dialog.setMessage(text + "\n" + getString(R.string.external_order_unpaid))
                delay(5000)
            }
        }
    }

    /** The order dialog closed: its status is no longer polled. */
    fun resetPurchaseState() { orderPollStopped = true; orderPollJob?.cancel() }

    private fun openPaymentPage(url: String) = SubscriptionsClickHandler(this, 8).invoke(url)

    suspend fun reloadInventory() {
        val list = BillingManager.queryProductDetails(billingClient, BillingClient.ProductType.SUBS, BillingManager.SUBSCRIPTION_SKUS)
        products.clear()
        list.forEach { products[it.productId] = it }
        if (products.isEmpty()) { showPlans(false, getString(R.string.toast_cannot_get_product_info)); return }
        showPlans(false, null)
        val prices = listOf(views.priceMonthly, views.priceQuarterly, views.priceYearly)
        BillingManager.SUBSCRIPTION_SKUS.forEachIndexed { i, sku ->
            prices[i].text = products[sku]?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice.orEmpty()
        }
    }

    fun subscribe() {
        val product = products[selectedSku]
        if (!isBillingReady() || product == null) { toast(R.string.toast_cannot_get_product_info); return }
        BillingManager.launchPurchaseFlow(this, billingClient, product, onError = { toast(R.string.toast_purchase_failed) })
    }

    /** Switches the plan bought with [oldToken] to [sku]: now with the time prorated, or at renewal. */
    fun replaceSubscription(oldToken: String, sku: String, immediate: Boolean) {
        val product = products[sku]
        val offer = product?.subscriptionOfferDetails?.firstOrNull()
        if (!isBillingReady() || product == null || offer == null) { toast(R.string.toast_cannot_get_product_info); return }
        val mode = if (immediate) BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
        else BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).setOfferToken(offer.offerToken).build()))
            .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldToken).setSubscriptionReplacementMode(mode).build())
            .build())
    }

    /** Asks Play for the user's subscriptions and shows the active one. */
    suspend fun restorePurchases(client: BillingClient, report: Boolean) {
        val result = PurchaseQueryCoroutine(BillingClient.ProductType.SUBS, client).queryWithTimeout()
        if (!showPurchases(result.purchases) && report) toast(R.string.toast_cannot_get_subscription_info)
    }

    private fun showPurchases(purchases: List<Purchase>): Boolean {
        val active = BillingManager.verifySubscriptions(purchases, BillingManager.ALL_SUBSCRIPTION_SKUS, billingClient)
        runOnUiThread {
            if (active) { binding.statusLayout.visibility = View.VISIBLE; views.purchasedText.text = purchases.flatMap { it.products }.joinToString() }
        }
        return active
    }

    /** The codes bought on this installation, from the account server. */
    suspend fun showPurchasedCodes() {
        val codes = withContext(Dispatchers.IO) { fetchPurchasedCodes(SubscriptionSigner.INSTANCE.installationId.orEmpty()) }
        binding.submitButton.isEnabled = true
        if (codes == null) { toast(R.string.external_codes_unreachable); return }
        if (codes.isEmpty()) {
            DialogHelper.showDialog(this, R.drawable.ic_about_24dp, getColor(R.color.color_primary), getColor(R.color.colorMembershipIconBackground),
                getString(R.string.external_code_verification_title), getString(R.string.external_code_verification_message), getString(R.string.external_verify_saved_code),
                SubscriptionsClickHandler(this, 9), getString(R.string.external_code_recovery_help), SubscriptionsClickHandler(this, 10), null, null, 0)
            return
        }
        AlertDialog.Builder(this).setTitle(R.string.external_purchase_history_hint)
            .setItems(codes.sortedByDescending { it.timestamp }.map { getString(R.string.external_order_no, it.purchaseNumber) + "\n" + it.purchaseCode }.toTypedArray(), null)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    private fun toast(res: Int) = Toast.makeText(this, res, Toast.LENGTH_SHORT).show()
}
