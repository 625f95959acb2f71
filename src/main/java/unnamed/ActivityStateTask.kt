/*
 * Watches connection state for the main activity. When it is not connected, it warns once about a
 * missing network, then waits on a computed retry delay before starting a connection.
 */
package unnamed

import android.os.SystemClock
import com.valrero.proxy.R
import com.belvetec.ang.ui.MainActivity

class ActivityStateTask(
    private val scope: CoroutineScope2,
    private val activity: MainActivity
) {
    suspend fun collectState() {
        scope.state.collect(OnStateChanged(activity, 0))
    }

    suspend fun checkNetwork() {
        if (scope.connected) {
            activity.onConnected()
            return
        }

        val networkInfo = activity.currentNetwork()
        if (networkInfo == null
            && activity.shouldReconnect()
            && !scope.connected
            && scope.pendingRetry == null
            && !scope.noNetworkToastShown
        ) {
            // The flag is set before the toast, so later checks skip it. The toast shows at most
            // once while this flag stays set.
            scope.noNetworkToastShown = true
            ToastUtils.showToast(activity, R.string.toast_no_network)
        }

        val delay = scope.nextRetryDelay(networkInfo, SystemClock.elapsedRealtime())
        // With a null delay, no wait happens and no connection attempt is started.
        if (delay != null) {
            dy5.s(delay)
            activity.startConnection(false, null, true)
        }
    }
}
