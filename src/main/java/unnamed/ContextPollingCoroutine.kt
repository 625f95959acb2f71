/*
 * Picks by kind one VPN wait or check: poll every 100 ms until the VPN transport is gone, that
 * poll under a 2500 ms delay helper, or a restart check.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.delay

internal class ContextPollingCoroutine(
    private val kind: Int,
    private val context: Context,
) {
    suspend fun run(): Any? {
        when (kind) {
            0 -> {
                while (VpnPauseManager.hasVpnTransport(context)) {
                    delay(100L)
                }
            }

            1 -> {
                return DelayUtils.runWithDelay(2500L) {
                    ContextPollingCoroutine(0, context).run()
                }
            }

            2 -> {
                return VpnPauseManager.checkAndRestart(context)
            }

            else -> {
                // Any kind other than 0, 1 or 2 also keeps waiting while the VPN service reports
                // ready.
                while (VpnPauseManager.hasVpnTransport(context) || VpnManager2.isVpnServiceReady(context)) {
                    delay(100L)
                }
            }
        }
        return Unit
    }
}
