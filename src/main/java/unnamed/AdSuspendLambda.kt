/*
 * Packs twenty-nine numbered coroutine bodies and a fallback into one suspend function object.
 * invoke switches on caseId, and each branch casts firstArg, secondArg and thirdArg to the types
 * it needs, so a caller must pair every caseId with arguments of exactly those types or a
 * ClassCastException follows. The branches cover a VPN reconnect loop and service stop, launching
 * a retry task, running a background worker, attaching banner views, traced ad loading and web
 * view startup with a shared exception mapping, ping sending and offline storage, OMID session
 * setup, and forwarding events to listeners. Only cases 0 and 15 read the receiver. Shared state
 * is guarded where it is touched: VpnController by a monitor lock, and the service, overlay and
 * ANR monitor by their own mutexes.
 */
package unnamed

import dramerex.AdComponent
import dramerex.AdDiagnostics
import dramerex.AdEvent
import dramerex.AdException
import dramerex.AdLog
import dramerex.AdPreloader
import dramerex.AdRequestLoader
import dramerex.AdResponse
import dramerex.AdWebView
import dramerex.AdWebViewClient
import dramerex.AnrMode
import dramerex.AnrMonitor
import dramerex.BannerAd
import dramerex.BannerContainer
import dramerex.BannerHost
import dramerex.BufferedPing
import dramerex.BundleForwarder
import dramerex.CalendarHandler
import dramerex.CancelledAdException
import dramerex.CreativeType
import dramerex.DurationFlagType
import dramerex.FlowAttributes
import dramerex.HttpResponse
import dramerex.ImpressionTrigger
import dramerex.ImpressionType
import dramerex.InternalAdException
import dramerex.NativeAdBinder
import dramerex.NativeAdHostImpl
import dramerex.ObstructionPurpose
import dramerex.OfflinePingStore
import dramerex.OmidOwner
import dramerex.OmidSession
import dramerex.OmidWebViewTracker
import dramerex.OverlayController
import dramerex.PingOptions
import dramerex.PingSender
import dramerex.PreloadConfig
import dramerex.RenderTask
import dramerex.RequestAttributes
import dramerex.ResizeHandler
import dramerex.SdkAttributes
import dramerex.SessionStartLambda
import dramerex.SpanAttributes
import dramerex.StartupWebView
import dramerex.TimeoutAdException
import dramerex.TimingAttributes
import dramerex.TraceContext
import dramerex.TraceName
import dramerex.TracedFlow
import dramerex.WebRequestHandler
import dramerex.WebViewConfig
import dramerex.WebViewSession
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.FrameLayout
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.belvetec.ang.service.V2RayVpnService
import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Suspend blocks selected by [caseId]. The receiver is the calling coroutine scope, or the
 * database for the offline ping insert.
 */
