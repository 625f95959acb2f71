/*
 * Runs a subscription check on the IO dispatcher, then sets the subscription's toggle and
 * refreshes the activity from its outcome; runWithCronet forwards its arguments unchanged to a.
 */
package unnamed

import dramerex.w20
import dramerex.y11
import com.valrero.proxy.R
import com.belvetec.ang.dto.SubscriptionItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.chromium.net.CronetEngine

suspend fun SubscriptionToggleHandler.importSubscription(
    name: String,
    subscription: SubscriptionItem,
    currentProxyOnly: Boolean,
    alreadyUpToDate: Boolean
) {
    val success = try {
        // Run the subscription check on the IO dispatcher.
        withContext(Dispatchers.IO) { checkSubscription(name, subscription, currentProxyOnly) }
    } catch (e: Throwable) {
        // Clearing the name before rethrowing keeps a failed check from leaving a stale
        // downloadingGuids entry; the toggle and refresh are then skipped.
        downloadingGuids.remove(name)
        throw e
    }
    downloadingGuids.remove(name)
    if (success) {
        subscription.setToggled(currentProxyOnly)
    } else {
        // A failed check sets the toggle to alreadyUpToDate rather than the requested
        // currentProxyOnly value.
        subscription.setToggled(alreadyUpToDate)
        ToastUtils.show(activity, R.string.toast_failure)
    }
    activity.refresh()
}

/** Runs the request on the given Cronet engine. */
suspend fun w20.runWithCronet(
    url: y11,
    engine: CronetEngine?,
    currentProxyOnly: Boolean,
    alreadyUpToDate: Boolean
) = a(url, engine, currentProxyOnly, alreadyUpToDate)
