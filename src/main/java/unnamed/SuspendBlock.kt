/*
 * Holds the suspending steps that the app's coroutines run: ads SDK setup and rewarded-ad
 * preloading, an order-code lookup, binding the session lifecycle service, network-constraint
 * callbacks, recovery prompts after a failed start, gateway warm-up, and the work-then-UI steps of
 * several screens. Many functions take their owner (an activity, service, scope or view model) as
 * a parameter and read or write that owner's fields, so they keep no state of their own. Shared
 * state lives in singletons such as AdsManager, BillingManager, DefaultNetworkMonitor,
 * GatewayProbe and LifecycleClientRegistry, and some of it is guarded by locks, atomic flags or a
 * mutex. A common order is to do heavy work on Dispatchers.IO and then update the UI on the
 * caller's dispatcher or the main one.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Messenger
import android.util.Log
import android.view.InputEvent
import android.view.View
import android.widget.Button
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.sessions.SessionLifecycleService
import com.valrero.proxy.R
import com.belvetec.ang.AngApplication
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.external.ExternalAccountActivity
import com.belvetec.ang.external.ExternalAccountRequest
import com.belvetec.ang.handler.PreferenceStore
import com.belvetec.ang.receiver.NotificationActionReceiver
import com.belvetec.ang.service.V2RayProxyOnlyService
import com.belvetec.ang.ui.MainActivity
import com.belvetec.ang.ui.PerAppProxyActivity
import com.belvetec.ang.ui.ServerProxyChainActivity
import com.belvetec.ang.ui.SubSettingActivity
import com.belvetec.ang.ui.UrlSchemeActivity
import com.belvetec.ang.ui.UserAssetActivity
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Ads SDK initialization is reached only when the user is not entitled and consent allows ad
 * requests. Every other exit, including a thrown exception, resets the app's mobileAdsInitializing
 * flag so that a later attempt can begin. On the initialization path the flag is not reset here;
 * MobileAdsInitCallback receives the trace instead.
 */
internal suspend fun initializeMobileAds(app: AngApplication, trace: AdRequestTrace, listener: AdsInitializationListener) {
    val initializing = app.mobileAdsInitializing
    try {
        val entitlement = BillingManager.refreshEntitlement()
        // Both the freshly refreshed entitlement and a separate entitlementState() read must say
        // NOT_ENTITLED. If either one reports another state, no ads work is done and the flag is
        // cleared below.
        if (entitlement == EntitlementState.NOT_ENTITLED && BillingManager.entitlementState() == EntitlementState.NOT_ENTITLED) {
            // Without consent, the attempt ends before the SDK is touched, and the trace id is
            // recorded in the event details.
            if (!AdsManager.canRequestAds(app)) {
                initializing.set(false)
                AdEventLogger.logEvent(
                    "mobile_ads_sdk", "sdk", "consent_not_ready",
                    details = "before_initialization;trace=${trace.traceId}"
                )
                return
            }
            initializeAdsSdk(app, listener, MobileAdsInitCallback(trace, app))
            return
        }
        // Reached for any entitlement state other than NOT_ENTITLED, which means ads are skipped.
        initializing.set(false)
    } catch (e: Exception) {
        initializing.set(false)
        Log.e("AngApplication", "Failed to initialize MobileAds", e)
        // The failure is logged under the same trace as the attempt, so the error lines up with
        // that attempt's events.
        AdEventLogger.logFailure("mobile_ads_sdk", "sdk", null, e, trace)
    }
}

/**
 * Opens the flow's channel in the given scope and forwards every element until the channel closes.
 * emitAll consumes the channel, so the channel is cancelled if collection stops early.
 */
internal suspend fun collectChannelFlow(scope: CoroutineScope, collector: FlowCollector<Any?>, flow: ChannelBackedFlow) {
    collector.emitAll(flow.produceChannel(scope))
}

internal suspend fun assignProducedValue(holder: ResultHolder, producer: ValueProducer) {
    // If produce() throws, holder keeps its previous value and the exception propagates.
    holder.value = producer.produce()
}

/**
 * Asks for the account code of an order number and, on a matching success, shows a dialog that
 * lets the user copy or apply the code. A failure only shows a toast.
 */
