/*
 * Holds two separate routines. ping records one finished server test and publishes a summary when
 * the success count reaches activeCount. monitor polls outbound traffic counters every 3 seconds
 * and turns them into per-second rates by dividing by the elapsed time. It writes per-tag rows and
 * a direct row, and it flushes them under StatsWriter.lock only while its job is still
 * StatsWriter.sessionKey.
 */
package unnamed

import android.app.Service
import android.os.SystemClock
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.dto.ServersCache
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.Job

object TcpPingTask {

    suspend fun ping(
        owner: VpnConnectionManager,
        guid2: ServersCache,
        position: Int,
        successCount: AtomicInteger,
        activeCount: Int,
        finishedCount: AtomicInteger,
        startTime: Long
    ) {
        owner.activeIdSet.add(guid2.guid)

        owner.testResultState.value = position
        // incrementAndGet gives each caller a distinct value, so only one caller sees success
        // equal to activeCount and the summary fires once.
        val success = successCount.incrementAndGet()
        owner.errorFlow.value = success

        if (success == activeCount) {
            owner.isStopping = false
            val total = finishedCount.get()
            // A negative gap is clamped to 0; for example, success 5 and total 7 gives -2, which
            // is reported as 0.
            val pending = success - total
            TestResultReporter.reportFinished(
                activeCount,
                success,
                total,
                if (pending < 0) 0 else pending,
                "tcp_ping",
                SystemClock.elapsedRealtime() - startTime,
                true
            )
        }
    }

    // Reports outbound traffic speeds every 3 seconds while the scope stays active.
    suspend fun monitor(
        scope: CoroutineScope,
        item: ProfileItem?,
        service: Service?
    ) {
        // Tags exist only for a non-null item, and "direct" is removed at once so the list is
        // proxy and block. Direct traffic is reported separately below, and with a null item only
        // the direct row is written.
        val outboundTags = if (item != null) mutableListOf("proxy", "direct", "block") else null
        outboundTags?.remove("direct")
        // The result of this first read is discarded, and lastTime starts from here.
        VpnManager2.getOutboundTrafficStats()
        StatsWriter.reset(scope)
        var lastTime = SystemClock.elapsedRealtime()
        var nearZeroCount = 0
        // A scope that is already cancelled returns before any delay.
        if (!scope.isActive) return
        while (true) {
            delay(3000L)
            val updateBuilder = StringBuilder()
            val currentTraffic = VpnManager2.getOutboundTrafficStats()
            StatsWriter.reset(scope)
            val currentTime = SystemClock.elapsedRealtime()
            // deltaTime is null when the clock has not advanced, which avoids dividing by zero;
            // such an interval only moves lastTime. For example, 3000 ms gives 3.0 seconds, and an
            // uplink of 6000 becomes 2000 per second.
            val deltaTime = if (currentTime > lastTime) {
                (currentTime - lastTime).toDouble() / 1000.0
            } else {
                null
            }

            if (deltaTime != null) {
                var proxyTotalSpeed = 0L
                if (outboundTags != null) {
                    for (tag in outboundTags) {
                        val up = currentTraffic[Pair2(tag, "uplink")] ?: 0L
                        val down = currentTraffic[Pair2(tag, "downlink")] ?: 0L
                        val speed = up + down
                        // Tags with no traffic in the interval get no row.
                        if (speed > 0L) {
                            StatsWriter.append(
                                updateBuilder,
                                tag,
                                up.toDouble() / deltaTime,
                                down.toDouble() / deltaTime
                            )
                            proxyTotalSpeed += speed
                        }
                    }
                }
                val directUp = currentTraffic[Pair2("direct", "uplink")] ?: 0L
                val directDown = currentTraffic[Pair2("direct", "downlink")] ?: 0L
                val allIdle = proxyTotalSpeed == 0L && directUp == 0L && directDown == 0L
                // Idle periods are reported only once until traffic resumes.
                if (!allIdle || nearZeroCount == 0) {
                    // When no proxy tag moved data, a zero row is written for the first tag, or
                    // with a null tag when there are no tags.
                    if (proxyTotalSpeed == 0L) {
                        StatsWriter.append(
                            updateBuilder,
                            outboundTags?.firstOrNull(),
                            0.0,
                            0.0
                        )
                    }
                    StatsWriter.append(
                        updateBuilder,
                        "direct",
                        directUp.toDouble() / deltaTime,
                        directDown.toDouble() / deltaTime
                    )
                    val lock = StatsWriter.lock
                    synchronized(lock) {
                        // ensureActive throws if the scope was cancelled, so a cancelled monitor
                        // never flushes.
                        scope.coroutineContext.ensureActive()
                        // Only the job currently registered as the session key may flush. A
                        // superseded monitor returns here and stops for good, and the check and
                        // the flush happen together under the lock.
                        if (StatsWriter.sessionKey != scope.coroutineContext[Job]) return
                        StatsWriter.flush(proxyTotalSpeed, updateBuilder.toString(), directUp + directDown)
                        if (service != null) {
                            VpnManager2.sendMsg(
                                service,
                                VpnManager2.ACTION_ACTIVITY,
                                67,
                                updateBuilder.toString()
                            )
                        }
                    }
                }
                // The flag is 1 after an idle interval and 0 otherwise, so only the first of
                // consecutive idle intervals is written.
                nearZeroCount = if (allIdle) 1 else 0
                lastTime = currentTime
            } else {
                lastTime = currentTime
            }
            // Cancellation is checked after each interval, so the loop ends at most one delay
            // after the scope goes inactive.
            if (!scope.isActive) {
                break
            }
        }
    }
}
