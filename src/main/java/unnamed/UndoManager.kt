package unnamed

import android.content.DialogInterface
import android.view.View
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.ui.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.valrero.proxy.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The main list's swiped-away servers awaiting undo (BatchImportTask mode 1): their bar and (position, guid) pairs. */
class UndoManager(@JvmField val activity: MainActivity) {
    @JvmField var bar: Snackbar? = null
    @JvmField val removedItems = ArrayList<Pair<Int, String>>()
    @JvmField val callback = BarCallback(this)

    /** Puts the removed servers back at their places, the last removed first. */
    fun undo() {
        val stored = MmkvManager.decodeServerList()
        for ((position, guid) in removedItems.asReversed()) stored.add(position.coerceAtMost(stored.size), guid)
        removedItems.clear()
        MmkvManager.saveServerGuids(stored)
        activity.refreshList()
    }

    /** The removals stand: the servers are deleted with all stored for them. */
    fun commit() {
        for ((_, guid) in removedItems) MmkvManager.removeServer(guid)
        removedItems.clear()
    }
}

/** The undo bar timed out or was swiped away: the removals stand. */
class BarCallback(@JvmField val undoManager: UndoManager) : Snackbar.Callback() {
    override fun onDismissed(bar: Snackbar?, event: Int) {
        if (event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_SWIPE) undoManager.commit()
    }
}

/** The undo bar's action (kind 14). */
class UndoClickListener(@JvmField val kind: Int, @JvmField val undoManager: UndoManager) : View.OnClickListener {
    override fun onClick(v: View?) = undoManager.undo()
}

/** Ends the undo time of the bar shown when it started (kind 21), if no later removal replaced it. */
class UndoExpiryTask(@JvmField val undoManager: UndoManager, continuation: Any?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val shown = undoManager.bar
        (scope as CoroutineScope).launch {
            delay(3000L)
            if (undoManager.bar === shown) { shown?.dismiss(); undoManager.commit() }
        }
        return Unit
    }
}

/** Takes a server out of the stored list and the shown one, keeping what is stored for it until the removal stands; true when it was listed. */
class RemoveConfigTask(@JvmField val activity: MainActivity, @JvmField val guid: String, continuation: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val stored = MmkvManager.decodeServerList()
        return stored.remove(guid).also { MmkvManager.saveServerGuids(stored); activity.runOnUiThread(activity::refreshList) }
    }
}

/** The import-success dialog's buttons (0 watch an ad, 1 skip): with no ad to show, both report the import. */
class ImportAdListener(@JvmField val activity: MainActivity, @JvmField val count: Int, @JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = activity.showMessage(activity.getString(R.string.title_import_config_count, count))
}

/** Whether a list row may only be selected, or selecting it also restarts the running service. */
enum class SelectionMode { SELECT_ONLY, SELECT_AND_RESTART }

/** The main screen's state read by its list callbacks. */
object MainActivityState {
    @JvmStatic
    fun readRunning(activity: MainActivity): Boolean? = activity.mainViewModel.getRunningState().value
}
