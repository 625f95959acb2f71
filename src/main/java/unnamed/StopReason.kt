package unnamed

/** Which transaction an abort request is built for: the start, a stop, or its retry. */
enum class StopReason { START, STOP, RETRY }
