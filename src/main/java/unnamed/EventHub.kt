package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The app-wide events a started ThemedActivity collects (FlowObserverCoroutine): the membership state. */
class EventHub(@JvmField val events: Events) {
    class Events(val flow: Flow<ConsentState>)

    companion object {
        private var hub: EventHub? = null
        fun ensureInitialized() {
            if (hub == null) hub = EventHub(Events(ConnectivityUtils.getRepository().consentStateFlow))
        }
        fun current(): EventHub = hub!!
    }
}

/** Kind 0: hands each event to the screen. */
class EventCollector(val kind: Int, val activity: ThemedActivity) : FlowCollector<ConsentState> {
    override suspend fun emit(value: ConsentState) = activity.onVerificationStateChanged(value)
}
