package unnamed

import kotlinx.coroutines.Job

/** A start of the service (MainActionHandler reads its target's job and hands the target to markStartFailed). */
class ConnectAttempt(@JvmField val target: ConnectKind)

/** A start's target server and the job that starts it. */
class ConnectKind(@JvmField val guid: String, @JvmField val job: Job?)

/** The running session and how its server was chosen. */
class ServerConnection(@JvmField val updateMode: UpdateMode)
