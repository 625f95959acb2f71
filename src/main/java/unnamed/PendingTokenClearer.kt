/*
 * Clears a pending token after a three-minute wait, unless a newer token replaced it.
 */
package unnamed

import com.belvetec.ang.ui.MainActivity
import kotlinx.coroutines.delay

suspend fun clearPendingToken(activity: MainActivity, token: String) {
    // 180000 ms is three minutes.
    delay(180000)
    if (activity.pendingToken == token) {
        activity.pendingToken = null
    }
}
