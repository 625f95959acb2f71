package unnamed

/** What the view model's transaction shows to its callers. */
enum class ServiceStatus { IDLE, CONNECTING, STOPPING, STOPPING_TIMED_OUT }
