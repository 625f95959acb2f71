/*
 * A channel flow whose source is either a suspending block (kind 0) or an iterable of collectors
 * (kind 1). collect runs the block against the producer channel, or launches one CoroutineTask per
 * collector, each forwarding into a shared ChannelSendCollector. copyWith rebuilds the flow with a
 * new context, capacity and overflow but keeps the source. produce gives kind 1 its own channel
 * setup and leaves other kinds to the base class.
 */
package unnamed;

import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import java.util.Iterator;

public class BlockCollector extends ChannelFlowBase {
    public final int kind;
    public final Object source;

    public BlockCollector(Object source, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow, int kind) {
        super(coroutineContext, capacity, bufferOverflow);
        this.kind = kind;
        this.source = source;
    }

    @Override // unnamed.ChannelFlowBase
    public Object collect(ChannelProducer channel, CoroutineContinuation completion) {
        Object result;
        Object unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // If the block suspends, the suspension marker is returned so the caller waits for
                // it; otherwise the block has completed and Unit is returned.
                result = ((SuspendFunction2) this.source).invoke(channel, completion);
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return unit;
                }
                break;
            default:
                // Every launched task shares one send collector, so emissions from all collectors
                // land in the same channel. collect returns Unit as soon as the tasks are
                // launched, without waiting for them; an empty iterable launches nothing.
                ChannelSendCollector sendCollector = new ChannelSendCollector(channel);
                Iterator it = ((Iterable) this.source).iterator();
                while (it.hasNext()) {
                    CoroutineUtils.launch(channel, null, null, new CoroutineTask((Collector) it.next(), sendCollector, null, 8), 3);
                }
                return unit;
        }
        return result;
    }

    @Override // unnamed.ChannelFlowBase
    public ChannelFlowBase copyWith(CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        // Kind 0 stays 0, and any other kind is rebuilt as kind 1.
        switch (this.kind) {
            case 0:
                return new BlockCollector((SuspendFunction2) this.source, coroutineContext, capacity, bufferOverflow, 0);
            default:
                return new BlockCollector((Iterable) this.source, coroutineContext, capacity, bufferOverflow, 1);
        }
    }

    @Override // unnamed.ChannelFlowBase
    public Channel produce(CoroutineScope coroutineScope) {
        switch (this.kind) {
            case 1:
                // Kind 1 builds its channel with the configured capacity and suspending overflow.
                // It wraps that channel in a ChannelProducer whose context comes from the scope
                // and this flow's context, then starts it at once with CoroutineStart.DEFAULT.
                CoroutineTask coroutineTask = new CoroutineTask(this, null, 6);
                EventChannel eventChannel = ChannelFactory.create(this.capacity, 4, BufferOverflow.SUSPEND);
                ChannelProducer producer = new ChannelProducer(ToastUtils.newCoroutineContext(coroutineScope, this.context), eventChannel);
                producer.start(CoroutineStart.DEFAULT, producer, coroutineTask);
                return producer;
            default:
                return super.produce(coroutineScope);
        }
    }

    public String toString() {
        switch (this.kind) {
            case 0:
                // Kind 0 puts the block in front of the base description, as block[...] -> base.
                return new StringBuffer().append("block[").append((SuspendFunction2) this.source).append("] -> ").append(super.toString()).toString();
            default:
                return super.toString();
        }
    }
}
