/*
 * Runs one of two coroutine bodies for a ProbeStateOwner, chosen by kind. Kind 0 handles one
 * ProbeEvent: a ProbeAwait makes the owner read its state again if that state has not moved on,
 * and a ProbeFinish is passed to owner.finish. Any other kind collects the owner's state for a
 * FlowCollector. It first sends a ProbeAwait for the current state if that state is not yet final,
 * then emits the final value or throws the error a state carries.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

class ProbeStateCollector(
    private val kind: Int,
    private val owner: ProbeStateOwner,
) {
    suspend fun invokeSuspend(value: Any?) {
        when (kind) {
            0 -> {
                // Handles one event sent to the owner.
                when (val event = value as ProbeEvent) {
                    is ProbeAwait -> {
                        when (val state = owner.state.value) {
                            is ProbeStateFinal -> {}
                            is Pending -> {
                                // The check compares identity, so an await for an older Pending
                                // instance does nothing once the state has been replaced, even by
                                // an equal value.
                                if (event.state === state) owner.readState()
                            }

                            // HiddenMarker triggers a read whichever await arrived, because it
                            // carries no instance for the event to match.
                            HiddenMarker -> owner.readState()
                            is HiddenViewMarker -> {
                                error("Can't read in final state.")
                            }
                        }
                    }

                    is ProbeFinish -> {
                        owner.finish(event)
                    }
                }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val collector = value as FlowCollector<Any?>
                val current = owner.state.value
                if (current !is ProbeStateFinal && current !is HiddenViewMarker) {
                    // trySend does not suspend. It returns a failed result instead of waiting when
                    // the channel cannot take the event right away.
                    owner.events.trySend(ProbeAwait(current))
                }
                // Skips the state seen above until it changes, then emits the unwrapped states.
                collector.emitAll(
                    owner.state
                        .dropWhile { it === current && current !is ProbeStateFinal && current !is HiddenViewMarker }
                        .map { state ->
                            when (state) {
                                is ProbeStateFinal -> state.value
                                is Pending -> throw state.error
                                is HiddenViewMarker -> throw state.error
                                else -> throw IllegalStateException()
                            }
                        },
                )
            }
        }
    }
}
