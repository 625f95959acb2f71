/*
 * Runs About-screen actions in coroutines. The health check and the configuration share both call
 * computeAboutState on the IO dispatcher and destructure its result: the first component is the
 * success flag, and the second is a file path used for sharing. The core version is read as a
 * Result and shown in the version label.
 */
package unnamed

import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import com.valrero.proxy.R
import com.belvetec.ang.ui.AboutActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun AboutActivity.checkAboutState() {
    // Only the success flag is used here, and the toast is shown back on the caller's context
    // after the IO work ends.
    withContext(Dispatchers.IO) { computeAboutState() }.let { (healthy) ->
        if (healthy) ToastUtils.showSuccess(this@checkAboutState) else ToastUtils.showError(this@checkAboutState, R.string.toast_failure)
    }
}

suspend fun AboutActivity.showCoreVersion() {
    // On failure only a warning is logged, and the version label keeps its previous text.
    readCoreVersion().onSuccess { version ->
        binding.tvVersion.text = "v10.10.68 ($version)"
    }.onFailure { error ->
        Log.w("Shadowrocket", "Core version unavailable on About screen", error)
    }
}

suspend fun AboutActivity.shareConfiguration() {
    // Passing true asks for a shareable state, and the returned message is treated as the path of
    // the zip file to send.
    withContext(Dispatchers.IO) { computeAboutState(true) }.let { (shareReady, message) ->
        if (shareReady) {
            // The FileProvider authority is the package name plus ".cache", and the read-URI grant
            // lets the receiving app open the stream.
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND)
                        .setType("application/zip")
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.cache", File(message)),),
                    getString(R.string.title_configuration_share),
                ),)
        } else {
            ToastUtils.showError(this@shareConfiguration, R.string.toast_failure)
        }
    }
}
