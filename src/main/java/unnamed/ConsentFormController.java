package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentFormController {
        public static final long[] RETRY_DELAYS = { 250L, 750L };
        public static volatile long globalGeneration;
        public static volatile boolean isShowing;
        public static boolean showRequested;
        public static volatile boolean isLoaded;
        public static volatile boolean consentAllowed;
        public volatile AtomicBoolean requestToken;
        public volatile boolean idle;
        public Runnable timeoutRunnable;
        public DelayedRetryTask pendingRetry;
        public long generation;
        public boolean forced;
        public final ConsentInformation consentInfo;
        public final Activity activity;
        public final Handler mainHandler;

        public ConsentFormController(Activity activity) {
                activity.getClass();
                this.activity = activity;
                ConsentInformation instanceFrom = UserMessagingPlatform.getConsentInformation(activity);
                instanceFrom.getClass();
                this.consentInfo = instanceFrom;
                this.mainHandler = new Handler(Looper.getMainLooper());
                this.idle = true;
        }

        public static void requestForm$default(ConsentFormController consentFormController,
                        ConsentCallback consentCallback, boolean limitedAdsFallback, boolean forced, int mask) {
                if ((mask & 2) != 0) {
                        limitedAdsFallback = false;
                }
                if ((mask & 4) != 0) {
                        forced = false;
                }
                consentFormController.getClass();
                consentFormController.cancelPending();
                if (!consentFormController.isActivityAlive()) {
                        return;
                }
                {
                        consentFormController.idle = false;
                        consentFormController.generation = globalGeneration;
                        consentFormController.forced = forced;
                        Ref.ObjectRef holder = new Ref.ObjectRef();
                        DispatchRunnable timeout = new DispatchRunnable(14, consentFormController, holder, consentCallback);
                        holder.element = timeout;
                        consentFormController.timeoutRunnable = timeout;
                        consentFormController.mainHandler.postDelayed(timeout, 30000L);
                        consentFormController.requestForm(new ConsentRequestParameters.Builder().build(), 1, consentCallback, limitedAdsFallback);
                }
        }

        public final boolean isCurrent() {
                return !this.idle && this.generation == globalGeneration && this.isActivityAlive();
        }

        public final boolean isActivityAlive() {
                Activity activity = this.activity;
                return !activity.isFinishing() && !activity.isDestroyed() && !activity.isChangingConfigurations();
        }

        public final void cancelPending() {
                this.idle = true;
                cancelTimeout();
                DelayedRetryTask pendingRetry = this.pendingRetry;
                if (pendingRetry != null) {
                        this.mainHandler.removeCallbacks(pendingRetry);
                }
                this.pendingRetry = null;

                AtomicBoolean atomicBoolean = this.requestToken;
                if (atomicBoolean != null) {
                        atomicBoolean.set(true);
                }
                this.requestToken = null;
        }

        public final void cancelTimeout() {
                Runnable timeoutRunnable = this.timeoutRunnable;
                if (timeoutRunnable != null) {
                        this.mainHandler.removeCallbacks(timeoutRunnable);
                }
                this.timeoutRunnable = null;
        }

        public final boolean canRequestAds() {
                Context applicationContext = this.activity.getApplicationContext();
                applicationContext.getClass();
                boolean canRequest = this.consentInfo.canRequestAds();
                ConsentFailures.refresh(applicationContext);
                return canRequest;
        }

        public final void scheduleRetry(ConsentRequestParameters request, int attempt, FormError error,
                        ConsentCallback consentCallback, boolean limitedAdsFallback) {
                Context applicationContext = this.activity.getApplicationContext();
                applicationContext.getClass();
                if (ConsentFailures.recordFailure(applicationContext, error.getErrorCode(), error.getMessage(),
                                this.consentInfo.canRequestAds()).shouldRetry && attempt < 3 && isActivityAlive()) {
                        long[] delays = RETRY_DELAYS;
                        int index = attempt - 1;
                        long delay = index >= 0 && index < 2 ? delays[index] : delays[1];
                        AtomicBoolean atomicBoolean = this.requestToken;
                        DelayedRetryTask retryTask = this.pendingRetry = new DelayedRetryTask(atomicBoolean, this, request, attempt,
                                        consentCallback, limitedAdsFallback);
                        this.mainHandler.postDelayed(retryTask, delay);
                        return;
                }
                int code = error.getErrorCode();
                consentAllowed = code == 2 || code == 4;
                this.cancelTimeout();
                this.idle = true;
                consentCallback.onError(error);
        }

        public final boolean isFormRequired() {
                return this.consentInfo.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        }

        public final void onFormDismissed(FormError err) {
                if (this.generation == globalGeneration && this.isActivityAlive()) {
                        if (err == null) {
                                consentAllowed = false;
                        } else {
                                int consentChoice = err.getErrorCode();
                                consentAllowed = consentChoice == 2 || consentChoice == 4;
                        }
                        Integer code = err != null ? Integer.valueOf(err.getErrorCode()) : null;
                        String str = err != null ? err.getMessage() : null;
                        Bundle bundle = new Bundle();
                        String status = code == null ? "dismissed" : "failed";
                        bundle.putString("result", status);
                        if (code != null) {
                                bundle.putInt("error_code", code.intValue());
                        }
                        if (str != null) {
                                String trimmed = StringsKt.trim((CharSequence) str).toString();
                                if (trimmed != null) {
                                        String effectiveTrimmed = trimmed.length() > 0 ? trimmed : null;
                                        if (effectiveTrimmed != null) {
                                                bundle.putString("error_message", StringsKt.take(effectiveTrimmed, 100));
                                        }
                                }
                        }
                        FirebaseAnalytics.getInstance(this.activity).logEvent("ump_form_result", bundle);
                        if (err != null && !this.consentInfo.canRequestAds()) {
                                Context ctx = this.activity.getApplicationContext();
                                ctx.getClass();
                                ConsentFailures.recordFailure(ctx, err.getErrorCode(), err.getMessage(), false);
                                return;
                        }
                        Activity retried = this.activity;
                        retried.getClass();
                        ConsentFailures.refresh(retried);
                        if (ConsentFailures.failureCount(this.activity) > 0) {
                                Context appCtx = this.activity.getApplicationContext();
                                appCtx.getClass();
                                ConsentFailures.clear(appCtx);
                                ConsentFailures.logEvent(0, null, "form_dismissed", null);
                        }
                }
        }

        public final void requestForm(ConsentRequestParameters request, int attempt, ConsentCallback consentCallback,
                        boolean limitedAdsFallback) {
                if (this.isCurrent()) {
                        Context ctx = this.activity.getApplicationContext();
                        ctx.getClass();
                        int failureCount = ConsentFailures.failureCount(ctx);
                        ConsentFailures.refresh(ctx);
                        Bundle bundle = new Bundle();
                        bundle.putInt("attempt", attempt < 1 ? 1 : attempt);
                        bundle.putInt("failure_count", failureCount < 0 ? 0 : failureCount);
                        bundle.putInt("limited_ads_fallback", limitedAdsFallback ? 1 : 0);
                        FirebaseAnalytics.getInstance(this.activity).logEvent("ump_request_attempt", bundle);
                        AtomicBoolean requestToken = new AtomicBoolean(false);
                        this.requestToken = requestToken;
                        try {
                                this.consentInfo.requestConsentInfoUpdate(this.activity, request,
                                                new OneShotCallback(requestToken, this, consentCallback, request, attempt, limitedAdsFallback),
                                                new OneShotCallback(requestToken, this, request, attempt, consentCallback, limitedAdsFallback));
                                if (this.requestToken == requestToken && this.generation == globalGeneration
                                                && this.isActivityAlive()) {
                                        return;
                                }
                        } catch (Exception throwable) {
                                if (requestToken.compareAndSet(false, true) && this.isCurrent()) {
                                        Context appCtx = this.activity.getApplicationContext();
                                        appCtx.getClass();
                                        ConsentFailures.recordFailure(appCtx, 1, throwable.getMessage(),
                                                        this.consentInfo.canRequestAds());
                                        this.idle = true;
                                        this.cancelTimeout();
                                        consentAllowed = false;
                                        String message = throwable.getMessage();
                                        if (message == null) {
                                                message = "";
                                        }
                                        consentCallback.onError(new FormError(1, message));
                                }
                        }
                }
        }

        // The SDK's showPrivacyOptionsForm shows the form or reports why not.
        public final void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onDismissed) {
                activity.getClass();
                this.generation = globalGeneration;
                UserMessagingPlatform.showPrivacyOptionsForm(activity, onDismissed);
        }
}
