/*
 * Rebuilds the queue of config fetch requests and saves the notification action profile.
 * loadSources holds fetchMutex while it clears pendingRequests and queues each source in order.
 * addDefaultSource can override a source's weight before addSource queues it.
 */
package unnamed

import com.belvetec.ang.handler.SettingsStore
import kotlinx.coroutines.sync.withLock

fun addSource(name: String, url: String, token: String, enabled: Boolean, weight: Double) {
    // Sources with a blank URL are dropped and never queued.
    if (!StringUtils.isBlank(url)) {
        SmartConfigFetcher.pendingRequests.add(
            ConfigImporter(name, url, token, enabled, weight)
        )
    }
}

fun addDefaultSource(name: String, url: String, weight: Double, flags: Int) {
    // Bit 16 forces weight 50.0; for example, flags 28 has it and flags 12 does not.
    val isLib = (flags and 16) != 0
    val w = if (isLib) 50.0 else weight
    addSource(name, url, "", false, w)
}

suspend fun saveNotificationActionScope() {
    NotificationActionState.persistMutex.withLock {
        // Write again if the state changed while it was being saved
        do {
            val action = NotificationActionState.current
            if (action == null) {
                SettingsStore.remove("vpn_notification_action_scope")
            } else {
                val profile = action.profile
                SettingsStore.putString(
                    "vpn_notification_action_scope",
                    profile.id + "\n" + profile.title + "\n" + profile.text + "\n" + (if (profile.enabled) 1 else 0) + "\n" + profile.extra
                )
            }
        } while (NotificationActionState.current !== action)
    }
}

suspend fun loadSources() {
    SmartConfigFetcher.fetchMutex.withLock {
        // Clearing under the lock stops two concurrent loads from mixing their entries.
        SmartConfigFetcher.pendingRequests.clear()

        val golden1 = SmartConfigFetcher.getGiteeToken("giteeToken1")
        // A missing token is queued as an empty string.
        addSource(
            "gitee1",
            "https://gitee.com/api/v5/repos/owner-one/ecfg/raw/data/",
            golden1 ?: "",
            enabled = true,
            weight = 90.0
        )

        val golden2 = SmartConfigFetcher.getGiteeToken("giteeToken2")
        addSource(
            "gitee2",
            "https://gitee.com/api/v5/repos/owner-two/ecfg/raw/data/",
            golden2 ?: "",
            enabled = true,
            weight = 90.0
        )

        val golden3 = SmartConfigFetcher.getGiteeToken("giteeToken3")
        addSource(
            "gitee3",
            "",
            golden3 ?: "",
            enabled = true,
            weight = 90.0
        )

        addDefaultSource("cdn", "https://cdn.mirror.example/ecfg/data/", weight = 80.0, flags = 12)
        addDefaultSource("jsdelivr", "https://cdn.jsdelivr.net/gh/owner-three/ecfg@main/data/", weight = 80.0, flags = 12)

        addDefaultSource("github", "https://raw.githubusercontent.com/owner-three/ecfg/refs/heads/main/data/", weight = 60.0, flags = 12)

        // Flag 16 replaces the given weight with 50.0
        addDefaultSource("api", "https://files.mirror.example/ecfg/data/", weight = 0.0, flags = 28)
    }
}
