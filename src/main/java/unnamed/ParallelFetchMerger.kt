/*
 * Combines the latest values of several SourceState flows. Each source is collected in its own
 * coroutine in the given scope and sends indexed updates into one shared channel. The last
 * collector to finish closes that channel, which ends the receive loop. The loop keeps each
 * source's latest value and, once every source has produced a value, passes a copy of all values
 * to transform after each batch.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

class ParallelFetchMerger(
    private val sources: Array<Flow<SourceState>>,
    private val merger: ResultArrayFactory,
    private val transform: suspend (FlowCollector<Any?>, Array<SourceState?>) -> Unit,
    private val collector: FlowCollector<Any?>,
) {
    suspend fun merge(scope: CoroutineScope) {
        val n = sources.size
        // With no sources, nothing is launched or emitted.
        if (n == 0) return
        val truths = arrayOfNulls<Any>(n)
        truths.fill(Sentinels.UNSET, 0, n)
        val ch = Channel<IndexedUpdate>(n)
        val remaining = AtomicInteger(n)
        for (i in 0 until n) {
            scope.launch {
                try {
                    sources[i].collect { ch.send(IndexedUpdate(i, it)) }
                } finally {
                    if (remaining.decrementAndGet() == 0) ch.close()
                }
            }
        }
        val flags = ByteArray(n)
        var missing = n
        var round: Byte = 0
        while (true) {
            round++
            var update = ch.receiveCatching().getOrNull() ?: break
            // Take queued updates until a source sends twice in the same round.
            while (true) {
                // Example: if (0,a), (1,b) and (0,c) are queued, then a and b are stored, c
                // overwrites a and ends the batch, and transform sees c and b.
                val index = update.index
                val previous = truths[index]
                truths[index] = update.value
                if (previous === Sentinels.UNSET) missing--
                if (flags[index] == round) break
                flags[index] = round
                update = ch.tryReceive().getOrNull() ?: break
            }
            if (missing == 0) {
                // copyInto needs results to be at least n long, so merger.flows.size must not be
                // smaller than the number of sources.
                val results = arrayOfNulls<SourceState>(merger.flows.size)
                @Suppress("UNCHECKED_CAST")
                truths.copyInto(results as Array<Any?>)
                transform(collector, results)
            }
        }
    }
}
