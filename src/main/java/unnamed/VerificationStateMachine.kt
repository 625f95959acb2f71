/*
 * Packs three unrelated suspend jobs into one invokable object. Each secondary constructor fixes a
 * kind and stores its arguments in the shared untyped slots, and invoke casts them back and
 * dispatches. Kind 0 picks a subscription verification result and acknowledges purchases only
 * after a confirmed online check. Kinds 1 and 2 run their work inside a trace span and send any
 * escaping throwable through rethrowTraced. The slot layout differs per kind, so the constructors
 * and invoke must be changed together.
 */
package unnamed

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import com.belvetec.ang.handler.SubscriptionVerificationWorker
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Runs one of three suspend blocks, selected by [kind], with the values captured at construction.
 */
internal class VerificationStateMachine private constructor(
    private val kind: Int,
    private var input: Any?,
    private var config: Any?,
    private var result: Any?,
    private var worker: Any?,
    private var source: Any?,
    private var reference: Any?,
) {

    /**
     * Kind 0 fills the slots in declared order, which are the positions invoke reads them back
     * from.
     */
    constructor(
        apiResult: ApiResult,
        status: EntitlementVerificationResult,
        billingResult: BillingResult,
        worker: SubscriptionVerificationWorker,
        holder: ResultHolder,
        ref: VerificationRef,
    ) : this(0, apiResult, status, billingResult, worker, holder, ref)

    /**
     * Kind 1 leaves input and config null and shifts its four arguments into result, worker,
     * source and reference, matching the casts in invoke.
     */
    constructor(
        vpnCache: dramerex.zk1,
        provider: jn5,
        tunnelSource: dramerex.tx0,
        networkContext: Uri,
    ) : this(1, null, null, vpnCache, provider, tunnelSource, networkContext)

    /**
     * Kind 2 uses only the reference slot.
     */
    constructor(vpnChecks: dramerex.dr) : this(2, null, null, null, null, null, vpnChecks)

    /**
     * Any kind other than 0 or 1 runs the cache refresh. A slot holding the wrong type fails its
     * cast with ClassCastException.
     */
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> runSubscription(
            input as ApiResult,
            config as EntitlementVerificationResult,
            result as BillingResult,
            worker as SubscriptionVerificationWorker,
            source as ResultHolder,
        )
        1 -> runNetwork(
            result as dramerex.zk1,
            worker as jn5,
            source as dramerex.tx0,
            reference as Uri,
        )
        else -> runCacheRefresh(reference as dramerex.dr)
    }

    /**
     * Acknowledges the purchases after a successful online server check;
     * otherwise picks the worker result from the local purchases.
     */
    suspend fun runSubscription(
        apiResult: ApiResult,
        status: EntitlementVerificationResult,
        billingResult: BillingResult,
        worker: SubscriptionVerificationWorker,
        holder: ResultHolder,
    ): Any? {
        // Only results from these two sources count as a server check; any other source takes the
        // local fallback.
        val calledBy = listOf("primary_server", "cloudflare_worker")
        val estabilishedInternet = ConnectivityUtils.hasInternet()
        // For example, a successful result from "primary_server" with a non-retryable status and a
        // live connection skips this branch and goes on to acknowledge. The same result from any
        // other source stays here.
        if (!apiResult.success || apiResult.source !in calledBy || status.status == VerificationStatus.RETRYABLE_FAILURE || !estabilishedInternet) {
            // A purchased, not yet acknowledged purchase of one of the known subscriptions
            val hasRestorableSubscription = billingResult.purchases.any { purchase ->
                purchase.purchaseState == 1 && !purchase.isAcknowledged &&
                        purchase.products.any { it in BillingManager.subscriptionIds }
            }
            // Restoring needs both a successful API call and a purchased, unacknowledged known
            // subscription; otherwise the worker builds its normal result.
            if (apiResult.success && hasRestorableSubscription) {
                return worker.restoreSubscription()
            }
            return worker.buildResult()
        }
        val billingManager = BillingManager

        // Acknowledgement runs only on the confirmed online path, so purchases are not
        // acknowledged on a failed or offline check.
        val billingResponse = billingManager.acknowledgePurchases(
            billingResult.purchases,
            billingManager.subscriptionIds,
            holder.value as BillingClientHolder,
        )

        val billingResponse1: AcknowledgeResult = billingResponse

        // A nonzero response code is treated as failure and handed to the worker instead of
        // building the normal result.
        if (billingResponse1.responseCode != 0) {
            Log.e(
                "SubVerifyWorker",
                "Subscription acknowledgement failed: ${billingResponse1.responseCode}, ${billingResponse1.debugMessage}"
            )

            val response = worker.handleFailure(
                billingResponse1.responseCode,
                false
            )

            return response
        } else {
            return worker.buildResult()
        }
    }

    /** Handles a CUI_NAME_GMSG call for [networkContext] inside a trace span. */
    suspend fun runNetwork(
        vpnCache: dramerex.zk1,
        provider: jn5,
        tunnelSource: dramerex.tx0,
        networkContext: Uri,
    ): Any? {
        // When ji3.b().a is null, the span is built through kz2.a from the cache's a and b fields.
        // Otherwise ji3.a creates it with the flag true.
        val span: dramerex.th3 = if (dramerex.ji3.b().a == null) {
            dramerex.kz2.a(vpnCache.a, dramerex.wv0.CUI_NAME_GMSG, t21.a, vpnCache.b)
        } else {
            dramerex.ji3.a(dramerex.wv0.CUI_NAME_GMSG, t21.a, true)
        }
        span.use {
            // The params come from the cache's c.d for the URI and are passed with the tunnel
            // source to the provider. Any throwable is converted by rethrowTraced.
            try {
                dramerex.ji3.a().e().l = provider.b()
                val params = vpnCache.c.d(networkContext)
                provider.a(tunnelSource, params)
            } catch (e: Throwable) {
                rethrowTraced(span, e)
            }
        }
        // This path has no value of its own to return, so invoke yields Unit.
        return Unit
    }

    /**
     * Refreshes the signal cache of [vpnChecks] inside a CUI_NAME_SIGNAL_CACHE_REFRESH span;
     * a failed refresh becomes an error result.
     */
    suspend fun runCacheRefresh(vpnChecks: dramerex.dr): Any? {
        val owner = vpnChecks.e
        // This context is passed only when a new span is built through kz2.a.
        val context = dramerex.mi3(
            dramerex.ur2(),
            dramerex.fh1(),
            dramerex.tu2(),
            dramerex.s8()
        )
        val span: dramerex.th3 = if (dramerex.ji3.b().a == null) {
            dramerex.kz2.a(owner, dramerex.wv0.CUI_NAME_SIGNAL_CACHE_REFRESH, t21.a, context)
        } else {
            dramerex.ji3.a(dramerex.wv0.CUI_NAME_SIGNAL_CACHE_REFRESH, t21.a, true)
        }
        return span.use {
            try {
                dramerex.ji3.a().e().t = dramerex.u73(vpnChecks.a(), 6)
                // An Exception from the refresh becomes an error value rather than propagating.
                // Only other throwables reach the outer catch.
                val refreshResult = try {
                    val refreshed = vpnChecks.d()
                    val lock = vpnChecks.h
                    // Fields i and j are written only while the lock is held, and the finally
                    // block releases it even if g() throws.
                    lock.d()
                    try {
                        vpnChecks.i = if (refreshed is dramerex.xu0) {
                            // The entry expires at the current elapsed time plus c().a, so at 5000
                            // ms with c().a of 30 seconds it expires at 35 seconds. A result that
                            // is not xu0 clears i instead.
                            dramerex.wq(
                                refreshed.b as xe5,
                                vpnChecks.c,
                                SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS) + vpnChecks.c().a
                            )
                        } else {
                            null
                        }
                        vpnChecks.j = null
                        vpnChecks.g()
                    } finally {
                        lock.i(null)
                    }
                    refreshed
                } catch (e: Exception) {
                    // The failure path clears j under the same lock but leaves i untouched. It
                    // then marks the current span and records the exception before wrapping it as
                    // the result.
                    val lock = vpnChecks.h
                    lock.d()
                    try {
                        vpnChecks.j = null
                    } finally {
                        lock.i(null)
                    }
                    val currentSpan = dramerex.ji3.a()
                    currentSpan.e().m = false
                    currentSpan.a(e)
                    dramerex.qu0(e)
                }
                // A pu0 result is also passed to zi3.a before being returned unchanged.
                if (refreshResult is dramerex.pu0) {
                    dramerex.zi3.a(refreshResult, false)
                }
                refreshResult
            } catch (e: Throwable) {
                rethrowTraced(span, e)
            }
        }
    }

    /** Records [e] on [span] and rethrows it as one of the SDK's error types. */
    private fun rethrowTraced(span: dramerex.th3, e: Throwable): Nothing {
        // b is called on the span for every throwable before it is classified.
        span.b(e)
        // vg5 is rethrown unchanged without the span's a call.
        if (e is vg5) {
            throw e
        }
        // a is called on the span for every throwable except xn4 and cancellations.
        if (e !is xn4 && e !is CancellationException) {
            span.a(e)
        }
        if (e is xn4) {
            throw dramerex.lw0(e)
        }
        if (e is CancellationException) {
            throw dramerex.du0(e)
        }
        // dv0 passes through unwrapped. Every other throwable is wrapped in iu0.
        if (e is dramerex.dv0) {
            throw e
        }
        throw dramerex.iu0(e)
    }
}
