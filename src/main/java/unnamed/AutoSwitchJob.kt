/*
 * Runs one auto-switch step after a server failure: it may first mark the server as auto-failed,
 * then ends unless every value captured at construction still matches the view model's live state.
 * A positive legacy value records the failure, is passed to retryDelayState and clears queued
 * switches. Otherwise a reset job is launched on the IO dispatcher and, when source is set, the
 * next server is looked up off the main thread and handed to the view model as the switch target.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.valrero.proxy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AutoSwitchJob(
    private val viewModel: VpnViewModel,
    private val path: Int,
    private val generation: Long,
    private val serverId: String,
    private val policy: Boolean,
    private val epoch: Boolean,
    private val filter: ServerEntry?,
    private val profileId: Long?,
    private val external: Long,
    private val primary: FailureUiIdentity,
    private val continuation: FailoverMode,
    private val session: Boolean,
    private val legacy: Long,
    private val source: Boolean,
) {
    suspend fun invokeSuspend() {
        viewModel.pathState().k(path)
        val currentGeneration = generation
        val selectedGeneration = viewModel.selectedGeneration
        val isAutoSwitchServer = serverId in viewModel.autoSwitchServers
        val hasAutoFailedServer = serverId in viewModel.autoFailedServers

        // The server is added at most once, and only in policy mode while this job's generation is
        // still the selected one and the server is an auto-switch candidate; autoFailedCount then
        // mirrors the set size, so adding a third server makes it 3.
        if (policy && currentGeneration == selectedGeneration && isAutoSwitchServer && !hasAutoFailedServer) {
            viewModel.autoFailedServers.add(serverId)
            viewModel.autoFailedCount = viewModel.autoFailedServers.size
            viewModel.autoFailedPathState.value.k(path)
        }

        // Any mismatch means the failure belongs to a superseded start, profile, ping round or
        // failure, so the job stops here; passing also leaves filter non-null for the rest of the
        // method.
        if (
            !epoch ||
            viewModel.pendingStart != null ||
            filter == null ||
            profileId != viewModel.activeProfileId ||
            (policy && external != viewModel.realPingGeneration) ||
            (policy && generation != viewModel.selectedGeneration) ||
            viewModel.currentFailureIdentity() != primary ||
            !FailoverModeCatalog.isEnabled(continuation) ||
            !session ||
            viewModel.autoSwitchEnabled().d() != true
        ) {
            return
        }

        if (legacy > 0L) {
            viewModel.lastFailure = Pair(primary, continuation)
            viewModel.retryDelayState.value.k(legacy)
            val identity = filter.key
            // Both collections change inside one block synchronized on switchLock, so code that
            // also locks it sees the queue cleared and the entry removed together.
            synchronized(viewModel.switchLock) {
                viewModel.switchQueue.clear()
                viewModel.switchAttempts.remove(identity)
            }
        }

        if (legacy <= 0L) {
            val fallbackMode = FailoverModeCatalog.fallbackMode
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                AutoSwitchResetJob.run(fallbackMode, viewModel, filter, legacy)
            }
        }

        if (legacy > 0L || !source) {
            return
        }

        // The lookup returns a pair: a nullable next profile id and whether a start should follow.
        val result = withContext(Dispatchers.IO) {
            NextServerLookup.run(
                viewModel,
                filter,
                generation,
                profileId,
                continuation,
                external,
                serverId,
                policy,
            )
        }
        val nextProfileId = result.first as String?
        val shouldStartNextServer = result.second as Boolean

        // State is checked again because it can change while the lookup suspends.
        if (
            viewModel.pendingStart != null ||
            profileId != viewModel.activeProfileId ||
            (policy && external != viewModel.realPingGeneration) ||
            (policy && generation != viewModel.selectedGeneration) ||
            viewModel.currentFailureIdentity() != primary ||
            !FailoverModeCatalog.isEnabled(continuation) ||
            !shouldStartNextServer ||
            viewModel.autoSwitchEnabled().d() != true
        ) {
            return
        }

        val application: Application = viewModel.application
        // A null id means no candidate is left, which leads only to a warning toast.
        if (nextProfileId != null) {
            AppToast.showInfo(application, R.string.auto_switch_trying_next)
            viewModel.pendingStartError = null
            viewModel.switchProfileId = profileId
            viewModel.switchTarget = Pair(filter, nextProfileId)
            viewModel.switchMode = continuation
            viewModel.switchRealPingGeneration = if (policy) external else null
            viewModel.startNextServerEvent.value.k(true)
        } else {
            AppToast.showWarning(application, R.string.auto_switch_no_more_servers)
        }
    }
}
