package unnamed

/** A delay result's server and the start sequence (and stop-request count) it was measured under. */
class DelaySnapshot(@JvmField val serverGuid: String, @JvmField val sequence: Long, @JvmField val requestCount: Long?)
