/*
 * Keeps listeners grouped by event class in a HashMap, and each group is a ConcurrentHashMap from
 * flag provider to listener. Only the EventType group is used here, and it is created on the first
 * addListener.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class EventRegistry implements Subscriber, Disposable {
	public final HashMap listeners;
	public ArrayDeque pending;
	
	public EventRegistry() {
		Defaults defaults = Defaults.INSTANCE;
		listeners = new HashMap();
		pending = new ArrayDeque();
	}
	
	public final void addListener(Listener listener, FlagValueProvider flag) {
		// Synchronizing on this makes the check-and-create of the group atomic. Adding again with
		// the same flag replaces the earlier listener.
		synchronized (this) {
			if (!listeners.containsKey(EventType.class)) {
				listeners.put(EventType.class, new ConcurrentHashMap());
			}
			
			ConcurrentHashMap event = (ConcurrentHashMap) listeners.get(EventType.class);
			event.put(flag, listener);
		}
	}
}
