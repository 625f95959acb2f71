package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Scope of a notification's buttons: owner (service run) id, generation, stop count, pending admission, session token. */
data class NotificationActionScope(val serviceId: String, val generation: Long, val stopCount: Long, val isPending: Boolean, val sessionId: String) {
    fun encode() = "$serviceId\n$generation\n$stopCount\n${if (isPending) 1 else 0}\n$sessionId"
}

/** Parses "ownerId\nsequence\nstopCount\n1|0\ntoken"; null when blank or malformed. */
fun parseActionScope(text: String?): NotificationActionScope? {
    val p = text?.split('\n') ?: return null
    if (p.size != 5 || p[0].isBlank() || p[3] !in setOf("0", "1")) return null
    return NotificationActionScope(p[0], p[1].toLongOrNull() ?: return null, p[2].toLongOrNull() ?: return null, p[3] == "1", p[4])
}

fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) =
    ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

/** A one-shot signal, polled by the waiting side. */
class SuspendState {
    @Volatile private var completed = false
    fun isCompleted() = completed
    fun complete() { completed = true }
    fun send(value: Any?) = complete()
}

/** The notification receiver's stop confirmation: ServiceStatusReceiver's job 0. */
typealias StopConfirmationReceiver = ServiceStatusReceiver

/** A stop request of one service run: waits until bound to a scope, runs until released, completes when sent. */
class PendingAction(val serviceKey: String) {
    val signal = SuspendState()
    @Volatile var generation: Long? = null
    @Volatile var superseded = false
    @Volatile var scopeId: String? = null
    @Volatile var recorded = false

    fun bind(scopeId: String, generation: Long) = synchronized(VpnStateHolder.lock) {
        this.scopeId = scopeId
        this.generation = generation
        if (VpnStateHolder.queue.waiting.remove(this)) VpnStateHolder.queue.running.add(this)
    }

    fun record() { recorded = true }

    fun finish() = signal.complete()

    fun release() = synchronized(VpnStateHolder.lock) {
        VpnStateHolder.queue.waiting.remove(this)
        VpnStateHolder.queue.running.remove(this)
        VpnStateHolder.trackedActions.removeAll { it.superseded }
        if (signal.isCompleted()) VpnStateHolder.trackedActions.add(this)
    }
}
