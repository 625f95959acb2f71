/*
 * Holds the shared state for a flow fed from a dispatcher: an atomic counter, an atomic slot for
 * the latest value, and a channel. On construction it launches a job in the given scope that
 * receives this state.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FlowState {
	public final AtomicLong counter;
	public final LambdaDispatcher source;
	public final AtomicReference latest;
	public final EventChannel channel;

	public FlowState(CoroutineContext2 scope, LambdaDispatcher source) {
		this.source = source;
		this.counter = new AtomicLong();
		this.latest = new AtomicReference();
		this.channel = ChannelFactory.create(-1, 6, null);
		CoroutineUtils.launch(scope, null, null, new VpnStopJob(this, null), 3);
	}
}
