/*
 * Runs one of four suspending jobs, chosen by the type code given at construction. run casts the
 * untyped constructor fields to whatever that branch needs, so callers must pass matching objects
 * or a ClassCastException follows. Branch 0 returns the stored function's result. Branches 1 and 2
 * return Unit. Any other code starts the SDK inside a tracing span and returns the start call's
 * Boolean, or false when the readiness check fails.
 */
package unnamed

import android.os.SystemClock
import com.belvetec.ang.ui.SubscriptionsActivity
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import dramerex.du0
import dramerex.dv0
import dramerex.f01
import dramerex.fh1
import dramerex.iu0
import dramerex.j01
import dramerex.ji3
import dramerex.kz2
import dramerex.lw0
import dramerex.mi3
import dramerex.s8
import dramerex.tu2
import dramerex.ur2
import dramerex.vw
import dramerex.wv0

internal class AdsInitCoroutine(
    private val type: Int,
    private val target: Any?,
    private val key: Any?,
    private val source: Any?,
    private val flag: Boolean,
    private val payload: Any?,
) {
    suspend fun run(input: Any?): Any? {
        return when (type) {
            0 -> {
                // The function receives the holder's connection rather than the holder itself.
                val block = payload as (Any?) -> Any?
                block.invoke((input as ConnectionHolder).connection())
            }

            1 -> {
                val scope = input as CoroutineScope
                val activity = target as SubscriptionsActivity
                val subscriptionSource = source as SubscriptionSource
                val items = payload as List<String>
                // The finally block clears currentJob even when a stage throws or the coroutine is
                // cancelled.
                try {
                    val bgJob = BackgroundLongCoroutine(flag, null)
                    val checkJob = SubscriptionStatusLoader(activity, null, 0)
                    val importJob = BillingFlowCoroutine(null, subscriptionSource, activity, items, flag)
                    SubscriptionParser.runStages(bgJob, checkJob, importJob)
                } finally {
                    activity.currentJob = null

                    // The UI is redrawn only while the caller's scope is still active.
                    if (CheckUtils.isActive(scope)) {
                        activity.refreshUi()
                    }
                }
                Unit
            }

            2 -> {
                val client = target as j01
                val requestKey = key as String
                val requestValue = source as String
                val params = payload as Map<String, String>

                // The callback resumes the continuation once the request completes.
                suspendCancellableCoroutine<Unit> { cancellableContinuation ->
                    val atomicBoolean = AtomicBoolean(false)
                    val callback = f01(atomicBoolean, cancellableContinuation)

                    // Sends are serialized by locking on client.c.value, the same object that is
                    // then cast and used as the sender.
                    synchronized(client.c.value) {
                        (client.c.value as RequestSender).send(requestKey, requestValue, callback, params, flag)
                    }
                }
                Unit
            }

            else -> {
                val sdk = source as vw

                // Holding mutex sdk.s, the readiness check and the writes to u and t happen as one
                // step for every coroutine that takes the same mutex.
                val ready = sdk.s.withLock {
                    if (vw.a(sdk)) {
                        // For example, an elapsedRealtime of 12345 ms is stored as a Duration of
                        // 12.345 s.
                        sdk.u = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
                        sdk.t = true
                        true
                    } else {
                        false
                    }
                }
                if (!ready) {
                    // Returning here skips the span entirely, so a failed check is not traced.
                    return false
                }

                val tracer = sdk.n
                val cuiName = wv0.CUI_NAME_SDKINIT_CLD
                val list = emptyList<Any>()
                val mi3 = mi3(ur2(), fh1(), tu2(), s8())
                val name = payload as String

                // ji3.a builds the span when ji3.b().a is non-null; otherwise kz2.a builds it with
                // the tracer and mi3. Both get the same name and the same empty list.
                val span = if (ji3.b().a != null) {
                    ji3.a(cuiName, list, true)
                } else {
                    kz2.a(tracer, cuiName, list, mi3)
                }
                // use closes the span whether the start call returns or throws.
                span.use {
                    try {
                        vw.a(sdk, flag, name) as Boolean
                    } catch (e: Throwable) {
                        // Record the failure on the span and map it to the SDK's error types.
                        span.b(e)
                        // This case is checked first, so this type escapes unwrapped, having only
                        // passed through span.b.
                        if (e is PassThroughException) {
                            throw e
                        }
                        // On the JVM this CancellationException class is also what coroutine
                        // cancellation throws, so a cancelled start skips span.a and surfaces as
                        // du0.
                        if (e !is AbortException && e !is CancellationException) {
                            span.a(e)
                        }
                        if (e is AbortException) {
                            throw lw0(e)
                        }
                        if (e is CancellationException) {
                            throw du0(e)
                        }
                        // A dv0 is rethrown as is; anything left is wrapped in iu0.
                        if (e is dv0) {
                            throw e
                        }
                        throw iu0(e)
                    }
                }
            }
        }
    }
}
