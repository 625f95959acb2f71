/*
 * Handles saving and refreshing for the custom server config screen: it saves off the main thread
 * and closes with a result, refreshes after a delay, and collects draft updates until cancelled.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.valrero.proxy.R
import com.belvetec.ang.ui.ServerCustomConfigActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ServerConfigSaveTask(private val activity: ServerCustomConfigActivity) {

    suspend fun saveAndFinish() {
        val config = activity.currentConfig()
        val result = withContext(Dispatchers.IO) { saveServerConfig(config) }
        // A null save result counts as failure: a toast is shown and the screen closes without a
        // result.
        if (result == null) {
            ToastUtils.toast(activity, R.string.toast_failure)
            activity.finish()
        } else {
            // On success the saved result goes back to the caller under "subscriptionId" with
            // RESULT_OK.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("subscriptionId", result))
            ToastUtils.toastSuccess(activity)
            activity.finish()
        }
    }

    suspend fun delayThenRefresh() {
        delay(500)
        activity.refresh()
    }

    suspend fun collectDraft(): Nothing {
        val session = activity.draftSession
        // Collecting this flow never completes normally (the return type is Nothing), so the call
        // ends only by cancellation or an exception.
        session.updates.flow.collect { ServerCustomConfigActivity.applyDraft(activity, it) }
    }
}
