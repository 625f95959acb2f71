package unnamed

import android.os.Build

object FeedbackFormatter {
    fun buildBody(appName: String, deviceInfo: String, diagnostics: String): String =
        "$appName\n$deviceInfo, Android ${Build.VERSION.RELEASE}\n$diagnostics\n\n"
}
