/*
 * Base for registry components that must be initialized exactly once. Construction and
 * initialization each increment their own counter on the shared registry.
 */
package unnamed;

public abstract class InitializableComponent extends RegisteredComponent {
    public boolean initialized;

    public InitializableComponent(ComponentRegistry libLoaderResourceManager) {
        super(libLoaderResourceManager);
        registry.createdCount = registry.createdCount + 1;
    }

    public final void ensureInitialized() {
        if (initialized) {
            return;
        }

        // Reached only while initialize has not completed.
        Failures.illegalState("Not initialized");
    }

    public final void initialize() {
        if (!initialized) {
            onInitialize();
            // The counter and the flag are set only after onInitialize returns, and its boolean
            // result is ignored.
            registry.initializedCount = registry.initializedCount + 1;
            initialized = true;
        } else {
            Failures.illegalState("Can't initialize twice");
        }
    }

    public abstract boolean onInitialize();
}
