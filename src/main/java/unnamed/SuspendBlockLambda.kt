package unnamed

import android.util.Log
import com.belvetec.ang.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The suspend blocks of SuspendBlock.kt as the first commit launches them, by kind: 6 updates every subscription from the main screen (menu "update subscriptions"). */
class SuspendBlock(private val activity: MainActivity, continuation: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 6) updateAllSubscriptionsFromMain(scope, activity)
    }
}

internal suspend fun updateAllSubscriptionsFromMain(scope: CoroutineScope, activity: MainActivity) {
    val result = try {
        activity.mainViewModel.updateAllSubscriptions()
    } catch (e: Exception) {
        Log.e("Shadowrocket", "Failed to update subscription", e)
        try {
            FirebaseManager.c?.setCustomKey("error_context", "Subscription: Update all failed")
            FirebaseManager.c?.recordException(e)
            Log.e("FirebaseManager", "Exception logged to Crashlytics: Subscription: Update all failed", e)
        } catch (e2: Exception) {
            Log.e("FirebaseManager", "Failed to log exception to Crashlytics", e2)
        }
        UpdateResult(UpdateStatus.FAILURE, 0, FailureKind.PERMANENT)
    }
    delay(500)
    scope.launch(Dispatchers.Main) { activity.onSubscriptionsUpdated(result) }
}
