/*
 * Flow collector that forwards each emitted value into a channel with send.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
public final class FlowEmitter implements FlowCollector {

    public final ElementChannel target;
    public FlowEmitter(ProducerChannel target) {
        this.target = target;
    }

    @Override
    public final Object emit(Object value, CoroutineContinuation continuation) {
        Object result = target.send(continuation, value);
        // Passes the suspension marker through so the caller suspends; any other send result is
        // reduced to Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
