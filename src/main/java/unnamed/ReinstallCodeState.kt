package unnamed

/** The reinstall-code prompt: whether it waits to be shown, and whether the user dismissed it for good. */
data class ReinstallCodeState(val pending: Boolean, val dismissed: Boolean)
