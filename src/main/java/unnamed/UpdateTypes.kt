package unnamed

import java.io.File
import java.text.SimpleDateFormat

/** What an update download ends in: the APK to install, a failure, or an APK not signed like this app. */
abstract class ConfigResult2

class DownloadFailed(@JvmField val needsConnection: Boolean) : ConfigResult2()

object VerificationFailed : ConfigResult2()

enum class UpdatePromptType { NONE, OPTIONAL, FORCED }

class MirrorUrl(val url: String, val name: String)

class DownloadPlan(val urls: List<MirrorUrl>, val abi: String, val fileName: String, val sha256: String?, val size: Long)

sealed class DownloadOutcome

class DownloadFailure(val mirror: String?, val reason: String) : DownloadOutcome()

class DownloadSuccess(val file: File, val mirror: String, val bytes: Long, val durationMs: Long) : DownloadOutcome()

object DateFormatCache {
    val formats: ThreadLocal<HashMap<String, SimpleDateFormat>> = ThreadLocal.withInitial { HashMap() }
}
