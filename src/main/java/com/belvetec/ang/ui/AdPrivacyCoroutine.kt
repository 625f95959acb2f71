/*
 * Drives the ad privacy preference: it takes a process-wide lock on ConsentFormController,
 * disables the preference, initializes the app and consent loader, loads consent information,
 * shows the privacy options form and maps the outcome to a summary string. The flags isLoaded and
 * isShowing and the counter globalGeneration are shared static state, and the generation lets only
 * the latest run release the lock. Cancellation clears the summary and is rethrown, while other
 * exceptions are logged and show the retry summary.
 */
package com.belvetec.ang.ui

import android.util.Log
import androidx.preference.Preference
import com.valrero.proxy.R
import com.belvetec.ang.AngApplication
import com.belvetec.ang.ui.SettingsActivity.SettingsFragment
import java.util.concurrent.CancellationException
import unnamed.ActivityUtils
import unnamed.AdProvider
import unnamed.AppUtils
import unnamed.ConnectivityUtils
import unnamed.ConsentDecision
import unnamed.ConsentFormController
import unnamed.ConsentLoader
import unnamed.ConsentState

private class AdPrivacyCoroutine(
    private val preference: Preference,
    private val fragment: SettingsFragment,
    private val activity: SettingsActivity,
    private val provider: AdProvider,
) {
    suspend fun run() {
        // Global Lock Check: Prevent multiple form instances from recreating while one is loading/showing
        if (ConsentFormController.isLoaded) return
        // Set before the first suspension, so a second call returns at the check above; finally
        // clears it only if this run's generation is still current.
        ConsentFormController.isLoaded = true
        // Each run bumps the counter and keeps its own copy, so if a newer run increments it, this
        // run's finally leaves both flags to that run.
        ConsentFormController.globalGeneration++
        val updateGeneration = ConsentFormController.globalGeneration

        // Becomes isShowing in finally; it ends true only after a null load result, error code 2
        // or 4, or a NETWORK_FAILURE status.
        var keepLoadingLocked = false
        var controller: ConsentFormController? = null
        // Re-enabled in finally on every exit path, including returns and exceptions.
        preference.isEnabled = false
        SettingsFragment.setPreferenceSummary(preference, R.string.free_server_privacy_loading)
        try {
            val app = activity.application as AngApplication
            val connectResult = app.ensureInitialized()
            // A failure in either initialization or consent loading ends the run with the retry
            // summary, and finally still releases the lock.
            if (!connectResult.success || !ConsentLoader.load(activity.applicationContext, consented = true)) {
                SettingsFragment.setPreferenceSummary(preference, R.string.privacy_options_retry)
                return
            }

            val consentController = ConsentFormController(activity)
            controller = consentController
            // A null result counts as a failure that keeps the lock flag set; consentedAdsEnabled
            // is set only while the controller reports itself current.
            val loaded = fragment.loadConsentInformation(activity, provider.fallbackLink(), consentController) ?: run {
                if (consentController.isCurrent()) AppUtils.consentedAdsEnabled = true
                keepLoadingLocked = true
                SettingsFragment.setPreferenceSummary(preference, R.string.privacy_options_retry)
                return
            }
            // Any other error code clears isShowing in finally.
            loaded.error?.let { consentError ->
                keepLoadingLocked = consentError.code == 2 ||
                    consentError.code == 4
                SettingsFragment.setPreferenceSummary(preference, R.string.privacy_options_retry)
                return
            }

            val status = fragment.showPrivacyOptionsForm(
                activity = activity,
                fallbackLink = provider.fallbackLink(),
                consentController = consentController,
                consentInformation = loaded.consentInformation,
            )
            val canRequestAds = consentController.canRequestAds()
            // Overwrites any earlier value, so after the form only NETWORK_FAILURE keeps isShowing
            // set.
            keepLoadingLocked =
                status == PrivacyFormStatus.NETWORK_FAILURE
            // Branches are tried in order, so a FAILED status shows retry even when the decision
            // is DECLINED; a null result clears the summary.
            val summaryResId = when {
                status == PrivacyFormStatus.FAILED ||
                    status == PrivacyFormStatus.NETWORK_FAILURE -> R.string.privacy_options_retry
                AppUtils.getConsentStatus(activity, true) == ConsentDecision.DECLINED &&
                    ConnectivityUtils.currentConsentState() == ConsentState.NOT_ENTITLED ->
                    R.string.privacy_options_declined
                !canRequestAds &&
                    ConnectivityUtils.currentConsentState() == ConsentState.NOT_ENTITLED ->
                    R.string.privacy_options_retry
                status == PrivacyFormStatus.UNAVAILABLE ->
                    R.string.privacy_options_unavailable
                else -> null
            }
            SettingsFragment.setPreferenceSummary(preference, summaryResId)
        } catch (cancelled: CancellationException) {
            // Rethrown so the coroutine still ends as cancelled after the summary is cleared.
            SettingsFragment.setPreferenceSummary(preference, null)
            throw cancelled
        } catch (failure: Exception) {
            // Not rethrown, so the caller sees a normal return.
            Log.w("Shadowrocket", "Could not open ad privacy settings", failure)
            SettingsFragment.setPreferenceSummary(preference, R.string.privacy_options_retry)
        } finally {
            // Runs whether the flow succeeded, failed or was cancelled.
            controller?.cancelPending()
            if (updateGeneration == ConsentFormController.globalGeneration) {
                ConsentFormController.isShowing = keepLoadingLocked
                ConsentFormController.isLoaded = false
            }
            preference.isEnabled = true
            // Ensure ads are refreshed to match the new consent state
            if (!activity.isFinishing && !activity.isDestroyed && !activity.isChangingConfigurations) {
                // Ads are refreshed only while the activity is alive and not being recreated, the
                // state is NOT_ENTITLED and canShowDialog allows it.
                if (ConnectivityUtils.currentConsentState() == ConsentState.NOT_ENTITLED &&
                    ActivityUtils.canShowDialog(activity)
                ) {
                    (activity.application as AngApplication).refreshAds()
                }
            }
        }
    }
}
