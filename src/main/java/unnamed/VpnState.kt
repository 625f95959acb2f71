package unnamed

/** The view model's VPN transaction: a direct start, a stop, or a node switch (stop, then start the target). */
enum class VpnState {
    NONE, DIRECT_STARTING, DIRECT_START_TIMEOUT_STOPPING, EXPLICIT_STOP, NODE_SWITCH_STOPPING,
    NODE_SWITCH_READY_TO_START, NODE_SWITCH_STARTING, START_TIMEOUT_STOPPING;

    val isStarting: Boolean get() = this == DIRECT_STARTING || this == NODE_SWITCH_STARTING
}
