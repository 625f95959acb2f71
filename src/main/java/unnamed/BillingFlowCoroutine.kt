/*
 * Runs the coroutine flows behind the main screen and the subscriptions screen. It re-runs
 * free-node recovery each time activity.networkChanges emits, tests a node before deciding on a
 * restart, turns a purchase update into server verification, entitlement commit and
 * acknowledgement, and reloads products and purchases in parallel. The purchase path finishes only
 * when BillingCatalog.processPurchases reports COMPLETED or ACKNOWLEDGEMENT_FAILED. Several
 * failure branches share one pattern: they schedule a background purchase sync, then finish if
 * SubscriptionsActivity.refreshEntitlement succeeds for a plan change, or otherwise clear the busy
 * state.
 */
package unnamed

import android.net.ConnectivityManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import com.valrero.proxy.R
import com.belvetec.ang.ui.MainActivity
import com.belvetec.ang.ui.SubscriptionsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun CoroutineScope.observeFreeNodeRecovery(
    activity: MainActivity,
    connectivityManager: ConnectivityManager,
    recovery: FreeNodeRecovery,
) {
    val callback = DefaultNetworkCallback(1, activity)
    // The finally block checks this flag, so it unregisters the callback only if registration
    // actually succeeded.
    var registered = false

    try {
        connectivityManager.registerDefaultNetworkCallback(callback)
        registered = true
    } catch (t: Throwable) {
        Log.w("Shadowrocket", "Cannot observe the default network for free-node recovery", t)
    }

    // Runs one recovery straight away in a child coroutine, without waiting for the first network
    // event.
    launch { recovery.recover(activity) }

    try {
        // collectLatest cancels a recovery that is still running when a newer event arrives, so
        // recovery always targets the latest network state.
        activity.networkChanges
            .receiveAsFlow()
            .collectLatest {
                recovery.recover(activity)
            }
    } finally {
        // This also runs on cancellation, and runCatching swallows any failure from unregistering.
        if (registered) {
            kotlin.runCatching { connectivityManager.unregisterNetworkCallback(callback) }
        }
    }
}

/**
 * Suspends until a launched node test finishes. It yields false unless the activity is resumed,
 * not finishing or destroyed, the node is reachable and no pause is requested. It then yields
 * applyConfig's result when a config is given, otherwise canRestart.
 */
suspend fun CoroutineScope.restartAfterNodeCheck(
    activity: MainActivity,
    node: NodeInfo,
    config: ServerConfig?,
    requireRestartCheck: Boolean,
): Boolean = suspendCancellableCoroutine { continuation ->
    var restart = false
    launch {
        val reachable = activity.mainViewModel.testNode(node, node.guid)
        // If the caller was cancelled during the test, resume is skipped.
        if (continuation.isActive) {
            if (
                activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                !activity.isFinishing &&
                !activity.isDestroyed &&
                reachable &&
                pauseRequested(activity) != true
            ) {
                restart =
                    if (config != null) {
                        activity.mainViewModel.applyConfig(config)
                    } else {
                        // Example: with a null config and requireRestartCheck false, this yields
                        // true without calling canRestart.
                        !requireRestartCheck || activity.mainViewModel.canRestart(node)
                    }
            }
            continuation.resume(restart)
        }
    }
}

