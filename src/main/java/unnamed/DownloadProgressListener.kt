package unnamed

import android.app.ProgressDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers

/** Reports download progress (bytes done, total) to the update dialog on the main thread; tag 3 is the share screen's, 2 the main screen's. */
class DownloadProgressListener(private val activity: BaseActivity, private val tag: Int, private val dialog: ProgressDialog) : Function2<Long, Long, Unit> {
    override fun invoke(done: Long, total: Long) {
        CoroutineUtils.launch(activity.lifecycleScope, Dispatchers.Main, null, DownloadProgressUpdate(total, done, dialog, activity, null, if (tag == 3) 1 else 0), 2)
    }
}
