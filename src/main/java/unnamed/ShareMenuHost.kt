package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.belvetec.ang.ui.ServerScreens
import com.valrero.proxy.R

/** A server's share menu (share_method): its link as a QR picture, its link or its full configuration to the clipboard. */
class ShareMenuHost(@JvmField val context: Activity) {
    val shareMethod: Array<String> by lazy { context.resources.getStringArray(R.array.share_method) }

    fun show(guid: String) {
        AlertDialog.Builder(context).setItems(shareMethod) { _, which -> share(guid, which) }.show()
    }

    fun share(guid: String, which: Int) {
        val text = if (which == 2) V2rayConfigBuilder.buildConfig(context, guid, null, null).content else ConfigParser.shareConfig(guid)
        when {
            text.isNullOrEmpty() -> ToastUtils.show(context, R.string.toast_failure)
            which == 0 -> ServerScreens.showQr(context, text)
            else -> ServerScreens.copyLink(context, text)
        }
    }
}