internal suspend fun lookupOrderAccount(activity: ExternalAccountActivity, orderNo: String, button: Button) {
    try {
        val request = ExternalAccountRequest("order_code", orderNo = orderNo)
        when (val result = activity.requestAccount(request)) {
            is ExternalAccountFailure -> toastMessage(activity, activity.failureMessage(result))
            is ExternalAccountSuccess -> {
                // A response whose order number differs from the requested one is reported as
                // unavailable. The dialog therefore only shows a code whose response echoes the
                // order that was asked for.
                if (result.response.orderNo != orderNo) {
                    toastInfo(activity, R.string.external_account_unavailable)
                } else {
                    // A success without an account code throws here. The finally block still
                    // re-enables the button before the exception leaves this function.
                    val code = requireNotNull(result.response.accountCode)
                    val color = activity.getColor(R.color.color_primary)
                    val iconBackground = activity.getColor(R.color.colorMembershipIconBackground)
                    val title = activity.getString(R.string.external_account_reveal)
                    val message = activity.getString(R.string.external_order_no, orderNo)
                    val copyLabel = activity.getString(R.string.external_pay_copy_code)
                    // The dialog is kept on the activity. Its copy action and its use action both
                    // capture the same code value.
                    activity.resultDialog = showResultDialog(
                        activity, R.drawable.ic_action_done, color, iconBackground, title, message, copyLabel,
                        { activity.copyAccountCode(code) },
                        activity.getString(R.string.external_account_use_code),
                        { activity.useAccountCode(code) },
                        code,
                        activity.getString(R.string.external_purchase_history_hint)
                    )
                }
            }
        }
    } finally {
        // Runs on every outcome: failure, mismatch, success, exception or cancellation. A button
        // disabled before this call therefore always comes back.
        button.isEnabled = true
    }
}

/**
 * Binds the session lifecycle service, publishes the client and adds an app lifecycle listener.
 * This happens only when some subscriber collects data and sessions are enabled.
 */
internal suspend fun startSessionLifecycle(
    initializer: SessionsInitializer,
    backgroundContext: CoroutineContext,
    binder: LifecycleServiceBinder
) {
    val settings = initializer.settings
    val subscribers = SessionSubscribers.registeredSubscribers().values
    // If no registered subscriber has data collection enabled, settings are not even refreshed.
    if (subscribers.none { it.subscriber.isDataCollectionEnabled }) return
    settings.updateSettings()
    // Local settings take precedence over remote ones, and the default is enabled. For example,
    // local null with remote false disables sessions, while both null enables them.
    val enabled = settings.localSettings.sessionsEnabled ?: settings.remoteSettings.sessionsEnabled ?: true
    if (enabled) {
        val client = LifecycleClient(backgroundContext)
        val messenger = Messenger(ClientMessageHandler(backgroundContext))
        val connection = client.connection as LifecycleServiceConnection
        val app = (binder as LifecycleServiceBinderImpl).app
        app.checkNotDeleted()
        val applicationContext = app.context.applicationContext
        val intent = Intent(applicationContext, SessionLifecycleService::class.java)
        // The action carries this process's id, the extra carries the messenger used for
        // callbacks, and the package restriction keeps the intent inside this app.
        intent.action = android.os.Process.myPid().toString()
        intent.putExtra("ClientCallbackMessenger", messenger)
        intent.setPackage(applicationContext.packageName)
        // A SecurityException from bindService is logged and treated the same as an unsuccessful
        // bind.
        val bound = try {
            applicationContext.bindService(intent, connection, 65)
        } catch (e: SecurityException) {
            Log.w("LifecycleServiceBinder", "Failed to bind session lifecycle service to application.", e)
            false
        }
        // After an unsuccessful bind the connection is still unbound. unbindService throws
        // IllegalArgumentException for a connection that is not registered, and that case is only
        // logged.
        if (!bound) {
            try {
                applicationContext.unbindService(connection)
            } catch (e: IllegalArgumentException) {
                Log.w("LifecycleServiceBinder", "Session lifecycle service binding failed.", e)
            }
        }
        // The client is published even when binding failed. A start that was requested earlier,
        // marked by pendingStart, is replayed once and the flag is cleared so it is not sent
        // twice.
        LifecycleClientRegistry.activeClient = client
        if (LifecycleClientRegistry.pendingStart) {
            LifecycleClientRegistry.pendingStart = false
            client.sendEvent(1)
        }
        val firebaseApp = initializer.app
        firebaseApp.checkNotDeleted()
        firebaseApp.lifecycleListeners.add(LifecycleListener(16))
    }
}

