/*
 * Captures connection state at construction and, when invoked, returns a Boolean saying whether
 * that state still fits the current manager. With a server connection, the answer is the manager's
 * reuse check. Without one, it is true if the handler's server group holds a policy-compatible
 * job. Failing that, it is true only when the start sequence still equals the captured generation,
 * the captured job is absent or compatible, and the restart state is absent or still last active.
 */
package unnamed;

public final class ProfileMatchCondition implements Clock {
    public final ConnectionHandler config;
    public final long generation;
    public final VpnConnectionManager service;
    public final ServerConnection filter;
    public final RestartState range;
    public final CoreJobHolder sourceFormat;

    public ProfileMatchCondition(ConnectionHandler connectionHandler, ServerConnection serverConnection, VpnConnectionManager vpnConnectionManager, long generation, CoreJobHolder coreJobHolder, RestartState restartState) {
        this.config = connectionHandler;
        this.filter = serverConnection;
        this.service = vpnConnectionManager;
        this.generation = generation;
        this.sourceFormat = coreJobHolder;
        this.range = restartState;
    }

    @Override // unnamed.Clock
    public final Object invoke() {
        boolean connectionReusable;
        ConnectionHandler connectionHandler = this.config;
        ServerConnection serverConnection = this.filter;
        VpnConnectionManager vpnConnectionManager = this.service;
        long expectedGeneration = this.generation;
        CoreJobHolder coreJobHolder = this.sourceFormat;
        RestartState restartState = this.range;
        ServerGroup serverGroup = connectionHandler.serverGroup;
        boolean z = false;
        CoreJobHolder groupJobHolder;
        boolean groupCompatible = (serverGroup == null || (groupJobHolder = serverGroup.jobHolder) == null) ? false : VpnManager.policy.isCompatible(groupJobHolder);
        if (serverConnection != null) {
            connectionReusable = vpnConnectionManager.isConnectionReusable(serverConnection, connectionHandler);
        } else {
            // Example: generation 5 was captured but startSequence is now 6. With no compatible
            // group job, the result is false.
            if (groupCompatible) {
                z = true;
            } else if (vpnConnectionManager.startSequence == expectedGeneration && (coreJobHolder == null || VpnManager.policy.isCompatible(coreJobHolder))) {
                z = restartState == null || VpnConnectionManager.isLastActive(restartState, connectionHandler);
            }
            return z;
        }
        return connectionReusable;
    }
}
