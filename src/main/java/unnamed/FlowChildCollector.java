/*
 * Flow operator that collects directly from its upstream source. createChild builds a new operator
 * with the new capacity, overflow policy and context over the same source, so it replaces these
 * settings rather than wrapping this operator.
 */
package unnamed;

import kotlin.Unit;

public final class FlowChildCollector extends FlowOperator {
    @Override
    public final BufferedFlow createChild(CoroutineCtx context, int capacity, OverflowPolicy overflowPolicy) {
        return new FlowChildCollector(capacity, overflowPolicy, context, source);
    }

    @Override
    public final SourceFlow getCollector() {
        return source;
    }

    @Override
    public final Object collectFrom(FlowSink flowSink, CoroutineContinuation coroutineContinuation) {
        Object result = source.collect(flowSink, coroutineContinuation);
        // The suspension marker is passed back unchanged so the caller suspends; any other result
        // becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public FlowChildCollector(int capacity, OverflowPolicy overflowPolicy, CoroutineCtx context, SourceFlow sourceFlow) {
        super(capacity, overflowPolicy, context, sourceFlow);
    }
}