/**
 * Sends the block's outcome to one callback: onSuccess with the value, onCancelled for
 * CancellationException, and onError for any other throwable. An exception thrown by onSuccess
 * itself is also routed through these catches.
 */
internal suspend fun deliverResult(scope: CoroutineScope, block: suspend (CoroutineScope) -> Any?, callback: ResultCallback) {
    try {
        callback.onSuccess(block(scope))
    } catch (e: CancellationException) {
        callback.onCancelled()
    } catch (e: Throwable) {
        callback.onError(e)
    }
}

/**
 * After three seconds, logs a timeout event if the rewarded ad has not loaded, then calls
 * onTimeout whether it loaded or not. If the coroutine is cancelled during the delay, neither step
 * runs.
 */
internal suspend fun reportRewardedTimeout(loaded: FlagHolder, activity: MainActivity, onTimeout: () -> Unit) {
    delay(3000)
    if (!loaded.value) {
        AdEventLogger.logEvent(
            "rewarded_export", "rewarded", "on_demand_timeout",
            activity.getString(R.string.reward_adUnitId)
        )
    }
    onTimeout()
}

internal suspend fun monitorNetworkWhileResumed(activity: MainActivity, connectivity: ConnectivityManager, listener: NetworkListener) {
    // watchNetwork starts each time the activity reaches RESUMED and is cancelled when the
    // activity drops below it. repeatOnLifecycle returns only after the lifecycle is destroyed.
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        activity.watchNetwork(connectivity, listener)
    }
}

/**
 * Preloads whichever of the rewarded ad and the rewarded interstitial the request asks for. Both
 * pass the same gates in order: premium or blocked users release any cached ad, a cached ad is
 * reused, a load already in flight is not repeated, the request-slot throttle is checked, and only
 * then is a trace started and a load issued.
 */
