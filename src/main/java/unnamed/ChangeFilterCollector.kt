/*
 * Routes each incoming value to one of two behaviours, fixed by which constructor built the
 * collector. Both keep their memory in the shared state reference, so one instance must receive
 * its values in order. In the job-restart behaviour, state holds the Job of the current inner
 * collection: that job is cancelled and joined before the next one is launched. In the count-diff
 * behaviour, state holds the previous IntArray snapshot. Each new snapshot is compared with it at
 * the configured indices.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Variant 0 restarts the inner collection for every new value, variant 1 emits the keys whose counts changed.
internal class ChangeFilterCollector private constructor(
    private val variant: Int,
    private val state: Ref.ObjectRef<Any?>,
    private val collector: FlowCollector<Any?>,
    private val scope: CoroutineScope?,
    private val transform: LatestTransformFlow?,
    private val keys: Array<String>?,
    private val indices: IntArray?
) : FlowCollector<Any?> {

    /**
     * In this form, state starts as whatever Job the caller supplies (or null) and is rewritten
     * with each launched job.
     */
    constructor(
        state: Ref.ObjectRef<Any?>,
        scope: CoroutineScope,
        transform: LatestTransformFlow,
        collector: FlowCollector<Any?>
    ) : this(0, state, collector, scope, transform, null, null)

    /**
     * keys and indices are parallel: keys[i] is checked at position indices[i] of each snapshot,
     * so indices needs at least as many entries as keys.
     */
    constructor(
        state: Ref.ObjectRef<Any?>,
        collector: FlowCollector<Any?>,
        keys: Array<String>,
        indices: IntArray
    ) : this(1, state, collector, null, null, keys, indices)

    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                val previous = state.element as Job?
                if (previous != null) {
                    // Joining after cancel means the old collection has fully finished before the
                    // new one is launched.
                    previous.cancel(ScopedFlowCancellation("Child of the scoped flow was cancelled"))
                    previous.join()
                }
                // UNDISPATCHED starts the block on the current thread right away; launch returns
                // at its first suspension, and then the job is recorded.
                state.element = scope!!.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = LatestCollectBlock(transform!!, collector, value, null)
                )
            }
            else -> emitChanges(value as IntArray)
        }
    }

    suspend fun emitChanges(intArray: IntArray) {
        val keys = keys!!
        val indices = indices!!
        if (state.element == null) {
            // With no baseline yet, every key is reported; duplicate keys collapse into one in the
            // set.
            collector.emit(keys.toSet())
        } else {
            val changedKeys = mutableListOf<String>()
            for ((keyIndex, key) in keys.withIndex()) {
                val prevCounts = checkNotNull(state.element) as IntArray
                val idx = indices[keyIndex]
                // Example: keys ["a","b"], indices [0,2], previous [1,5,3], new [1,5,4] gives
                // index 0 equal and index 2 different, so only "b" is emitted.
                if (prevCounts[idx] != intArray[idx]) {
                    changedKeys.add(key)
                }
            }
            // Nothing is emitted when no count moved, yet the baseline below still advances.
            if (changedKeys.isNotEmpty()) {
                collector.emit(changedKeys.toSet())
            }
        }
        state.element = intArray
    }
}
