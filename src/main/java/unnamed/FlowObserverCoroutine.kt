/*
 * Feeds the shared event flow into an EventCollector bound to the given activity. Kind 1 works as
 * a launcher: it waits for application initialization, then runs a kind-0 instance under the
 * activity lifecycle. Kind 0 is the collecting body that the launcher uses.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvetec.ang.AngApplication
import kotlinx.coroutines.CoroutineScope

/** Kind 0 collects the shared event flow forever; kind 1 starts that collection once the app is ready. */
class FlowObserverCoroutine(
    val activity: ThemedActivity,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // The hub is initialized before current() is read, so the flow is fetched from an
                // existing hub.
                EventHub.ensureInitialized()
                val events = EventHub.current().events
                events.flow.collect(EventCollector(0, activity))
            }
            else -> {
                val application = activity.application as AngApplication
                // If initialization is not ready, nothing is collected and this coroutine simply
                // returns.
                if (application.awaitInit().ready) {
                    // repeatOnLifecycle cancels the inner collection when the activity drops below
                    // STARTED and restarts it on return.
                    activity.repeatOnLifecycle(Lifecycle.State.STARTED, FlowObserverCoroutine(activity, 0))
                }
            }
        }
    }
}
