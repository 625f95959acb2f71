package unnamed

import android.app.ProgressDialog
import com.belvetec.ang.dto.ConfigResponse
import com.belvetec.ang.ui.ShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VersionUpdateTask {
    suspend fun run(versionId: ShareActivity, item: ConfigResponse.Version?, dialog: ProgressDialog) {
        val result = UpdateManager.resolveUpdate(
            versionId,
            item,
            DownloadProgressListener(versionId, 3, dialog)
        )
        withContext(Dispatchers.Main, SuspendTask(dialog, result, versionId, null, 7))
    }
}
