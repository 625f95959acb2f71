/*
 * Turns the result of a privacy options form load, delivered to onConsentFormDismissed, into a PrivacyFormStatus
 * stored in the shared state holder. Nothing happens if the settings activity is going away or the
 * holder is already complete. A null result counts as dismissed. Code 3 with no form and a matching
 * loading message counts as preloading, codes 2 and 4 count as network failure, and every other
 * code counts as failed. For every status except preloading, the controller's onFormDismissed is
 * called before the state is updated.
 */
package com.belvetec.ang.ui;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlinx.coroutines.CompletableDeferred;
import unnamed.ConsentFormController;

public final class ConsentLoadListener implements ConsentForm.OnConsentFormDismissedListener {
    public final CompletableDeferred<PrivacyFormStatus> stateHolder;
    public final ConsentFormController errorReporter;
    public final ConsentForm consentForm;
    public final SettingsActivity activity;

    public ConsentLoadListener(CompletableDeferred<PrivacyFormStatus> stateHolder, ConsentFormController consentFormController, SettingsActivity settingsActivity, ConsentForm consentForm) {
        this.activity = settingsActivity;
        this.stateHolder = stateHolder;
        this.consentForm = consentForm;
        this.errorReporter = consentFormController;
    }

    @Override
    public final void onConsentFormDismissed(FormError result) {
        Activity activity = this.activity;
        // Skip all work when the activity is destroyed, finishing or being recreated, so no status
        // lands on a screen that is going away.
        if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
            CompletableDeferred<PrivacyFormStatus> state = this.stateHolder;
            if (!state.isCompleted()) {
                PrivacyFormStatus status;
                if (result == null) {
                    status = PrivacyFormStatus.DISMISSED;
                } else {
                    int errorCode = result.getErrorCode();
                    boolean loading = false;
                    // The loading message is checked only when no form was given and the code is
                    // 3; message.getClass() throws if that message is null.
                    if (this.consentForm == null && errorCode == 3) {
                        String message = result.getMessage();
                        message.getClass();
                        loading = kotlin.text.StringsKt.contains(message, "Privacy options form is being loading", true);
                    }
                    if (loading) {
                        status = PrivacyFormStatus.PRELOADING;
                    } else if (errorCode != 2 && errorCode != 4) {
                        status = PrivacyFormStatus.FAILED;
                    } else {
                        // Codes 2 and 4 are reported as network failures.
                        status = PrivacyFormStatus.NETWORK_FAILURE;
                    }
                }
                // Preloading is not final, so the controller is not told of it; every other status
                // reaches the controller before the state completes with it.
                if (status != PrivacyFormStatus.PRELOADING) {
                    this.errorReporter.onFormDismissed(result);
                }
                state.complete(status);
            }
        }
    }
}
