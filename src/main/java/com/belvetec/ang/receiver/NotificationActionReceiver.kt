/*
 * Handles notification button broadcasts that stop (key 4) or restart (key 5) the VPN, keyed by an
 * action scope carried in the intent. onReceive marks older completed actions as superseded and
 * claims the current state under VpnStateHolder.lock, then keeps the broadcast alive with goAsync
 * while an IO coroutine builds a session and runs the stop or restart. A restart registers a
 * stop-confirmation receiver, requests a stop, polls for confirmation and may force a second stop.
 * It then unregisters the receiver, releases the scope and starts the profile again. Between
 * steps, token.isCurrent is checked so that a newer session ends the sequence.
 */
package com.belvetec.ang.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.belvetec.ang.AngApplication
import com.belvetec.ang.handler.ProfileManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AdCooldownPolicy
import unnamed.NotificationActionScope
import unnamed.PendingAction
import unnamed.StopConfirmationReceiver
import unnamed.SuspendState
import unnamed.V2RayServiceManager
import unnamed.NotificationActionSession as VerificationSession
import unnamed.VpnStateHolder
import unnamed.parseActionScope
import unnamed.registerReceiverCompat

class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // In dev fast mode every notification action is ignored.
        if (AngApplication.devFastMode) return
        val safeContext = context?.applicationContext ?: return
        // A null intent gives a null key and a missing extra gives 0; neither matches a branch, so
        // the tap does nothing.
        val key = intent?.getIntExtra("key", 0)
        when (key) {
            4, 5 -> {
                // The key is non-null only when the intent is, so the assertion holds here; an
                // unparseable scope ends handling before any shared state changes.
                val actionScope = parseActionScope(intent!!.getStringExtra("vpn_notification_action_scope"))
                    ?: return
                // Mark completed actions older than this scope's generation as superseded.
                synchronized(VpnStateHolder.lock) {
                    // Only completed actions with a known generation are touched; for example,
                    // with scope generation 7, an action of generation 5 is marked superseded and
                    // one of generation 7 is left alone.
                    for (action in VpnStateHolder.queue.waiting + VpnStateHolder.queue.running + VpnStateHolder.trackedActions) {
                        if (action.signal.isCompleted()) {
                            val actionGeneration = action.generation
                            if (actionGeneration != null && actionScope.generation > actionGeneration) {
                                action.superseded = true
                            }
                        }
                    }
                }
                // A pending claim with a newer generation makes this tap stale, so it is dropped:
                // pending 9 against scope 8 gives null and returns, while equal generations still
                // claim.
                val claimed = synchronized(VpnStateHolder.lock) {
                    val pendingClaim = VpnStateHolder.queue.pendingClaim
                    if (pendingClaim != null && pendingClaim.second > actionScope.generation) {
                        null
                    } else {
                        VpnStateHolder.emitAndClaimCurrent(allowVersionFallback = true)
                    }
                } ?: return
                // This is reached only after a successful claim, so dropped taps never start the
                // 15 000 ms hold.
                AdCooldownPolicy.holdFor(15_000L, safeContext)
                // goAsync keeps the broadcast open after onReceive returns; the finally block
                // finishes it on every path, including early returns and exceptions.
                val pendingResult = goAsync()
                val finished = AtomicBoolean()
                // Finishes the broadcast only once, whichever path gets there first.
                val finishReceiver = {
                    if (finished.compareAndSet(false, true)) {
                        pendingResult.finish()
                    }
                }
                scope.launch {
                    try {
                        // The stored scope is used when resolveStoredScope accepts it, otherwise
                        // the intent's own scope; a null session ends the coroutine, and the
                        // finally block still finishes the receiver.
                        val session = claimed.createSession(resolveStoredScope(actionScope) ?: actionScope)
                            ?: return@launch
                        if (key == 5) {
                            restart(safeContext, session, finishReceiver)
                        } else {
                            requestStop(safeContext, session, session.stopAction, false)
                        }
                    } finally {
                        finishReceiver()
                    }
                }
            }
        }
    }

    // A pending scope is replaced by the stored one when it belongs to the same session and is not older.
    private fun resolveStoredScope(actionScope: NotificationActionScope): NotificationActionScope? {
        // Non-pending scopes always yield null. Example: a pending scope of generation 3 with a
        // stored non-pending scope of generation 4, same service and session, returns the stored
        // one.
        if (actionScope.isPending) {
            val stored = parseActionScope(ProfileManager.mainStorage().getString("vpn_notification_action_scope"))
            if (stored != null &&
                stored.serviceId == actionScope.serviceId &&
                !stored.isPending &&
                stored.generation >= actionScope.generation &&
                stored.sessionId == actionScope.sessionId
            ) {
                return stored
            }
        }
        return null
    }

    private suspend fun restart(context: Context, token: VerificationSession, finish: () -> Unit) {
        val scopeId = token.scopeId
        val stopSignal = SuspendState()
        val stopReceiver = StopConfirmationReceiver(stopSignal, scopeId)
        // Registered before the stop request, so confirmations sent during or right after it can
        // complete stopSignal.
        registerReceiverCompat(context, stopReceiver, IntentFilter("com.valrero.proxy.action.activity"))
        try {
            if (!requestStop(context, token, token.stopAction, false)) {
                return
            }
            // The broadcast is finished once the stop is accepted, because confirmation can take
            // up to 5000 plus 3000 ms; the later call in onReceive's finally does nothing thanks
            // to the AtomicBoolean.
            finish()
            var stopConfirmed = waitForStopConfirmation(stopSignal, token, 5000L)
            if (!token.isCurrent()) {
                return
            }
            if (!stopConfirmed) {
                Log.w("Shadowrocket", "VPN notification restart forcing an unconfirmed stop")
                // The forced stop uses a new action bound to the same scope and generation and
                // tracked in token.actions; if none can be started, the restart ends and the
                // receiver is still unregistered.
                val forcedStop = VpnStateHolder.startAction(token.serviceKey) ?: return
                forcedStop.bind(scopeId, token.generation)
                token.actions.add(forcedStop)
                stopConfirmed = if (requestStop(context, token, forcedStop, true)) {
                    waitForStopConfirmation(stopSignal, token, 3000L)
                } else {
                    // A rejected forced request still counts as confirmed if the scope already
                    // reports stopped.
                    token.isCurrent() && isRestartAllowed(stopSignal, scopeId)
                }
            }
            if (!token.isCurrent()) {
                return
            }
            if (!stopConfirmed) {
                Log.e("Shadowrocket", "VPN notification restart aborted without matching daemon stop confirmation")
                return
            }
        } finally {
            try {
                // Failures while unregistering are ignored, so cleanup never replaces the outcome
                // of the try block.
                context.unregisterReceiver(stopReceiver)
            } catch (ignored: Throwable) {
            }
        }
        delay(200L)
        // Each check between steps ends the restart if a newer session has taken over meanwhile.
        if (!token.isCurrent()) {
            return
        }
        V2RayServiceManager.releaseScope(scopeId)
        if (!token.isCurrent()) {
            return
        }
        // onRestarting runs on the main thread, immediately if already there.
        withContext(Dispatchers.Main.immediate) {
            token.onRestarting()
        }
        if (!token.isCurrent()) {
            return
        }
        V2RayServiceManager.startScoped(
            context,
            token.profile.guid,
            onFailure = { token.onStartFailed() },
            onStarted = { token.onStarted() },
            isCurrent = token::isCurrent,
        )
    }

    /**
     * Returns the manager's result; action.release in the finally block runs whatever that result
     * is, even when the call throws.
     */
    private fun requestStop(
        context: Context,
        token: VerificationSession,
        action: PendingAction,
        force: Boolean,
    ): Boolean {
        try {
            return V2RayServiceManager.requestScopedStop(
                context,
                token.scopeId,
                token.generation,
                force,
                token::isCurrent,
                action::record,
                action::finish,
                { token.onStopRejected() },
            )
        } finally {
            action.release()
        }
    }

    private suspend fun waitForStopConfirmation(
        stopSignal: SuspendState,
        token: VerificationSession,
        timeoutMs: Long,
    ): Boolean {
        // Polls every 100 ms. If the token stops being current the loop ends and completed is
        // non-null, so the final isCurrent check rejects that case; on timeout, completed is null
        // and one last isRestartAllowed call catches a stop that lands at the deadline.
        val completed = withTimeoutOrNull(timeoutMs) {
            while (token.isCurrent() && !isRestartAllowed(stopSignal, token.scopeId)) {
                delay(100L)
            }
        }
        return token.isCurrent() && (completed != null || isRestartAllowed(stopSignal, token.scopeId))
    }

    // The stop counts as confirmed once signalled, or when the service manager reports the scope stopped.
    private fun isRestartAllowed(
        stopSignal: SuspendState,
        scopeId: String,
    ): Boolean {
        // A blank scopeId can be confirmed only through the signal, never through the service
        // manager.
        if (!stopSignal.isCompleted()) {
            val scopeStopped = V2RayServiceManager.isScopeStopped(scopeId)
            if (scopeId.isBlank() || !scopeStopped) {
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * Shared by every receiver instance; with SupervisorJob, one failed action coroutine does
         * not cancel the others.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