internal suspend fun preloadRewardedAds(request: AdPreloadRequest, activity: MainActivity, onReady: ((Boolean) -> Unit)?) {
    if (request.rewarded) {
        val adUnitId = activity.getString(R.string.reward_adUnitId)
        if (BillingManager.isPremium()) {
            AdEventLogger.logEvent("main_rewarded_pool", "rewarded", "premium_user", adUnitId)
            activity.releaseRewardedAd(activity.rewardedAd)
            // onReady gets false when rewarded ads cannot be shown and true when a cached ad
            // exists. In the remaining cases it is queued rather than called.
            onReady?.invoke(false)
        } else {
            val blockReason = AdsManager.blockReason(activity)
            if (blockReason != null) {
                AdEventLogger.logEvent("main_rewarded_pool", "rewarded", blockReason, adUnitId)
                activity.releaseRewardedAd(activity.rewardedAd)
                onReady?.invoke(false)
            } else if (activity.rewardedAd != null) {
                AdEventLogger.logEvent("main_rewarded_pool", "rewarded", "cached_ad_available", adUnitId)
                onReady?.invoke(true)
            } else {
                if (onReady != null) {
                    // The callback is queued before the in-flight check. A caller that arrives
                    // while a load is already running is therefore queued as well, not dropped.
                    activity.pendingRewardedCallbacks.add(onReady)
                }
                // compareAndSet makes the loading flag a gate that admits one caller at a time.
                // Only the caller that flips it from false to true issues a request; callers
                // racing with it log already_loading.
                if (!activity.rewardedLoadState.loading.compareAndSet(false, true)) {
                    AdEventLogger.logEvent("main_rewarded_pool", "rewarded", "already_loading", adUnitId)
                } else if (!AdsManager.tryAcquireRequestSlot("main_rewarded")) {
                    // The loading flag is cleared when the request is throttled so that a later
                    // call can try again.
                    activity.setRewardedLoading(false)
                    AdEventLogger.logEvent("main_rewarded_pool", "rewarded", "request_throttled", adUnitId)
                } else {
                    // If creating the trace fails, the loading flag is cleared and the result is
                    // null, which skips the load entirely.
                    val trace = try {
                        AdEventLogger.startTrace("main_rewarded_pool", "rewarded", adUnitId, 0)
                    } catch (e: Throwable) {
                        activity.setRewardedLoading(false)
                        Log.e("Shadowrocket", "Failed to create rewarded ad request trace", e)
                        null
                    }
                    if (trace != null) {
                        // The start time and the trace go to the load callback together with the
                        // ad unit.
                        val startTime = AdTiming.baseTime
                        try {
                            val adRequest = AdRequestParams(
                                adUnitId, LinkedHashSet(), null, LinkedHashMap(), Bundle(),
                                HashSet(), HashSet(), LinkedHashMap(), null
                            )
                            val callback = RewardedLoadCallback(activity, adUnitId, trace, startTime, 0)
                            loadRewardedAd(adRequest, AdLoadListener(3, callback))
                        } catch (e: Throwable) {
                            activity.releaseRewardedAd(activity.rewardedAd)
                            Log.e("Shadowrocket", "Rewarded ad load crashed", e)
                            try {
                                AdEventLogger.logFailure("main_rewarded_pool", "rewarded", adUnitId, e, trace)
                            } finally {
                                activity.setRewardedLoading(false)
                            }
                        }
                    }
                }
            }
        }
    }
    // When both kinds are requested, a half-second pause separates the two loads.
    if (request.rewarded && request.interstitial) {
        delay(500)
    }
    // Uses the same gates as the rewarded branch, except that there is no readiness callback and
    // each failure path resets interstitialLoadState.
    if (request.interstitial) {
        val adUnitId = activity.getString(R.string.inter_reward_adUnitId)
        if (BillingManager.isPremium()) {
            AdEventLogger.logEvent("export_rewarded_interstitial", "rewarded_interstitial", "premium_user", adUnitId)
            activity.releaseRewardedInterstitialAd(activity.rewardedInterstitialAd)
        } else {
            val blockReason = AdsManager.blockReason(activity)
            if (blockReason != null) {
                AdEventLogger.logEvent("export_rewarded_interstitial", "rewarded_interstitial", blockReason, adUnitId)
                activity.releaseRewardedInterstitialAd(activity.rewardedInterstitialAd)
            } else if (activity.rewardedInterstitialAd != null) {
                AdEventLogger.logEvent(
                    "export_rewarded_interstitial", "rewarded_interstitial", "cached_ad_available", adUnitId
                )
            } else if (!activity.interstitialLoadState.loading.compareAndSet(false, true)) {
                AdEventLogger.logEvent("export_rewarded_interstitial", "rewarded_interstitial", "already_loading", adUnitId)
            } else if (!AdsManager.tryAcquireRequestSlot("main_rewarded_interstitial")) {
                activity.interstitialLoadState.reset()
                AdEventLogger.logEvent(
                    "export_rewarded_interstitial", "rewarded_interstitial", "request_throttled", adUnitId
                )
            } else {
                val trace = try {
                    AdEventLogger.startTrace("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, 0)
                } catch (e: Throwable) {
                    activity.interstitialLoadState.reset()
                    Log.e("Shadowrocket", "Failed to create rewarded interstitial ad request trace", e)
                    // Returning here ends the whole function. Nothing follows this branch, so the
                    // effect is the same as skipping the load.
                    return
                }
                val startTime = AdTiming.baseTime
                try {
                    val adRequest = AdRequestParams(
                        adUnitId, LinkedHashSet(), null, LinkedHashMap(), Bundle(),
                        HashSet(), HashSet(), LinkedHashMap(), null
                    )
                    val callback = RewardedLoadCallback(activity, adUnitId, trace, startTime, 2)
                    loadRewardedInterstitialAd(adRequest, AdLoadListener(3, callback))
                } catch (e: Throwable) {
                    activity.releaseRewardedInterstitialAd(activity.rewardedInterstitialAd)
                    Log.e("Shadowrocket", "Rewarded interstitial ad load crashed", e)
                    try {
                        AdEventLogger.logFailure("export_rewarded_interstitial", "rewarded_interstitial", adUnitId, e, trace)
                    } finally {
                        activity.interstitialLoadState.reset()
                    }
                }
            }
        }
    }
}

/**
 * Handles a failed connection start. Denied or stale requests are only cleared. Otherwise the
 * start flags are reset, the service is shown as stopped, and a recovery prompt is offered
 * repeatedly while the request stays current.
 */
internal suspend fun handleStartFailure(activity: MainActivity, request: StartRequest) {
    // A denied foreground restart gets its own view-model handling and none of the failure UI.
    if (request.reason == "foreground_restart_denied") {
        activity.mainViewModel.clearStartRequest(request)
        activity.mainViewModel.onForegroundRestartDenied()
        return
    }
    // A request that is no longer current for its server is discarded before any UI state changes.
    if (!activity.mainViewModel.isRequestCurrent(request, request.serverId)) {
        activity.mainViewModel.clearStartRequest(request)
        return
    }
    activity.connectionState.name
    // The banner, the start result and every start, restart and reconnect flag, plus the start
    // timestamp, are reset before the checks below. Even a closed activity is left without a
    // pending start.
    AdsManager.destroyBanner(activity.bannerAd, activity)
    activity.setStartResult(StartResult.START_FAILURE)
    activity.startRequested = false
    activity.restartRequested = false
    activity.reconnectRequested = false
    activity.startRequestedAt = 0L
    // activityClosed returns a nullable Boolean, and only an explicit true counts as closed.
    if (activityClosed(activity) == true) {
        activity.mainViewModel.clearStartRequest(request)
        return
    }
    // If the service is already running, nothing further happens, and the request is not cleared
    // here.
    if (activity.mainViewModel.isRunning.value == true) {
        return
    }
    activity.updateServiceState(ServiceState.Stopped, false)
    // The diagnosis is computed before the loop and reused for every prompt. It can suspend, which
    // is why the request is checked again right after it.
    val diagnosis = activity.mainViewModel.diagnoseStartFailure(request)
    if (!activity.mainViewModel.isRequestCurrent(request, request.serverId)) {
        activity.mainViewModel.clearStartRequest(request)
        return
    }
    // Offers recovery again until it is accepted or the request is no longer the current one
    while (activity.mainViewModel.startTracker.currentRequest.value == request) {
        if (!activity.mainViewModel.isRequestCurrent(request, request.serverId) || activityClosed(activity) == true) {
            break
        }
        // A diagnosis produces a specific failure prompt; without one, a generic guidance prompt
        // is shown.
        val prompt = if (diagnosis != null) {
            activity.buildFailurePrompt(request, diagnosis, false, false, null)
        } else {
            activity.buildGuidancePrompt(activity.getString(R.string.connection_failed_guidance))
        }
        // A true result ends the retries. A false result shows the prompt again after 250 ms,
        // provided the request is still current and the activity is not closed.
        if (activity.showRecoveryPrompt(request, prompt, true, null)) {
            break
        }
        delay(250)
    }
    // The request is cleared only when it stopped being current or the activity closed. An
    // accepted prompt leaves it in place.
    if (!activity.mainViewModel.isRequestCurrent(request, request.serverId) || activityClosed(activity) == true) {
        activity.mainViewModel.clearStartRequest(request)
    }
}

/**
 * Polls every 250 ms, after a first 250 ms wait, and resumes the pending prompt result with false
 * once the prompt is no longer active or the activity has fallen below RESUMED.
 */
internal suspend fun dismissWhenInactive(
    continuation: CancellableContinuation<Boolean>,
    prompt: RecoveryPrompt,
    activity: MainActivity
) {
    if (!continuation.isActive) return
    delay(250)
    while (true) {
        if (continuation.isActive &&
            (!prompt.isActive() || activity.lifecycle.currentState < Lifecycle.State.RESUMED)
        ) {
            // The isActive check comes first because resuming a continuation that is already
            // completed throws IllegalStateException.
            continuation.resume(false)
        }
        // Stops once the continuation has completed or been cancelled, whoever caused it.
        if (!continuation.isActive) return
        delay(250)
    }
}

/**
 * Repeats a wait-then-check cycle until evaluate returns a non-null answer. A null result starts
 * another awaitEntry. checkEntry receives the caller's coroutine context, captured once before the
 * loop.
 */
internal suspend fun awaitEntryCheck(entry: ServerEntry, viewModel: VpnConnectionManager): Boolean {
    val context = coroutineContext
    while (true) {
        viewModel.awaitEntry(entry)
        val result = evaluate { viewModel.checkEntry(context, entry) }
        if (result != null) return result
    }
}

internal suspend fun refreshEntry(item: EntryState?, viewModel: VpnConnectionManager): EntryState? {
    // A null item is passed through untouched.
    if (item == null) return item
    // Waits for the entry's load job and then for awaitEntry before loading details. The details
    // are loaded on IO and stored on the same item that is returned.
    item.entry.loadJob.join()
    viewModel.awaitEntry(item.entry)
    item.details = withContext(Dispatchers.IO) { viewModel.loadEntryDetails(item) }
    return item
}

internal suspend fun handleInputEvent(holder: MeasurementClientHolder, uri: Uri, event: InputEvent) {
    holder.client.registerSource(uri, event)
}

/**
 * This is the body of a callback flow that reports whether a work constraint's network request is
 * met. It emits a state as soon as one is known, forwards later callback states, and unregisters
 * when the flow closes.
 */
internal suspend fun awaitNetworkCallback(
    scope: ProducerScope<ConstraintState>,
    constraint: NetworkRequestConstraint,
    controller: NetworkConstraintController
) {
    val request = constraint.networkRequest()
    if (request == null) {
        // Without a network request the flow closes at once and emits nothing.
        scope.close(null)
        return
    }
    // reportPendingState runs beside the callbacks. The first state delivered cancels it, so it
    // acts only while no state has arrived yet.
    val timeoutJob = scope.launch { controller.reportPendingState(scope) }
    // trySend does not suspend, so it can be called from connectivity callbacks. A value offered
    // to a closed or full channel is dropped.
    val onState: (ConstraintState) -> Unit = { state ->
        timeoutJob.cancel(null)
        scope.trySend(state)
    }
    val unregister: () -> Unit
    if (Build.VERSION.SDK_INT >= 30) {
        val connectivity = controller.connectivityManager
        // One shared default-network callback serves every request from API 30 on
        synchronized(DefaultNetworkMonitor.lock) {
            val callbacks = DefaultNetworkMonitor.callbacks
            // The shared monitor is registered with the system only when the map goes from empty
            // to its first entry. Later requests add themselves to the map and reuse that
            // registration.
            val wasEmpty = callbacks.isEmpty()
            callbacks[onState] = request
            if (wasEmpty) {
                WorkLogger.get()
                connectivity.registerDefaultNetworkCallback(DefaultNetworkMonitor)
            }
            WorkLogger.get()
            val capabilities: NetworkCapabilities?
            if (DefaultNetworkMonitor.hasCapabilities) {
                capabilities = DefaultNetworkMonitor.capabilities
            } else {
                capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
                DefaultNetworkMonitor.capabilities = capabilities
                DefaultNetworkMonitor.hasCapabilities = true
            }
            // The first state is computed and sent while the lock is still held, from the current
            // capabilities.
            onState(if (DefaultNetworkMonitor.matches(request, capabilities)) ConstraintsMet else ConstraintsNotMet(7))
        }
        unregister = { DefaultNetworkMonitor.removeCallback(onState, connectivity) }
    } else {
        val connectivity = controller.connectivityManager
        // Before API 30, each request gets its own callback registration.
        val callback = RequestNetworkCallback(onState)
        val registered = FlagHolder(0)
        try {
            WorkLogger.get()
            connectivity.registerNetworkCallback(request, callback)
            registered.value = true
        } catch (e: RuntimeException) {
            // Only an exception whose class name ends in TooManyRequestsException is absorbed. It
            // is reported as constraints not met, and registered stays false so nothing is
            // unregistered later. Any other exception is rethrown.
            if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                throw e
            }
            WorkLogger.get()
            onState(ConstraintsNotMet(7))
        }
        unregister = {
            if (registered.value) {
                connectivity.unregisterNetworkCallback(callback)
            }
        }
    }
    // Suspends until the channel is closed or cancelled, then removes this request's callback.
    scope.awaitClose { unregister() }
}

