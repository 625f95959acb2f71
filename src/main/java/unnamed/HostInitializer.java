/*
 * Base for one-shot initializers owned by an InitializerHost, whose pending count each
 * construction raises.
 */
package unnamed;

public abstract class HostInitializer extends AdCallback {
    public boolean initialized;

    public HostInitializer(InitializerHost initializerHost) {
        super(initializerHost);
        ((InitializerHost) this.owner).pendingInitializers++;
    }

    public final void checkInitialized() {
        if (this.initialized) {
            return;
        }
        Checks.failState("Not initialized");
    }

    public final void initialize() {
        if (!this.initialized) {
            // Only a false result marks this initialized and increments the host's count; after
            // true, initialize may run again.
            if (!onInitialize()) {
                ((InitializerHost) this.owner).initializedCount.incrementAndGet();
                this.initialized = true;
            }
            return;
        }
        Checks.failState("Can't initialize twice");
    }

    public abstract boolean onInitialize();
}
