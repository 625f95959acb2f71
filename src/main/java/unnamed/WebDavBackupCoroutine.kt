/*
 * Runs one of two WebDAV jobs for AboutActivity, chosen by variant, and reports the outcome with a
 * toast. Variant 0 prepares a local archive through LocalBackupTask, then hands the file to
 * WebDavTransfer mode 1. Variant 1 fetches into backup_ng.zip in the cache directory with
 * WebDavTransfer mode 0 and passes it to RestoreBackupTask. Both store the config and a freshly
 * built client on WebDavBackup first, and delete the local file afterwards, including when the IO
 * step throws.
 */
package unnamed

import com.valrero.proxy.R
import com.belvetec.ang.dto.WebDavConfig
import com.belvetec.ang.ui.AboutActivity
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class WebDavBackupCoroutine(
    @JvmField val activity: AboutActivity,
    @JvmField val webDavConfig: WebDavConfig,
    @JvmField val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val unit = TimeUnit.SECONDS
        if (variant == 0) {
            // The pair's first element reports success and its second is the path of the prepared
            // file.
            val prepared = withContext(Dispatchers.IO, LocalBackupTask(activity, null, 1)) as Pair<*, *>
            if (!(prepared.first as Boolean)) {
                ToastUtils.showToast(activity, R.string.toast_failure)
                return
            }
            WebDavBackup.config = webDavConfig
            val builder = OkHttpClient.Builder()
            // All four builder settings take the same timeoutSeconds, with seconds as the unit for
            // b, d and a.
            builder.connectTimeout(webDavConfig.timeoutSeconds, unit)
            builder.readTimeout(webDavConfig.timeoutSeconds, unit)
            builder.writeTimeout(webDavConfig.timeoutSeconds, unit)
            builder.callTimeout(webDavConfig.timeoutSeconds, unit)
            // Built on every run, so a changed timeout in webDavConfig applies to the next
            // transfer.
            WebDavBackup.client = builder.build()
            val file = File(prepared.second as String)
            val success: Boolean
            try {
                success = withContext(Dispatchers.IO, WebDavTransfer(file, null, 1)) as Boolean
            } catch (th: Throwable) {
                file.delete()
                throw th
            }
            file.delete()
            if (success) ToastUtils.showSuccess(activity) else ToastUtils.showToast(activity, R.string.toast_failure)
        } else {
            val file = File(activity.getCacheDir(), "backup_ng.zip")
            WebDavBackup.config = webDavConfig
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(webDavConfig.timeoutSeconds, unit)
            builder.readTimeout(webDavConfig.timeoutSeconds, unit)
            builder.writeTimeout(webDavConfig.timeoutSeconds, unit)
            builder.callTimeout(webDavConfig.timeoutSeconds, unit)
            WebDavBackup.client = builder.build()
            val ok = withContext(Dispatchers.IO, WebDavTransfer(file, null, 0)) as Boolean
            // If the transfer reports failure, the method returns before the restore step.
            if (!ok) {
                ToastUtils.showToast(activity, R.string.toast_failure)
                return
            }
            val done: Boolean
            try {
                done = withContext(Dispatchers.IO, RestoreBackupTask(activity, file, null, 0)) as Boolean
            } catch (th: Throwable) {
                file.delete()
                throw th
            }
            file.delete()
            if (done) ToastUtils.showSuccess(activity) else ToastUtils.showToast(activity, R.string.toast_failure)
        }
    }
}