internal suspend fun waitUntilReady(
    operation: PendingOperation,
    receiver: NotificationActionReceiver,
    deferred: CompletableDeferred<Any?>
) {
    // Polls every 50 ms until the operation is no longer active or the deferred is reported
    // completed for the operation's key.
    while (operation.isActive() && !NotificationActionReceiver.isCompleted(deferred, operation.key)) {
        delay(50)
    }
}

internal suspend fun pollUntilFound(
    receiver: NotificationActionReceiver,
    notification: TrackedNotification,
    deadline: DeadlineMark
): TrackedNotification? {
    // Checks once without delay, then every 50 ms. It returns null only if the deadline passes
    // with nothing found.
    var found = receiver.findNotification(notification)
    while (found == null && DeadlineClock.instance.notExpired(deadline)) {
        delay(50)
        found = receiver.findNotification(notification)
    }
    return found
}

internal suspend fun runWithParentJob(
    scope: CoroutineScope,
    lifecycle: Lifecycle,
    block: suspend CoroutineScope.() -> Any?
): Any? {
    // Requires a Job in the scope. The controller is tied to that parent and pauses or resumes the
    // dispatcher's queue according to the lifecycle state.
    val parent = scope.coroutineContext[Job] ?: error("when[State] methods should have a parent job")
    val dispatcher = StatePausingDispatcher()
    val controller = LifecycleStateController(lifecycle, dispatcher.dispatchQueue, parent)
    try {
        return withContext(dispatcher, block)
    } finally {
        // finish runs in finally, so the controller is ended whether the block returns, throws or
        // is cancelled.
        controller.finish()
    }
}

