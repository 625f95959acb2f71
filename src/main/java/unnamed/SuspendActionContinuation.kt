/*
 * Packs nine suspend blocks into one coroutine state-machine class and picks the body by kind,
 * with one captured object in target and one number in longArg. A caller invokes it with a scope
 * and a parent continuation; for kind 2 the first argument is a number instead of a scope. invoke
 * builds a fresh copy through create and runs invokeSuspend with Unit. Each body is a two-step
 * machine: at label 0 it sets label to 1 and then makes its single suspending call, so a later
 * resume goes straight to handling the result. The bodies run a connection check, a redeem
 * request, hashed refresh and verify requests, a delayed service start and ad callbacks.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import dramerex.AdsLoader
import dramerex.AdsSession
import dramerex.AdsTimer
import android.content.Context
import com.belvetec.ang.external.RedeemActivity
import com.belvetec.ang.util.RefreshTokenTask
import com.belvetec.ang.util.VerifyListTask
import java.security.MessageDigest

/**
 * Suspend lambda shared by several call sites: [kind] selects the body that runs,
 * [target] is the captured receiver and [longArg] the captured number.
 */
class SuspendActionContinuation : SuspendLambda, SuspendFunction2 {
    /**
     * Resume point of the state machine: 0 means the body has not started, 1 means it suspended in
     * its one call, and any other value ends in the illegal-state path.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects the body that invokeSuspend runs and the cast that create applies to target; values
     * 0 to 7 match their branches, and any other value is handled as kind 8.
     */
    @JvmField
    val kind: Int

    /**
     * Number captured at construction, or for kind 2 the value passed to invoke; its meaning
     * depends on kind, such as the compared start sequence in kind 0 and the delay in milliseconds
     * in kind 5.
     */
    @JvmField
    var longArg: Long = 0L

    /**
     * Captured receiver; its runtime type must match kind, or the casts in create and
     * invokeSuspend throw ClassCastException.
     */
    @JvmField
    val target: Any?

    constructor(longArg: Long, completion: CoroutineContinuation?, context: Context) : super(2, completion) {
        // This constructor fixes kind 5, so a Context target always takes the delayed
        // service-start body.
        kind = 5
        this.longArg = longArg
        target = context
    }

    /**
     * Kind 2 leaves longArg at 0 here; create fills it in from the value passed to invoke.
     */
    constructor(activity: RedeemActivity, completion: CoroutineContinuation?) : super(2, completion) {
        kind = 2
        target = activity
    }

    constructor(target: Any?, longArg: Long, completion: CoroutineContinuation?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.target = target
        this.longArg = longArg
    }

