/*
 * Runs the suspend routines that MainActivity starts from its coroutines, acting on the activity
 * passed in. Most wait for a delay, for withResumed or for a resumed-state check before calling
 * back into the activity, for example refreshList, requestPrompt or showStartupPrompts. The
 * collect routines pass view-model flows to activity handlers only while the activity is resumed,
 * and collection restarts on each resume. Several routines share activity fields such as
 * promptDelayJob, verificationJob, pendingDialogs and startupVerified, and clear a job field only
 * when the running coroutine is still the one stored there.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import com.valrero.proxy.R
import com.belvetec.ang.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps no state of its own, so every effect lands on the wrapped activity's fields and views.
 */
class MainActivityRoutine(private val activity: MainActivity) {
    suspend fun refreshAfterDelay() {
        // If the calling coroutine is cancelled during the one-second delay, the status refresh is
        // skipped.
        delay(1000L)
        activity.refreshStatus()
    }

    suspend fun runStartupChecks() {
        // withResumed suspends until the lifecycle reaches RESUMED and then runs the block, which
        // cannot itself suspend.
        activity.lifecycle.withResumed {
            activity.refreshList()
        }
    }

    suspend fun reloadServersIfNeeded() {
        if (activity.shouldReloadServers()) {
            activity.refreshList()
        }
    }

    suspend fun showTestProgress() {
        delay(150L)
        // The count comes from the view model at call time, so with 12 servers the text ends in 0%
        // (0/12); nothing is updated if progressIndicator is null.
        val total = activity.mainViewModel.serverCount()
        activity.progressIndicator?.updateText(
            "\u2591\u2591\u2591\u2591\u2591\u2591\u2591\u2591\u2591\u2591 0% (0/$total)"
        )
    }

    suspend fun refreshServersAfterDelay() {
        delay(500L)
        activity.refreshList()
    }

