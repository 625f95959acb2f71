/*
 * Handles the dismissal of a consent form for the main activity, and acts only if this listener's
 * generation still matches ConsentFormController.globalGeneration. If the activity is still
 * waiting, active and able to take the result, it first clears its waiting flags. Without a
 * bypass, it passes the result to the controller, records consent, starts ads when UMP consent
 * allows them, and completes consentResultJob with canRequestAds. With the bypass, it completes
 * that job with true.
 */
package unnamed;

import kotlinx.coroutines.CompletableDeferred;
import android.app.Application;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import com.belvetec.ang.AngApplication;
import com.belvetec.ang.ui.MainActivity;

public final class MainActivityStateListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;
    /**
     * Generation this listener belongs to; on dismissal it is compared with the global value, so
     * listeners from an older request do nothing.
     */
    public final long eventType;

    public MainActivityStateListener(long eventType, MainActivity activity) {
        this.eventType = eventType;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError result) {
        // Only the result of the current request is handled
        if (this.eventType != ConsentFormController.globalGeneration) {
            return;
        }
        MainActivity mainActivity = this.activity;
        // If any of these checks fails, no state changes and consentResultJob is left uncompleted.
        if (mainActivity.awaitingConsentResult && mainActivity.isActivityActive() && mainActivity.canHandleConsentResult()) {
            mainActivity.awaitingConsentResult = false;
            mainActivity.consentFormOpen = false;
            if (!MainActivity.isConsentBypassed()) {
                ConsentFormController consentFormController = mainActivity.consentController;
                if (consentFormController != null) {
                    consentFormController.onFormDismissed(result);
                }
                // True only when a FormError is passed and its code is 2 or 4; a null result sets
                // it to false.
                mainActivity.consentGranted = result != null && (result.getErrorCode() == 2 || result.getErrorCode() == 4);
                if (AdRequestGate.INSTANCE.hasUmpConsent(mainActivity)) {
                    Application application = mainActivity.getApplication();
                    AngApplication angApplication = application instanceof AngApplication ? (AngApplication) application : null;
                    if (angApplication != null) {
                        angApplication.initializeAds();
                    }
                    mainActivity.loadAds();
                }
                CompletableDeferred<Boolean> timeoutJob = mainActivity.consentResultJob;
                if (timeoutJob != null) {
                    timeoutJob.complete(Boolean.valueOf(mainActivity.canRequestAds()));
                    return;
                }
                return;
            }
            // The bypass path skips the controller and ad setup and always reports true.
            CompletableDeferred<Boolean> timeoutJob2 = mainActivity.consentResultJob;
            if (timeoutJob2 != null) {
                timeoutJob2.complete(Boolean.TRUE);
            }
        }
    }
}
