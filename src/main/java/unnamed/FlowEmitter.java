/*
 * Flow collector that forwards each emitted value into a channel with send.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;
public final class FlowEmitter implements FlowCollector {

    public final SendChannel target;
    public FlowEmitter(ProducerScope target) {
        this.target = target;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object result = target.send(value, continuation);
        // Passes the suspension marker through so the caller suspends; any other send result is
        // reduced to Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
