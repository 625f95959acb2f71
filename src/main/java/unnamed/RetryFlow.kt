/*
 * Wraps an upstream flow and picks how to collect it by the integer kind, with invoke holding the
 * handler, predicate, function or array that kind expects. Kinds 0 and 1 get the upstream failure
 * back from FlowCatching.collectSafely instead of a throw, then either pass it to the handler or
 * collect again.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetryFlow(
    val upstream: Flow<Any?>,
    val invoke: Any?,
    val kind: Int
) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Upstream failure is handed to the handler instead of being thrown.
            0 -> {
                val cause = FlowCatching.collectSafely(upstream, collector)
                if (cause != null) {
                    (invoke as suspend FlowCollector<Any?>.(Throwable) -> Unit).invoke(collector, cause)
                }
            }
            // Re-collects upstream while the predicate accepts the failure and attempt count.
            1 -> {
                var attempt = 0L
                while (true) {
                    val cause = FlowCatching.collectSafely(upstream, collector) ?: return
                    val hook = invoke as suspend (Throwable, Long) -> Boolean
                    // Example: a hook that answers true at attempts 0 and 1 and false at 2 gives
                    // three collections, and the third failure is thrown.
                    if (hook(cause, attempt)) {
                        attempt++
                    } else {
                        throw cause
                    }
                }
            }
            2 -> upstream.collect(ForwardingCollector(collector, invoke as Function2<*, *, *>))
            3 -> upstream.collect(ForwardingCollector(collector, 2, invoke as Array<String>))
            else -> (upstream as RetryFlow).collect(RelayCollector(collector, invoke as RelayTarget))
        }
    }
}
