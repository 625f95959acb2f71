package com.belvetec.ang.ui

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.belvetec.ang.databinding.ActivityAboutBinding
import com.belvetec.ang.dto.WebDavConfig
import com.belvetec.ang.handler.MmkvManager
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AboutActivityAction
import unnamed.BaseActivity
import unnamed.ConsentFormController
import unnamed.WebDavBackupCoroutine
import java.io.File
import libv2ray.Libv2ray
import unnamed.checkAboutState
import unnamed.shareConfiguration
import unnamed.showCoreVersion
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/** About: local backup and restore of all stores, sharing the backup, the policy, feedback, licences and links. */
class AboutActivity : BaseActivity() {
    companion object {
        @JvmField val STATIC_INIT = 0
        @JvmField val FLAGS = 0
        const val BACKUP_NAME = "backup_ng.zip"

        /** Zips every store file into [zip]; true when at least one store was written. */
        @JvmStatic fun backupTo(zip: File, tmp: File): Boolean {
            tmp.deleteRecursively(); tmp.mkdirs()
            if (MMKV.backupAllToDirectory(tmp.absolutePath) <= 0) return false
            zip.parentFile?.mkdirs()
            ZipOutputStream(zip.outputStream()).use { out ->
                tmp.listFiles()?.forEach { f -> out.putNextEntry(ZipEntry(f.name)); f.inputStream().use { it.copyTo(out) }; out.closeEntry() }
            }
            tmp.deleteRecursively()
            return true
        }

        /** Replaces the stores by those in a backup zip; true when at least one store was restored. */
        @JvmStatic fun restoreFrom(input: InputStream, tmp: File): Boolean {
            tmp.deleteRecursively(); tmp.mkdirs()
            ZipInputStream(input).use { zin ->
                while (true) {
                    val e = zin.nextEntry ?: break
                    val name = File(e.name).name
                    if (!e.isDirectory && name.isNotEmpty()) File(tmp, name).outputStream().use { zin.copyTo(it) }
                }
            }
            val n = MMKV.restoreAllFromDirectory(tmp.absolutePath)
            tmp.deleteRecursively()
            return n > 0
        }
    }

    val binding by lazy { AboutActivityAction(this, 0).invoke() as ActivityAboutBinding }
    @JvmField val consentController: Lazy<ConsentFormController> = lazy { AboutActivityAction(this, 4).invoke() as ConsentFormController }
    private val backupDir by lazy { AboutActivityAction(this, 3).invoke() as File }
    @JvmField var privacyRequestId: Long? = null
    private val restoreLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) restore(uri) }

    fun backupFile(): File = File(backupDir, BACKUP_NAME)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ServerScreens.toolbar(this, "About")
        binding.tvBackupSummary.text = backupFile().absolutePath
        binding.layoutBackup.setOnClickListener { backup(false) }
        binding.layoutShare.setOnClickListener { backup(true) }
        binding.layoutRestore.setOnClickListener {
            AlertDialog.Builder(this).setMessage("Restore replaces the current configuration.")
                .setPositiveButton(android.R.string.ok) { _, _ -> restoreLauncher.launch("application/zip") }
                .setNegativeButton(android.R.string.cancel, null).show()
        }
        binding.layoutWebdavConfigSetting.setOnClickListener { webdavDialog() }
        // The code names no policy or source address: those rows stay hidden.
        binding.layoutPrivacyOptions.visibility = if (consentController.value.isFormRequired()) View.VISIBLE else View.GONE
        binding.layoutPrivacyOptions.setOnClickListener { AboutActivityAction(this, 1).invoke() }
        binding.layoutPrivacyPolicy.visibility = View.GONE
        binding.layoutSoureCcode.visibility = View.GONE
        binding.layoutFeedback.setOnClickListener { feedback() }
        binding.layoutTgChannel.setOnClickListener { open(getString(R.string.telegram_url)) }
        binding.layoutOssLicenses.setOnClickListener { AboutActivityAction(this, 2).invoke() }
        binding.tvVersion.text = "v" + versionName()
        binding.tvAppId.text = packageName
        lifecycleScope.launch { showCoreVersion() }
    }

    /** Writes the backup zip: (written, its path). */
    fun computeAboutState(share: Boolean = false): Pair<Boolean, String> {
        val zip = backupFile()
        return runCatching { backupTo(zip, File(cacheDir, "backup_tmp")) }.getOrDefault(false) to zip.absolutePath
    }

    suspend fun readCoreVersion(): Result<String> = withContext(Dispatchers.IO) { runCatching { Libv2ray.checkVersionX() } }

    /** Ends a privacy options request; [retry] keeps the consent retry flag set after a network failure. */
    fun updateRetryState(retry: Boolean) {
        ConsentFormController.isShowing = retry
        ConsentFormController.isLoaded = false
        privacyRequestId = null
        binding.layoutPrivacyOptions.isEnabled = true
    }

    fun webDavConfig(): WebDavConfig? =
        runCatching { Gson().fromJson(MmkvManager.settings().decodeString("pref_webdav_config"), WebDavConfig::class.java) }.getOrNull()

    /** The server's URL, user, password and folder, saved, then a backup uploaded or restored from it. */
    private fun webdavDialog() {
        val c = webDavConfig()
        val f = listOf(c?.baseUrl to "URL", c?.username to "User", c?.password to "Password", c?.remoteBasePath to "Folder (backups)")
            .map { (v, h) -> EditText(this).apply { hint = h; setText(v) } }
        f[2].inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val box = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; f.forEach { addView(it) } }
        fun go(variant: Int) {
            val cfg = WebDavConfig(f[0].text.toString().trim(), f[1].text.toString(), f[2].text.toString(), f[3].text.toString().trim(), 30)
            MmkvManager.settings().encode("pref_webdav_config", Gson().toJson(cfg))
            lifecycleScope.launch(block = WebDavBackupCoroutine(this, cfg, variant))
        }
        AlertDialog.Builder(this).setTitle("WebDAV").setView(box).setPositiveButton("Backup") { _, _ -> go(0) }
            .setNeutralButton("Restore") { _, _ -> go(1) }.setNegativeButton(android.R.string.cancel, null).show()
    }

    private fun versionName(): String =
        runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull() ?: ""

    /** A mail to support with the app name in the subject; without a mail app the address is copied. */
    private fun feedback() {
        val subject = getString(R.string.feedback_mail_subject, getString(R.string.app_name))
        try {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, "v" + versionName()))
        } catch (e: Exception) {
            (getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager).setPrimaryClip(android.content.ClipData.newPlainText("mail", "support@mail.example"))
            Toast.makeText(this, getString(R.string.feedback_no_mail_app, "support@mail.example"), Toast.LENGTH_SHORT).show()
        }
    }

    private fun open(url: String) {
        try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } catch (e: Exception) { toast(false) }
    }

    private fun toast(ok: Boolean) =
        Toast.makeText(this, if (ok) "Success" else getString(R.string.toast_failure), Toast.LENGTH_SHORT).show()

    fun backup(share: Boolean) = lifecycleScope.launch { if (share) shareConfiguration() else checkAboutState() }

    fun restore(uri: Uri) = lifecycleScope.launch {
        val ok = withContext(Dispatchers.IO) {
            runCatching { contentResolver.openInputStream(uri)!!.use { restoreFrom(it, File(cacheDir, "restore_tmp")) } }.getOrDefault(false)
        }
        toast(ok)
    }
}
