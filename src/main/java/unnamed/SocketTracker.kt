package unnamed

import java.net.Socket

/** Sockets of the TCP ping that are connecting now. */
object SocketTracker {
    @JvmField val sockets = HashSet<Socket>()
}
