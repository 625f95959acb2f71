/*
 * Lets the user buy one of three in-app products through the Checkout billing library and records
 * through setPurchased whether a purchase exists. On creation the buttons are disabled, the
 * checkout is started, the inventory for the three SKUs is loaded and, once billing is ready, the
 * purchase history is queried. InventoryCallback stores the loaded product in mProduct and enables
 * the buttons. onClick then reads mProduct to either consume an owned purchase or start a purchase
 * flow. Successful requests and failures with listed codes reload the inventory so mProduct stays
 * current.
 */
package com.valrero.shadowrocket.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.valrero.shadowrocket.Core
import com.valrero.shadowrocket.R
import com.valrero.shadowrocket.databinding.LayoutGlobalDonationBinding
import com.valrero.shadowrocket.extension.setPurchased
import me.drakeet.support.toast.ToastCompat
import org.solovyev.android.checkout.ActivityCheckout
import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.EmptyRequestListener
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase
import org.solovyev.android.checkout.Purchases
import org.solovyev.android.checkout.RequestListener
import org.solovyev.android.checkout.Sku

class DonateActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: LayoutGlobalDonationBinding
    /**
     * Bound to this activity at construction; it is started in onCreate and stopped in onDestroy.
     */
    private val mCheckout: ActivityCheckout = Checkout.forActivity(this, Core.app.getBilling())
    private lateinit var mInventoryCallback: InventoryCallback

    /**
     * Holds the last tapped product id; a click on a view matching none of the three ids keeps the
     * previous value.
     */
    private var sku: String = "purchase_a"
    /**
     * Starts as the IN_APP entry of an empty product set, so lookups before the inventory loads
     * find neither a purchase nor a Sku.
     */
    private var mProduct: Inventory.Product = Inventory.Products.empty()[ProductTypes.IN_APP]

    private inner class InventoryCallback : Inventory.Callback {
        override fun onLoaded(products: Inventory.Products) {
            mProduct = products[ProductTypes.IN_APP]
            // The buttons stay disabled from onCreate unless billing reports the product type as
            // supported; otherwise only a toast is shown.
            if (mProduct.supported) {
                binding.donate1.isEnabled = true
                binding.donate2.isEnabled = true
                binding.donate3.isEnabled = true
            } else {
                ToastCompat.makeText(this@DonateActivity, "不支持购买", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutGlobalDonationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.title_pref_donate)

        mInventoryCallback = InventoryCallback()

        binding.donate1.setOnClickListener(this)
        binding.donate2.setOnClickListener(this)
        binding.donate3.setOnClickListener(this)
        binding.donate1.isEnabled = false
        binding.donate2.isEnabled = false
        binding.donate3.isEnabled = false

        mCheckout.stop()
        mCheckout.start()
        reloadInventory()
        // The history query waits for billing readiness and runs independently of the inventory
        // load.
        mCheckout.whenReady(HistoryListener())
    }

    private fun reloadInventory() {
        val request: Inventory.Request = Inventory.Request.create()
        // Loading purchases lets getPurchaseInState in onClick find owned items; these SKU ids
        // must match the ones set in onClick.
        request.loadAllPurchases()
        request.loadSkus(ProductTypes.IN_APP, "purchase_a", "purchase_b", "purchase_c")
        mCheckout.loadInventory(request, mInventoryCallback)
    }

    override fun onDestroy() {
        mCheckout.stop()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The purchase flow started by startPurchaseFlow only completes if its result reaches
        // mCheckout here.
        mCheckout.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun purchase(sku: Sku) {
        val base: RequestListener<Purchase> = makeRequestListener()
        val listener: RequestListener<Purchase> = object : RequestListener<Purchase> {
            override fun onSuccess(result: Purchase) {
                // Only a PURCHASED result marks the user as purchased, but the base listener
                // always runs so the inventory reloads and mProduct reflects the new purchase.
                if (result.state == Purchase.State.PURCHASED) {
                    ToastUtils.showLong(getString(R.string.purchase_success_title))
                    setPurchased(true)
                }
                base.onSuccess(result)
            }

            override fun onError(response: Int, e: Exception) {
                base.onError(response, e)
            }
        }
        mCheckout.startPurchaseFlow(sku, null, listener)
    }

    fun <T> makeRequestListener(): RequestListener<T> {
        return object : RequestListener<T> {
            override fun onSuccess(result: T) {
                reloadInventory()
            }

            override fun onError(response: Int, e: Exception) {
                Log.e("SKUActivity ", "Couldn't complete the purchase", e)
                // A listed code reloads the inventory; any other code throws a RuntimeException
                // from inside the callback.
                when (response) {
                    // Billing service response codes
                    0, 1, 2, 3, 4, 5, 6, 7, 8 -> reloadInventory()
                    // Checkout library response codes
                    10000, 10001, 10002, 10003 -> reloadInventory()
                    else -> throw RuntimeException("unhandled response code received")
                }
            }
        }
    }

    private fun consume(purchase: Purchase) {
        mCheckout.whenReady(object : Checkout.EmptyListener() {
            override fun onReady(requests: BillingRequests) {
                // Consuming the owned purchase lets the same product be bought again; on success
                // the reload removes it from mProduct.
                requests.consume(purchase.token, makeRequestListener())
            }
        })
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.donate1 -> sku = "purchase_a"
                R.id.donate2 -> sku = "purchase_b"
                R.id.donate3 -> sku = "purchase_c"
            }
            // Example: tapping donate2 sets "purchase_b". If mProduct holds a PURCHASED
            // purchase_b, that purchase is consumed. Otherwise its Sku starts a purchase flow. If
            // the Sku is not loaded, nothing happens.
            val purchaseInState = mProduct.getPurchaseInState(sku, Purchase.State.PURCHASED)
            if (purchaseInState != null) {
                consume(purchaseInState)
            } else {
                val sku2 = mProduct.getSku(sku)
                sku2?.let {
                    purchase(sku2)
                }
            }
        }
    }

    inner class HistoryListener : Checkout.EmptyListener(), RequestListener<Purchases> {
        override fun onReady(requests: BillingRequests) {
            // The whole history is requested only when the support check succeeds; a failed check
            // is ignored and the purchased flag is left unchanged.
            requests.isGetPurchaseHistorySupported(ProductTypes.IN_APP,
                object : EmptyRequestListener<Any>() {
                    override fun onSuccess(result: Any) {
                        requests.getWholePurchaseHistory(ProductTypes.IN_APP, null, this@HistoryListener)
                    }
                })
        }

        override fun onSuccess(purchases: Purchases) {
            purchases.list.run {
                // The first PURCHASED entry sets true and returns at once, so one purchased item
                // among three gives true. An empty list, or one with no PURCHASED entry, sets
                // false.
                if (isNotEmpty()) {
                    for (purchase in this) {
                        if (purchase.state == Purchase.State.PURCHASED) {
                            ToastUtils.showShort(getString(R.string.donated_ever))
                            setPurchased(true)
                            return
                        }
                    }
                    setPurchased(false)
                } else {
                    setPurchased(false)
                }
            }
        }

        /**
         * Errors are ignored, so setPurchased is not called and the stored flag keeps its earlier
         * value.
         */
        override fun onError(response: Int, e: Exception) {
        }
    }
}
