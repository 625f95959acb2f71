package unnamed

import kotlinx.coroutines.CancellationException

/** Cancels the previous transform run of a scoped flow when a newer value arrives. */
internal class ScopedFlowCancellation(message: String) : CancellationException(message)
