/*
 * Refreshes subscriptions and builds a ResultState from the force flag and the billing client's
 * readiness.
 */
package unnamed

import com.belvetec.ang.ui.SubscriptionsActivity

class SubscriptionRefreshTask(
    private val activity: SubscriptionsActivity,
    private val billing: BillingClientHolder,
    private val force: Boolean
) {
    suspend fun refresh() {
        try {
            activity.updateSubscription(billing, force)
        } finally {
            // The loading indicator is hidden even when the update throws or is cancelled.
            activity.hideLoading()
        }
    }

    suspend fun checkAndDecide(): ResultState {
        // When forced, a ready client builds the state and otherwise a fallback is returned; when
        // not forced, pending work runs only if the client is ready, and a state with 6 is
        // returned either way.
        if (force) {
            return if (billing.isReady()) activity.buildState(billing)
            else ResultState(SubscriptionsActivity.checkStatus(), true, true)
        } else {
            if (billing.isReady()) activity.processPending(billing)
            return ResultState(6, SubscriptionsActivity.checkStatus(), false)
        }
    }
}
