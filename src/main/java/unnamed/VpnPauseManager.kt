/*
 * Keeps a VPN pause record in the profile store and decides whether a paused VPN should be started
 * again. The record holds three numbers joined by '|' and is valid only while it is at most a day
 * old, its stop request count and start sequence match the current values, and no VPN transport is
 * up; a record that fails any of these is removed. Pausing and clearing run one at a time under a
 * shared mutex, and a counter of in-flight pause calls lets scheduleVpnCheck return early when
 * nothing is pending.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.belvetec.ang.handler.ProfileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicInteger

object VpnPauseManager {
    /**
     * The supervisor job keeps one failed restart from cancelling the scope, so later
     * scheduleVpnCheck calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Both stopForPause and clearPause run under this lock, so a pause and a clear do not overlap.
     */
    private val startMutex = Mutex()
    /**
     * Counts checkVpnActive calls that are waiting for the lock or running inside it.
     */
    private val activeStarts = AtomicInteger(0)

    fun getLatestStartSequence(): Long {
        return ProfileManager.store()
            .getLong(0L, "vpn_latest_start_sequence")
    }

    /**
     * Returns null for a missing record, a record that does not split into exactly three parts, or
     * a part that is not a Long; e.g. "1000|2|7" gives pausedAt 1000, stop count 2 and start
     * sequence 7.
     */
    fun loadPauseState(): PauseState? {
        val value = ProfileManager.store().get("external_pay_vpn_pause_v2") ?: return null
        val parts = value.split('|')
        if (parts.size != 3) return null
        val pausedAt = parts[0].toLongOrNull() ?: return null
        val stopRequestCount = parts[1].toLongOrNull() ?: return null
        val startSequence = parts[2].toLongOrNull() ?: return null
        return PauseState(
            pausedAtMillis = pausedAt,
            stopRequestCount = stopRequestCount,
            startSequence = startSequence
        )
    }

    fun savePauseState(pause: PauseState) {
        // The fields are written in the order loadPauseState reads them: time, stop count, start
        // sequence.
        val raw = "${pause.pausedAtMillis}|${pause.stopRequestCount}|${pause.startSequence}"
        ProfileManager.store().set("external_pay_vpn_pause_v2", raw)
    }

    fun isPauseValid(hasVpnTransport: Boolean): Boolean {
        val pause = loadPauseState()
        val now = System.currentTimeMillis()
        val currentStopCount = VpnManager2.getStopRequestCount()
        val currentStartSequence = getLatestStartSequence()

        // a pause older than one day is dropped
        val result = when {
            // The first matching case wins. An age outside 0 to 86,400,000 ms drops the record,
            // including a negative age; e.g. a pause at 1,000 ms read at 500 ms gives -500.
            pause == null -> PauseResult.NONE
            now - pause.pausedAtMillis !in 0L..86_400_000L -> PauseResult.DROP
            pause.stopRequestCount != currentStopCount -> PauseResult.DROP
            pause.startSequence != currentStartSequence -> PauseResult.DROP
            hasVpnTransport -> PauseResult.DROP
            else -> PauseResult.START
        }

        // Only DROP clears the stored value; NONE has nothing to clear, and START keeps the record
        // for the restart.
        if (result == PauseResult.DROP) {
            ProfileManager.store().set("external_pay_vpn_pause_v2", null)
        }
        return result == PauseResult.START
    }

    /**
     * Returns false and skips the follow-up steps when stopForPause reports false; otherwise it
     * runs the cache check on IO and then onPaused on the main thread.
     */
    suspend fun checkVpnActive(context: Context): Boolean {
        val app = context.applicationContext
        // The count rises before the lock wait, so scheduleVpnCheck goes ahead while this call is
        // in flight even if no record is stored yet.
        activeStarts.incrementAndGet()
        val start = try {
            startMutex.withLock {
                withContext(Dispatchers.IO) {
                    VpnManager2.stopForPause(app)
                }
            }
        } finally {
            // The decrement runs in finally, so the count falls back even if the lock wait is
            // cancelled or stopForPause throws.
            activeStarts.decrementAndGet()
        }
        if (!start) return false

        // These steps run after the lock is released, so they do not hold up another pause or
        // clear.
        withContext(Dispatchers.IO) {
            ConfigCacheManager.check(app)
        }
        withContext(Dispatchers.Main) {
            VpnManager2.onPaused(context)
        }
        return true
    }

    /**
     * The clear runs under the same lock as a pause, and only a successful clear triggers
     * onPauseCleared on the main thread; its boolean is returned unchanged.
     */
    suspend fun acquireAndCheck(context: Context): Boolean {
        val cleared = startMutex.withLock {
            withContext(Dispatchers.IO) {
                VpnManager2.clearPause(context)
            }
        }
        if (cleared) {
            withContext(Dispatchers.Main) {
                VpnManager2.onPauseCleared(context)
            }
        }
        return cleared
    }

    suspend fun checkAndRestart(context: Context): Boolean {
        // The first check passes false for the transport, so a VPN that is still up does not drop
        // the record yet; the second check uses the real transport state after the wait.
        if (!isPauseValid(false)) return false
        // wait at most five seconds before checking again
        withTimeoutOrNull(5000L) {
            // A timeout yields null and execution goes on to the second check either way.
            VpnManager2.awaitVpnDown(context)
        }
        if (!isPauseValid(hasVpnTransport(context))) return false
        // A null here means the record vanished between the check and this read.
        val pause = loadPauseState() ?: return false
        // Starts at the saved sequence and takes any sequence reported by startIfConfigured, so
        // the validator compares against the newest start.
        var latestStartSequence = pause.startSequence

        // Passed to startIfConfigured as its validator, this returns true only while the stored
        // record still equals this pause and both live counters still match.
        fun isStateCurrent(): Boolean =
            loadPauseState() == pause &&
                VpnManager2.getStopRequestCount() == pause.stopRequestCount &&
                getLatestStartSequence() == latestStartSequence

        val started = VpnManager2.startIfConfigured(
            context = context,
            pauseValidator = { isStateCurrent() },
            onStartSequence = { sequence -> latestStartSequence = sequence }
        )
        VpnLog.d { "restart after pause: started=$started, pausedAt=${pause.pausedAtMillis}, sequence=$latestStartSequence" }
        return started
    }

    fun scheduleVpnCheck(context: Context) {
        // With no pause call in flight and no stored record there is nothing to restart; otherwise
        // the job gets the application context, so it does not hold the context passed in.
        if (activeStarts.get() == 0 && loadPauseState() == null) return
        val appContext = context.applicationContext
        scope.launch {
            checkAndRestart(appContext)
        }
    }

    @Suppress("DEPRECATION")
    fun hasVpnTransport(context: Context): Boolean {
        // Any throwable, and a missing connectivity service, is treated as no VPN transport.
        return try {
            val cm = context.getSystemService(ConnectivityManager::class.java) ?: return false
            // Every network is checked, not only the active one, so any network with a VPN
            // transport counts.
            cm.allNetworks.any { network ->
                val caps = cm.getNetworkCapabilities(network)
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
            }
        } catch (_: Throwable) {
            false
        }
    }
}
