/*
 * Resolves an update for the given config version while a listener reports download progress to
 * the dialog, then passes the result, dialog, activity and URL to a task run on the main thread.
 */
package unnamed

import android.app.ProgressDialog
import com.belvetec.ang.dto.ConfigResponse
import com.belvetec.ang.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigUpdateCoroutine(
    private val activity: MainActivity,
    private val version: ConfigResponse.Version,
    private val dialog: ProgressDialog,
    private val url: String
) {
    /**
     * The main-thread step starts only after resolveUpdate has returned, so that task always
     * receives the finished result.
     */
    suspend fun run() {
        val result = UpdateManager.resolveUpdate(
            activity,
            version,
            DownloadProgressListener(
                activity,
                2,
                dialog
            )
        )
        // The dialog and activity are only touched on the main thread.
        withContext(
            Dispatchers.Main,
            SuspendTaskContinuation(dialog, result, activity, url, null, 2)
        )
    }
}
