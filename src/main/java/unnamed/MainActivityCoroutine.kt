package unnamed

import com.belvetec.ang.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A main-screen job off the main thread, by kind; the first commit names kind 8 (menu "sort by test results"): the list is sorted by delay and reloaded. */
class MainActivityCoroutine(private val activity: MainActivity, continuation: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind != 8) return
        activity.viewModel.sortServersByAffiliation()
        withContext(Dispatchers.Main) { activity.refreshList() }
    }
}
