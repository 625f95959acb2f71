package unnamed

import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.ui.MainActivity
import com.valrero.proxy.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The main menu's confirmed list jobs, run off the main thread (ExportDialogClickListener kinds 0/1/2): 0 removes every listed server, 1 the duplicates, 2 the tested failures; then the list reloads. */
class ExportTask(private val activity: MainActivity, continuation: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> MmkvManager.removeServers(viewModel.copyServerIds())
            1 -> viewModel.removeDuplicateServer().let { n ->
                withContext(Dispatchers.Main) { ToastUtils.showSuccess(activity, activity.resources.getQuantityString(R.plurals.removed, n, n)) }
            }
            else -> if (viewModel.removeUnavailableServers().success) withContext(Dispatchers.Main) { ToastUtils.show(activity, R.string.toast_success) }
        }
        withContext(Dispatchers.Main) { activity.refreshList() }
    }
}
