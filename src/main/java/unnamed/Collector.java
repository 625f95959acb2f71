/*
 * Contract for a source that pushes its values into a FlowCollector, suspending through the given
 * continuation.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
public interface Collector {
    Object collect(FlowCollector collector, CoroutineContinuation continuation);
}
