/*
 * Refreshes SubscriptionsActivity state along one of two paths chosen by mode. Modes 0 and 1 run a
 * refresh task on IO and reload the subscription list when that task returns non-null. Any other
 * mode looks up a node host, queries VIP status, runs membership recovery, refreshes the
 * membership view and shows the expiry date. Views are touched outside the IO blocks, so load must
 * be called from the main thread.
 */
package unnamed

import android.text.format.DateFormat
import android.view.View
import com.valrero.proxy.R
import com.belvetec.ang.ui.SubscriptionsActivity
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscriptionStatusLoader(
    private val activity: SubscriptionsActivity,
    private val mode: Int,
) {
    suspend fun load(time: Long = 0L) {
        when (mode) {
            0, 1 -> {
                // Mode 0 maps to change reason 0 and mode 1 to change reason 3.
                val changeReason = if (mode == 0) {
                    0
                } else {
                    3
                }

                if (withContext(Dispatchers.IO) { Handlers().RefreshLaunchTask(activity = activity, time = time, changeReason = changeReason)} != null) {
                    activity.reloadSubscriptions()
                }
            }

            else -> {
                val t = withContext(Dispatchers.IO) {
                    LookupFreeNodeByHost(purchaseProductId = 2).lookupFreeNodeByHost()
                }
                val nowMs = System.currentTimeMillis()
                val deviceId = DeviceIdProvider.deviceId(activity)
                // If the resolver throws, the language falls back to the activity's first
                // configured locale.
                val lang = runCatching { LanguageResolver.current().language }
                    .getOrElse { activity.resources.configuration.locales[0].language }
                val res = withContext(Dispatchers.IO) {
                    VipStatusRemoteSource(deviceId = deviceId, nowMs = nowMs)
                }

                // A null or unsuccessful status response ends the load before recovery, leaving
                // the membership views unchanged.
                if (res == null || !res.success) return

                withContext(Dispatchers.IO) {
                    MembershipSyncRecoveryPolicy(
                        vipNodesHost = t,
                        proxyResponse = res,
                    ).recover()
                }

                activity.refreshMembershipStatus()

                val untilMs = PremiumNodeManager.expiryTime()
                // The expiry line is shown only when an expiry time exists and the membership view
                // is visible; otherwise validUntilText keeps its previous state.
                if (untilMs != null && activity.binding.membershipView.visibility == View.VISIBLE) {
                    // The expiry millis are rendered with the device's medium date format for the
                    // user's locale.
                    activity.binding.validUntilText.text =
                        activity.getString(
                            R.string.membership_valid_until,
                            DateFormat.getMediumDateFormat(activity).format(Date(untilMs)),
                        )
                    activity.binding.validUntilText.visibility = View.VISIBLE
                }
            }
        }
    }
}
