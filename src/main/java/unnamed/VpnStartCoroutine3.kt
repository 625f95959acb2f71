/*
 * Dispatches a VPN start request for one server, then cleans up according to what the callbacks
 * reported. Two boolean refs handed to the callbacks are read after dispatch returns. One triggers
 * dismissal of the pending session, and the other, together with the running check, decides
 * whether to record saved time and stop the session. Dispatch failures are logged and reported to
 * Crashlytics instead of being rethrown. A final stop on the main thread follows unless the
 * stop-request baseline still holds.
 */
package unnamed

import android.util.Log
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class VpnStartCoroutine3(
    private val vpnController: CoreJobHolder,
    private val profile: VpnSettings?,
    private val timeoutMillis: Long,
    private val logSink: ServerConnection?,
    private val serverName: String,
    private val tag: String,
    private val isRunningCheck: (() -> Boolean)?,
    private val elapsedCounter: AtomicLong,
    private val prefs: VpnConnectionManager,
    private val deadline: Long,
    private val statusReporter: FallbackBaseline,
) {
    suspend fun run() {
        // Captured before dispatch so the caller's session element can be handed to the dispatch
        // awaiter.
        val savedSession = coroutineContext[ConfigKeys.sessionKey]
        vpnController.notifyAllJobs()

        // Baseline for the stop-request comparison at the end: the profile's stopRequestCount, or
        // nearestDeadline when no profile is given.
        val requestStopTimeoutMillis = profile?.let {
            it.session.settings.stopRequestCount
        } ?: vpnController.nearestDeadline(timeoutMillis)
        logSink?.tagsByServer?.put(serverName, tag)
        val releasePendingSessionOnDone = Ref.BooleanRef()
        val terminalCallbackReceived = Ref.BooleanRef()

        val dispatchResult = runCatching {
            VpnManager2.requestStart(
                context = prefs.application,
                sessionToken = tag,
                serverKey = serverName,
                startCallback =
                    VpnStartCallback(
                        vpnController = vpnController,
                        serverName = serverName,
                        profile = profile,
                        tag = tag,
                        elapsedCounter = elapsedCounter,
                    ),
                syncRunner =
                    TaskRunner2(
                        callbackFiredRef = releasePendingSessionOnDone,
                        serverId = 19,
                        profile = profile,
                    ),
                dispatchAwaiter =
                    StartCallbackImpl(
                        vpnController = vpnController,
                        prefs = prefs,
                        deadline = deadline,
                        requestStopTimeoutMillis = requestStopTimeoutMillis,
                        profile = profile,
                        isRunningCheck = isRunningCheck,
                        savedSession = savedSession,
                        elapsedCounter = elapsedCounter,
                        logSink = logSink,
                        statusReporter = statusReporter,
                        serverName = serverName,
                        tag = tag,
                    ),
                terminalCallback =
                    StartCallback(
                        callbackFiredRef = terminalCallbackReceived,
                        callbackSource = 0,
                    ),
            )
        }
        // Checked before the error handling, so the pending session is dismissed even when
        // requestStart threw after the flag was set.
        if (releasePendingSessionOnDone.element) {
            VpnConnectionManager.dismissPendingSession(prefs, vpnController, serverName, tag)
        }
        dispatchResult.exceptionOrNull()?.let { throwable ->
            Log.e("TunnelApp", "Failed to dispatch VPN start", throwable)
            // Reporting failures are caught and only logged, so a Crashlytics problem does not
            // propagate out of run.
            try {
                CrashReporter.crashlytics?.setCustomKey("error_context", "VPN: start dispatch failed")
                CrashReporter.crashlytics?.recordException(throwable)
                Log.e("FirebaseManager", "Exception logged to Crashlytics: VPN: start dispatch failed", throwable)
            } catch (e: Exception) {
                Log.e("FirebaseManager", "Failed to log exception to Crashlytics", e)
            }
        }

        // Cleanup runs only for a profile-backed start whose pending session was not already
        // dismissed, and only once a terminal callback arrived, no running check exists, or the
        // check reports not running.
        if (
            profile != null &&
            !releasePendingSessionOnDone.element &&
            (terminalCallbackReceived.element || isRunningCheck == null || !isRunningCheck())
        ) {
            val amountSavedNanos = elapsedCounter.get()
            // Saved time is recorded only when the counter is positive; at zero nothing is
            // reported.
            if (amountSavedNanos > 0L) {
                BlockingHelper.getValue(
                    MatchSessionAction(
                        settings = profile.session.settings,
                        serverName = serverName,
                        amountSavedNanos = amountSavedNanos,
                        createSession = 1,
                    ),
                )
            }
            VpnConnectionManager.dismissPendingSession(prefs, vpnController, serverName, tag)
            withContext(Dispatchers.Main) {
                stopSession(
                    prefs = prefs,
                    deadline = deadline,
                    serverName = serverName,
                    stopTunnel = null,
                    syncServers = 0,
                )
            }
        }
        // Returns early only if the controller is still active and the stop-request count still
        // equals the baseline. Otherwise a stop with syncServers 1 follows, which can come after
        // the stop above.
        if (CoreJobHolderState.isActive(vpnController) && VpnManager2.getStopRequestCount() == requestStopTimeoutMillis) {
            return
        }
        withContext(Dispatchers.Main) {
            stopSession(
                prefs = prefs,
                deadline = deadline,
                serverName = serverName,
                stopTunnel = null,
                syncServers = 1,
            )
        }
    }
}
