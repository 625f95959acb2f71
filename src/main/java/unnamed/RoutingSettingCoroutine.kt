/*
 * Runs routing-rule import and list refresh for RoutingSettingActivity, doing the importer work on
 * Dispatchers.IO and the toasts and list updates after returning to the caller's dispatcher.
 */
package unnamed

import com.valrero.proxy.R
import com.belvetec.ang.ui.RoutingSettingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun RoutingSettingActivity.handleRoutingResult() {
    val (importResult, rulesContent) = withContext(Dispatchers.IO) {
        RoutingSettingsImporter.importFromClipboard()
    }

    when(importResult) {
        ImportResult.SUCCESS -> {
            // On success, writes the returned content to the clipboard, or an empty string when it
            // is null.
            Base64Util.setClipboard(this, rulesContent ?: "")
            toastSuccess()
        }
        ImportResult.ERROR -> toastError(R.string.toast_failure)
        ImportResult.PREMIUM_REQUIRED -> toast(R.string.premium_node_requires_subscription)
    }
}

private suspend fun RoutingSettingActivity.refreshRoutingSettings() {
    val items = adapterItems

    val refreshResult = withContext(Dispatchers.IO) {
        RoutingSettingsImporter.buildRefreshResult()
    }

    lastUpdate = refreshResult.first
    customCount = refreshResult.second
    // Clearing and then adding replaces the list contents before the single full adapter refresh.
    items.clear()
    items.addAll(refreshResult.third)
    adapter.value.notifyDataSetChanged()
}
