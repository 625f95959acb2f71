/*
 * Moves a pending connect request along two paths: an activity loop that keeps trying to apply the
 * connect config, and a manager step that queues a CONNECT or RETRY_NOTICE request or drops the
 * pending one. Both paths share the manager's pendingConnect slot.
 */
package unnamed

import com.belvetec.ang.ui.MainActivity
import kotlinx.coroutines.delay

internal suspend fun MainActivity.connectRetryFromActivity(
    request: ConnectRequest
) {
    val info = request.key.info
    val profile = request.key.profile
    val state = request.state

    // A CONNECT step runs once and never loops; its outcome acts only when the activity is
    // resumed, not finishing and not destroyed.
    if (state == ConnectStep.CONNECT) {
        val outcome = connectionManager().prepareConnect(request)
        if (lifecycleTracker.state >= FlowLifecycle.RESUMED && !isFinishing && !isDestroyed) {
            // A temporarily unavailable node re-queues the same key as COMMITTED_RETRY_NOTICE, so
            // the loop below retries it and checkRetry decides the profile match.
            if (outcome == ConnectOutcome.TEMPORARILY_UNAVAILABLE) {
                val pending = connectionManager().pendingConnect
                if (pending.matches(request)) {
                    pending.requests.update(
                        null,
                        ConnectRequest(request.key, ConnectStep.COMMITTED_RETRY_NOTICE)
                    )
                }
            } else if (connectionManager().consumeRequest(request) && outcome == ConnectOutcome.READY) {
                onConnectionReady()
            }
        }
        return
    }

    val committed = state == ConnectStep.COMMITTED_RETRY_NOTICE
    while (true) {
        if (!connectionManager().pendingConnect.matches(request)) {
            return
        }

        val profileMatches = if (committed) {
            connectionManager().checkRetry(request)
        } else {
            connectionManager().resolveProfile(info) == profile
        }
        val available = connectionManager().isNodeAvailable(info, info.id)
        // Any failed check consumes the request, while a paused activity returns without consuming
        // it, leaving it pending.
        if (!available || isConnectBlocked(this) == true || !profileMatches) {
            connectionManager().consumeRequest(request)
            return
        }
        if (lifecycleTracker.state < FlowLifecycle.RESUMED) {
            return
        }

        val config = buildConnectConfig(info, profile, true, committed, request)
        // A true result ends the loop; otherwise it waits 250 ms and repeats, so it stops only on
        // success, a failed check or a replaced request.
        if (applyConfig(info, config, false, request)) {
            return
        }
        // Not applied yet: wait briefly and try again while the request is still pending
        delay(250L)
    }
}

internal suspend fun VpnConnectionManager.connectRetryFromManager(
    info: NodeInfo,
    request: KeyList,
    schedule: Boolean,
    profile: ProxyRequest
) {
    val pending = pendingConnect
    if (!isNodeAvailable(info, info.id)) {
        if (pending.pendingKey === request) {
            pending.pendingKey = null
            pending.requests.assign(null)
        }
        return
    }

    // With schedule set, matchesProfile is skipped; e.g. schedule false and a mismatched profile
    // queues RETRY_NOTICE instead of CONNECT.
    val profileMatches = schedule || matchesProfile(info, profile)
    if (runningState().currentValue() != true && isNodeAvailable(info, info.id)) {
        val step = if (profileMatches) ConnectStep.CONNECT else ConnectStep.RETRY_NOTICE
        val requests = pending.requests
        // A step is queued only for the key still pending and only when nothing is queued yet, so
        // a repeated call does not overwrite it.
        if (pending.pendingKey === request && requests.current() == null) {
            requests.update(null, ConnectRequest(request, step))
        }
        return
    }

    // Reached when running is true; the pending key and its queued request are cleared.
    if (pending.pendingKey === request) {
        pending.pendingKey = null
        pending.requests.assign(null)
    }
}
