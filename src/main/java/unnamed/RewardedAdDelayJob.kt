/*
 * Runs a delayed follow-up to a rewarded test. With switchIndex 0 it waits 500 ms and, if the
 * activity still treats minDelayMs as the current test request, cancels the control scope's
 * children, clears isTestRunning and launches ViewModelTask. Otherwise it waits, then clears
 * rewardedTestJob once the activity is resumed and starts the one-key test if the view model is
 * running and no ad is showing.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.withResumed
import com.belvetec.ang.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardedAdDelayJob(
    private val switchIndex: Int,
    private val minDelayMs: Long,
    private val activity: MainActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        if (switchIndex == 0) {
            delay(500)
            if (activity.isCurrentTestRequest(minDelayMs)){
                val viewModel = activity.mainViewModel

                val adJob = viewModel.controlScope.coroutineContext[Job]
                if (adJob != null) {
                    adJob.cancelChildren()
                }
                viewModel.isTestRunning = false
                viewModel.controlScope.launch {
                    ViewModelTask(viewModel, 2)(this)
                }
            }

        } else {
            val expireAt = activity.mainViewModel.savedStateHandle.get<Long>("rewarded_one_key_test_ready_at")
            // Example: if the ready time is 300 ms ahead and minDelayMs is 100, the wait is
            // max(100, 300) = 300. A missing key gives a negative remainder, which is coerced to
            // 0, so the wait is minDelayMs. Any remainder above 500 is capped at 500.
            val remainingMs = (expireAt ?: 0L) - SystemClock.elapsedRealtime()
            val waitMs = maxOf(minDelayMs, remainingMs.coerceIn(0L, 500L))
            delay(waitMs)
            // Runs once the activity is at least RESUMED
            activity.lifecycle.withResumed {
                activity.rewardedTestJob = null
                val currentActivity = activity
                if (currentActivity.isFinishing || currentActivity.isDestroyed) return@withResumed
                if (currentActivity.mainViewModel.isRunning.value == true && !currentActivity.isAdShowing) {
                    currentActivity.startOneKeyTest()
                }
            }
        }
    }

}
