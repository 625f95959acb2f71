/*
 * Flow stage that wraps each downstream collector in a TransformingCollector built from transform
 * and sink, then collects upstream into it.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
public final class TransformingFlow implements Collector {
    public final ValueRef transform;
    public final FlowOperation sink;
    public final Collector upstream;

    public TransformingFlow(Collector upstream, ValueRef transform, FlowOperation sink) {
        this.upstream = upstream;
        this.transform = transform;
        this.sink = sink;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, CoroutineContinuation continuation) {
        TransformingCollector collector = new TransformingCollector(flowCollector, this.transform, this.sink);
        Object result = this.upstream.collect(collector, continuation);
        // A suspension marker is returned as is, so the caller suspends too; any other completed
        // result is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
