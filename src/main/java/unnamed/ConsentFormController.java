package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentFormController {
        public static final long[] RETRY_DELAYS = { 250L, 750L };
        public static volatile long globalGeneration;
        public static volatile boolean isShowing;
        public static boolean showRequested;
        public volatile AtomicBoolean requestToken;
        public volatile boolean idle;
        public Runnable timeoutRunnable;
        public RetryTask pendingRetry;
        public long generation;
        public boolean forced;
        public final ConsentInfo consentInfo;
        public final Activity activity;
        public final Handler mainHandler;

        public ConsentFormController(Activity activity) {
                activity.getClass();
                this.activity = activity;
                ConsentInfo instanceFrom = ConsentProvider.getConsentInformation(activity);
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
                if ((InitStatus) WebViewState.status.value == InitStatus.READY) {
                        AppUtils3.syncConsentChoice(consentFormController.activity);
                        consentFormController.idle = false;
                        consentFormController.generation = globalGeneration;
                        consentFormController.forced = forced;
                        RefHolder holder = new RefHolder(0);
                        DispatchRunnable timeout = new DispatchRunnable(14, consentFormController, holder, consentCallback);
                        holder.value = timeout;
                        consentFormController.timeoutRunnable = timeout;
                        consentFormController.mainHandler.postDelayed(timeout, 30000L);
                        consentFormController.requestForm(new RequestParams(14), 1, consentCallback, limitedAdsFallback);
                        return;
                }
                consentCallback.onContinue();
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
                RetryTask pendingRetry = this.pendingRetry;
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

        public final void scheduleRetry(RequestParams request, int attempt, ConsentError error,
                        ConsentCallback consentCallback, boolean limitedAdsFallback) {
                Context applicationContext = this.activity.getApplicationContext();
                applicationContext.getClass();
                if (ConsentFailures.recordFailure(applicationContext, error.code, error.message,
                                this.consentInfo.canRequestAds()).shouldRetry && attempt < 3 && isActivityAlive()) {
                        long[] delays = RETRY_DELAYS;
                        int index = attempt - 1;
                        long delay = index >= 0 && index < 2 ? delays[index] : delays[1];
                        AtomicBoolean atomicBoolean = this.requestToken;
                        RetryTask retryTask = this.pendingRetry = new RetryTask(atomicBoolean, this, request, attempt,
                                        consentCallback, limitedAdsFallback);
                        this.mainHandler.postDelayed(retryTask, delay);
                        return;
                }
                int code = error.code;
                AppUtils3.consentAllowed = code == 2 || code == 4;
                this.cancelTimeout();
                this.idle = true;
                consentCallback.onError(error);
        }

        public final boolean isFormRequired() {
                return this.consentInfo.getConsentStatus() == 3;
        }

        public final void onFormDismissed(ConsentError err) {
                if (this.generation == globalGeneration && this.isActivityAlive()) {
                        if (err == null) {
                                AppUtils3.syncConsentChoice(this.activity);
                                AppUtils3.consentAllowed = false;
                        } else {
                                int consentChoice = err.code;
                                AppUtils3.consentAllowed = consentChoice == 2 || consentChoice == 4;
                        }
                        Integer code = err != null ? Integer.valueOf(err.code) : null;
                        String str = err != null ? err.message : null;
                        Bundle bundle = new Bundle();
                        String status = code == null ? "dismissed" : "failed";
                        bundle.putString("result", status);
                        if (code != null) {
                                bundle.putInt("error_code", code.intValue());
                        }
                        if (str != null) {
                                String trimmed = Strings2.trim(str).toString();
                                if (trimmed != null) {
                                        String effectiveTrimmed = trimmed.length() > 0 ? trimmed : null;
                                        if (effectiveTrimmed != null) {
                                                bundle.putString("error_message", Strings2.take(100, effectiveTrimmed));
                                        }
                                }
                        }
                        EventLogger.log("ump_form_result", bundle);
                        if (err != null && !this.consentInfo.canRequestAds()) {
                                Context ctx = this.activity.getApplicationContext();
                                ctx.getClass();
                                ConsentFailures.recordFailure(ctx, err.code, err.message, false);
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

        public final void requestForm(RequestParams request, int attempt, ConsentCallback consentCallback,
                        boolean limitedAdsFallback) {
                if (this.isCurrent()) {
                        Context ctx = this.activity.getApplicationContext();
                        ctx.getClass();
                        int failureCount = ConsentFailures.failureCount(ctx);
                        ConsentFailures.refresh(ctx);
                        Bundle bundle = new Bundle();
                        bundle.putInt("attempt", attempt < 1 ? 1 : attempt);
                        bundle.putInt("failure_count", failureCount < 0 ? 0 : failureCount);
                        bundle.putInt("limited_ads_fallback", 0);
                        EventLogger.log("ump_request_attempt", bundle);
                        AtomicBoolean requestToken = new AtomicBoolean(false);
                        this.requestToken = requestToken;
                        try {
                                this.consentInfo.requestConsentInfoUpdate(this.activity, request,
                                                new UpdateListener(requestToken, this, consentCallback, request, attempt, limitedAdsFallback),
                                                new UpdateListener(requestToken, this, request, attempt, consentCallback, limitedAdsFallback));
                                if (this.requestToken == requestToken && this.generation == globalGeneration
                                                && this.isActivityAlive()) {
                                        AppUtils3.syncConsentChoice(this.activity);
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
                                        AppUtils3.consentAllowed = false;
                                        String message = throwable.getMessage();
                                        if (message == null) {
                                                message = "";
                                        }
                                        consentCallback.onError(new ConsentError(1, message));
                                }
                        }
                }
        }

        public final void showForm(Activity activity, FormDismissListener onDismissed) {
                activity.getClass();
                if ((InitStatus) WebViewState.status.value == InitStatus.READY) {
                        AppUtils3.syncConsentChoice(activity);
                        this.generation = globalGeneration;
                        FormManager formManager = (FormManager) ((LazyProvider) ConsentComponents.from(activity).formManagerProvider).get();
                        formManager.getClass();
                        MainThread.checkMainThread();
                        ConsentInfo consentInfo = (ConsentInfo) ((LazyProvider) ConsentComponents.from(activity).consentInfoProvider).get();
                        if (consentInfo == null) {
                                MainThread.handler.post(new DismissRunnable(onDismissed, 0));
                                return;
                        }
                        if (consentInfo.formHolder.form.get() != null || consentInfo.getConsentStatus() == 2) {
                                if (consentInfo.getConsentStatus() == 2) {
                                        MainThread.handler.post(new DismissRunnable(onDismissed, 2));
                                        return;
                                }
                                ConsentForm form = (ConsentForm) formManager.formRef.get();
                                if (form == null) {
                                        MainThread.handler.post(new DismissRunnable(onDismissed, 3));
                                        return;
                                }
                                form.show(activity, onDismissed);
                                formManager.executor.execute(new IndexedRunnable(3, formManager));
                                return;
                        }
                        MainThread.handler.post(new DismissRunnable(onDismissed, 1));
                        // retry the consent info update once if it was already requested
                        if (consentInfo.updateCalled()) {
                                boolean retryInProgress;
                                synchronized (consentInfo.lock) {
                                        retryInProgress = consentInfo.retryInProgress;
                                }
                                if (!retryInProgress) {
                                        synchronized (consentInfo.lock) {
                                                consentInfo.retryInProgress = true;
                                        }
                                        ConsentComponents components = consentInfo.components;
                                        RequestParams params = consentInfo.requestParams;
                                        RetrySuccessListener successListener = new RetrySuccessListener(consentInfo);
                                        IndexedCallback failureListener = new IndexedCallback(25, consentInfo);
                                        components.getClass();
                                        RequestTask task = new RequestTask(components, activity, params, successListener,
                                                        failureListener, 3);
                                        ((Executor) components.executor).execute(task);
                                        return;
                                }
                        }
                        boolean updateCalled = consentInfo.updateCalled();
                        boolean retryInProgress;
                        synchronized (consentInfo.lock) {
                                retryInProgress = consentInfo.retryInProgress;
                        }
                        Log.w("UserMessagingPlatform",
                                        "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + updateCalled
                                                        + ", retryRequestIsInProgress=" + retryInProgress);
                        return;
                }
                onDismissed.onResult(new ConsentError(1, "WebView is not ready"));
        }
}
