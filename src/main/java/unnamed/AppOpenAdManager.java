/*
 * Manages an app-open ad across the app's activity lifecycle. It tracks which activity is in
 * front, loads one ad at a time from the main thread through a coroutine scope, and shows the ad
 * when the app returns after a long enough time in the background. The activity callbacks keep
 * currentActivity and the shared ActivityState in step, onStop records when the app left the
 * foreground, and onStart decides whether a show is due. showAdIfAvailable then launches the show
 * task for the resumed activity. An activity that is not a ThemedActivity, or an ad already held
 * in ActiveAdHolder, cancels any pending show, while recordLoadFailure and retryLoad manage
 * backoff after failed loads.
 */
package unnamed;

import kotlin.Unit;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;

import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public final class AppOpenAdManager implements Application.ActivityLifecycleCallbacks, yq0 {
    public final Application application;
    /**
     * Shared show state: the resumed ThemedActivity, its in-flight ShowRequest, whether a show is
     * due, and the flags that block a show.
     */
    public final ActivityState activityState;
    public Activity currentActivity;
    /**
     * loadAd and retryLoad do nothing while either loading flag is set; loadAd itself sets
     * isLoadingAd.
     */
    public boolean isLoading;
    public boolean isLoadingAd;
    /**
     * Wall-clock time of the last onStop; it stays zero until then, which keeps onStart from
     * showing on the first start.
     */
    public long backgroundTimeMillis;
    public AppOpenAd currentAd;
    public AppOpenAd showingAd;
    /**
     * Compared with ConsentFormController.globalGeneration; on a mismatch isAdAvailable destroys
     * the ad.
     */
    public long loadGeneration;
    public long adLoadTime;
    public int retryCount;
    /**
     * SystemClock.elapsedRealtime deadline set by recordLoadFailure; retryLoad clears it to zero.
     */
    public long retryAfterElapsed;
    public String failureReason;
    public final LazyHolder prefs;
    public final ScopeHandle scope;
    public final Handler mainHandler;

    /**
     * True only for a currentAd loaded under the current global generation and still within the
     * age limit. A stale ad is destroyed here, which also clears currentAd and adLoadTime, so the
     * next call returns false at once.
     */
    public final boolean isAdAvailable() {
        AppOpenAd appOpenAd = this.currentAd;
        if (appOpenAd == null) {
            return false;
        }
        if (this.loadGeneration != ConsentFormController.globalGeneration) {
            destroyAd(appOpenAd);
            return false;
        }
        // A loaded ad is kept for at most four hours
        if (new Date().getTime() - this.adLoadTime < 14400000) {
            return true;
        }
        destroyAd(appOpenAd);
        return false;
    }

    public final void retryLoad() {
        // Hops to the main thread so the loading flags and failure fields are only touched there.
        if (!CheckUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            this.mainHandler.post(new ManagerRunnable(this, 1));
            return;
        }

        if (!this.isLoading && !this.isLoadingAd) {
            String str = this.failureReason;
            // Other failure reasons are left to their scheduled backoff; only network and timeout
            // restart loading at once.
            if (CheckUtils.areEqual(str, "network") || CheckUtils.areEqual(str, "timeout")) {
                this.retryAfterElapsed = 0L;
                this.retryCount = 0;
                this.failureReason = null;
                loadAd();
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Clears the request tied to the dying activity so no pending show targets it.
        if (this.activityState.resumedActivity == activity) {
            this.activityState.resumedActivity = null;
            this.activityState.pendingRequest = null;
        }

        if (CheckUtils.areEqual(this.currentActivity, activity)) {
            this.currentActivity = null;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (this.activityState.resumedActivity == activity) {
            this.activityState.resumedActivity = null;
            this.activityState.pendingRequest = null;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // A foreign activity marks external UI as active and cancels any pending show.
        if (!(activity instanceof ThemedActivity)) {
            this.currentActivity = null;
            this.activityState.externalActivityActive = true;
            this.activityState.resumedActivity = null;
            this.activityState.pendingRequest = null;
            this.activityState.showPending = false;
            return;
        }

        this.currentActivity = activity;
        boolean hasAd = ActiveAdHolder.INSTANCE.ad != null;
        this.activityState.externalActivityActive = false;
        // With an ad already held, nothing may stack on it, so the show state is cleared.
        // Otherwise this activity becomes the target, and it keeps its request only if the same
        // activity is resuming again.
        if (hasAd) {
            this.activityState.resumedActivity = null;
            this.activityState.pendingRequest = null;
            this.activityState.showPending = false;
        } else {
            if (this.activityState.resumedActivity != activity) {
                this.activityState.pendingRequest = null;
            }
            this.activityState.resumedActivity = activity;
        }
        // Still called in both cases; it returns early when an ad is held or no show is due.
        showAdIfAvailable(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!(activity instanceof ThemedActivity)) {
            this.currentActivity = null;
            this.activityState.externalActivityActive = true;
            this.activityState.resumedActivity = null;
            this.activityState.pendingRequest = null;
            this.activityState.showPending = false;
            return;
        }

        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (this.activityState.resumedActivity == activity) {
            this.activityState.resumedActivity = null;
            this.activityState.pendingRequest = null;
        }
    }

    @Override
    public final void onStart(p92 lifecycleOwner) {
        long timeSinceBackground = System.currentTimeMillis() - this.backgroundTimeMillis;
        long minBackgroundSeconds = RemoteConfig.getLong(10L, "ad_app_open_min_background_seconds");
        // Example: a configured value of 5 is clamped to 10, giving 10000 ms. Returning 7 s after
        // onStop shows nothing, while returning after 12 s marks a show as due.
        long minBackgroundMillis = MathUtils.clamp(minBackgroundSeconds, 10L, 600L) * 1000L;
        if (this.backgroundTimeMillis > 0 && timeSinceBackground >= minBackgroundMillis) {
            boolean resumeActive = ActiveAdHolder.INSTANCE.ad != null;
            ActivityState state = this.activityState;
            // suppressNextShow comes from onStop and blocks the show when the app left while an ad
            // or external activity was up.
            if (!resumeActive && !state.externalActivityActive && !state.suppressNextShow) {
                state.showPending = true;
            } else {
                state.pendingRequest = null;
                state.showPending = false;
            }
            Activity activity = this.currentActivity;
            if (activity != null) {
                showAdIfAvailable(activity);
            }
        }
    }

    @Override
    public final void onStop(p92 lifecycleOwner) {
        boolean resumeActive = ActiveAdHolder.INSTANCE.ad != null;
        ActivityState state = this.activityState;
        // Remembered for the next onStart: leaving while an ad or external activity is showing
        // should not trigger an ad on return.
        state.suppressNextShow = resumeActive || state.externalActivityActive;
        state.resumedActivity = null;
        state.pendingRequest = null;
        state.showPending = false;
        this.backgroundTimeMillis = System.currentTimeMillis();
    }

    public AppOpenAdManager(Application application) {
        this.application = application;
        this.activityState = new ActivityState();
        // Coroutines run on the IO dispatcher under a fresh job.
        this.scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getIO()));
        this.mainHandler = new Handler(Looper.getMainLooper());
        LazyProvider provider0 = new LazyProvider(this, 0);
        // The lazy holder yields the SharedPreferences that getDailyShowCount reads.
        LazyHolder lazyHolder = new LazyHolder(provider0);
        this.prefs = lazyHolder;
        LazyProvider provider = new LazyProvider(this, 1);
        MainThreads.runOnUiThread(provider);
    }

    public final void loadAd() {
        if (!CheckUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            this.mainHandler.post(new ManagerRunnable(this, 0));
            return;
        }

        if (this.isLoading || this.isLoadingAd) {
            return;
        }
        // Set before the launch, so a second call on the main thread returns above.
        this.isLoadingAd = true;

        TaskCoroutine task = new TaskCoroutine(this, null, 1);

        CoroutineUtils.launchCoroutineAsyncDefault(this.scope, null, null, task, 3);
    }

    public final void recordLoadFailure(String reason) {
        this.failureReason = reason;
        // The attempt count used for the delay is capped at three
        int attempts = this.retryCount + 1;
        if (attempts > 3) {
            attempts = 3;
        }
        this.retryCount = attempts;
        // Example: after a fourth failure in a row, retryCount stays 3. If RetryPolicy returns
        // null, the delay falls back to 60000 ms, so the retry is due one minute later on the
        // monotonic clock.
        Long delay = RetryPolicy.delayFor(attempts, reason);
        long delayMillis = delay != null ? delay.longValue() : 60000L;
        this.retryAfterElapsed = SystemClock.elapsedRealtime() + delayMillis;
    }

    public final void showAdIfAvailable(final Activity activity) {
        // Finishing, destroyed or recreating activities cannot host the ad.
        if (!(activity instanceof ThemedActivity) || activity.isFinishing() || activity.isDestroyed() || activity.isChangingConfigurations()) {
            return;
        }
        if (ActiveAdHolder.INSTANCE.ad != null) {
            this.activityState.pendingRequest = null;
            this.activityState.showPending = false;
            return;
        }

        ShowRequest request;
        // A request is created only when a show is due, this activity is the resumed one and no
        // request is in flight. Consuming showPending means repeated calls launch at most once.
        if (this.activityState.showPending && this.activityState.resumedActivity == activity && this.activityState.pendingRequest == null) {
            this.activityState.showPending = false;
            request = new ShowRequest(activity);
            this.activityState.pendingRequest = request;
        } else {
            request = null;
        }

        if (request == null) {
            return;
        }

        // Pause, stop or destroy of this activity clear pendingRequest while the coroutine runs.
        CoroutineUtils.launchCoroutineAsyncDefault(
            this.scope, null, null,
            new SuspendTaskContinuation(this, request, activity, null, 0),
            3);
    }

    /**
     * Detaches the ad from every holder that points to it before destroying it, so no field keeps
     * a destroyed ad. adLoadTime is reset only when the ad was currentAd.
     */
    public final void destroyAd(AppOpenAd ad) {
        if (ad == null) {
            return;
        }

        if (ActiveAdHolder.INSTANCE.ad == ad) {
            ActiveAdHolder.INSTANCE.ad = null;
        }

        if (this.showingAd == ad) {
            this.showingAd = null;
        }

        if (this.currentAd == ad) {
            this.currentAd = null;
            this.adLoadTime = 0;
        }

        // A throw from destroy is caught and only logged, so callers always continue.
        Object result;
        try {
            ((Ad) ad).destroy();
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = new FailureResult(e);
        }

        Throwable exception = fr3.a(result);
        if (exception != null) {
            Log.w("AppOpenAdManager", "Failed to destroy app open ad", exception);
        }
    }

    public final int getDailyShowCount() {
        // Zero is stored when no show was ever recorded, which is earlier than any midnight.
        long lastDate = ((SharedPreferences) this.prefs.getValue()).getLong("last_show_date", 0L);
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        today.set(java.util.Calendar.MILLISECOND, 0);
        // The count is valid only if the last show was at or after local midnight of today. An
        // earlier date counts as zero.
        return lastDate < today.getTimeInMillis() ? 0 : ((SharedPreferences) this.prefs.getValue()).getInt("daily_show_count", 0);
    }
}
