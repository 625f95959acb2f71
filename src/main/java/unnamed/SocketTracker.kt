package unnamed

import java.net.Socket

/** Sockets of the TCP ping that are connecting now. */
object SocketTracker {
    @JvmField val sockets = HashSet<Socket>()

    /** Closes the sockets still connecting (a new test or Stop). */
    fun reset() = synchronized(this) { sockets.forEach { runCatching { it.close() } } }
}