suspend fun SubscriptionsActivity.handlePurchaseUpdate(
    planChange: PlanChange?,
    purchases: List<*>,
    verify: Boolean,
    verifiedExpiryMillis: Long?,
) {
    val resultHolder = object { var value: PurchaseVerification.Confirmed? = null }
    // Verification was requested but no expiry is available, so the purchases are not processed
    // here and only a sync is scheduled.
    if (verify && verifiedExpiryMillis == null) {
        Log.e(
            "SubscriptionsActivity",
            "Failed to persist purchase verification generation",
        )
        schedulePurchaseSync(applicationContext)
        if (planChange != null) {
            // For a plan change, a successful entitlement refresh is still enough to finish;
            // otherwise only the busy state is released.
            if (SubscriptionsActivity.refreshEntitlement()) {
                finishPurchase()
            } else {
                setPurchaseBusy(false)
            }
            return
        }
        setPurchaseBusy(false)
        return
    }

    if (verify) {
        when (
            val outcome = verifyPurchases(
                this,
                purchases,
                verifiedExpiryMillis,
            )
        ) {
            is PurchaseVerification.Confirmed -> {
                // A confirmation that is not active is handled like an unavailable server.
                if (!outcome.active) {
                    Log.e("SubscriptionsActivity", "Completed purchase was not confirmed active by the server")
                    schedulePurchaseSync(applicationContext)
                    if (planChange == null) {
                        setPurchaseBusy(false)
                        return
                    }
                    if (SubscriptionsActivity.refreshEntitlement()) {
                        finishPurchase()
                    } else {
                        setPurchaseBusy(false)
                    }
                    return
                }
                // Kept so commitEntitlement below receives the confirmed outcome; it stays null
                // when verify is false.
                resultHolder.value = outcome
            }

            PurchaseVerification.ServerUnavailable -> {
                Log.e("SubscriptionsActivity", "Purchase verification server is temporarily unavailable")
                schedulePurchaseSync(applicationContext)
                if (planChange != null) {
                    if (SubscriptionsActivity.refreshEntitlement()) {
                        finishPurchase()
                    } else {
                        setPurchaseBusy(false)
                    }
                    return
                }
                setPurchaseBusy(false)
                return
            }
        }
    }

    val entitlementResult = BillingCatalog.processPurchases(
        purchases,
        BillingCatalog.handledPurchases,
        { commitEntitlement(it, resultHolder.value, verifiedExpiryMillis) },
        { acknowledgePurchase(it) },
    )
    // Branches on the status ordinal. Cases 0 and 1 both grant the entitlement, cases 1 and 3 also
    // schedule a sync, and case 2 does nothing.
    when (entitlementResult.status.ordinal) {
        0 -> onEntitlementGranted()
        1 -> {
            Log.e("SubscriptionsActivity", "Purchase completed but entitlement could not be committed")
            schedulePurchaseSync(applicationContext)
            onEntitlementGranted()
        }

        2 -> Unit
        3 -> {
            Log.e(
                "SubscriptionsActivity",
                "Purchase acknowledgement failed after entitlement grant: " +
                        "${entitlementResult.billingResult?.responseCode}, ${entitlementResult.billingResult?.debugMessage}",
            )
            schedulePurchaseSync(applicationContext)
        }

        else -> throw NoWhenBranchMatchedException()
    }

    // Only these two statuses reach the finishing steps; any other status leaves purchaseInFlight
    // unchanged.
    if (
        entitlementResult.status !== PurchaseProcessingStatus.COMPLETED &&
        entitlementResult.status !== PurchaseProcessingStatus.ACKNOWLEDGEMENT_FAILED
    ) {
        return
    }

    purchaseInFlight = false
    // Existing purchases are re-queried only while the client is ready, but the purchase finishes
    // either way.
    if (billingClient.isReady) {
        queryExistingPurchases(billingClient)
    }
    finishPurchase()
    // The pending-plan message needs a plan change, an expiry that still matches
    // VerificationState, and a pending PlanChangeState.
    if (
        planChange != null &&
        verifiedExpiryMillis != null &&
        VerificationState.matches(verifiedExpiryMillis) &&
        PlanChangeState.isPending()
    ) {
        showMessage(getString(R.string.play_change_plan_pending), false)
    }
}

/**
 * Queries products and purchase state concurrently in scope and awaits both. It returns them only
 * if the given client is still the current, ready billingClient, and returns null otherwise.
 * Example: if billingClient was replaced during the queries, this returns null without
 * reconnecting.
 */
suspend fun SubscriptionsActivity.reloadInventory(
    PlayBillingClient: PlayBillingClient,
    scope: CoroutineScope,
    includeInactive: Boolean,
): Pair<List<*>, PurchaseState>? {
    val skus = BillingCatalog.subscriptionSkus
    Log.w("SubscriptionsActivity", "reloadInventory: Querying SKUs: $skus")
    val productsDeferred =
        scope.async { queryProductDetails(PlayBillingClient, skus) }
    val purchasesDeferred =
        scope.async { loadPurchaseState(includeInactive, PlayBillingClient) }
    val products = productsDeferred.await()
    val purchases = purchasesDeferred.await()
    Log.w("SubscriptionsActivity", "reloadInventory: Found ${products.size} subscription products")
    if (PlayBillingClient === billingClient && PlayBillingClient.isReady) {
        return products to purchases
    }

    Log.w("SubscriptionsActivity", "Billing disconnected while loading inventory")
    if (PlayBillingClient === billingClient) {
        reconnectBilling(PlayBillingClient)
    }
    return null
}
