/*
 * Shows a donation screen whose three buttons start one-time Google Play Billing purchases.
 * onCreate connects the BillingClient, and the buttons are enabled only after setup reports OK and
 * the product details have been loaded. onClick maps the pressed button to a product id and hands
 * the matching ProductDetails to BillingManager to start the purchase flow. Play reports the
 * result to onPurchasesUpdated, which saves the donation status, reloads the product details and
 * consumes each completed purchase. onDestroy closes the connection.
 */
package com.belvetec.ang.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.valrero.proxy.R
import com.belvetec.ang.databinding.LayoutGlobalDonationBinding
import com.belvetec.ang.util.BillingManager
import kotlinx.coroutines.launch
import unnamed.saveDonationStatus
import unnamed.snackbar
import unnamed.BaseActivity
import unnamed.donationUpdate

class DonateActivity : BaseActivity(), View.OnClickListener, PurchasesUpdatedListener {
    lateinit var billingClient: BillingClient
    lateinit var binding: LayoutGlobalDonationBinding
    val oneTimePurchaseSkus = BillingManager.ONE_TIME_PURCHASE_SKUS
    /**
     * onClick looks products up in this list. It stays empty until the query after a successful
     * billing setup finishes.
     */
    var productDetailsList: List<ProductDetails> = emptyList()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutGlobalDonationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.title_pref_donate)

        // Initialize Billing Client
        billingClient = BillingManager.getBillingClient(this, this)
        // startConnection reports back asynchronously. If setup returns anything but OK, the
        // buttons disabled below stay off for the life of this screen.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Load the products and allow buying them
                    lifecycleScope.launch {
                        productDetailsList = BillingManager.queryProductDetails(billingClient, oneTimePurchaseSkus)
                        binding.donate1.isEnabled = true
                        binding.donate2.isEnabled = true
                        binding.donate3.isEnabled = true
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })

        // Set click listeners
        binding.donate1.setOnClickListener(this)
        binding.donate2.setOnClickListener(this)
        binding.donate3.setOnClickListener(this)

        // Initially disable buttons
        binding.donate1.isEnabled = false
        binding.donate2.isEnabled = false
        binding.donate3.isEnabled = false
    }

    override fun onClick(v: View?) {
        // The literal ids must equal productId values returned by the query. Otherwise find
        // returns null and the user sees the cannot-get-product-info message. Any other view id
        // returns without doing anything.
        val productId = when (v?.id) {
            R.id.donate1 -> "purchase_a"
            R.id.donate2 -> "purchase_b"
            R.id.donate3 -> "purchase_c"
            else -> return
        }

        productDetailsList.find { it.productId == productId }?.let { productDetails ->
            BillingManager.launchPurchaseFlow(
                this@DonateActivity,
                billingClient,
                productDetails,
                { snackbar(this@DonateActivity, R.string.toast_purchase_failed) },
                { message -> snackbar(this@DonateActivity, message) }
            )
        } ?: run {
            snackbar(this@DonateActivity, R.string.toast_cannot_get_product_info)
        }
    }

    override fun onDestroy() {
        // Ends the connection that onCreate opened.
        billingClient.endConnection()
        super.onDestroy()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // If every purchase is still pending, no success message is shown and no status is
            // saved, but the product reload below still runs.
            val hasCompletedPurchase = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            if (hasCompletedPurchase) {
                val message = getString(R.string.purchase_success_title)
                snackbar(this@DonateActivity, message)
                // Persist donation status
                saveDonationStatus(this@DonateActivity, true)
                launchDonationUpdate()
            }

            // Reload the products after the purchase
            lifecycleScope.launch {
                productDetailsList = BillingManager.queryProductDetails(billingClient, oneTimePurchaseSkus)
                binding.donate1.isEnabled = true
                binding.donate2.isEnabled = true
                binding.donate3.isEnabled = true
            }

            // Consume completed purchases so they can be bought again
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    BillingManager.consumePurchase(
                        billingClient,
                        purchase.purchaseToken,
                        { launchDonationUpdate() }
                    )
                }
            }
        } else if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            snackbar(this@DonateActivity, R.string.toast_purchase_failed)
        }
    }

    /**
     * Runs donationUpdate in a coroutine owned by this activity's lifecycle and passes the same
     * scope, so the update is cancelled when the screen is destroyed.
     */
    fun launchDonationUpdate() {
        lifecycleScope.launch {
            donationUpdate(
                scope = lifecycleScope
            )
        }
    }
}
