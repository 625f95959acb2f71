/*
 * Forwards flow values in one of two modes, chosen by the constructor. The first mode passes a
 * value on only when it differs from the last one forwarded, which is kept in the shared
 * ResultHolder. The second mode forwards every value, stores any exception thrown downstream in
 * the holder, and then rethrows it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DistinctFlowCollector private constructor(
    private val kind: Int,
    private val downstream: FlowCollector<Any?>,
    private val holder: ResultHolder,
) : FlowCollector<Any?> {

    constructor(flow: DistinctFlow, holder: ResultHolder, downstream: FlowCollector<Any?>) :
        this(0, downstream, holder)

    constructor(downstream: FlowCollector<Any?>, holder: ResultHolder) :
        this(1, downstream, holder)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // NONE is compared by identity and marks that nothing has been forwarded yet;
                // later values are compared with equals, so emitting 3, 3, 4 forwards 3 and then
                // 4.
                if (holder.value === Defaults2.NONE || holder.value != value) {
                    holder.value = value
                    downstream.emit(value)
                }
            }
            else -> {
                try {
                    downstream.emit(value)
                } catch (e: Throwable) {
                    holder.value = e
                    throw e
                }
            }
        }
    }
}