class AdSuspendLambda(
    private val caseId: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) : suspend (Any?) -> Any? {

    /**
     * The result is Unit for most branches, but cases 2, 3, 4, 7, 9 and 20 return whatever their
     * last call yields. Any caseId outside 0 to 28, including negatives, falls to the else branch.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (caseId) {
            0 -> {
                val scope = receiver as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val retryJobRef = thirdArg as Ref.ObjectRef<Job?>
                try {
                    // The first retry happens 5 seconds after start, and later ones every 5
                    // seconds after that (5 s, 10 s, 15 s...). The loop stops once needsRetry is
                    // false after an attempt, or once the scope is cancelled.
                    if (scope.isActive) {
                        delay(5000L)
                        while (true) {
                            if (VpnController.needsRetry) {
                                VpnController.retryConnect(secondArg as Context)
                            }
                            if (!VpnController.needsRetry || !scope.isActive) {
                                break
                            }
                            delay(5000L)
                        }
                    }
                } finally {
                    // This runs on normal exit and on cancellation. The identity check under the
                    // VpnController lock clears retryJob only if it still points at this job, so a
                    // newer retry job stored in the meantime is kept.
                    synchronized(VpnController) {
                        val retryJob = retryJobRef.element
                        // An unset ref ends the block with an UninitializedPropertyAccessException
                        // for "retryJob" instead of a silent null.
                        if (retryJob == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("retryJob")
                        }
                        if (VpnController.retryJob === retryJob) {
                            VpnController.retryJob = null
                        }
                    }
                }
                Unit
            }
            1 -> {
                val service = thirdArg as V2RayVpnService
                // The stop and the flag resets happen under stateMutex, so no other holder of that
                // mutex sees a half-stopped service.
                service.stateMutex.withLock {
                    // In VPN mode the whole VPN is torn down; otherwise only the core is stopped.
                    if (VpnController.settings.isVpnMode(service)) {
                        service.stopVpn(false)
                    } else {
                        service.stopCore(false)
                    }
                    VpnController.onServiceStopped(service)
                    // Both pending flags are cleared after the controller is told of the stop,
                    // still inside the lock.
                    service.startPending = false
                    service.restartPending = false
                }
                Unit
            }
            2 -> {
                // Nothing is launched until the shared ready gate opens.
                ReadyGates.shared.await()
                // finished is a separate Job handed to RetryTaskLambda, so this block resumes when
                // finished completes, not when the launched job ends.
                val finished = Job()
                val scope = firstArg as CoroutineScope
                // LAZY start lets the job be stored in the caller's ref and get its completion
                // handler before it can run, so it cannot finish before either is in place.
                val job = scope.launch(
                    Dispatchers.IO,
                    CoroutineStart.LAZY,
                    RetryTaskLambda(secondArg as RetryTask, finished, null, 14),
                )
                @Suppress("UNCHECKED_CAST")
                (thirdArg as Ref.ObjectRef<Job?>).element = job
                job.invokeOnCompletion(CompletionLambda(27))
                job.start()
                finished.join()
            }
            3 -> {
                val spec = secondArg as JobSpec
                // collect suspends until the tracked flow completes; each value goes to
                // SpecCollector along with the same spec.
                val flow = (firstArg as SpecTracker).track(spec)
                flow.collect(SpecCollector(thirdArg as SpecListener, 3, spec))
                Unit
            }
            4 -> {
                val worker = secondArg as BackgroundWorker
                val runner = firstArg as WorkRunner
                val context = runner.context
                val spec = runner.spec
                val notifier = thirdArg as ForegroundNotifier
                val executors = runner.executors
                // Only expedited work on API levels below 31 first runs ForegroundLambda on the
                // main executor. withContext waits for it before startWork is called.
                if (spec.expedited && Build.VERSION.SDK_INT < 31) {
                    val mainExecutor = executors.mainExecutor as MainThreadExecutor
                    withContext(
                        ExecutorDispatchers.from(mainExecutor),
                        ForegroundLambda(worker, spec, notifier, context, null, 26),
                    )
                }
                WorkLog.get()
                val result = worker.startWork()
                // The branch result is whatever awaitResult yields for the started work.
                WorkRunnerSupport.awaitResult(result, worker)
            }
            5 -> {
                val ad = thirdArg as BannerAd
                val host = secondArg as BannerHost
                val previousAd = firstArg as BannerAd?
                previousAd?.pendingTask?.cancel()
                val container = host.awaitContainer() as BannerContainer
                container.removeAllViews()
                val size = ad.getAdSize()
                container.adSize = size
                // The dp-to-pixel result is truncated by toInt, so 137.9 becomes 137.
                container.minimumHeight = DisplayUnits.dpToPx(container.context, size.height).toInt()
                container.minimumWidth = DisplayUnits.dpToPx(container.context, size.width).toInt()
                val adView = ad.adView
                val parent = adView.parent
                // An Android view may have only one parent, and addView throws if the child still
                // has one, so the old parent is detached first.
                if (parent is ViewGroup) {
                    AdLog.warn(
                        "Banner view provided from " +
                            (host.loadedAd.getOrThrow("The backing field has not yet been initialized.") as BannerAd)
                                .getResponseInfo().getAdapterName() +
                            " already has a parent view. Removing its old parent.",
                        null,
                    )
                    parent.removeView(adView)
                }
                container.addView(adView)
                Unit
            }
            6 -> {
                val bridge = (firstArg as CalendarHandler).bridge
                // The error text from thirdArg is sent to the web view under the action name
                // createCalendarEvent.
                bridge.reportError(secondArg as AdWebView, thirdArg as String, "createCalendarEvent")
                Unit
            }
            7 -> {
                val loader = thirdArg as AdRequestLoader
                val tracer = loader.tracer
                val traceName = TraceName.CUI_NAME_ADREQUEST
                val tags = listOf(loader.format.toString())
                val attributes = loader.spanAttributes
                // When a span is already active, a child span is started with no tags. Otherwise
                // the tracer starts a new span tagged with the ad format and carrying the loader's
                // attributes.
                val span = if (TraceContext.current().activeSpan != null) {
                    TraceContext.startSpan(traceName, emptyList<String>(), true)
                } else {
                    tracer.startSpan(traceName, tags, attributes)
                }
                span.use {
                    try {
                        // The request attributes are filled before loading, so the span records
                        // them even if load throws. requestId falls back to an empty string
                        // without a signal request.
                        val request = loader.spanAttributes.request
                        request.adUnitId = loader.adUnitId
                        request.format = loader.format
                        request.requestId = loader.signalRequest?.requestId() ?: ""
                        request.preloaded = false
                        val flow = loader.load() as Flow<*>
                        if (flow is TracedFlow) {
                            AdDiagnostics.attach(flow, false)
                        }
                        // The flow is the value of use and so the result of this branch.
                        flow
                    } catch (e: Throwable) {
                        // Errors are mapped in order. A ReportedException is rethrown unchanged.
                        // Only errors that are neither timeouts nor cancellations are logged. A
                        // timeout becomes TimeoutAdException, a cancellation becomes
                        // CancelledAdException, any other AdException passes through, and
                        // everything else is wrapped in InternalAdException.
                        span.markFailed(e)
                        if (e is ReportedException) {
                            throw e
                        }
                        if (e !is OperationTimeout && e !is CancellationException) {
                            span.logError(e)
                        }
                        if (e is OperationTimeout) {
                            throw TimeoutAdException(e)
                        }
                        if (e is CancellationException) {
                            throw CancelledAdException(e)
                        }
                        if (e is AdException) {
                            throw e
                        }
                        throw InternalAdException(e)
                    }
                }
            }
            8 -> {
                val owner = thirdArg as StartupWebView
                try {
                    val tracer = owner.tracer
                    val traceName = TraceName.CUI_NAME_STARTUP_WEBVIEW
                    val tags = emptyList<String>()
                    val attributes = SpanAttributes(
                        RequestAttributes(),
                        FlowAttributes(),
                        TimingAttributes(),
                        SdkAttributes(),
                    )
                    // The span is chosen the same way as for ad requests, but a new span gets
                    // fresh empty attributes.
                    val span = if (TraceContext.current().activeSpan != null) {
                        TraceContext.startSpan(traceName, tags, true)
                    } else {
                        tracer.startSpan(traceName, tags, attributes)
                    }
                    span.use {
                        try {
                            owner.initialize()
                        } catch (e: Throwable) {
                            span.markFailed(e)
                            if (e is ReportedException) {
                                throw e
                            }
                            if (e !is OperationTimeout && e !is CancellationException) {
                                span.logError(e)
                            }
                            if (e is OperationTimeout) {
                                throw TimeoutAdException(e)
                            }
                            if (e is CancellationException) {
                                throw CancelledAdException(e)
                            }
                            if (e is AdException) {
                                throw e
                            }
                            throw InternalAdException(e)
                        }
                    }
                } finally {
                    // startupDone is completed whether initialize succeeds or throws, so code
                    // waiting on startup is released either way.
                    owner.startupDone.complete()
                }
                Unit
            }
            9 -> {
                val handler = firstArg as WebRequestHandler
                // The request is handled against the web view owned by the client, not one passed
                // in.
                val webView = (secondArg as AdWebViewClient).webView
                handler.handle(webView, thirdArg as WebResourceRequest)
            }
            10 -> {
                val task = firstArg as RenderTask
                val session = secondArg as WebViewSession
                val configuration = task.configuration
                // The web view configuration is fetched from the provider on every render.
                val webViewConfig = (thirdArg as AdComponent).webViewConfigProvider.get() as WebViewConfig
                AdRendering.render(task, session, configuration, webViewConfig)
                Unit
            }
            11 -> {
                val sender = firstArg as PingSender
                val uri = secondArg as Uri
                try {
                    // The headers are chosen per URI before the GET is sent.
                    val headers = sender.headerProvider.headersFor(uri)
                    val client = sender.httpClient
                    val url = URL(uri.toString())
                    val result = client.get(url, headers = headers) as HttpResult
                    // Only HttpResponse results reach handleResponse; other results are dropped
                    // without a log.
                    if (result is HttpResponse) {
                        sender.handleResponse(uri, result, thirdArg as PingOptions)
                    }
                } catch (e: Exception) {
                    // Exceptions are logged with the URI and not rethrown, so a failed ping never
                    // fails the caller. Errors that are not Exceptions still propagate.
                    val message = e.message
                    AdLog.error("Error while pinging URL: " + uri + ": " + message, null)
                }
                Unit
            }
            12 -> {
                // The log line is built from a prefix, the listener name in secondArg, and a
                // closing bracket.
                ListenerLog.debug("Invoking function [onRewardGranted] on listener [", secondArg as String, "]", null)
                (firstArg as RewardListener).onRewardGranted(thirdArg as GrantedReward)
                Unit
            }
            13 -> {
                val registry = (firstArg as NativeAdBinder).omidRegistry
                registry.registerAdView(secondArg as NativeAdView)
                // The host is held weakly. If it has been collected, only the ad view is
                // registered and no obstruction is added.
                val host = (thirdArg as WeakReference<*>).get() as NativeAdHost?
                if (host != null) {
                    val layout: FrameLayout? = (host as NativeAdHostImpl).overlayLayout()
                    if (layout != null) {
                        // The overlay is registered as a friendly obstruction, so viewability
                        // measurement does not count it as covering the ad.
                        registry.addFriendlyObstruction(layout, ObstructionPurpose.OTHER)
                    }
                }
                Unit
            }
            14 -> {
                val rect = thirdArg as Rect
                val webView = secondArg as AdWebView
                // A Rect of left 10, top 20, right 110 and bottom 70 gives x 10, y 20, width 100
                // and height 50.
                val payload = JsonPayload()
                payload.put("x", rect.left)
                payload.put("y", rect.top)
                payload.put("width", rect.width())
                payload.put("height", rect.height())
                webView.fireEvent(payload, "onDefaultPositionReceived")
                Unit
            }
            15 -> {
                val database = receiver as SQLiteDatabase
                val values = ContentValues()
                val ping = thirdArg as BufferedPing
                // The ping is stored with event_state 1.
                values.put("timestamp", ping.timestamp)
                values.put("gws_query_id", ping.gwsQueryId)
                values.put("url", ping.url)
                values.put("event_state", 1)
                database.insert("offline_buffered_pings", null, values)
                (secondArg as OfflinePingStore).uploader.uploadPending()
                Unit
            }
            16 -> {
                val entry = secondArg as Map.Entry<*, *>
                val preloader = firstArg as AdPreloader
                val key = entry.key as String
                val config = entry.value as PreloadConfig
                // The long is read from the ref when the block runs, not when the lambda was
                // created.
                preloader.preload(key, config, (thirdArg as Ref.LongRef).element)
                Unit
            }
            17 -> closeOverlayAfterDelay()
            18 -> startOmidSession()
            19 -> {
                (firstArg as EventDispatcher).dispatch(secondArg as AdEvent, thirdArg as EventSink)
                Unit
            }
            20 -> runPreloadHandler()
            21 -> notifyAdResponse()
            22 -> notifyAdFailedToShow()
            23 -> notifyAdResponseHeaders()
            24 -> reportResizeError()
            25 -> notifyAdPaid()
            26 -> notifySignalCollectionStarted()
            27 -> recordHeartbeat()
            28 -> forwardBundle()
            else -> {
                // Reached by every unmatched caseId, so any such id must come with a listener
                // name, a MetadataListener and a Bundle.
                ListenerLog.debug("Invoking function [onAdMetadataChanged] on listener [", secondArg as String, "]", null)
                (firstArg as MetadataListener).onAdMetadataChanged(thirdArg as Bundle)
                Unit
            }
        }
    }

    /**
     * Waits for the flag-controlled delay, 5 seconds by default, then closes the overlay. isClosed
     * is checked under closeMutex, so concurrent callers close it only once.
     */
    private suspend fun closeOverlayAfterDelay(): Any? {
        val overlay = thirdArg as OverlayController
        val flags = overlay.flags
        val closeDelay = flags.get(
            "gads:ad_overlay:delay_page_close_timeout_ms",
            5.toDuration(DurationUnit.SECONDS),
            DurationFlagType,
        ) as Duration
        delay(closeDelay)
        overlay.closeMutex.withLock {
            if (!overlay.isClosed) {
                overlay.close()
            }
        }
        return Unit
    }

    private suspend fun startOmidSession(): Any? {
        val webViewSession = secondArg as WebViewSession
        val tracker = thirdArg as OmidWebViewTracker
        val factory = tracker.sessionFactory
        val webView = webViewSession.webView
        val configuration = tracker.configuration
        val settings = configuration.omidSettings
        val mode = settings.mode
        val owner = settings.owner
        // Mode 1 gives a JavaScript-defined impression and a VIDEO creative. Any other mode gives
        // an HTML display creative, with a ONE_PIXEL impression when the trigger is one pixel and
        // BEGIN_TO_RENDER otherwise.
        val impressionType = if (mode == 1) {
            ImpressionType.DEFINED_BY_JAVASCRIPT
        } else if (configuration.impressionTrigger == ImpressionTrigger.ONE_PIXEL) {
            ImpressionType.ONE_PIXEL
        } else {
            ImpressionType.BEGIN_TO_RENDER
        }
        val creativeType = if (mode == 1) CreativeType.VIDEO else CreativeType.HTML_DISPLAY
        val contentUrl = configuration.contentUrl
        val session = factory.createSession(
            webView,
            OmidOwner.JAVASCRIPT,
            impressionType,
            creativeType,
            owner,
            contentUrl,
        ) as OmidSession? ?: return Unit
        factory.registerSession(session, webViewSession)
        val reporter = factory.errorReporter
        val start = SessionStartLambda(session, 1)
        // A failure to start the session is only reported. onSdkLoaded is still fired and the
        // session is still stored on the tracker.
        try {
            start.invoke()
        } catch (e: Exception) {
            reporter.report("StartOmidSession", e as Throwable)
        }
        webView.fireEvent(JsonPayload(), "onSdkLoaded")
        tracker.session = session
        return Unit
    }

    private suspend fun runPreloadHandler(): Any? {
        val handler = firstArg as PreloadHandler
        // Unlike the notify helpers, the handler's own result is returned.
        return handler.handle(secondArg as Context, thirdArg as PreloadConfig)
    }

    private suspend fun notifyAdResponse(): Any? {
        ListenerLog.debug("Invoking function [onAdResponse] on listener [", secondArg as String, "]", null)
        (firstArg as AdLoadListener).onAdResponse(thirdArg as AdResponse)
        return Unit
    }

    private suspend fun notifyAdFailedToShow(): Any? {
        ListenerLog.debug(
            "Invoking function [onAdFailedToShowFullScreenContent] on listener [",
            secondArg as String,
            "]",
            null,
        )
        (firstArg as FullScreenListener).onAdFailedToShowFullScreenContent(thirdArg as FullScreenError)
        return Unit
    }

    private suspend fun notifyAdResponseHeaders(): Any? {
        ListenerLog.debug("Invoking function [onAdResponseHeaders] on listener [", secondArg as String, "]", null)
        (firstArg as AdLoadListener).onAdResponseHeaders(thirdArg as Map<*, *>)
        return Unit
    }

    private suspend fun reportResizeError(): Any? {
        val message = firstArg as String
        AdDiagnostics.log(6, message, null)
        val bridge = (secondArg as ResizeHandler).bridge
        // The message is logged and then sent to the web view under the action name resize.
        bridge.reportError(thirdArg as AdWebView, message, "resize")
        return Unit
    }

    private suspend fun notifyAdPaid(): Any? {
        ListenerLog.debug("Invoking function [onAdPaid] on listener [", secondArg as String, "]", null)
        (firstArg as FullScreenListener).onAdPaid(thirdArg as PaidValue)
        return Unit
    }

    private suspend fun notifySignalCollectionStarted(): Any? {
        ListenerLog.debug("Invoking function [onSignalCollectionStarted] on listener [", secondArg as String, "]", null)
        (firstArg as AdLoadListener).onSignalCollectionStarted(thirdArg as SignalRequest)
        return Unit
    }

    private suspend fun recordHeartbeat(): Any? {
        val monitor = thirdArg as AnrMonitor
        monitor.mutex.withLock {
            // The timestamp is stored as a Duration of wall-clock milliseconds, written under the
            // monitor's mutex.
            monitor.lastHeartbeat = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
        }
        if (monitor.mode != AnrMode.NO_ANR) {
            // trySend does not suspend. In NO_ANR mode the timestamp is still updated, but nothing
            // is sent.
            monitor.heartbeats.trySend(Unit)
        }
        return Unit
    }

    /**
     * Not suspending: it only passes the bundle and the string to the sender with code 3.
     */
    private fun forwardBundle(): Any? {
        val sender = (firstArg as BundleForwarder).sender
        sender.send(3, secondArg as Bundle, thirdArg as String)
        return Unit
    }
}