    /**
     * Copies target and longArg into a new instance bound to completion, so each invoke runs with
     * its own label instead of reusing this instance's state. Only kind 2 reads value and converts
     * it to a Long; the other kinds ignore it.
     */
    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        when (kind) {
            0 -> return SuspendActionContinuation(target as VpnConnectionManager, longArg, completion, 0)
            1 -> return SuspendActionContinuation(target as SuspendFunction2, longArg, completion, 1)
            2 -> {
                val continuation = SuspendActionContinuation(target as RedeemActivity, completion)
                continuation.longArg = (value as Number).toLong()
                return continuation
            }
            3 -> return SuspendActionContinuation(target as String, longArg, completion, 3)
            4 -> return SuspendActionContinuation(target as List<*>, longArg, completion, 4)
            5 -> return SuspendActionContinuation(longArg, completion, target as Context)
            6 -> return SuspendActionContinuation(target as AdsSession, longArg, completion, 6)
            7 -> return SuspendActionContinuation(target as AdsLoader, longArg, completion, 7)
            else -> return SuspendActionContinuation(target as AdComponentHolder, longArg, completion, 8)
        }
    }

    /**
     * first is the coroutine scope, or the number for kind 2, and second is the continuation to
     * resume. The result is either the body's value or COROUTINE_SUSPENDED when the body parks.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                val scope = first as CoroutineScopeHandle
                return (create(second as CoroutineContinuation?, scope) as SuspendActionContinuation).invokeSuspend(unit)
            }
            1 -> {
                val scope = first as CoroutineScopeHandle
                return (create(second as CoroutineContinuation?, scope) as SuspendActionContinuation).invokeSuspend(unit)
            }
            2 -> {
                // Kind 2 gets its number here rather than at construction, so the number must
                // reach create as value.
                val longValue = (first as Number).toLong()
                return (create(second as CoroutineContinuation?, longValue) as SuspendActionContinuation).invokeSuspend(unit)
            }
            3 -> {
                val scope = first as CoroutineScopeHandle
                return (create(second as CoroutineContinuation?, scope) as SuspendActionContinuation).invokeSuspend(unit)
            }
            4 -> {
                val scope = first as CoroutineScopeHandle
                return (create(second as CoroutineContinuation?, scope) as SuspendActionContinuation).invokeSuspend(unit)
            }
            5 -> {
                val scope = first as CoroutineScopeHandle
                return (create(second as CoroutineContinuation?, scope) as SuspendActionContinuation).invokeSuspend(unit)
            }
            6 -> {
                val scope = first as CoroutineScopeHandle
                // Kinds 6 to 8 build the copy directly from the same fields, which gives the same
                // instance create would return for them.
                val continuation = second as CoroutineContinuation?
                return SuspendActionContinuation(target as AdsSession, longArg, continuation, 6).invokeSuspend(unit)
            }
            7 -> {
                val scope = first as CoroutineScopeHandle
                val continuation = second as CoroutineContinuation?
                return SuspendActionContinuation(target as AdsLoader, longArg, continuation, 7).invokeSuspend(unit)
            }
            else -> {
                val scope = first as CoroutineScopeHandle
                val continuation = second as CoroutineContinuation?
                return SuspendActionContinuation(target as AdComponentHolder, longArg, continuation, 8).invokeSuspend(unit)
            }
        }
    }

    /**
     * Runs or resumes the body chosen by kind. result holds the value the awaited call produced,
     * and throwOnFailure rethrows it if it is a failure.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val checkResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineUtils.throwOnFailure(result)
                    checkResult = result
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val defaultDispatcher = Dispatchers.Default
                    val io = Dispatchers.IO
                    // The check runs on the IO dispatcher; withContext either returns the Boolean
                    // at once or suspends and later resumes this body at label 1.
                    val check = CheckConnectionTask(2, null, 10)
                    label = 1
                    checkResult = CoroutineUtils.withContext(io, check, this)
                    if (checkResult === suspended) {
                        return suspended
                    }
                }
                val reachable = checkResult as Boolean
                // Clear the loading flag only if this is still the current switch.
                if ((target as VpnConnectionManager).startSeq == longArg && !target.isRunning() && !reachable) {
                    target.loadingState().update(false)
                }
                return Unit
            }
            1 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    // Forwards longArg to another binary suspend function and passes this body as
                    // its continuation, so that function's completion resumes here at label 1.
                    val function = target as SuspendFunction2
                    val value = longArg
                    label = 1
                    if (function.invoke(value, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            2 -> {
                val activity: Context = target as RedeemActivity
                val requestedId = longArg
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val redeemResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineUtils.throwOnFailure(result)
                    redeemResult = result
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val defaultDispatcher = Dispatchers.Default
                    val io = Dispatchers.IO
                    // The redeem request runs on IO with the requested id. A non-null result sends
                    // the command below through the application context; a null result does
                    // nothing.
                    val request = RedeemRequestTask(activity, requestedId, null, 1)
                    longArg = requestedId
                    label = 1
                    redeemResult = CoroutineUtils.withContext(io, request, this)
                    if (redeemResult === suspended) {
                        return suspended
                    }
                }
                if ((redeemResult as RedeemResult?) != null) {
                    val applicationContext = activity.applicationContext
                    ServiceMessenger.sendCommand(applicationContext, 81, "")
                }
                return Unit
            }
            3 -> {
                val text = target as String
                // outcome starts as the suspended marker. It is returned unchanged when runOnce
                // parks, and otherwise it is replaced by the value runOnce returned.
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        CoroutineUtils.throwOnFailure(result)
                        outcome = result
                    } else {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    // The key is built from the encoded SHA-256 of the text, so equal texts give
                    // equal keys and the raw text never appears in the key.
                    val digest = MessageDigest.getInstance("SHA-256")
                    val bytes = text.toByteArray(TextCharsets.UTF_8)
                    val hash = digest.digest(bytes)
                    val encoded = HashEncoding.DEFAULT.encoder().encode(hash)
                    val cache = RequestCache.SHARED
                    val key = "refresh:true:" + encoded
                    val task = RefreshTokenTask(encoded, text, longArg, null)
                    label = 1
                    // Equal texts share a key, so RequestCache.SHARED can match calls made with
                    // the same text; whatever it returns becomes this body's result.
                    val pending = cache.runOnce(key, task, this)
                    if (pending !== outcome) {
                        outcome = pending
                    }
                }
                return outcome
            }
            4 -> {
                var outcome: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label == 1) {
                        CoroutineUtils.throwOnFailure(result)
                        outcome = result
                    } else {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val lines = target as List<*>
                    // Duplicates are dropped and the lines sorted before joining with newlines, so
                    // order and repetition do not change the key: [b, a, a] and [a, b] both join
                    // to a, newline, b.
                    val joined = CollectionHelpers.joinToString(
                        CollectionHelpers.sorted(CollectionHelpers.toList(CollectionHelpers.toSet(lines))),
                        "\n", null, null, 0, null, 62
                    )
                    val digest = MessageDigest.getInstance("SHA-256")
                    val bytes = joined.toByteArray(TextCharsets.UTF_8)
                    val hash = digest.digest(bytes)
                    val encoded = HashEncoding.DEFAULT.encoder().encode(hash)
                    val cache = RequestCache.SHARED
                    val key = "verify:4:" + encoded
                    // The task receives the original list with its order and duplicates intact;
                    // only the key uses the normalized form.
                    val task = VerifyListTask(encoded, target as List<*>, longArg, 4, null)
                    label = 1
                    val pending = cache.runOnce(key, task, this)
                    if (pending !== outcome) {
                        outcome = pending
                    }
                }
                return outcome
            }
            5 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    // The delay runs only when longArg is positive. With 0 or a negative value,
                    // label stays 0 and the service starts immediately.
                    val delayMillis = longArg
                    if (delayMillis > 0L) {
                        label = 1
                        if (DelayUtils.delay(delayMillis, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Reached both after the delay resumes and directly when no delay was needed.
                val starter = ServiceStarter.INSTANCE
                val applicationContext = (target as Context).applicationContext
                starter.start(applicationContext, false)
                return Unit
            }
            6 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val session = target as AdsSession
                    // Passes the session's own pending event and sink back into its dispatch
                    // together with longArg; the session's completion resumes this body at label
                    // 1.
                    val pendingEvent = session.pendingEvent
                    val eventSink = session.eventSink
                    val value = longArg
                    label = 1
                    if (session.dispatch(pendingEvent, eventSink, value, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            7 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val loader = target as AdsLoader
                    val value = longArg
                    label = 1
                    // Loads with longArg, passing null, null and false for the other arguments;
                    // the body returns Unit whatever load produces.
                    if (loader.load(value, null, null, false, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Preconditions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    // Reaches the timer through the holder's delegate, which must be an AdsTimer
                    // or the cast fails.
                    val timer = (target as AdComponentHolder).delegate as AdsTimer
                    val value = longArg
                    label = 1
                    if (timer.onExpired(value, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
