package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log
import com.belvetec.ang.ui.MainActivity
import com.belvetec.ang.ui.UserAssetActivity
import com.valrero.proxy.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** SuspendBlock.kt's jobs as one lambda chosen by kind (the class is in no file). Kind 6: update every subscription from the main screen; kind 28: copy a picked asset file. */
class SuspendBlock(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (kind) {
        6 -> updateAllSubscriptionsFromMain(scope, first as MainActivity)
        28 -> copyUserAsset(first as UserAssetActivity, second as Uri, third as String)
        else -> throw IllegalStateException("kind $kind")
    }
}

/** Outcome of UserAssetActivity.copyAsset. */
enum class AssetCopyResult { SUCCESS, DUPLICATE, FAILED }

fun toastSuccess(context: Context) = ToastUtils.showSuccess(context)
fun toastInfo(context: Context, resId: Int) = ToastUtils.showInfo(context, resId)
fun toastError(context: Context, resId: Int) = ToastUtils.showError(context, resId)

internal suspend fun copyUserAsset(activity: UserAssetActivity, uri: Uri, name: String) {
    when (withContext(Dispatchers.IO) { activity.copyAsset(uri, name) }) {
        AssetCopyResult.SUCCESS -> {
            toastSuccess(activity)
            activity.reloadAssets()
        }
        AssetCopyResult.DUPLICATE -> toastInfo(activity, R.string.msg_remark_is_duplicate)
        AssetCopyResult.FAILED -> toastError(activity, R.string.toast_asset_copy_failed)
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
