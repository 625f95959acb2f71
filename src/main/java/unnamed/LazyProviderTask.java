/*
 * Invoking this task either creates a ResourceTracker and registers it with the owner component's
 * scope registry (mode 0), or returns a LazyValue wrapping a HostTask built with 16 and the owner
 * (any other mode).
 */
package unnamed;

public final class LazyProviderTask implements Clock {
    public final int mode;
    public final ComponentHost owner;

    public LazyProviderTask(ComponentHost owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        ComponentHost owner = this.owner;
        switch (mode) {
            case 0:
                {
                    ResourceTracker tracker = new ResourceTracker();
                    owner.component().scope().registry.register(tracker);
                    return tracker;
                }
            default:
                return new LazyValue(new HostTask(16, owner));
        }
    }
}
