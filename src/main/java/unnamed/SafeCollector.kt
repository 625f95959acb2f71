package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/** Forwards emits only from the coroutine that collects, while it is active. */
class SafeCollector(private val collector: FlowCollector<Any?>, private val collectContext: CoroutineContext) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val context = currentCoroutineContext()
        context.ensureActive()
        check(context[Job] === collectContext[Job]) { "Flow invariant is violated: emission from another coroutine is detected" }
        collector.emit(value)
    }

    /** Nothing is held between emits: each emit runs in the caller's own continuation. */
    fun releaseIntercepted() {}
}
