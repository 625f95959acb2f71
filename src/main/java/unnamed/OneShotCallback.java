/*
 * Handles one round of consent-information and consent-form callbacks from the User Messaging
 * Platform for a ConsentFormController. The claimed flag is shared with sibling callbacks of the
 * same round; compareAndSet lets only the first to fire act, and later calls do nothing. Each
 * handler also acts only while session.isCurrent() holds. A successful info update either loads
 * the consent form under a fresh flag or reports success at once. Failures pass the stored
 * parameters, retry count, error, listener and flag to scheduleRetry.
 */
package unnamed;


import android.content.Context;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OneShotCallback
		implements
		ConsentInformation.OnConsentInfoUpdateSuccessListener,
		ConsentInformation.OnConsentInfoUpdateFailureListener,
		UserMessagingPlatform.OnConsentFormLoadFailureListener {
	/**
	 * Shared one-shot token: whichever callback first switches it from false to true owns this
	 * round.
	 */
	public final AtomicBoolean claimed;
    public final ConsentFormController session;

    public final ConsentRequestParameters handler;
    /**
     * Retry count from the constructor, passed back to scheduleRetry unchanged.
     */
    public final int requestCode;
    public final ConsentCallback listener;
    public final boolean flag;

	/**
	 * Takes the request parameters before the listener; the constructor at the end of the class
	 * takes the listener first.
	 */
	public OneShotCallback(AtomicBoolean claimedRef, ConsentFormController consentForm, ConsentRequestParameters handler, int retryCount, ConsentCallback listener, boolean fromUserAction) {
        this.claimed = claimedRef;
        this.session = consentForm;
        this.handler = handler;
        this.requestCode = retryCount;
        this.listener = listener;
        this.flag = fromUserAction;
    }

    // Shows the form unless it is forced or consent is already complete; in that case reports success at once.
    @Override
    public void onConsentInfoUpdateSuccess() {
        
        AtomicBoolean claimedRef = claimed;
        ConsentFormController consentForm = session;
        ConsentCallback externalCallback = listener;
        ConsentRequestParameters handler = this.handler;
        int retryCount = requestCode;
        boolean fromUserAction = flag;
        AtomicBoolean requestActive;

        // Both the token claim and the current-session check must pass; a stale controller or an
        // earlier sibling callback makes this a no-op.
        if (claimedRef.compareAndSet(false, true) && consentForm.isCurrent()) {
            if (!consentForm.forced && !consentForm.consentInfo.canRequestAds()) {
                if (consentForm.isCurrent()) {
                    // A fresh token ties together the ConsentTask and the failure callback created
                    // below, so only one of them finishes the form-load round; it is also stored
                    // in consentForm.requestToken.
                    requestActive = new AtomicBoolean(false);
                    consentForm.requestToken = requestActive;
                    try {
                        // ConsentTask takes the success path; a new OneShotCallback sharing
                        // requestActive turns a load failure into a scheduled retry.
                        UserMessagingPlatform.loadConsentForm(consentForm.activity, new ConsentTask(6, requestActive, consentForm, externalCallback), new OneShotCallback(requestActive, consentForm, handler, retryCount, externalCallback, fromUserAction));
                        return;
                    } catch (Exception e) {
                        // A synchronous throw is reported as failure code 1 only if requestActive
                        // can still be claimed and the controller is current, so it cannot
                        // double-report with a callback that already fired.
                        if (requestActive.compareAndSet(false, true) && consentForm.isCurrent()) {
                            Context applicationContext = consentForm.activity.getApplicationContext();
                            ConsentFailures.recordFailure(applicationContext, 1, e.getMessage(), consentForm.consentInfo.canRequestAds());
                            consentForm.idle = true;
                            consentForm.cancelTimeout();
                            ConsentFormController.consentAllowed = false;
                            String message = e.getMessage();
                            // A null exception message is sent as an empty string.
                            externalCallback.onError(new FormError(1, message == null ? "" : message));
                        }
                        return;
                    }
                }
            } else {
                // Success path: clears the static consentAllowed flag, cancels the timeout, clears
                // recorded failures, logs success, marks the controller idle, then lets the
                // listener continue.
                ConsentFormController.consentAllowed = false;
                consentForm.cancelTimeout();
                Context applicationContext = consentForm.activity.getApplicationContext();
                ConsentFailures.clear(applicationContext);
                ConsentFailures.logEvent(0, null, "success", null);
                consentForm.idle = true;
                externalCallback.onContinue();
            }
        }
    }

    @Override
    public void onConsentFormLoadFailure(FormError failure) {
        if (claimed.compareAndSet(false, true)) {
            if (session.isCurrent()) {
                session.scheduleRetry(handler, requestCode, failure, listener, flag);
            }
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError failure) {
        if (claimed.compareAndSet(false, true)) {
            if (session.isCurrent()) {
                session.scheduleRetry(handler, requestCode, failure, listener, flag);
            }
        }
    }

    public OneShotCallback(AtomicBoolean claimedRef, ConsentFormController consentForm, ConsentCallback listener, ConsentRequestParameters handler, int retryCount, boolean fromUserAction) {
        this.claimed = claimedRef;
        this.session = consentForm;
        this.listener = listener;
        this.handler = handler;
        this.requestCode = retryCount;
        this.flag = fromUserAction;
    }
}
