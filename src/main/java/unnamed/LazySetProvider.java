/*
 * Provider that builds a concurrent set from its providers' results on the first get and then
 * serves that same set, read-only, on every call.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetProvider
implements InstanceProvider {
    public volatile Set instances;
    public volatile Set providers;

    @Override
    public final Object get() {
        // Double-checked locking: the volatile field lets later calls skip the lock once the set
        // has been published.
        if (this.instances == null) {
            synchronized (this) {
                if (this.instances == null) {
                    Set<Object> set = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    synchronized (this) {
                        // The providers must be set before the first get; they are dropped once
                        // the set is built.
                        for (InstanceProvider provider : (Set<InstanceProvider>) this.providers) {
                            set.add(provider.get());
                        }
                        this.instances = set;
                        this.providers = null;
                    }
                }
            }
        }
        // Callers get a read-only view and cannot change the shared set.
        return Collections.unmodifiableSet(this.instances);
    }
}
