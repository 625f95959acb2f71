/*
 * Provides three collectors that wrap a downstream bh1. One drops leading values until the filter
 * first fails, one replaces each value with a recomputed one, and one emits inside a given
 * context.
 */
package unnamed

// Drops values while the filter matches, then passes every value through.
class GatedFlowCollector(
    private val gate: fn3,
    private val target: bh1,
    private val filter: FilterFn
) : bh1 {
    override suspend fun emit(value: Any?) {
        if (gate.a) {
            target.emit(value)
            return
        }
        // The first value the filter rejects opens the gate and is emitted. Later values skip the
        // filter entirely. For example, with a filter x < 3 over 1, 2, 5, 1, only 5 and 1 pass.
        if (!(filter.invoke(value) as Boolean)) {
            gate.a = true
            target.emit(value)
        }
    }
}

// Emits a freshly computed value downstream for every incoming set.
class RecomputingCollector(
    private val target: bh1,
    private val state: gs3,
    private val source: q95
) : bh1 {
    override suspend fun emit(value: Any?) {
        target.emit(xb5.u(state, true, source))
    }
}

// Forwards values to the downstream collector inside the given context.
class ContextSwitchingCollector(
    downstream: bh1,
    private val emitContext: tj0
) : bh1 {
    private val contextState = dy5.Q(emitContext)
    private val emitBlock = ah4(downstream, null, 4)

    override suspend fun emit(value: Any?) {
        kn5.p(emitContext, value, contextState, emitBlock)
    }
}