/**
 * Warms up gateway selection. With at least two normalized gateways, it probes them unless a
 * recent result for the same network key is still usable. Any failure, including one from the
 * probe join, is only logged.
 */
internal suspend fun warmGatewayCheck(urls: List<String>, context: Context) {
    runCatching {
        val gateways = normalizeGateways(urls)
        if (gateways.size >= 2) {
            val networks = GatewayProbe.activeNetworks(context)
            val cacheKey = GatewayProbe.cacheKey(context, networks)
            // A gateway checked for the same network less than ten minutes ago is reused
            val cachedGateway = synchronized(GatewayProbe.lock) {
                val cached = GatewayProbe.lastResult
                val now = System.currentTimeMillis()
                if (cached != null && cached.key == cacheKey) {
                    val age = now - cached.checkedAt
                    // A result is reused when its age is in [0, 600000) ms and its gateway is
                    // still in the list. For example, 540000 ms is reused, while 660000 ms, a
                    // negative age after a clock change, or a removed gateway triggers a new
                    // probe.
                    if (age >= 0L && age < 600000L && gateways.contains(cached.gateway)) cached.gateway else null
                } else {
                    null
                }
            }
            if (cachedGateway == null) {
                // join makes this call wait until the probe has finished.
                GatewayProbe.startProbe(context, gateways, networks, cacheKey, "warm").join()
            }
        }
    }.onFailure { Log.w("PayGatewayProbe", "Background gateway check failed", it) }
}

