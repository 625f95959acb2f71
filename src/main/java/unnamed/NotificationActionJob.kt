/*
 * Runs a notification-triggered action as a coroutine body. It waits for the session's jobs,
 * resolves a profile, then starts from the notification when actionId is 4, or performs the action
 * when a server config exists and the profile is not pending. If nothing started and the given
 * config is pending, it waits up to three seconds for an updated profile and retries under a newly
 * acquired lock. Errors are only logged, and releasing the primary lock and calling onDone happen
 * in every outcome.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.belvetec.ang.receiver.NotificationActionReceiver

class NotificationActionJob(
    private val session: CoreJobHolder,
    private val receiver: NotificationActionReceiver,
    private val config: ProfileHolder,
    private val actionId: Int?,
    private val context: Context,
    private val onDone: TaskRunner2
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val session = this.session
        val lock = session.primaryJob
        try {
            // Awaiting every job first means the profile is resolved only after the session's
            // earlier work has finished.
            session.notifyAllJobs()
            // Falls back to the passed config when resolution yields null.
            val resolved = NotificationActionReceiver.resolveProfile(receiver, config) ?: config
            val request = ActionRequest(session, resolved, requireNotNull(lock), EmptyEntries.instance)
            val heldLock = requireNotNull(lock)
            var started = false
            if (request.isValid()) {
                val action = actionId
                if (action != null && action == 4) {
                    started = NotificationActionReceiver.startFromNotification(context, request, heldLock, false)
                } else if (!StringUtils.isEmpty(resolved.serverConfig) && !resolved.pending) {
                    NotificationActionReceiver.performAction(receiver, context, request, onDone)
                    started = true
                }
            }
            heldLock.release()
            if (!started && config.pending) {
                // Wait up to three seconds for an updated profile and retry the action with it
                val updated = TimeoutUtils.runWithTimeout(
                    3000L,
                    CoroutineTask(receiver, config, session, null, 17)
                ) as ProfileHolder?
                if (updated != null && (updated.profileId != resolved.profileId || resolved.pending)) {
                    val nextLock = JobRegistry.instance.acquire(session)
                    if (nextLock != null) {
                        // The retry request carries the earlier lock as its single entry, where
                        // the first request used EmptyEntries.
                        val retry = ActionRequest(session, updated, nextLock, ListUtils.singletonList(heldLock))
                        try {
                            if (retry.isValid()) {
                                val action = actionId
                                if (action != null && action == 4) {
                                    NotificationActionReceiver.startFromNotification(context, retry, nextLock, false)
                                } else {
                                    NotificationActionReceiver.performAction(receiver, context, retry, onDone)
                                }
                            }
                        } finally {
                            nextLock.release()
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            Log.e("Shadowrocket", "Notification VPN action failed", throwable)
        } finally {
            lock?.release()
            onDone.invoke()
        }
    }
}