    suspend fun checkUpdateAndSecurity() {
        // The first check runs on the caller's dispatcher, and a failure here is used as the
        // result without a second check.
        val firstResult = SecurityCheck.verify(activity.application)
        // A passed first check is confirmed once more off the main thread
        val result = if (firstResult.passed) {
            val applicationContext = activity.applicationContext
            // An application context normally returns itself here; the elvis keeps the outer
            // context if the inner one is null.
            val context = applicationContext.applicationContext ?: applicationContext
            withContext(Dispatchers.IO) { SecurityCheck.verify(context) }
        } else {
            firstResult
        }
        // UI work waits for RESUMED and is skipped if the activity is already finishing or
        // destroyed by then.
        activity.lifecycle.withResumed {
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (!result.passed) {
                    Log.e("MainActivity", "Security check failed on startup: " + result.failures.joinToString())
                    val builder = AlertDialog.Builder(activity)
                    builder.setMessage(R.string.notification_text)
                    builder.setTitle(R.string.fake_version)
                    // Back presses and outside taps do not close this dialog, and its only button
                    // opens the install page.
                    builder.setCancelable(false)
                    builder.setPositiveButton(R.string.go_install) { _, _ ->
                        activity.openInstallPage()
                    }
                    builder.show()
                } else {
                    // Set before the remaining steps of this block, so anything they trigger reads
                    // it as true.
                    activity.startupVerified = true
                    activity.statusUpdater?.start()
                    activity.updateChecker?.start()

                    // Show dialogs that were held back until the check passed
                    for (pending in activity.pendingDialogs) {
                        // A held-back dialog fragment is shown only while it is still added, not
                        // being removed, and its decor view is attached to a window; the rest are
                        // dropped by the clear below.
                        if (pending.isAdded && !pending.isRemoving) {
                            pending.dialog
                                ?.takeIf { dialog -> dialog.window?.decorView?.isAttachedToWindow == true }
                                ?.show()
                        }
                    }
                    // Cleared after the loop so that each pending dialog is handled only once.
                    activity.pendingDialogs.clear()

                    activity.invalidateOptionsMenu()

                    activity.refreshList()
                    activity.refreshList()

                    // Checked again after the preceding calls, so prompts are not shown once the
                    // activity has started finishing.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        activity.showStartupPrompts()
                    }
                }
            }
        }
    }

    suspend fun awaitStartupSequence() {
        // Runs the same refresh, prompt and menu steps as the passed branch above, without the
        // security check, pending dialogs or updateChecker, and also tells serverAdapter that all
        // of its data changed.
        activity.lifecycle.withResumed {
            activity.refreshList()
            activity.refreshList()

            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.showStartupPrompts()
            }

            activity.invalidateOptionsMenu()

            activity.statusUpdater?.start()

            activity.serverAdapter.notifyDataSetChanged()
        }
    }

    suspend fun sendFeedbackMail() {
        // Diagnostics are gathered on Dispatchers.IO; if the activity goes away meanwhile, the
        // mail is skipped entirely.
        val diagnostics = withContext(Dispatchers.IO) { activity.collectDiagnostics() }
        if (activity.isFinishing || activity.isDestroyed) return
        activity.lifecycle.withResumed {
            val appName = activity.getString(R.string.app_name)
            val deviceInfo = "${Build.MANUFACTURER} ${Build.MODEL}"
            val body = FeedbackFormatter.buildBody(appName, deviceInfo, diagnostics)
            val subject = activity.getString(R.string.feedback_mail_subject, appName)
            // ACTION_SENDTO with a bare mailto URI is handled only by email apps; recipient,
            // subject and body are passed as extras.
            val intent = Intent(
                Intent.ACTION_SENDTO,
                Uri.parse("mailto:")
            ).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, body)
            }
            // If no app can take the intent, the support address is copied to the clipboard and a
            // toast shows it instead.
            try {
                activity.startActivity(intent)
            } catch (_: ActivityNotFoundException) {
                (activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).setPrimaryClip(android.content.ClipData.newPlainText("mail", "support@mail.example"))
                ToastUtils.showTextToast(
                    activity,
                    activity.getString(R.string.feedback_no_mail_app, "support@mail.example"),
                )
            }
        }
    }

    suspend fun exportConfigCount(count: Int) {
        activity.messageBar?.dismiss()

        // A count of 3 gives a success toast with 3, while zero or a negative count gives the
        // failure toast.
        if (count > 0) {
            ToastUtils.showSuccess(activity, activity.getString(R.string.title_export_config_count, count))
        } else {
            ToastUtils.showToast(activity, R.string.toast_failure)
        }
    }

    suspend fun clearPendingBadge() {
        // Waits until promptNotBefore on the elapsedRealtime clock; a passed deadline gives zero,
        // so deadline 5000 at time 7000 waits 0 ms instead of -2000 ms.
        val remainingDelay = (activity.promptNotBefore - android.os.SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        kotlinx.coroutines.delay(remainingDelay)
        // Returns if a newer job has replaced this one in promptDelayJob, so only the latest
        // scheduled job clears the field and can request a prompt.
        if (activity.promptDelayJob != currentCoroutineContext()[Job]) return
        activity.promptDelayJob = null
        // A prompt is requested only if one was deferred and is allowed, and the activity is
        // resumed and not in a configuration change.
        if (activity.promptDeferred && activity.isPromptAllowed() && !activity.isChangingConfigurations && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) activity.requestPrompt()
    }

    suspend fun syncConnectionState() {
        kotlinx.coroutines.delay(500)
        if (activity.isDestroyed || activity.isFinishing) return
        // After the 500 ms wait, acts only when the activity's state is Connected and the VPN
        // manager reports running.
        if (activity.connectionState == ConnectionState.Connected && VpnManager2.isRunning()) {
            if (!activity.isChangingConfigurations && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                // The decision for VPN_VALIDATED may ask to prepare a prompt, show one now, both,
                // or neither; to show now, an already loaded prompt is used, otherwise
                // showPromptOnLoad is set and a prompt is requested.
                val decision = TriggerPolicy.evaluate(Trigger.VPN_VALIDATED)
                if (decision.prepare) activity.requestPrompt()
                if (decision.showNow) {
                    if (activity.loadedPrompt != null) activity.showLoadedPrompt() else {
                        activity.showPromptOnLoad = true
                        activity.requestPrompt()
                    }
                }
            } else {
                // When the activity is not resumed or is changing configuration, the prompt is
                // marked deferred for clearPendingBadge to act on later, and any show-on-load
                // request is dropped.
                activity.showPromptOnLoad = false
                activity.promptDeferred = true
            }
        }
    }

    suspend fun collectLocks() {
        // repeatOnLifecycle starts the block on each resume and cancels it on pause, and only
        // returns once the activity is destroyed; collectLatest cancels an unfinished handler call
        // when a newer value arrives.
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.mainViewModel.speedTestRunning.collectLatest { value ->
                activity.onLocksChanged(value)
            }
        }
    }

    suspend fun collectSubscriptions() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.mainViewModel.subscriptionsFlow.collectLatest { value ->
                activity.onSubscriptionsChanged(value)
            }
        }
    }

    suspend fun collectProgressFlow() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.mainViewModel.progressFlow.collectLatest { progress ->
                activity.onProgress(progress)
            }
        }
    }

    suspend fun collectStateFlow() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            activity.mainViewModel.errorFlow.collectLatest { state ->
                activity.handleState(state)
            }
        }
    }

    suspend fun collectVpnFlow() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Uses collect rather than collectLatest, so each VPN event is handled to completion
            // and in order.
            activity.mainViewModel.vpnEventFlow.collect { event ->
                activity.onVpnEvent(event)
            }
        }
    }

    suspend fun collectMutableState() {
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val source = activity.mainViewModel.isRunning
            // Turns the isRunning LiveData into a flow: the observer is added when collection
            // starts and removed by awaitClose when collection is cancelled on pause, and conflate
            // keeps only the newest value while a handler runs.
            channelFlow { val o = androidx.lifecycle.Observer<Boolean> { trySend(it) }; source.observeForever(o); awaitClose { source.removeObserver(o) } }
                .conflate()
                .collectLatest { value ->
                    MainActionHandler(activity, 6).invoke(value)
                }
        }
    }

    suspend fun resolveConsentState() {
        val consentState = ConnectivityUtils.getEntitlementStatus()
        // A CHECKING status leaves the stored prompt state untouched and shows nothing.
        if (consentState == ConsentState.CHECKING) {
            return
        }
        val isPremium = consentState == ConsentState.ENTITLED

        if (!activity.isFinishing && !activity.isDestroyed &&
            activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val shouldShowWelcomeDialog: Boolean
            // Reading, deciding and writing happen under ConfigKeys.lock, so two callers cannot
            // both see the prompt as pending and both show it.
            synchronized(ConfigKeys.lock) {
                val state = ConfigKeys.readPromptState()
                // For entitled users, a state with pending and dismissed both false is written,
                // which clears any stored pending prompt.
                val base = if (isPremium) ReinstallCodeState(false, false) else state

                // If the dialog is shown, it is no longer pending afterwards
                shouldShowWelcomeDialog = !isPremium && base.pending && !base.dismissed
                // For example, a non-premium state with pending true and dismissed false shows the
                // dialog and stores pending false, while a dismissed state is written back
                // unchanged.
                val finalState = if (shouldShowWelcomeDialog) base.copy(pending = false) else base
                ConfigKeys.writePromptState(finalState)
            }

            if (shouldShowWelcomeDialog) {
                val primaryColor = activity.getColor(R.color.color_primary)
                val membershipColor = activity.getColor(R.color.colorMembershipIconBackground)
                val title = activity.getString(R.string.external_reinstall_code_title)
                val msg = activity.getString(
                    R.string.external_reinstall_code_message,
                    activity.getString(R.string.external_code_recovery_help),
                )
                val btn1 = activity.getString(R.string.external_reinstall_code_enter)
                val btn2 = activity.getString(R.string.not_now)
                // The positive button opens the code-entry dialog, and the negative button only
                // closes this one.
                AlertDialog.Builder(activity).setIcon(R.drawable.ic_crown).setTitle(title).setMessage(msg)
                    .setPositiveButton(btn1) { _, _ -> activity.showEnterCodeDialog() }.setNegativeButton(btn2, null).show()
            }
        }
    }

    suspend fun verifyAppIntegrity() {
        val result = AppIntegrityVerifier.verify()

        when (result) {
            VerificationResult.REJECTED -> {
                // The flag is set before any other step, so the warning and shutdown happen at
                // most once per activity instance.
                if (!activity.integrityWarningShown && !activity.isFinishing && !activity.isDestroyed) {
                    activity.integrityWarningShown = true
                    Toast.makeText(
                        activity.applicationContext,
                        R.string.app_not_genuine,
                        Toast.LENGTH_LONG,
                    ).show()

                    // The failure handling runs on IO in lifecycleScope, and the delayed finish
                    // below does not wait for it.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        activity.handleIntegrityFailure()
                    }

                    // Delayed so the toast has time to display
                    activity.binding.root.postDelayed({
                        activity.finish()
                    }, 2500L)
                }
            }
            else -> { /* No UI work needed */ }
        }
    }

    suspend fun persistVerificationGeneration() {
        try {
            // The save runs on IO; a non-null result is applied to the activity, and a null result
            // is logged and resets the retry backoff.
            val persisted = withContext(Dispatchers.IO) { ConfigKeys.saveVerificationGeneration() }

            if (persisted != null) {
                activity.applyVerificationGeneration(null, persisted)
                return
            }

            Log.e("MainActivity", "Failed to persist verification generation")
            ConnectivityUtils.resetRetryBackoff()
        } finally {
            // The finally block clears verificationJob even after an exception or cancellation,
            // but only while it still refers to this coroutine, so a newer job stored there is
            // kept.
            if (activity.verificationJob === currentCoroutineContext()[Job]) {
                activity.verificationJob = null
            }
        }
    }
}
