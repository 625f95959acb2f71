/*
 * Captured check that tells whether a connection attempt is still current: the scope must be
 * active, the manager's startSequence must equal the captured revision, the stop-request count
 * must equal the captured sequence, and a given config must still be reusable.
 */
package unnamed;

public final class StateCheckCallable implements Clock {
    public final CoreJobHolder scope;
    public final VpnConnectionManager connectionManager;
    public final long expectedRevision;
    public final long expectedSequence;
    public final ServerConnection config;

    public StateCheckCallable(CoreJobHolder coroutineScope, VpnConnectionManager ownerConnectionManager, long expectedRevision, long expectedSequence, ServerConnection ownerConfig) {
        this.scope = coroutineScope;
        this.connectionManager = ownerConnectionManager;
        this.expectedRevision = expectedRevision;
        this.expectedSequence = expectedSequence;
        this.config = ownerConfig;
    }

    @Override
    public final Object invoke() {
        CoreJobHolder coroutineScope = this.scope;
        VpnConnectionManager manager = this.connectionManager;
        long revision = this.expectedRevision;
        long sequence = this.expectedSequence;
        ServerConnection config = this.config;
        boolean z;
        // A changed value in either startSequence or the stop-request count makes the result
        // false.
        if (VpnManager.tracker.isActive(coroutineScope) && manager.startSequence == revision) {
            VpnManager2 instance = VpnManager2.INSTANCE;
            // A null config skips the reuse check; a non-null one is checked with a null second
            // argument.
            z = VpnManager2.getStopRequestCount() == sequence && (config == null || manager.isConnectionReusable(config, null));
        } else {
            z = false;
        }
        return z;
    }
}
