/*
 * Runs one of three coroutine bodies, chosen by the constructor. Kind 0 hands a TaskPayload to
 * TaskRunner.runTask inside a GuardedTaskBlock. Kind 2 resolves a config for a keyword. Kind 1
 * drives a free-node refresh on MainActivity: it loads an access snapshot on the IO dispatcher,
 * then checks after each suspension that activity.freeNodeRefreshJob is still this coroutine's Job
 * before changing any state. Based on availability, profile recovery, membership and privacy
 * consent, it clears free nodes, marks the refresh pending, re-enters refreshFreeNodes, or starts
 * the refresh.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.valrero.proxy.R
import com.belvetec.ang.AngApplication
import com.belvetec.ang.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * input and target are untyped; invoke casts them back according to kind, so every constructor
 * must store them in the layout its branch expects.
 */
class FreeNodeRefreshCoroutine private constructor(
    private val kind: Int,
    private val input: Any?,
    private val target: Any?,
    private val verbose: Boolean,
    private val force: Boolean,
) : suspend (CoroutineScope) -> Any? {

    constructor(payload: TaskPayload, runner: TaskRunner, verbose: Boolean, force: Boolean) :
        this(0, payload, runner, verbose, force)

    /**
     * The keyword is stored as input and the context as target, which is the reverse of the
     * parameter order; the else branch of invoke reads them that way.
     */
    constructor(context: Context, keyword: String, verbose: Boolean, force: Boolean) :
        this(2, keyword, context, verbose, force)

    constructor(activity: MainActivity, force: Boolean) :
        this(1, activity, null, false, force)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val encoded = input as TaskPayload
                val callback = target as TaskRunner
                // The runner's result is returned as is, and verbose and force reach both runTask
                // and the wrapped block.
                return callback.runTask(verbose, GuardedTaskBlock(null, encoded, callback, force, verbose))
            }
            1 -> {
                val activity = input as MainActivity
                try {
                    // Reading the snapshot suspends, so another refresh may replace this one
                    // meanwhile; the ownership check below guards against that.
                    val snapshot = withContext(Dispatchers.IO, FreeNodeAccessCheck(activity, null, 0)) as FreeNodeAccessState
                    val available = snapshot.available
                    val profileId = snapshot.profileId
                    val profileKey = snapshot.profileKey
                    val membershipActive = snapshot.membershipActive
                    val consentState = snapshot.consentState
                    // A newer refresh has replaced this one
                    if (activity.freeNodeRefreshJob !== scope.coroutineContext[Job]) {
                        return Unit
                    }
                    val interactive = activity.freeNodeRefreshInteractive
                    // When free nodes are unavailable, this clears them, bumps the generation
                    // counter under its lock, cancels any running update, and ends the refresh.
                    if (available.not()) {
                        activity.clearFreeNodes()
                        synchronized(FreeNodeGeneration.lock) {
                            FreeNodeGeneration.counter.incrementAndGet()
                        }
                        activity.freeNodeUpdateJob?.cancel(null)
                        activity.freeNodeUpdateJob = null
                        activity.freeNodeUpdateRunning = false
                        // A selection that matches the fixed guid is set to empty; any other
                        // selection is reset. This happens only when profiles were actually
                        // removed.
                        if (activity.removeFreeNodeProfiles()) {
                            if (activity.getServerStore().getSelectedGuid() == "30e3cf73579bd567ce998616eb165388") {
                                activity.getServerStore().setSelectedGuid("")
                            } else {
                                activity.getServerStore().resetSelection()
                            }
                        }
                        return Unit
                    }
                    val current = activity.freeNodeUpdateJob
                    // The refresh proceeds only when no update is in progress: the running flag is
                    // false, there is no job, or the job is no longer active. Otherwise an
                    // interactive call just shows toast_updating.
                    if (activity.freeNodeUpdateRunning.not() || current == null || current.isActive.not()) {
                        // If profile recovery failed, the failure is logged; a toast is shown only
                        // for interactive calls.
                        if (profileId == null) {
                            Log.e("Shadowrocket", "Free-node refresh skipped because profile access recovery failed")
                            if (interactive) {
                                ToastUtils.showFailure(activity, R.string.toast_failure)
                            }
                        } else if (membershipActive.not() && consentState == ConsentState.CHECKING) {
                            // Waits on IO for the membership check to settle, then rechecks
                            // ownership, since this suspension can also be superseded.
                            val settled = withContext(Dispatchers.IO, MembershipStateCheck(2, null, 1)) as ConsentState
                            if (activity.freeNodeRefreshJob === scope.coroutineContext[Job]) {
                                if (settled == ConsentState.CHECKING) {
                                    if (interactive) {
                                        ToastUtils.show(activity, R.string.membership_verifying)
                                    } else {
                                        // Marking the refresh pending lets a background refresh
                                        // run later instead of alerting the user.
                                        activity.freeNodeRefreshPending = true
                                    }
                                } else {
                                    // Dropping the reference first means the finally check no
                                    // longer matches. Whatever job refreshFreeNodes assigns is
                                    // therefore left in place.
                                    activity.freeNodeRefreshJob = null
                                    activity.refreshFreeNodes(
                                        activity.freeNodeRefreshInteractive,
                                        activity.freeNodeRefreshOptions,
                                        false,
                                    )
                                }
                            }
                        } else if (membershipActive.not() && activity.hasPrivacyConsent().not()) {
                            // With no membership and no privacy consent, a declined decision or a
                            // non-interactive call only marks the refresh pending. Only an
                            // interactive call asks for consent.
                            val decision = AppUtils3.privacyDecision(activity, true)
                            if (decision == PrivacyDecision.DECLINED) {
                                activity.freeNodeRefreshPending = true
                                if (interactive) {
                                    ToastUtils.show(activity, R.string.free_server_privacy_declined)
                                }
                            } else if (interactive.not()) {
                                activity.freeNodeRefreshPending = true
                            } else {
                                ToastUtils.show(activity, R.string.free_server_privacy_loading)
                                // The consent request runs in a child scope, so this coroutine
                                // waits for the user's answer before rechecking ownership.
                                val consented = coroutineScope(PrivacyConsentRequest(activity, null, 7)) as Boolean
                                if (activity.freeNodeRefreshJob === scope.coroutineContext[Job]) {
                                    // Consent must be recorded in both cases; being unlocked only
                                    // replaces the request's own result.
                                    if ((consented || MainActivity.isFreeNodeUnlocked()) && activity.hasPrivacyConsent()) {
                                        activity.freeNodeRefreshJob = null
                                        activity.refreshFreeNodes(true, activity.freeNodeRefreshOptions, false)
                                    } else {
                                        ToastUtils.show(
                                            activity,
                                            when {
                                                activity.membershipVerifying -> R.string.membership_verifying
                                                AppUtils3.privacyDecision(activity, true) == PrivacyDecision.DECLINED ->
                                                    R.string.free_server_privacy_declined
                                                else -> R.string.privacy_options_retry
                                            },
                                        )
                                    }
                                }
                            }
                        } else {
                            activity.freeNodeRefreshPending = false
                            // Only interactive calls from non-members without an unlock initialise
                            // the application, if that has not started, and prepare a session
                            // before the refresh.
                            if (interactive && membershipActive.not() && MainActivity.isFreeNodeUnlocked().not()) {
                                if (VpnPolicy.initStarted.get().not()) {
                                    val application = activity.application as? AngApplication
                                    application?.initialize()
                                }
                                activity.prepareFreeNodeSession()
                            }
                            // The reference is dropped for the same reason as above, so the job
                            // started here is not cleared by the finally block.
                            activity.freeNodeRefreshJob = null
                            MainActivity.startFreeNodeRefresh(
                                activity,
                                interactive,
                                profileId,
                                profileKey,
                                activity.freeNodeRefreshOptions,
                                force,
                            )
                        }
                    } else if (interactive) {
                        ToastUtils.show(activity, R.string.toast_updating)
                    }
                } finally {
                    // Release the job reference only while it still belongs to this coroutine
                    if (activity.freeNodeRefreshJob === scope.coroutineContext[Job]) {
                        activity.freeNodeRefreshJob = null
                    }
                }
                return Unit
            }
            else -> {
                // Kind 2, and any other kind value, lands here; the resolver's result is returned
                // directly.
                val context = target as Context
                val keyword = input as String
                return ConfigResolver.resolveConfig(context, keyword, verbose, force)
            }
        }
    }
}