internal suspend fun loadApps(activity: PerAppProxyActivity, loader: (Set<String>?) -> List<Any>) {
    try {
        // The saved selection is null when the preference is unset, and it is passed as is to both
        // the loader and the adapter.
        val selected = PreferenceStore.settingsStorage().getStringSet("pref_per_app_proxy_set", null)
        val apps = withContext(Dispatchers.IO) { loader(selected) }
        activity.appList = apps
        activity.adapter = PerAppProxyAdapter(activity, apps, selected, activity::cancelAutoSelection)
        // Reapplies the current search text so that the new list shows the same filter as before.
        activity.filterApps(activity.searchQuery)
    } catch (e: Exception) {
        Log.e("com.valrero.proxy", "Error loading apps", e)
    } finally {
        // The loading indicator is hidden even when loading fails.
        activity.binding.loadingView.visibility = View.GONE
    }
}

internal suspend fun assignResult(holder: ResultHolder, producer: suspend () -> Any?) {
    holder.value = producer()
}

internal suspend fun applyResult(mapper: ResultMapper, pending: PendingResult): Any? {
    // Waits for the pending result and then maps it.
    return mapper.apply(awaitResult(pending))
}

internal suspend fun completeWith(
    deferred: CompletableDeferred<Any?>,
    scope: CoroutineScope,
    block: suspend (CoroutineScope) -> Any?
) {
    // The deferred is completed with the block's value, or completed exceptionally with whatever
    // the block throws, instead of that exception propagating.
    deferred.completeWith(runCatching { block(scope) })
}

