/*
 * Runs an ActivityFinish step with the given kind on the IO dispatcher.
 */
package unnamed

import com.belvetec.ang.ui.UserAssetUrlActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssetUrlCloser(private val kind: Int, private val activity: UserAssetUrlActivity) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val closeLambda = ActivityFinish(activity, null, kind)
            closeLambda.run()
        }
        // This runs only after the IO step returns, so the activity is finished last.
        activity.finish()
    }
}
