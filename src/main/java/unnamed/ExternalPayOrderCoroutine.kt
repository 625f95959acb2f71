/*
 * Creates an external payment order and acts on the server's answer; a second helper loads an ad
 * only when needed. The order task runs on the IO dispatcher, and a created or pending order is
 * saved as "orderNo|timestamp" under a settings key. The finally block always clears the order job
 * and the creating flag, even on failure or cancellation.
 */
package unnamed

import com.valrero.proxy.R
import com.belvetec.ang.external.ExternalOrderCreateCoroutine
import com.belvetec.ang.external.ExternalOrderResult
import com.belvetec.ang.handler.SettingsStore
import com.belvetec.ang.ui.SubscriptionsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

suspend fun SubscriptionsActivity.ExternalPayOrderCoroutine(
    orderTitle: String,
    orderSn: String,
    launchCheckout: Boolean
) {
    try {
        val deviceId = SubscriptionSigner.INSTANCE.installationId.orEmpty()
        // Resolved but not sent with the order request.
        val language = runCatching { java.util.Locale.getDefault().language }
            .getOrElse { resources.configuration.locales.get(0).language }
        val result = withContext(Dispatchers.IO) { ExternalOrderCreateCoroutine(orderTitle, orderSn, deviceId)() }
        when (result) {
            is ExternalOrderResult.Created -> {
                val order = result.order
                SettingsStore.storage().putString(
                    "external_pending_order_v1",
                    "${order.orderId}|${System.currentTimeMillis()}"
                )
                // The old poll job is cancelled before the stop flag is reset and this coroutine's
                // job is stored, so only one order is tracked at a time.
                orderPollJob?.cancel(null)
                orderPollStopped = false
                payOrderJob = coroutineContext[Job]
                showOrder(order, launchCheckout)
            }

            is ExternalOrderResult.RateLimited -> {
                if (isUiActive()) {
                    // Seconds rounded up to whole minutes, at least one.
                    val minutes = maxOf(1, (result.retryAfterSeconds + 59) / 60)
                    ToastUtils.showTextToast(
                        this,
                        getString(R.string.external_pay_order_rate_limited, minutes)
                    )
                }
            }

            else -> {
                if (isUiActive()) {
                    ToastUtils.showToast(this, R.string.external_pay_order_failed)
                }
            }
        }
    } finally {
        payOrderJob = null
        isCreatingOrder = false
        // This block also runs on cancellation, so the UI is refreshed only while the activity is
        // not destroyed.
        if (!isDestroyed) {
            refreshPayUi()
        }
    }
}

/* Not built: pe2, ue2 and AdHolder are ad library internals that no file holds, and nothing calls this.
suspend fun loadAdIfNeeded(
    force: Boolean,
    adHolder: AdHolder,
    loader: pe2,
    request: ue2
) {
    // A forced call always reloads; otherwise an ad already in the holder ends the call early.
    if (!force && adHolder.ad != null) {
        return
    }
    pe2.b(loader, request)
}
*/
