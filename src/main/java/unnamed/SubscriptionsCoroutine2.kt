/*
 * Holds suspending helpers for the subscriptions screen: a background refresh, the pending-order
 * dialog or banner, the purchase-history dialog, a readiness wait and the pay-order result. Steps
 * that touch the UI after a suspension first check that the activity is not finishing or
 * destroyed. showPendingOrder and refreshPendingState gate on opposite results of
 * shouldHidePendingOrder, so for a given result at most one of them does its work.
 */
package unnamed

import android.text.format.DateFormat
import android.view.LayoutInflater
import com.valrero.proxy.R
import com.valrero.proxy.databinding.DialogPurchaseHistoryBinding
import com.valrero.proxy.databinding.ItemPurchaseHistoryBinding
import com.belvetec.ang.ui.SubscriptionsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Date

suspend fun SubscriptionsActivity.refreshSubscriptionsInBackground() =
    withContext(Dispatchers.IO) {
        runSubscriptionTask()
    }

suspend fun SubscriptionsActivity.showPendingOrder() {
    if (shouldHidePendingOrder()) return
    fetchPendingOrder()?.let { order ->
        if (!isFinishing && !isDestroyed && isActivityActive()) {
            showOrderDialog(order, isResume = false, isPendingRefresh = false)
        }
    }
}

suspend fun SubscriptionsActivity.refreshPendingState() {
    if (!shouldHidePendingOrder()) return
    if (isFinishing || isDestroyed || !isActivityActive()) {
        return
    }
    updateHeader()
    if (hasUnfulfilledPurchases()) {
        showPendingBanner()
    }
}

suspend fun SubscriptionsActivity.showPurchasedCodes() {
    val deviceId = DeviceIdProvider.getDeviceId(this)
    val localCodes = withContext(Dispatchers.IO) { fetchPurchasedCodes(deviceId) }
    // The button is re-enabled before the result is checked, so it works again even when the fetch
    // fails.
    binding.verifyButton.isEnabled = true

    // A null result means the codes could not be fetched, which is handled apart from an empty
    // list.
    if (localCodes == null) {
        ToastUtils.showMessage(this, R.string.external_codes_unreachable)
        return
    }
    // Newest purchase first.
    val orders = localCodes.sortedByDescending { it.timestamp }
    // With no purchases, a verification and recovery dialog is shown instead of an empty history.
    if (orders.isEmpty()) {
        VpnEventReporter.showFlowDialog(
            activity = this,
            iconRes = R.drawable.ic_about_24dp,
            iconColor = getColor(R.color.color_primary),
            iconBackgroundColor = getColor(R.color.colorMembershipIconBackground),
            title = getString(R.string.external_code_verification_title),
            message = getString(R.string.external_code_verification_message),
            positiveText = getString(R.string.external_verify_saved_code),
            onPositive = { verifySavedCode() },
            neutralText = getString(R.string.external_code_recovery_help),
            onNeutral = { showCodeRecoveryHelp() },
        )
        return
    }

    val dateFormat = DateFormat.getMediumDateFormat(this)
    // Any code other than the yearly or quarterly one is labelled as monthly.
    val rows = orders.map { order ->
        val planRes = when (order.code) {
            "sub_yearly" -> R.string.plan_yearly
            "sub_quarterly" -> R.string.plan_quarterly
            else -> R.string.plan_monthly
        }
        PurchaseRow(
            plan = getString(planRes),
            purchaseDate = dateFormat.format(Date(order.timestamp)),
            purchaseNumber = order.purchaseNumber,
            purchaseCode = order.purchaseCode,
        )
    }
    val dialogView = DialogPurchaseHistoryBinding.inflate(LayoutInflater.from(this))
    val closeButton = dialogView.historyClose
    val rowsContainer = dialogView.historyList
    val dialogBuilder = DialogBuilder(this)
    dialogBuilder.setView(dialogView.root)
    val dialog = dialogBuilder.create()
    val inflater = LayoutInflater.from(this)

    rows.forEach { purchase ->
        val row = ItemPurchaseHistoryBinding.inflate(inflater, rowsContainer, false)
        rowsContainer.addView(row.root)

        val purchaseCode = row.purchaseCode
        val copyButton = row.purchaseCopy
        val orderNo = row.purchaseOrderNo
        val planText = row.purchasePlan

        planText.text = getString(R.string.external_purchase_row, purchase.plan, purchase.purchaseDate)
        orderNo.text = getString(R.string.external_order_no, purchase.purchaseNumber)
        val code = purchase.purchaseCode
        // Codes that already carry dashes keep their grouping; others are split into blocks of four.
        purchaseCode.text = if ('-' in code) code.replace('-', ' ') else code.chunked(4).joinToString(" ")

        copyButton.setOnClickListener { copyPurchaseCode(purchase) }
    }
    // The dialog is created before the loop, so the close listener can dismiss it.
    closeButton.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

suspend fun SubscriptionsActivity.awaitReady(): Boolean {
    // Polls every 500 ms with no timeout. It only ever returns true and exits early only if the
    // coroutine is cancelled during the delay.
    while (!isReady()) {
        delay(500)
    }
    return true
}

suspend fun SubscriptionsActivity.showPayOrderResult() {
    val pendingOrder = fetchPendingOrder()
    // Re-enabled before the lifecycle check, so the button does not stay disabled.
    binding.payButton.isEnabled = true
    if (isFinishing || isDestroyed) return

    if (pendingOrder == null) {
        ToastUtils.showMessage(this, R.string.external_pay_order_failed)
    } else {
        // Marks the payment as pending before showing the dialog. Unlike showPendingOrder, this
        // call passes isPendingRefresh as true.
        paymentPending = true
        showOrderDialog(pendingOrder, isResume = false, isPendingRefresh = true)
        // Posting to the content view queues the scroll to run after the current main-thread work,
        // including the dialog setup.
        binding.contentLayout.post { scrollToPendingOrder() }
    }
}
