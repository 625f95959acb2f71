package unnamed;


import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OneShotCallback
		implements
		unnamed.SuccessCallback,
		FailureCallback,
		unnamed.ErrorCallback {
	public final AtomicBoolean claimed;
    public final ConsentFormController session;

    public final Scheduler handler;
    public final int requestCode;
    public final ResultCallback listener;
    public final boolean flag;

	public OneShotCallback(AtomicBoolean claimedRef, ConsentFormController consentForm, Scheduler handler, int retryCount, ResultCallback listener, boolean fromUserAction) {
        this.claimed = claimedRef;
        this.session = consentForm;
        this.handler = handler;
        this.requestCode = retryCount;
        this.listener = listener;
        this.flag = fromUserAction;
    }

    // Shows the form unless it is forced or consent is already complete; in that case reports success at once.
    @Override
    public void onSuccess() {
        
        AtomicBoolean claimedRef = claimed;
        ConsentFormController consentForm = session;
        ResultCallback externalCallback = listener;
        Scheduler handler = this.handler;
        int retryCount = requestCode;
        boolean fromUserAction = flag;
        AtomicBoolean requestActive;

        if (claimedRef.compareAndSet(false, true) && consentForm.isCurrent()) {
            if (!consentForm.forced && !consentForm.consentInfo.isComplete()) {
                if (consentForm.isCurrent()) {
                    requestActive = new AtomicBoolean(false);
                    consentForm.requestToken = requestActive;
                    try {
                        FlowExceptionKt.launch(consentForm.activity, new ConsentTask(6, requestActive, consentForm, externalCallback), new OneShotCallback(requestActive, consentForm, handler, retryCount, externalCallback, fromUserAction));
                        return;
                    } catch (Exception e) {
                        if (requestActive.compareAndSet(false, true) && consentForm.isCurrent()) {
                            Context applicationContext = consentForm.activity.getApplicationContext();
                            EncodedTextDecoder.record(applicationContext, 1, e.getMessage(), consentForm.consentInfo.isComplete());
                            consentForm.idle = true;
                            consentForm.cancelTimeout();
                            AppUtils3.consentAllowed = false;
                            String message = e.getMessage();
                            externalCallback.onFailure(new Failure(1, message == null ? "" : message));
                        }
                        return;
                    }
                }
            } else {
                AppUtils3.syncConsentChoice(consentForm.activity);
                AppUtils3.consentAllowed = false;
                consentForm.cancelTimeout();
                Context applicationContext = consentForm.activity.getApplicationContext();
                EncodedTextDecoder.clear(applicationContext);
                EncodedTextDecoder.log(0, null, "success", null);
                consentForm.idle = true;
                externalCallback.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(Failure failure) {
        if (claimed.compareAndSet(false, true)) {
            if (session.isCurrent()) {
                session.scheduleRetry(handler, requestCode, failure, listener, flag);
            }
        }
    }

    @Override
    public void onError(Failure failure) {
        if (claimed.compareAndSet(false, true)) {
            if (session.isCurrent()) {
                session.scheduleRetry(handler, requestCode, failure, listener, flag);
            }
        }
    }

    public OneShotCallback(AtomicBoolean claimedRef, ConsentFormController consentForm, ResultCallback listener, Scheduler handler, int retryCount, boolean fromUserAction) {
        this.claimed = claimedRef;
        this.session = consentForm;
        this.listener = listener;
        this.handler = handler;
        this.requestCode = retryCount;
        this.flag = fromUserAction;
    }
}
