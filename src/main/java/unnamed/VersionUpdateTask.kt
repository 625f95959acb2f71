/*
 * Resolves an update for a version and then shows the outcome on the main thread. A ready APK
 * launches the installer; any other outcome shows an error toast.
 */
package unnamed

import android.app.ProgressDialog
import android.util.Log
import com.belvetec.ang.dto.ConfigResponse
import com.belvetec.ang.ui.ShareActivity
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VersionUpdateTask {
    suspend fun run(versionId: ShareActivity, item: ConfigResponse.Version, dialog: ProgressDialog) {
        val result = UpdateManager.resolveUpdate(
            versionId,
            item,
            DownloadProgressListener(versionId, 3, dialog)
        )
        // showResult touches the dialog and the activity, so it is switched to Dispatchers.Main.
        withContext(Dispatchers.Main) { showResult(versionId, dialog, result) }
    }

    /** Installs the downloaded APK, or says why there is none. */
    fun showResult(activity: ShareActivity, dialog: ProgressDialog, outcome: Any) {
        // The dialog is dismissed first, so it closes on every outcome.
        dialog.dismiss()
        when (outcome) {
            is ApkReady -> try {
                activity.startActivity(UpdateManager.buildInstallIntent(activity, outcome.apk))
                UpdateManager.trackInstall(true)
            } catch (e: Exception) {
                Log.e("VersionUpdateTask", "Failed to install APK", e)
                UpdateManager.trackInstall(false)
                ToastUtils.showErrorText(activity, activity.getString(R.string.toast_install_failed, e.message ?: ""))
            }
            is DownloadFailed -> ToastUtils.showError(activity, if (outcome.needsConnection) R.string.update_connect_first else R.string.toast_download_failed)
            else -> ToastUtils.showError(activity, R.string.toast_update_verification_failed)
        }
    }
}
