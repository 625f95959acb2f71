/*
 * What SettingsViewModel runs after a stored setting changes. Its rebuild job is kind 15 of
 * SuspendTaskLambda2 (out: a Kotlin file of many screen jobs that can't come in part-way): after
 * 500 ms, a running service restarts with a config built from the changed settings.
 */
package unnamed

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.belvetec.ang.handler.MmkvManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

fun settingsRestartJob(app: Application): suspend (CoroutineScope) -> Unit = {
    delay(500)
    val guid = VpnManager2.getRunningServerGuid()
    if (guid != null) VpnManager2.startGuid(app, guid)
}

object ThemeHelper {
    /** Applies the stored pref_ui_mode_night: "1" light, "2" dark, else as the system. */
    @JvmStatic fun applyNightMode() = AppCompatDelegate.setDefaultNightMode(when (MmkvManager.settings().decodeString("pref_ui_mode_night")) {
        "1" -> AppCompatDelegate.MODE_NIGHT_NO
        "2" -> AppCompatDelegate.MODE_NIGHT_YES
        else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    })
}
