/*
 * Coroutine steps for the subscriptions screen. refreshAfterCheck syncs, optionally updates
 * everything, then refreshes or shows the empty state depending on connectivity. enableAfterProbe
 * checks services off the main thread and waits for readiness before possibly auto-clicking
 * connect. Both finish in finally, so progress always hides and the start button re-enables, even
 * on early return or cancellation.
 */
package unnamed

import dramerex.rr1
import android.view.View
import com.valrero.proxy.R
import com.belvetec.ang.ui.SubscriptionsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun SubscriptionsActivity.refreshAfterCheck(updateAll: Boolean) {
    try {
        if (SubscriptionsActivity.syncSubscriptions()) {
            refreshList()
            if (updateAll) onSubscriptionsUpdated()
        }
        if (updateAll) updateAllSubscriptions()
        if (ConnectivityUtils.isConnected()) refreshList() else showEmptyState(true)
    } finally {
        hideProgress()
    }
}

internal suspend fun SubscriptionsActivity.enableAfterProbe() {
    try {
        val servicesOk =
            withContext(Dispatchers.IO) { checkServices() }
        // && short-circuits, so the 25 second wait runs only if checkServices passed; a timeout
        // gives null, which fails the == true test.
        val ok = servicesOk && withTimeoutOrNull(25000L) { awaitServicesReady() } == true
        if (!ok) {
            toast(R.string.toast_services_failure)
            return
        }
        delay(1500)
        // Continue automatically when the connect panel is already shown
        if (binding.connectPanel.visibility == View.VISIBLE) binding.connectButton.performClick()
    } finally {
        binding.startButton.isEnabled = true
    }
}

/**
 * Passes this instance and the flag straight to rr1.a.
 */
internal suspend fun rr1.refresh(enabled: Boolean) {
    rr1.a(this, enabled)
}
