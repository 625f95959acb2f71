/*
 * Adapts an event stub to a listener, passing each forwarded event with its source, bundle and
 * timestamp straight to the wrapped delegate.
 */
package unnamed;

import android.os.Bundle;

public final class CallbackForwarder extends EventHandlerStub {

	public final OnEventListener delegate;

	public CallbackForwarder(EventListenerAdapter eventListener) {
		delegate = eventListener;
	}

	/**
	 * Based on the delegate's identity, so two forwarders around the same listener report the same
	 * value.
	 */
	@Override
	public final int identityHash() {
		return System.identityHashCode(delegate);
	}

	@Override
	public final void forward(String event, String source, Bundle bundle, long timestamp) {
		delegate.onEvent(event, source, bundle, timestamp);
	}
}
