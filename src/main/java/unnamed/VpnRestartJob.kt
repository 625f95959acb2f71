/*
 * Holds two restart steps that share a manager and a request. PostJoin prepares the connection,
 * verifies it on the IO dispatcher, and reports the outcome only if no other connection is
 * pending. ImmediateInstall passes the request straight to reconnect.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed class VpnRestartJob(
    protected val manager: VpnConnectionManager,
    protected val request: ServerConnection,
) {
    class PostJoin(
        manager: VpnConnectionManager,
        request: ServerConnection,
    ) : VpnRestartJob(manager, request) {
        override suspend fun invokeSuspend() {
            manager.prepareConnection(request)
            val (succeeded, message) = withContext(Dispatchers.IO) {
                manager.verifyConnection(request)
            }
            // The result is dropped while pendingConnection is set. The second argument is the
            // inverse of succeeded, so a passing check sends false.
            if (manager.pendingConnection == null) {
                manager.onConnectionResult(request, !succeeded, message)
            }
        }
    }

    class ImmediateInstall(
        manager: VpnConnectionManager,
        request: ServerConnection,
    ) : VpnRestartJob(manager, request) {
        override suspend fun invokeSuspend() {
            VpnConnectionManager.reconnect(manager, request)
        }
    }

    abstract suspend fun invokeSuspend()
}
