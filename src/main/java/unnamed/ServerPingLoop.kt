/*
 * Once job completes, claims server indices from the shared nextIndex counter until count is
 * reached, so every instance sharing that counter gets each index once. For each server it
 * publishes a new sequence number to configFlow on the main thread and measures TCP connect time,
 * which it may scale. It then saves that time through ProfileManager and reports progress via
 * TcpPingTask on the main thread. The counters completed, sequence and total are atomics that any
 * instance sharing them may update.
 */
package unnamed

import kotlinx.coroutines.Job
import android.util.Log
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.dto.ServersCache
import com.belvetec.ang.handler.ProfileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.isActive
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext

internal class ServerPingLoop(
    private val job: Job,
    private val nextIndex: AtomicInteger,
    private val count: Int,
    private val servers: List<ServersCache>,
    private val completed: AtomicInteger,
    private val vpn: VpnConnectionManager,
    private val sequence: AtomicInteger,
    private val total: AtomicInteger,
    private val startTime: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        // Waits for job so that no server is measured before that job finishes.
        job.join()

        while (true) {
            if (!scope.isActive) return
            val index = nextIndex.getAndIncrement()
            if (index >= count) return

            val serverCache = servers[index]
            val profile: ProfileItem = serverCache.profile
            val address = profile.address
            // A missing or non-decimal port gives null, which skips measurement and leaves the
            // time at -1.
            val port = profile.port?.let { it.toIntOrNull(10) }
            val currentSequence = sequence.incrementAndGet()

            withContext(Dispatchers.Main) {
                vpn.configFlow.value = currentSequence
            }

            var socketConnectTime = -1L
            if (address != null && !StringUtils.isBlank(address) && port != null && port in 1..65535) {
                socketConnectTime = measure(address, port)
            }

            // Scaling example: 300 ms halves to 150 and is kept; 800 ms halves to 400, then
            // (400-200)/3+200 gives 266; 1 ms halves to 0 and is raised to 1.
            if (ProfileSerializer.needsLatencyAdjustment(serverCache.profile) && socketConnectTime > 0) {
                var adjustedValue = socketConnectTime / 2
                if (adjustedValue < 1) adjustedValue = 1
                if (adjustedValue > 200) adjustedValue = (adjustedValue - 200) / 3 + 200
                socketConnectTime = adjustedValue
            }

            // Only positive times count as completed, so failed or unmeasured servers still get -1
            // saved below but are not counted.
            if (socketConnectTime > 0) {
                completed.incrementAndGet()
            }

            // Stops before saving if cancelled after measuring, so a cancelled run writes no
            // latency for this server.
            if (!scope.isActive) return
            ProfileManager.saveLatency(socketConnectTime, serverCache.guid)
            val position = vpn.indexOfServer(serverCache.guid)

            withContext(Dispatchers.Main) {
                TcpPingTask.ping(
                    owner = vpn,
                    guid2 = serverCache,
                    position = position,
                    successCount = total,
                    activeCount = count,
                    finishedCount = completed,
                    startTime = startTime,
                )
            }
        }
    }

    /**
     * Makes two connect attempts with a 3000 ms timeout each and returns the smaller successful
     * time, or -1 when both fail. Each socket sits in SocketTracker.sockets only while it is
     * connecting, and it is added and removed under the tracker's lock.
     */
    private suspend fun measure(address: String, port: Int): Long {
        var bestTime = -1L

        repeat(2) {
            val socket = Socket()
            var connectTime = -1L

            try {
                synchronized(SocketTracker) {
                    SocketTracker.sockets.add(socket)
                }

                val start = System.currentTimeMillis()
                socket.connect(InetSocketAddress(address, port), 3000)
                connectTime = System.currentTimeMillis() - start
            } catch (e: UnknownHostException) {
                Log.e("Shadowrocket", "Unknown host during TCP test", e)
            } catch (e: IOException) {
                Log.e("Shadowrocket", "socketConnectTime IOException: $e")
            } catch (e: Exception) {
                Log.e("Shadowrocket", "Failed to establish TCP test connection", e)
            } finally {
                try {
                    synchronized(SocketTracker) {
                        SocketTracker.sockets.remove(socket)
                    }
                    socket.close()
                } catch (_: Exception) {
                }
            }

            // On cancellation the best time so far is returned, without this attempt
            if (!coroutineContext.isActive) return bestTime
            if (connectTime != -1L && (bestTime == -1L || connectTime < bestTime)) {
                bestTime = connectTime
            }
        }

        return bestTime
    }
}
