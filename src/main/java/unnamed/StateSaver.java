/*
 * Saved-state provider whose kind field selects how the stored source object becomes a Bundle.
 * Kind 0 records an activity result registry. Kind 1 drains pending work and moves a lifecycle to
 * stopped, then returns an empty bundle. Kind 2 delegates to a store. Any other kind flushes a
 * ServiceGraph's live slots and nested providers into its saved values and packs them. The source
 * must match the type that its kind casts to.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StateSaver implements StateProvider {
    public final int kind;
    public final Object source;

    public StateSaver(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Bundle saveState() {
        switch (kind) {
            case 0: {
                HostActivity activity = (HostActivity) source;
                Bundle outState = new Bundle();
                ResultRegistry registry = activity.registry;
                registry.getClass();

                // Codes and keys both come from keyToRc, so the two lists line up by index when
                // the map iterates in the same order for both calls.
                outState.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(registry.keyToRc.values()));
                outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(registry.keyToRc.keySet()));
                outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.launchedKeys));
                // The pending results are copied into a new Bundle, so the saved state does not
                // hold the registry's own bundle object.
                outState.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.pendingResult));
                return outState;
            }
            case 1: {
                // Drain pending work until nothing is left, then stop the lifecycle
                BaseActivity activity = (BaseActivity) source;

                // Loops until drain returns false; the empty body means that all the work happens
                // inside drain.
                while (BaseActivity.drain(activity.pendingQueue())) {}
                // ON_STOP is dispatched only after the queue reports nothing left.
                activity.lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                return new Bundle();
            }
            case 2: {
                return ((SavedStateStore) source).toBundle();
            }
            default: {
                // Flush live slots and providers into the saved values, then pack them into a bundle
                ServiceGraph registry = (ServiceGraph) source;
                // Slot values are added first and provider states second, each keyed by its map
                // key, so a provider sharing a slot's key is added after it.
                Iterator it = MapUtils.view((LinkedHashMap) registry.slots).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    registry.addEntry(((AtomicSlot) entry.getValue()).getValue(), (String) entry.getKey());
                }
                Iterator it2 = MapUtils.view((LinkedHashMap) registry.providers).entrySet().iterator();
                while (it2.hasNext()) {
                    Map.Entry entry2 = (Map.Entry) it2.next();
                    // Calling each nested provider's saveState here makes the saving recurse
                    // through every registered provider.
                    registry.addEntry(((StateProvider) entry2.getValue()).saveState(), (String) entry2.getKey());
                }
                LinkedHashMap linkedHashMap = (LinkedHashMap) registry.values;
                Pair[] pairs;
                // An empty values map still produces a zero-length pair array that is wrapped like
                // any other.
                if (linkedHashMap.isEmpty()) {
                    pairs = new Pair[0];
                } else {
                    ArrayList list = new ArrayList(linkedHashMap.size());
                    Iterator it3 = linkedHashMap.entrySet().iterator();
                    while (it3.hasNext()) {
                        Map.Entry entry3 = (Map.Entry) it3.next();
                        list.add(new Pair((String) entry3.getKey(), entry3.getValue()));
                    }
                    pairs = (Pair[]) list.toArray(new Pair[0]);
                }
                // wrap receives a fresh copy of the pairs array.
                return ArrayWrapper.wrap(Arrays.copyOf(pairs, pairs.length));
            }
        }
    }
}
