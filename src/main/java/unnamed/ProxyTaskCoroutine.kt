/*
 * Runs one of eleven suspend routines selected by an integer label, using a single class so that
 * billing, proxy-app, entitlement, test-service, watchdog and cache-refresh work can share one
 * object type. Each constructor packs an owner, an input and a long value into the same immutable
 * fields; the long is a timeout only in some branches and elsewhere carries a connection id,
 * request id, session id or raw duration. run(argument) switches on the label and casts the fields
 * back to the types that branch expects, so a label paired with the wrong objects fails with a
 * ClassCastException. Several branches capture an id at construction and compare it with the live
 * activity or service field when they resume, so work that a newer request has superseded does
 * nothing.
 */
package unnamed

import android.content.Context
import android.net.Network
import android.os.Bundle
import android.util.Log
import android.view.View
import com.valrero.proxy.R
import com.belvetec.ang.external.ExternalRequestBlock
import com.belvetec.ang.service.V2RayTestService
import com.belvetec.ang.ui.MainActivity
import com.belvetec.ang.ui.PerAppProxyActivity
import com.belvetec.ang.ui.SubscriptionsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/** Bundled coroutine implementation class. */
class ProxyTaskCoroutine private constructor(
    private val coroutineLabel: Int,
    private val timeoutMs: Long,
    private val coroutineOwner: Any?,
    private val coroutineInput: Any?,
    private val startId: Int,
) {
    /**
     * This is the only public constructor that passes a caller-supplied startId; every other
     * constructor passes 0. Branches 6 and 7 read startId.
     */
    constructor(service: V2RayTestService, timeoutMs: Long, input: Any?, startId: Int, label: Int) :
        this(label, timeoutMs, service, input, startId)

    constructor(timeoutMs: Long, owner: Any?, input: Any?, label: Int) :
        this(label, timeoutMs, owner, input, 0)

    /**
     * Branch 1 casts activity to MainActivity and branch 5 casts it to SubscriptionsActivity, so
     * the activity must match the label. In those branches timeoutMs holds the billing connection
     * id.
     */
    constructor(billingClient: BillingClientHolder, activity: BaseActivity, timeoutMs: Long, label: Int) :
        this(label, timeoutMs, billingClient, activity, 0)

    /**
     * Fixes label 4. The context is only a fallback source for the locale lookup.
     */
    constructor(timeoutMs: Long, context: Context) :
        this(4, timeoutMs, null, context, 0)

    constructor(target: String, timeoutMs: Long) :
        this(0, timeoutMs, null, target, 0)

    /**
     * Fixes label 9. The network becomes coroutineInput.
     */
    constructor(client: dramerex.q22, timeoutMs: Long, network: Network) :
        this(9, timeoutMs, client, network, 0)

    /**
     * Only labels 0 and 4 read argument: label 0 casts it to CoroutineScope and label 4 casts it
     * to List. The result is runOnce's value for label 0, the withContext result for label 4, a
     * Pair or null for label 7, and Unit for every other branch.
     */
    suspend fun run(argument: Any?): Any? {
        return when (coroutineLabel) {
            0 -> {
                val target = coroutineInput as String
                val scope = argument as CoroutineScope
                // The key joins a fixed prefix with the target, so target "a" gives
                // "external:true:a".
                RequestCoordinator.inFlight.runOnce(
                    "external:true:" + target,
                    ExternalRequestBlock(target, scope, timeoutMs, null),
                )
            }

            1 -> {
                val holder = coroutineOwner as BillingClientHolder
                val activity = coroutineInput as MainActivity
                // After 15 s, the timeout applies only if this holder is still the activity's
                // client, the connection id is unchanged and the client is not ready. A reconnect
                // in the meantime turns this into a no-op.
                delay(15000L)
                if (holder === activity.billingClient && timeoutMs == activity.billingConnectionId && !holder.isReady()) {
                    Log.w("MainActivity", "Billing service connection timed out")
                    activity.billingTimeoutJob = null
                    activity.releaseBillingClient(holder)
                    activity.refreshBillingUi()
                    val context = activity.applicationContext
                    handleBillingTimeout(context)
                }
                Unit
            }

            2 -> {
                val activity = coroutineOwner as PerAppProxyActivity
                // In this branch timeoutMs carries the load request id captured when the load
                // started.
                val requestId = timeoutMs
                try {
                    val selected =
                        withContext(
                            Dispatchers.IO,
                            DispatchedBlock(coroutineInput as ProxyAppStore, null, 6),
                        ) as String
                    // The selection is applied only if no newer load has replaced the request id.
                    if (requestId == activity.loadRequestId) {
                        if (activity.applyProxyAppSelection(selected, true)) {
                            ToastUtils.showSuccess(activity)
                        } else {
                            ToastUtils.showToast(activity, R.string.toast_failure)
                        }
                    }
                } catch (exception: CancellationException) {
                    // Cancellation is rethrown before the generic catch, so a cancelled load shows
                    // no failure toast.
                    throw exception
                } catch (exception: Exception) {
                    Log.e("Shadowrocket", "Error loading proxy app selection", exception)
                    if (requestId == activity.loadRequestId) {
                        ToastUtils.showToast(activity, R.string.toast_failure)
                    }
                } finally {
                    // This finally block also runs on cancellation. Only the current request
                    // clears the job and hides the progress bar, so a stale job cannot hide the
                    // spinner of a newer load.
                    if (requestId == activity.loadRequestId) {
                        activity.loadJob = null
                        activity.requireBinding().progressBar.visibility = View.GONE
                    }
                }
                Unit
            }

            3 -> {
                val checker = coroutineOwner as EntitlementChecker
                val entitlement = coroutineInput as Ticket
                // Each pass re-reads expiresAt after advancing the checker. For example, with
                // now=1000 and expiresAt=1500, remaining is 500, so the loop waits 501 ms and
                // checks again.
                delay(timeoutMs + 1)
                while (true) {
                    val now = checker.clock()
                    checker.advanceTo(now)
                    val nextExpiration = entitlement.expiresAt
                    val remaining = nextExpiration - now
                    // The loop ends once the expiration has passed (remaining is negative) or
                    // remaining reaches Long.MAX_VALUE.
                    if (remaining < 0L || remaining >= Long.MAX_VALUE) break
                    delay(remaining + 1)
                }
                Unit
            }

            4 -> {
                val apps = argument as List<*>
                val context = coroutineInput as Context
                val language =
                    runCatching { LanguageResolver.currentLocale().language }
                        .getOrElse { context.resources.configuration.locales[0].language }
                withContext(Dispatchers.IO, ListProcessingBlock(apps, timeoutMs, null, 4))
            }

            5 -> {
                val holder = coroutineOwner as BillingClientHolder
                val activity = coroutineInput as SubscriptionsActivity
                delay(15000L)
                // This branch uses the same staleness check as label 1, but also logs the timeout
                // as a failed billing_connection_result event before releasing the client.
                if (holder === activity.billingClient && timeoutMs == activity.billingConnectionId && !holder.isReady()) {
                    activity.billingConnecting = false
                    CrashlyticsHolder.logEvent(
                        "billing_connection_result",
                        Bundle().apply {
                            putInt("response_code", -3)
                            putInt("success", 0)
                        },
                    )
                    Log.w("SubscriptionsActivity", "Billing connection timed out after 15000ms")
                    activity.billingTimeoutJob = null
                    activity.releaseBillingClient(holder)
                    activity.updateBillingUi(false)
                }
                Unit
            }

            6 -> {
                val service = coroutineOwner as V2RayTestService
                val request = coroutineInput as Pair<*, *>
                // Here timeoutMs is the session id and request.first is a start id. Stopping
                // happens only if the session is unchanged and no newer start arrived. Android's
                // stopSelfResult also stops the service only if startId is the latest one.
                if (service.sessionId == timeoutMs && service.lastStartId == (request.first as Number).toInt()) {
                    service.stopSelfResult(startId)
                }
                Unit
            }

            7 -> {
                val service = coroutineOwner as V2RayTestService
                // The check passes when the session matches and either a test request was supplied
                // or this startId is the latest.
                if (service.sessionId == timeoutMs &&
                    ((coroutineInput as TestRequest?) != null || service.lastStartId == startId)
                ) {
                    val lastStartId = service.lastStartId
                    val activeTest = service.activeTest
                    // The running test is only reported when it belongs to the latest start request
                    val matchingTest =
                        if (activeTest != null && service.activeTestStartId != 0 &&
                            service.activeTestStartId == lastStartId
                        ) {
                            activeTest
                        } else {
                            null
                        }
                    // With lastStartId=5, an activeTestStartId of 5 gives Pair(5, test), while an
                    // activeTestStartId of 4 gives Pair(5, null). A stale session yields null.
                    Pair(lastStartId, matchingTest)
                } else {
                    null
                }
            }

            8 -> {
                // Waits 20 s, then reports TIMED_OUT with timeoutMs as the first argument.
                delay(20000L)
                WatchdogReporter.report(
                    timeoutMs,
                    coroutineOwner as ExternalRequestWatchdog,
                    coroutineInput as WatchedRequest,
                    WatchdogResult.TIMED_OUT,
                    null,
                )
                Unit
            }

            9 -> {
                val client = coroutineOwner as dramerex.q22
                val network = coroutineInput as Network
                client.a(timeoutMs, network, null, false)
                Unit
            }

            else -> {
                val manager = coroutineOwner as dramerex.mc2
                val entry = coroutineInput as dramerex.sk
                // Here timeoutMs carries a raw duration value
                if (RawDuration.compare(timeoutMs, 0L) > 0) {
                    // The delay runs only for a positive duration. A zero or negative value
                    // refreshes immediately.
                    CoroutineDelays.delayRaw(timeoutMs)
                }
                val config = manager.c
                // When the config flag is off, which is also its default, the branch returns
                // before any tracing or refresh.
                if (!(config.a("gads:pc:enable_auto_refresh", false, dramerex.ao.`a$14`) as Boolean)) {
                    return Unit
                }
                dramerex.mc2.a(manager)
                val now = System.currentTimeMillis()
                // cacheAge is the time elapsed since entry.f; with now=10000 and entry.f=4000 it
                // is 6000.
                val cacheAge = now - entry.f
                val tracer = manager.d
                val traceName = dramerex.wv0.CUI_NAME_PERSISTENT_CACHE_AUTO_REFRESH
                val attributes = EmptySpanAttributes
                val options =
                    dramerex.mi3(
                        dramerex.ur2(),
                        dramerex.fh1(),
                        dramerex.tu2(),
                        dramerex.s8(),
                    )
                // A new span is created through the manager's tracer when ji3.b().a is null;
                // otherwise ji3.a supplies the span.
                val span =
                    if (dramerex.ji3.b().a == null) {
                        dramerex.kz2.a(tracer, traceName, attributes, options)
                    } else {
                        dramerex.ji3.a(traceName, attributes, true)
                    }
                span.use {
                    try {
                        val current = dramerex.ji3.a()
                        val existing = current.a.b.f
                        // An existing cache info is rebuilt from its own builder so its other
                        // fields carry over; otherwise a fresh one is built. Either way only the
                        // age is set.
                        val cacheInfo =
                            if (existing != null) {
                                val builder = existing.n() as CacheInfoBuilder
                                builder.setAgeMillis(cacheAge)
                                builder.build() as dramerex.te2
                            } else {
                                val builder = dramerex.te2.o()
                                builder.setAgeMillis(cacheAge)
                                builder.build() as dramerex.te2
                            }
                        current.a.b.f = cacheInfo
                        (manager.b.get() as dramerex.hd2).a(entry.b, entry.c, entry.d, entry.e)
                    } catch (e: Throwable) {
                        // The span always receives the error. PassthroughException and dv0 escape
                        // unwrapped. Timeouts and cancellations skip span.a and are wrapped in lw0
                        // and du0 respectively. Anything else goes to span.a and is wrapped in
                        // iu0.
                        span.b(e)
                        if (e is PassthroughException) {
                            throw e
                        }
                        if (e !is OperationTimeoutException && e !is CancellationException) {
                            span.a(e)
                        }
                        if (e is OperationTimeoutException) {
                            throw dramerex.lw0(e)
                        }
                        if (e is CancellationException) {
                            throw dramerex.du0(e)
                        }
                        if (e is dramerex.dv0) {
                            throw e
                        }
                        throw dramerex.iu0(e)
                    }
                }
                Unit
            }
        }
    }
}
