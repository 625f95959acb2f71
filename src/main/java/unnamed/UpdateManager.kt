/*
 * Decides whether a newer build is offered, downloads it, and accepts the file only when its
 * signing certificates overlap the installed app's. checkUpdate maps the served version record to
 * NONE, OPTIONAL or FORCED, using a per-install rollout bucket and a daily limit for automatic
 * checks. resolveUpdate picks the device ABI, orders mirrors by locale and useMirrorFallback, and
 * runs UpdateDownloadTask on the IO dispatcher. It then compares certificate digests from
 * getSignatureHashes.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.SPUtils
import okhttp3.OkHttpClient
import com.belvetec.ang.dto.ConfigResponse
import com.belvetec.ang.handler.ProfileManager
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.UUID
import java.util.zip.CRC32
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UpdateManager {

    // Handed to every download task started by resolveUpdate.
    val downloadLimiter = OkHttpClient()

    // Last result of MirrorFallbackCheck; while false, Chinese-locale users get the mainland mirrors first.
    @Volatile
    var useMirrorFallback = false

    /**
     * Returns SHA-256 digests of the signing certificates of the installed package when apkPath is
     * null, or of the archive at apkPath otherwise. Duplicates collapse, and the set may be empty,
     * for example when an archive that cannot be parsed gives null info.
     */
    @Throws(PackageManager.NameNotFoundException::class, IOException::class, NoSuchAlgorithmException::class)
    fun getSignatureHashes(packageManager: PackageManager, packageName: String, apkPath: String?): LinkedHashSet<String> {
        val result = LinkedHashSet<String>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val pi = if (apkPath == null) {
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNING_CERTIFICATES)
            }
            // Several signers give all current ones; a single signer gives its certificate
            // history, so a rotated key also yields its earlier certificates.
            pi?.signingInfo?.let { si ->
                val signers = if (si.hasMultipleSigners()) {
                    si.apkContentsSigners
                } else {
                    si.signingCertificateHistory
                }
                signers?.forEach { addSha256Digest(result, it.toByteArray()) }
            }
        }

        // Reached below API 28, or when signingInfo gave no certificate.
        if (result.isEmpty()) {
            @Suppress("DEPRECATION")
            val pi = if (apkPath == null) {
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            } else {
                packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES)
            }

            @Suppress("DEPRECATION")
            pi?.signatures?.forEach { sig ->
                addSha256Digest(result, sig.toByteArray())
            }
        }

        return result
    }

    /**
     * Each of the 32 digest bytes becomes two lowercase hex characters, 64 in all, so digests from
     * both sources compare as plain strings.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun addSha256Digest(dest: LinkedHashSet<String>, sigBytes: ByteArray) {
        val digest = MessageDigest.getInstance("SHA-256").digest(sigBytes)
        val out = buildString {
            digest.forEachIndexed { i, b ->
                if (i > 0) append("")
                append("%02x".format(b))
            }
        }
        dest.add(out)
    }

    /**
     * The served versionCode must exceed the local constant. A force flag, or a local code at or
     * below a positive minVersionCode, gives FORCED and skips the rollout and daily limits; manual
     * checks skip those limits too.
     */
    fun checkUpdate(version: ConfigResponse.Version, manual: Boolean): UpdatePromptType {
        val today = (DateFormatCache.formats.get().getOrPut("yyyy-MM-dd") {
            SimpleDateFormat("yyyy-MM-dd")
        }).format(Date())
        val lastNotifyDate = SPUtils.getInstance("").getString("last_update_notification_date", "")
        val alreadyNotifiedToday = today.equals(lastNotifyDate)
        var installId = ProfileManager.settingsStorage().getString("standard_update_install_id")
        // The id is made once and stored, so this install keeps the same rollout bucket across
        // checks.
        if (installId == null || installId.isBlank()) {
            installId = UUID.randomUUID().toString()
            ProfileManager.settingsStorage().putString("standard_update_install_id", installId)
        }
        val crc32 = CRC32()
        crc32.update(installId.toByteArray())
        // CRC32 values are non-negative, so the bucket lies in 0..99.
        val bucket = (crc32.getValue() % 100).toInt()

        val updateType: UpdatePromptType = run {
            val versionCode = 10011110
            when {
                version.versionCode <= versionCode -> UpdatePromptType.NONE
                version.force == 1 || (version.minVersionCode > 0 && versionCode <= version.minVersionCode) -> UpdatePromptType.FORCED
                else -> {
                    // Example: rolloutPercent 30 admits buckets 0 to 29 on automatic checks, so
                    // bucket 42 gets NONE; a negative value admits everyone, and values above 100
                    // clamp to 100.
                    val rollout = if (version.rolloutPercent >= 0)
                        version.rolloutPercent.coerceIn(0, 100)
                    else 100
                    if (!manual && (bucket >= rollout || alreadyNotifiedToday)) {
                        UpdatePromptType.NONE
                    } else {
                        UpdatePromptType.OPTIONAL
                    }
                }
            }
        }

        // Only automatic prompts store today's date, so a manual check leaves the next automatic
        // one free, while a second automatic optional prompt on the same day becomes NONE.
        if (updateType != UpdatePromptType.NONE && !manual) {
            SPUtils.getInstance("").put("last_update_notification_date", today)
        }

        if (updateType != UpdatePromptType.NONE) {
            Analytics.logEvent("standard_update_prompt", Bundle().apply {
                putInt("target_version_code", version.versionCode)
                putString("forced", if (updateType == UpdatePromptType.FORCED) "1" else "0")
                putString("manual", if (manual) "1" else "0")
            })
        }

        return updateType
    }

    /**
     * getUriForFile throws unless apk lies under a path set up for the packageName plus .cache
     * provider. The read grant lets the installer open the URI, and NEW_TASK allows a start from a
     * non-Activity context.
     */
    fun buildInstallIntent(context: Context, apk: File): Intent {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".cache", apk)
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    fun isChineseLocale(context: Context): Boolean {
        val locales = context.resources.configuration.locales
        return locales.get(0).language == "zh"
    }

    /**
     * Mirror and reason are cut to 32 and 100 characters; a null mirror is sent as none, and a
     * null reason is left out.
     */
    fun trackDownload(mirror: String?, outcome: String, bytes: Long, reason: String?, ms: Long) {
        val safeMirror = (mirror ?: "none").take(32)
        Analytics.logEvent("standard_update_download", Bundle().apply {
            putString("mirror", safeMirror)
            putString("outcome", outcome)
            putLong("bytes", bytes)
            putLong("ms", ms)
            reason?.let { putString("reason", it.take(100)) }
        })
    }

    fun trackInstall(launched: Boolean) {
        Analytics.logEvent("standard_update_install", Bundle().apply {
            putString("outcome", if (launched) "launched" else "failed")
        })
    }

    /**
     * Returns DownloadFailed when no URL can be planned or the download fails, VerificationFailed
     * when no signer matches, and ApkReady otherwise. The failure flag is true for Chinese-locale
     * users while useMirrorFallback is false.
     */
    suspend fun resolveUpdate(
        context: Context,
        version: ConfigResponse.Version,
        onProgress: Function2<*, *, *>
    ): Any {
        val isCn = isChineseLocale(context)
        // MirrorFallbackCheck (a probe of outside mirror hosts) is in no file: its last known answer stands.
        val mirrorFallback = useMirrorFallback

        val abis = Build.SUPPORTED_ABIS.map { it }
        val isCnLocale = isChineseLocale(context)
        // SUPPORTED_ABIS lists ABIs in device preference order, so the first ABI with a non-blank
        // file name wins.
        val matchedAbi = abis.firstOrNull { abi ->
            val url = version.files[abi]
            !url.isNullOrBlank()
        }
        val ordered = version.mirrors.filter { mirror -> !mirror.base.isBlank() }.toMutableList()

        // partition keeps the order inside each group. Example: mirrors A(cn), B(abroad), C(cn)
        // become B, A, C outside a Chinese locale, and A, C, B inside one while useMirrorFallback
        // is false; with it true, the served order stays.
        if (!isCnLocale) {
            val (resolvable, hidden) = ordered.partition { it.abroad }
            ordered.clear()
            ordered.addAll(resolvable)
            ordered.addAll(hidden)
        } else if (!mirrorFallback) {
            val (hidden, resolvable) = ordered.partition { it.cn }
            ordered.clear()
            ordered.addAll(hidden)
            ordered.addAll(resolvable)
        }

        val plan: DownloadPlan? = if (matchedAbi == null || ordered.isEmpty()) {
            // No mirror/ABI match: fall back to the single per-ABI download URLs.
            var url = version.url
            val arm64 = version.arm64Url
            val armeabiV7a = version.armeabiV7aUrl
            val x86_64 = version.x86_64Url
            val x86 = version.x86Url
            val arm64Fallback = version.urlV8
            val armeabiV7aFallback = version.v7url
            // Takes the first non-blank URL in ABI preference order. A blank arm64 or armeabi-v7a
            // URL falls back to urlV8 or v7url, and when nothing fits, version.url stays.
            for (abi in abis) {
                val candidate = when (abi) {
                    "x86_64" -> x86_64
                    "x86" -> x86
                    "armeabi-v7a" -> if (armeabiV7a.isBlank()) armeabiV7aFallback else armeabiV7a
                    "arm64-v8a" -> if (arm64.isBlank()) arm64Fallback else arm64
                    else -> ""
                }
                if (!candidate.isBlank()) {
                    url = candidate
                    break
                }
            }
            // The legacy plan has one source labelled legacy, no digest and size -1. Its file name
            // is the text after the last slash, or the whole URL when there is no slash.
            if (url.isBlank()) {
                null
            } else {
                DownloadPlan(
                    listOf(MirrorUrl(url, "legacy")),
                    abis.firstOrNull() ?: "",
                    url.substringAfterLast('/', url),
                    null,
                    -1L
                )
            }
        } else {
            val fileName = version.files.getValue(matchedAbi)
            val urls = ordered.map { mirror ->
                val base = mirror.base
                // Base dl and base dl/ both give dl/app.apk for a file named app.apk.
                val url = if (base.endsWith("/")) base + fileName else "$base/$fileName"
                var name = mirror.id
                if (name.isBlank()) {
                    name = mirror.base
                }
                MirrorUrl(url, name)
            }
            // Only a 64-character digest is accepted.
            val sha256 = version.sha256[matchedAbi]
                ?.trim()
                ?.lowercase(Locale.ROOT)
                ?.takeIf { it.length == 64 }
            // Trimming and lowercasing come before the length check, so digests with spaces or
            // upper-case letters still pass; -1 marks an unknown size.
            val size = version.size[matchedAbi] ?: -1L
            DownloadPlan(urls, matchedAbi, fileName, sha256, size)
        }

        if (plan == null) {
            return DownloadFailed(isCn && !mirrorFallback)
        }

        // getExternalFilesDir returns null when external storage is unavailable, so the cache
        // directory is used instead.
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir
        @Suppress("UNCHECKED_CAST")
        val outcome = withContext(
            Dispatchers.IO,
            UpdateDownloadTask(downloadDir, plan, downloadLimiter, onProgress, null)
                as suspend CoroutineScope.() -> DownloadOutcome
        )

        return when (outcome) {
            is DownloadFailure -> {
                trackDownload(outcome.mirror, "failed", 0L, outcome.reason, 0L)
                DownloadFailed(isCn && !mirrorFallback)
            }
            is DownloadSuccess -> {
                // The downloaded APK must share at least one signer with the installed app.
                val signatureResult = runCatching {
                    val installed = getSignatureHashes(context.packageManager, context.packageName, null)
                    val downloaded = getSignatureHashes(
                        context.packageManager,
                        context.packageName,
                        outcome.file.absolutePath
                    )
                    installed.isNotEmpty() && downloaded.isNotEmpty() && installed.intersect(downloaded).isNotEmpty()
                }
                // An exception from either lookup is logged and counts as a mismatch, as does an
                // empty digest set on either side.
                signatureResult.exceptionOrNull()?.let { Log.e("Shadowrocket", "Signature check failed", it) }
                val signatureMatches = signatureResult.getOrDefault(false)
                if (!signatureMatches) {
                    trackDownload(outcome.mirror, "signature_mismatch", outcome.bytes, null, outcome.durationMs)
                    outcome.file.delete()
                    VerificationFailed
                } else {
                    trackDownload(outcome.mirror, "ok", outcome.bytes, null, outcome.durationMs)
                    ApkReady(outcome.file)
                }
            }
        }
    }
}
