/*
 * Runs the free-server update as a suspend extension on a coroutine scope. A service check on the
 * IO dispatcher, a root check and an Intro verification come first, and any failure shows an error
 * dialog and stops. Otherwise it shows progress on the main thread, stores a fallback
 * subscription, fetches free servers and runs FreeServerTask, checking isTimedOut with startTime
 * between steps. Early returns still pass through both finally blocks, so finishFreeServerUpdate
 * and the onUpdate reporting run whichever way the update ends.
 */
package unnamed

import android.util.Log
import com.valrero.proxy.R
import com.belvetec.ang.dto.SubscriptionItem
import com.belvetec.ang.handler.MmkvManager
import com.belvetec.ang.ui.MainActivity
import com.belvetec.ang.util.Intro
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.freeServerUpdate(
    activity: MainActivity,
    startTime: Long,
    isFreeMode: Boolean,
    forceUpdate: Boolean,
    checkAll: Boolean,
    configFilter: ConfigFilter?,
    onUpdate: ((FreeServerUpdateResult) -> Unit)?,
    resultScope: CoroutineScope2
) {
    // Captured before the try, so the result task in the outer finally gets this coroutine's Job
    // even after cancellation.
    val currentJob = coroutineContext[Job]

    // Set only when the fetched result is not fully imported, and then holds
    // isConfigurationUnavailable for the result task.
    var fallbackResult = false

    // Set to true only by a CancellationException, so the result task can tell cancellation apart
    // from normal or failed completion.
    var isCancelled = false

    // Filled by the progress task on the main thread, read again when the update ends
    val progressDialog = Ref.ObjectRef<Any?>()

    try {
        try {
            // Stops before any work if already cancelled; the exception is caught below and sets
            // isCancelled.
            currentCoroutineContext().ensureActive()

            val applicationContext = activity.applicationContext
            val appContext = applicationContext.applicationContext ?: applicationContext
            // Run the service check on the IO dispatcher
            val isRun = withContext(Dispatchers.IO) {
                V2RayServiceManager.ImportTask(appContext)
            }.success

            // The first failing check picks the message. A failed ImportTask or a failed Intro
            // verification gives fake_version, and a rooted device gives root_cannot_work. The
            // root check is not reached when ImportTask fails.
            val errorMessageId = if (!isRun) {
                R.string.fake_version
            } else if (RootChecker.isRooted()) {
                R.string.root_cannot_work
            } else if (!Intro().verify(activity.applicationContext)) {
                R.string.fake_version
            } else {
                null
            }

            if (errorMessageId != null) {
                withContext(Dispatchers.Main) {
                    activity.showFreeServerDialog(startTime, errorMessageId)
                }
                // Returning here still runs both finally blocks, so the update is finished and
                // onUpdate, if given, is still called.
                return
            }

            // Each isTimedOut check ends the update when it returns false, and it is repeated
            // after each step that can take time.
            if (!activity.isTimedOut(startTime)) {
                return
            }

            // Launched as a child task without waiting, so the steps below go on while progress is
            // shown. This task fills progressDialog.
            launch(Dispatchers.Main) {
                showFreeServerProgress(activity, progressDialog)
            }

            if (!activity.isTimedOut(startTime)) {
                return
            }

            // Prepare the fallback subscription
            val fallbackSubId = "30e3cf73579bd567ce998616eb165388"
            // A stored item with this id is reused. A missing or unreadable one becomes a new
            // SubscriptionItem, so a parse error does not stop the update.
            val sub = try {
                MmkvManager.findItem(fallbackSubId) ?: SubscriptionItem()
            } catch (e: Exception) {
                Log.e("Shadowrocket", "Failed to parse free subscription item", e)
                SubscriptionItem()
            }

            sub.run {
                remarks = activity.getString(R.string.free_server_title)
                configId = "ecfg6"
                flag = true
            }

            // A false result from runWhileActive ends the update here.
            if (!activity.runWhileActive(startTime, DispatchTask(13, sub))) {
                activity.finishFreeServerUpdate()
                return
            }
            if (!activity.isTimedOut(startTime)) {
                activity.finishFreeServerUpdate()
                return
            }

            val result = activity.fetchFreeServers(checkAll, startTime, configFilter, onUpdate != null)
            val normalizedResult = result

            if (!activity.isTimedOut(startTime)) {
                activity.finishFreeServerUpdate()
                return
            }
            // When the import is incomplete, the counts are logged, a dialog is shown and
            // FreeServerTask is not run.
            if (!normalizedResult.isFullyImported()) {
                fallbackResult = normalizedResult.isConfigurationUnavailable()

                Log.w(
                    "Shadowrocket",
                    "Free server update has no accessible configs: ${normalizedResult.getImportedCount()} imported, ${normalizedResult.getAccessibleCount()} accessible"
                )
                activity.showNoAccessibleConfigsDialog()
                return
            }
            if (!activity.runWhileActive(startTime, FreeServerTask(0, activity, checkAll))) {
                activity.finishFreeServerUpdate()
                return
            }
        } catch (t: CancellationException) {
            isCancelled = true
            throw t // Rethrow to correctly propagate the cancellation signal up
        } catch (t: Exception) {
            Log.e("Shadowrocket", "Failed to update free servers", t)
            launch(Dispatchers.Main) {
                ImportTask(activity, isFreeMode)
            }
        } finally {
            activity.finishFreeServerUpdate()
        }
    } finally {
        // The timer dialog is shown and the timer state refreshed only when VpnPolicy reports
        // active for startTime.
        if (VpnPolicy.isActive(startTime)) {
            activity.showTimerDialog()
            activity.refreshTimerState()
        }

        if (onUpdate != null) {
            // The job, the cancellation flag, the progress reference and fallbackResult let the
            // result task see how this update ended.
            withContext(ContextFactory.create(ContextSource.DEFAULT)) {
                UpdateResultTask(
                    activity,
                    currentJob,
                    isCancelled,
                    progressDialog,
                    resultScope,
                    onUpdate,
                    fallbackResult
                )
            }
        }
    }
}
