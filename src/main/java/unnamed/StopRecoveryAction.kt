package unnamed

/** What a stop past its deadline does next: send the stop again, stop the service directly, or check that direct stop. */
enum class StopRecoveryAction { RETRY_STOP, FORCE_RECOVER, RECHECK_FORCED_RECOVERY }
