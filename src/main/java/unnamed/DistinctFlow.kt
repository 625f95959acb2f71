package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on a value only when it differs from the one before it. */
class DistinctFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val holder = ResultHolder()
        holder.value = Defaults2.NONE
        upstream.collect(DistinctFlowCollector(this, holder, collector))
    }
}
