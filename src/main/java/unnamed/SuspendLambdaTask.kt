/*
 * Runs a one-argument suspend lambda as a state machine whose behaviour is chosen by branch.
 * invoke builds a fresh instance through create with the caller's continuation and runs
 * invokeSuspend on it. The state field records whether the first step has run, so that a later
 * resume re-enters at step 1. Branch 0 throws NullPointerException on its first step. Branches 1
 * and 2 pass a BackgroundTaskLambda to CoroutineUtils.withContext on Dispatchers.IO and return
 * either its value or the suspension marker.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
/**
 * Suspend lambda whose body is selected by [branch]: branch 0 fails on first run,
 * branches 1 and 2 run a background block on the IO dispatcher.
 */
class SuspendLambdaTask(
    arity: Int,
    completion: CoroutineContinuation<Any?>?,
    val branch: Int
) : SuspendLambda2(arity, completion), SuspendFunction1<Any?, Any?> {

    /**
     * State is 0 before the first step and 1 after it; any other value makes invokeSuspend fail
     * with the resume-before-invoke message.
     */
    var state: Int = 0

    /**
     * The argument o is cast to a continuation, so any other argument throws ClassCastException.
     * Each call runs on a new instance, so the state of this instance is never changed.
     */
    override fun invoke(o: Any): Any = when (this.branch) {
        0 -> {
            // the result of this branch is discarded
            (this.create(o as CoroutineContinuation<Any?>) as SuspendLambdaTask).invokeSuspend(Unit)
            Unit
        }
        1 -> (this.create(o as CoroutineContinuation<Any?>) as SuspendLambdaTask).invokeSuspend(Unit)
        else -> (this.create(o as CoroutineContinuation<Any?>) as SuspendLambdaTask).invokeSuspend(Unit)
    }

    /**
     * The new instance keeps this branch and starts at state 0, with completion as the
     * continuation it resumes when finished.
     */
    override fun create(completion: CoroutineContinuation<Any?>): CoroutineContinuation<Any?> = when (this.branch) {
        0 -> SuspendLambdaTask(1, completion, branch = 0)
        1 -> SuspendLambdaTask(1, completion, branch = 1)
        else -> SuspendLambdaTask(1, completion, branch = 2)
    }

    override fun invokeSuspend(result: Any): Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (this.branch) {
            0 -> when (state) {
                0 -> {
                    CoroutineUtils.throwOnFailure(result)
                    // State is set before the throw, so a later resume of this same instance goes
                    // to step 1 and returns Unit.
                    state = 1
                    throw NullPointerException()
                }
                1 -> {
                    CoroutineUtils.throwOnFailure(result)
                    return Unit
                }
                else -> Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
            }
            1 -> when (state) {
                0 -> {
                    CoroutineUtils.throwOnFailure(result)
                    state = 1;
                    val defaultDispatcher = Dispatchers.Default
                    val context = Dispatchers.IO
                    val block = BackgroundTaskLambda(2, null, 16)
                    // State is already 1 here, so if withContext returns the suspension marker, a
                    // later resume of this continuation arrives at step 1 with the block's
                    // outcome.
                    return CoroutineUtils.withContext(context, block, this)
                        .let {
                            if (it === coroutineSuspended) {
                                coroutineSuspended
                            } else {
                                it
                            }
                        }
                }
                1 -> {
                    CoroutineUtils.throwOnFailure(result)
                    // The call rethrows if the background block failed; otherwise the block's
                    // value becomes the lambda's result.
                    return result
                }
                else -> Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
            }
            else -> when (state) {
                0 -> {
                    CoroutineUtils.throwOnFailure(result)
                    state = 1;
                    val defaultDispatcher = Dispatchers.Default
                    val context = Dispatchers.IO
                    val block = BackgroundTaskLambda(2, null, 26)
                    return CoroutineUtils.withContext(context, block, this)
                        .let {
                            if (it === coroutineSuspended) {
                                coroutineSuspended
                            } else {
                                it
                            }
                        }
                }
                1 -> {
                    CoroutineUtils.throwOnFailure(result)
                    return result
                }
                else -> Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return null
    }
}
