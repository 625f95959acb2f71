/*
 * On class initialization, reads the single SharedInstance from InstanceRegistry, creating and
 * registering one under the registry's class lock if none is set yet.
 */
package unnamed;

public abstract class InstanceHolder {
    public static final SharedInstance instance;

    static {
        SharedInstance resolved;
        Class<InstanceRegistry> registryClass = InstanceRegistry.class;
        synchronized (registryClass) {
            // Create and register the shared instance on first use.
            if (InstanceRegistry.current == null) {
                SharedInstance created = new SharedInstance(0);
                synchronized (registryClass) {
                    if (InstanceRegistry.current != null) {
                        throw new IllegalStateException("init() already called");
                    }
                    InstanceRegistry.current = created;
                }
            }
            // Reads either the instance that was already registered or the one just created, still
            // under the lock.
            resolved = InstanceRegistry.current;
        }
        instance = resolved;
    }
}
