package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** withContext for a suspend lambda written as a Java class (create + invokeSuspend). */
suspend fun withContext(context: CoroutineContext, block: SuspendFunction2): Any? =
    suspendCoroutineUninterceptedOrReturn { CoroutineUtils.withContext(context, block, it) }
