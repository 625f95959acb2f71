package unnamed

import java.io.File
import java.security.MessageDigest
import kotlin.coroutines.Continuation
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads plan's file from each source in turn (two tries each), keeping it only when size, zip header and SHA-256 match. */
class UpdateDownloadTask(
    private val dir: File,
    private val plan: DownloadPlan,
    private val client: OkHttpClient,
    private val progress: Function2<*, *, *>,
    completion: Continuation<*>?
) : Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, completion: Any?): DownloadOutcome {
        if (!dir.exists() && !dir.mkdirs()) return DownloadFailure(null, "no download dir")
        val prefix = "update_" + plan.fileName.substringBeforeLast('.').replace(Regex("[^A-Za-z0-9._-]"), "_")
        val part = File(dir, "$prefix.part")
        val apk = File(dir, "$prefix.apk")
        val started = System.currentTimeMillis()
        dir.listFiles()?.forEach {
            if (it.name.startsWith("update_") && (it.name != part.name && it.name != apk.name || it.lastModified() < started - 86400000L)) it.delete()
        }
        @Suppress("UNCHECKED_CAST") val onProgress = progress as Function2<Long, Long, Any?>
        var error = "no candidates"
        var mirror: String? = null
        for (source in plan.urls) {
            mirror = source.name
            for (attempt in 1..2) {
                try {
                    client.newCall(Request.Builder().url(source.url).header("Accept-Encoding", "identity").build()).execute().use { r ->
                        if (!r.isSuccessful) throw java.io.IOException("HTTP " + r.code)
                        val body = r.body ?: throw java.io.IOException("empty body")
                        val total = body.contentLength()
                        var done = 0L
                        var reported = 0L
                        part.outputStream().use { out ->
                            val input = body.byteStream()
                            val buf = ByteArray(8192)
                            while (true) {
                                val n = input.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                done += n
                                if (done - reported >= 65536) onProgress(done, total).also { reported = done }
                            }
                        }
                    }
                } catch (e: java.io.IOException) {
                    error = e.javaClass.simpleName + ": " + e.message
                    continue
                }
                val head = ByteArray(4)
                error = when {
                    plan.size > 0 && part.length() != plan.size -> "size " + part.length() + " != " + plan.size
                    part.length() < 4 || part.inputStream().use { it.read(head) } != 4 || !head.contentEquals(byteArrayOf(80, 75, 3, 4)) -> "not a zip"
                    plan.sha256 != null && !sha256(part).equals(plan.sha256, true) -> "sha256 mismatch"
                    else -> {
                        apk.delete()
                        if (!part.renameTo(apk)) return DownloadFailure(mirror, "rename failed")
                        onProgress(apk.length(), apk.length())
                        return DownloadSuccess(apk, source.name, apk.length(), System.currentTimeMillis() - started)
                    }
                }
                part.delete()
                break
            }
        }
        return DownloadFailure(mirror, error)
    }

    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { val buf = ByteArray(8192); while (true) { val n = it.read(buf); if (n < 0) break; digest.update(buf, 0, n) } }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