internal suspend fun showChainResult(activity: ServerProxyChainActivity, profile: ProfileItem, members: ArrayList<Any>) {
    // Saving runs on IO. isSaving is cleared before the outcome is shown, whatever the code is.
    val result = withContext(Dispatchers.IO) { activity.saveProxyChain(members, profile) }
    activity.isSaving = false
    // The result code selects the message. Code 1 lists the invalid members, so ["a", "b"] appears
    // as "a, b". Code 2 requires a subscription, code 3 means saved, and any other code shows a
    // generic failure.
    when ((result.first as Number).toInt()) {
        1 -> toastMessage(
            activity,
            activity.getString(
                R.string.server_proxy_chain_members_invalid,
                (result.second as Iterable<*>).joinToString(", ")
            )
        )
        2 -> toastInfo(activity, R.string.premium_node_requires_subscription)
        3 -> {
            if (activity.notifyServerList) {
                ServerListEvents.refreshRequested.value = true
            }
            // On success the caller receives the profile's subscriptionId, and the activity closes
            // after the toast.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("subscriptionId", profile.subscriptionId))
            toastSuccess(activity)
            activity.finish()
        }
        else -> toastError(activity, R.string.toast_failure)
    }
}

internal suspend fun updateSubscriptions(scope: CoroutineScope, activity: SubSettingActivity) {
    // The update runs in the caller's context, followed by a 500 ms pause. The result is shown by
    // a separate launch on Main, which this function does not wait for.
    val result = runSubscriptionUpdate()
    delay(500)
    scope.launch(Dispatchers.Main) { activity.showUpdateResult(result) }
}

internal suspend fun processPendingItems(scope: CoroutineScope, writer: SettingsWriter) {
    for ((key, value) in writer.pendingWrites) {
        // Every pending write is attempted. Each failed write launches its own onWriteFailed, so
        // two failures produce two calls, and the loop carries on after a failure.
        if (!evaluate { PreferenceStore.settingsStorage().putString(key, value) }) {
            scope.launch(Dispatchers.Main) { writer.onWriteFailed() }
        }
    }
}

internal suspend fun importExternalConfig(config: String, activity: UrlSchemeActivity) {
    val result = runCatching {
        importBatchConfig(config, "", false)
    }.getOrElse { e ->
        Log.e("Shadowrocket", "External config import failed", e)
        // A failed import is turned into a (0, 0) pair, so showImportResult is still called on
        // Main.
        Pair(0, 0)
    }
    withContext(Dispatchers.Main) { activity.showImportResult(result) }
}

internal suspend fun handleStart(service: V2RayProxyOnlyService) {
    // The start or stop decision, the change notification and the flag reset all happen under
    // stateMutex, so concurrent calls take their turns one after another.
    service.stateMutex.withLock {
        if (CoreServiceManager.restartPolicy.shouldRestart(service)) {
            service.startProxy()
        } else {
            service.stopProxy()
        }
        CoreServiceManager.notifyStateChanged(service)
        // Both pending flags are cleared only after the action and the notification, while the
        // lock is still held.
        service.restartPending = false
        service.stopPending = false
    }
}
