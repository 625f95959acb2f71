/*
 * Runs five unrelated coroutine bodies from one class, picked by the label fixed at construction:
 * application startup, a signed desktop link code request, a callback guarded by a check, a
 * boolean entry put into a message map, and a reflective begin or end ad unit exposure call. The
 * coroutine runtime calls create with a completion and a receiver, and then invokeSuspend; invoke
 * performs that pair directly. The constructor fills value, flag and payload, create copies them
 * into a fresh instance, and invokeSuspend casts them back according to the label.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belvetec.ang.AngApplication;
import com.belvetec.ang.util.DesktopLinkCodeRequest;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

// Suspend lambda bodies for application startup, the desktop link code request, a conditional
// callback, a boolean map entry update and the ad unit exposure reflection call.
public final class StartupTask extends SuspendLambda implements SuspendFunction2 {
    public final int label; // 0 app startup, 1 desktop link code, 2 conditional callback, 3 map entry update, 4 ad unit exposure
    /**
     * Holds the startup application, the guard check or the exposure target; for labels 1 and 3 it
     * stays null until create stores the coroutine receiver here.
     */
    public Object value;
    /**
     * Per label: whether startup work runs, reset versus get, the argument for the callback, the
     * map entry's value, or begin versus end exposure.
     */
    public final boolean flag;
    public final Object payload;

    /**
     * Startup body; initError may be null, and when runStartup is false only crash reporting is
     * set up.
     */
    public StartupTask(AngApplication application, boolean runStartup, Throwable initError, CoroutineContinuation completion) {
        super(2, completion);
        label = 0;
        value = application;
        this.flag = runStartup;
        payload = initError;
    }

    /**
     * Link code body; the receiver is attached later by create, not here.
     */
    public StartupTask(List links, boolean reset, CoroutineContinuation completion) {
        super(2, completion);
        label = 1;
        payload = links;
        this.flag = reset;
    }

    /**
     * Shared by labels 2 and 4, which differ only in the label argument and in what target and
     * argument hold.
     */
    public StartupTask(Object target, Object argument, boolean flag, CoroutineContinuation completion, int label) {
        super(2, completion);
        this.label = label;
        value = target;
        payload = argument;
        this.flag = flag;
    }

    /**
     * Map update body; the message to update arrives as the receiver through create.
     */
    public StartupTask(CoroutineContinuation completion, String key, boolean value) {
        super(2, completion);
        label = 3;
        payload = key;
        this.flag = value;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion, Object value) {
        // Each branch rebuilds the task with the same fields, so one instance can be started more
        // than once; only labels 1 and 3 keep the receiver, because only their bodies read value
        // as it.
        switch (label) {
            case 0: {
                StartupTask task = new StartupTask((AngApplication) this.value, this.flag, (Throwable) this.payload, completion);
                return task;
            }

            case 1: {
                StartupTask task = new StartupTask((List) this.payload, this.flag, completion);
                task.value = value;
                return task;
            }

            case 2: {
                StartupTask task = new StartupTask((BooleanCheck) this.value, (BooleanCallback) this.payload, this.flag, completion, 2);
                return task;
            }

            case 3: {
                StartupTask task = new StartupTask(completion, (String) this.payload, this.flag);
                task.value = value;
                return task;
            }

            default: {
                StartupTask task = new StartupTask((dramerex.pm0) this.value, (String) this.payload, this.flag, completion, 4);
                return task;
            }

        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // Labels 1 and 3 return what invokeSuspend produced (the link code result or the updated
        // message); the other labels discard it and return Unit.
        switch (label) {
            case 0: {
                ScopeHolder cs = (ScopeHolder) obj;
                ((StartupTask) create((CoroutineContinuation) obj2, cs)).invokeSuspend(unit);
                return unit;
            }

            case 1: {
                ScopeHolder cs = (ScopeHolder) obj;
                return ((StartupTask) create((CoroutineContinuation) obj2, cs)).invokeSuspend(unit);
            }

            case 2: {
                ScopeHolder cs = (ScopeHolder) obj;
                ((StartupTask) create((CoroutineContinuation) obj2, cs)).invokeSuspend(unit);
                return unit;
            }

            case 3: {
                dramerex.zu1 cs = (dramerex.zu1) obj;
                return ((StartupTask) create((CoroutineContinuation) obj2, cs)).invokeSuspend(unit);
            }

            default: {
                ScopeHolder cs = (ScopeHolder) obj;
                ((StartupTask) create((CoroutineContinuation) obj2, cs)).invokeSuspend(unit);
                return unit;
            }

        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (label) {
            case 0: {
                CoroutineUtils.throwOnFailure(obj);
                final AngApplication application = (AngApplication) value;
                boolean isTaskOk = this.flag;
                Throwable throwable = (Throwable) this.payload;
                AngApplication instance = AngApplication.instance;
                CrashlyticsHolder.init(application);
                if (throwable != null) {
                    CrashlyticsHolder.logError("workmanager_initialize", throwable);
                }
                if (isTaskOk) {
                    // compareAndSet makes the lifecycle callbacks and the chained uncaught
                    // exception handler install at most once per process, even if startup runs
                    // again; the previous default handler is kept and passed to the new one.
                    if (CrashMonitor.installed.compareAndSet(false, true)) {
                        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks(1));
                        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
                        Thread.setDefaultUncaughtExceptionHandler(new ChainedExceptionHandler(oldHandler));
                    }

                    // Load the remote ad policy; mobile ads are initialized once the fetch completes
                    AdPolicyManager adPolicy = AdPolicyManager.INSTANCE;
                    // Bound reference to the application's ad init method, called by the
                    // completion listener once fetch-and-apply finishes, so ads start only after
                    // remote values are applied.
                    BoundMethodRef initAds = new BoundMethodRef(0, application, AngApplication.class, "initializeMobileAdsIfAllowed",
                            "initializeMobileAdsIfAllowed()V", 0, 25);
                    try {
                        RemoteConfigClient remoteConfig = ((RemoteConfigProvider) ComponentHost.getDefault()
                                .getComponent(RemoteConfigProvider.class)).getDefaultConfig();
                        AdPolicyManager.remoteActive = true;
                        ConfigSettings settingsBuilder = new ConfigSettings();
                        // 21600 seconds is six hours between remote fetches.
                        settingsBuilder.minimumFetchIntervalSeconds = 21600L;
                        ConfigSettings settings = new ConfigSettings();
                        settings.minimumFetchIntervalSeconds = settingsBuilder.minimumFetchIntervalSeconds;
                        Executor executor = remoteConfig.executor;
                        AsyncTasks.call(new RemoteConfigCall(remoteConfig, 1, settings), executor);
                        remoteConfig.setDefaults(AdPolicyManager.defaults);
                        remoteConfig.fetchAndApply().addCompletionListener(new CompletionListener(1, initAds));
                    } catch (Throwable policyError) {
                        // Any failure while getting or configuring the remote config client,
                        // including the component lookup, clears the active flag and applies the
                        // local defaults instead.
                        AdPolicyManager.remoteActive = false;
                        Log.w("AdPolicyManager", "Ad policy initialization failed; local defaults remain active",
                                policyError);
                        adPolicy.applyDefaults();
                    }

                    AtomicBoolean probeStarted = PlayCronetProbe.started;
                    ApplicationScope scope = application.applicationScope;
                    BoundMethodRef onProbeChanged = new BoundMethodRef(0, application, AngApplication.class,
                            "onPlayServicesCronetProbeChanged", "onPlayServicesCronetProbeChanged()V", 0, 26);
                    // The probe setup runs once per process; a second startup skips both the cache
                    // read and the two launched tasks.
                    if (PlayCronetProbe.started.compareAndSet(false, true)) {
                        Context applicationContext = application.getApplicationContext();
                        ProbeReading cached;
                        try {
                            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("play_services_cronet_probe",
                                    0);
                            String availability = sharedPreferences.getString("availability", null);
                            if (availability != null) {
                                cached = new ProbeReading(availability, sharedPreferences.getString("version", null));
                            } else {
                                cached = null;
                            }
                        } catch (Exception readError) {
                            Log.w("PlayCronetProbe", "Unable to read the cached Play-services Cronet reading", readError);
                            cached = null;
                        }
                        // Only a cached reading with a non-null status is stored under the lock,
                        // but publish is still called with whatever was read, including null.
                        if (cached != null && cached.status() != null) {
                            synchronized (PlayCronetProbe.lock) {
                                PlayCronetProbe.cachedReading = cached;
                            }
                        }
                        PlayCronetProbe.publish(cached);
                        // Both tasks share the bound callback, so the application is notified
                        // whenever either one changes the probe state.
                        CoroutineUtils.launch(scope, null, null, new CronetProbeTask(applicationContext, onProbeChanged, null, 12), 3);
                        CoroutineUtils.launch(scope, null, null, new CronetRefreshTask(applicationContext, onProbeChanged, null, 24), 3);
                    }

                    kotlinx.coroutines.Dispatchers dispatchers = kotlinx.coroutines.Dispatchers.INSTANCE;
                    // Blocks until this job completes, so startupDone is set and finishStartup
                    // runs only after it.
                    CoroutineUtils.runBlockingDefault(new StartupJob(2, null, 1));
                    application.startupDone = true;
                    application.finishStartup();
                    ConsentManager.init(application);
                }
                return Unit.INSTANCE;
            }

            case 1: {
                // Default result; it remains the answer when signing returns null or when the
                // request ends in an error.
                Object result = LinkCodeFailed.INSTANCE;
                ScopeHolder scope = (ScopeHolder) value;
                CoroutineUtils.throwOnFailure(obj);
                List links = (List) this.payload;
                // An empty list returns the empty marker without any network call.
                if (links.isEmpty()) {
                    result = LinkCodeEmpty.INSTANCE;
                } else {
                    boolean reset = this.flag;
                    Object outcome;
                    try {
                        // Random URL-safe nonce for the signed request
                        byte[] nonceBytes = new byte[24];
                        new SecureRandom().nextBytes(nonceBytes);
                        // 24 random bytes encode to 32 URL-safe characters, since there is no
                        // padding.
                        String nonce = Base64Codec.URL_SAFE.withoutPadding().encode(nonceBytes);
                        SignedPayload signed = RequestSigner.INSTANCE.sign("link", nonce, ListUtils.toPayload(links));
                        if (signed == null) {
                            outcome = result;
                        } else {
                            HttpClient client = HttpApi.client;
                            // The base comes from a system property when set, and its trailing
                            // slashes are trimmed, so a base ending in a slash still yields a
                            // single slash before the path.
                            String url = StringHelpers.trimEnd(System.getProperty("ang.api.base", "https://verify-backup.example"), '/')
                                    + "/v1/play/link-code";
                            HttpResponse response = HttpApi.execute(HttpApi.buildPost(
                                    new DesktopLinkCodeRequest(links, nonce, signed.signature, signed.issuedAt, reset ? "reset" : "get"),
                                    url));
                            try {
                                String body = response.body.string();
                                JsonCodec codec = LinkCodeResponses.json;
                                // Oversized bodies are parsed as empty
                                outcome = LinkCodeResponses.fromResponse(response.code, body.length() > 262144 ? "" : body);
                            } catch (Throwable bodyError) {
                                // The response is closed here and the error rethrown, so the outer
                                // catch turns it into a failure result; on success the response is
                                // closed after parsing.
                                CloseableHelpers.closeFinally(response, bodyError);
                                throw bodyError;
                            }
                            response.close();
                        }
                    } catch (Throwable requestError) {
                        outcome = new FailureResult(requestError);
                    }
                    // Any failure, whether thrown or produced by parsing, is logged and replaced
                    // by the default result, so callers never receive the raw failure.
                    Throwable error = ResultHelpers.exceptionOrNull(outcome);
                    if (error == null) {
                        result = outcome;
                    } else {
                        Log.w("SubscriptionApi", "Desktop link code request failed", error);
                    }
                }
                return result;
            }

            case 2: {
                CoroutineUtils.throwOnFailure(obj);
                // The callback runs with flag only when the check returns true; otherwise nothing
                // happens.
                if (((Boolean) ((BooleanCheck) value).invoke()).booleanValue()) {
                    ((BooleanCallback) this.payload).invoke(this.flag);
                }
                return Unit.INSTANCE;
            }

            case 3: {
                CoroutineUtils.throwOnFailure(obj);
                com.google.protobuf.GeneratedMessageLite message = (dramerex.zu1) value;
                String key = (String) this.payload;
                // Shadows the field value; from here on value is the boolean being stored.
                boolean value = this.flag;
                com.google.protobuf.GeneratedMessageLite.Builder builder = (MessageBuilder) message.n();
                Collections.unmodifiableMap(Collections.unmodifiableMap(dramerex.zu1.b((dramerex.zu1) builder.b)));
                builder.b();
                dramerex.zu1 target = (dramerex.zu1) builder.b;
                dramerex.gn1 entries = dramerex.zu1.b(target);
                // Replace a read-only map with a writable copy before putting the entry
                if (!entries.a) {
                    dramerex.zu1.c(target, entries.b());
                }
                dramerex.zu1.b(target).put(key, value);
                // The message returned by the builder becomes this body's result, which invoke
                // returns to the caller.
                return (dramerex.zu1) builder.a();
            }

            default: {
                CoroutineUtils.throwOnFailure(obj);
                dramerex.um0 adapter = ((dramerex.pm0) value).b;
                String name = (String) this.payload;
                boolean isBegin = this.flag;
                LazyHolder analytics = adapter.e;
                try {
                    if (analytics.getValue() != null) {
                        Class<?> clazz = Class.forName(adapter.d.Q());
                        // true selects the begin call and false the end call, each taking the ad
                        // unit name as its only argument.
                        String method = isBegin ? "beginAdUnitExposure" : "endAdUnitExposure";
                        // The method is looked up on the loaded class by name and invoked on the
                        // lazily held instance; nothing is called while that instance is null.
                        clazz.getMethod(method, String.class).invoke(analytics.getValue(), name);
                    }
                } catch (Exception e) {
                    adapter.b.a("FirebaseAnalyticsAdapter.invokeMethod AdUnitExposure", (Throwable) e);
                }
                return Unit.INSTANCE;
            }

        }
    }
}
