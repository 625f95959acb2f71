/*
 * Finishes a free-node update on the main activity, reporting the outcome to the user and to
 * analytics. A superseded request goes only to handleStaleUpdate. A failed import may reset or
 * reload the server selection. A successful import applies the nodes and starts a follow-up
 * NodeRefreshCoroutine.
 */
package unnamed

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.valrero.proxy.R
import com.belvetec.ang.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FreeNodeUpdateCoroutine(
    private val activity: MainActivity,
    private val requestId: Long,
    private val imported: Boolean,
    private val accessibleCount: Int?,
    private val nodes: ImportedNodes,
    private val totalCount: Int,
    private val quickStart: Boolean,
) {
    operator suspend fun invoke() {
        if (!activity.isUpdateCurrent(requestId)) {
            activity.handleStaleUpdate()
            return
        }

        // Indicator state 3 is set for both outcomes.
        activity.updateIndicator?.setState(3)

        if (!imported) {
            Log.w(
                "Shadowrocket",
                "No accessible configs imported (count=$totalCount, accessible=$accessibleCount)"
            )
            val bundle = Bundle()
            bundle.putInt("node_count", 0)
            bundle.putInt("success", 0)
            Analytics.logEvent("free_node_update", bundle)

            // If totalCount is 5 and nothing is imported, quick_start_no_nodes is shown only when
            // quickStart is true; otherwise the method returns silently. If totalCount is 0, it
            // shows toast_failure.
            if (totalCount > 0) {
                if (quickStart) {
                    // When this fixed id is selected, the selection is cleared; any other
                    // selection is just reloaded.
                    if (activity.serverManager().selectedServerId() == "30e3cf73579bd567ce998616eb165388") {
                        activity.serverManager().selectServer("")
                    } else {
                        activity.serverManager().reloadServers()
                    }
                    Toasts.show(activity, R.string.quick_start_no_nodes)
                }
                return
            }
            Toasts.show(activity, R.string.toast_failure)
            return
        }

        // The same count is logged and shown.
        val importedCount: Int = accessibleCount!!
        val bundle = Bundle()
        bundle.putInt("node_count", importedCount)
        bundle.putInt("success", 1)
        Analytics.logEvent("free_node_update", bundle)
        val message = activity.getString(R.string.title_import_config_count, accessibleCount)
        activity.showMessage(message)
        activity.serverManager().applyImport(nodes)

        activity.serverManager().reloadServers()
        activity.nodesUpdated = true
        activity.refreshNodeList()
        activity.restoreState(activity.savedState)
        // The refresh keeps this requestId and runs on Dispatchers.IO.
        activity.lifecycleScope.launch(Dispatchers.IO, block = NodeRefreshCoroutine(activity, requestId, null))
    }
}
