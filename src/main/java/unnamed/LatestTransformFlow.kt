package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** A transformLatest step: transform runs for each new value, emitting into the collector. */
internal class LatestTransformFlow(val transform: suspend FlowCollector<Any?>.(Any?) -> Unit)
