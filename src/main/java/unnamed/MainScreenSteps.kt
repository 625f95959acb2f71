package unnamed

import com.belvetec.ang.ui.MainActivity
import kotlin.coroutines.Continuation

/** A request to start the service that the main screen takes up (MainActionHandler case 8). */
class StartRequest

/** A main-screen step run in its lifecycle scope: kind 21 starts the service for a start request. */
class ActivityTask(@JvmField val activity: MainActivity, @JvmField val request: StartRequest?, continuation: Continuation<*>?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? { activity.startV2Ray(); return Unit }
}

/** Run after a pending list reload (kind 6): shows the reloaded list. */
class ActionFunction(@JvmField val activity: MainActivity, @JvmField val kind: Int) : Clock {
    override fun invoke(): Any? { activity.refreshList(); return Unit }
}

/** Run once the list has scrolled to a pending server: a pending auto-connect to that server is done with. */
class PendingServerAction(@JvmField val autoConnect: Boolean, @JvmField val activity: MainActivity, @JvmField val server: ScrollTarget?) : Clock {
    override fun invoke(): Any? {
        if (autoConnect && activity.pendingServer === server) { activity.pendingServer = null; activity.pendingAutoConnect = false }
        return Unit
    }
}
