package unnamed

import android.content.Context
import android.os.SystemClock

/** Ad display cooldown: holdFor keeps ads back for a while (e.g. after a notification action). */
object AdCooldownPolicy {
    @JvmField @Volatile var holdUntil = 0L

    @JvmStatic
    fun holdFor(millis: Long, context: Context) {
        holdUntil = maxOf(holdUntil, SystemClock.elapsedRealtime() + millis)
    }
}
