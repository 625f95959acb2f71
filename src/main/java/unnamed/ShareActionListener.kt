package unnamed

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.belvetec.ang.dto.ConfigResponse
import com.belvetec.ang.ui.ShareActivity
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** The share screen's buttons: 0 opens the Telegram group, 1 checks for an update, 2 saves the QR code. */
class ShareActionListener(private val activity: ShareActivity, private val label: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val a = activity
        when (label) {
            0 -> runCatching { a.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(a.getString(R.string.telegram_url)))) }
            1 -> checkUpdate()
            else -> if (Build.VERSION.SDK_INT < 29 && a.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                a.resultLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE) else a.saveQrCode()
        }
    }

    /** Fetches the config from the program's config server (ang.api.base) and offers the newer version, if any. */
    fun checkUpdate() {
        val a = activity
        val dialog = ProgressDialog(a).apply { setCancelable(false); show() }
        a.lifecycleScope.launch(Dispatchers.IO) {
            val base = System.getProperty("ang.api.base", "https://api.samplevendor.example").trimEnd('/')
            val json = runCatching {
                OkHttpClient().newCall(Request.Builder().url("$base/sfa.cfg").build()).execute().use { if (it.isSuccessful) it.body!!.string() else null }
            }.getOrNull()
            val config = json?.let { runCatching { JsonParser.fromJson(ConfigResponse::class.java, it) as ConfigResponse }.getOrNull() }
            if (config != null) SPUtils.getInstance().put("config_response", json)
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                if (config == null) return@withContext ToastUtils.showError(a, R.string.toast_failure)
                a.bindVersionInfo(config.version)
                val version = config.version.resolveStandardVersion()
                val type = UpdateManager.checkUpdate(version, true)
                if (type == UpdatePromptType.NONE) return@withContext ToastUtils.showToast(a, R.string.no_update)
                val zh = UpdateManager.isChineseLocale(a)
                val builder = AlertDialog.Builder(a).setTitle(if (zh) version.updateTitle else version.updateTitleEnglish)
                    .setMessage(if (zh) version.updateContent else version.updateContentEnglish).setCancelable(type != UpdatePromptType.FORCED)
                    .setPositiveButton(android.R.string.ok) { _, _ -> a.startUpdateDownload(Gson().toJson(version)) }
                if (type != UpdatePromptType.FORCED) builder.setNegativeButton(android.R.string.cancel, null)
                builder.show()
            }
        }
    }
}
