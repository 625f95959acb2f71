/*
 * Wraps Firebase Analytics and Crashlytics behind static methods. initialize must run first: it
 * starts the default Firebase app when none exists and stores both handles in static fields. It
 * then tags Crashlytics with build, process and runtime keys, and records store availability from
 * PackageRuntimeAccessKt.detect. The other methods read those fields and skip the Firebase calls
 * when they are null. They catch exceptions raised inside their bodies, so reporting failures end
 * up only in Logcat. A failed initialize leaves both handles null, so later calls only log or do
 * nothing.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class CrashReporter {
    /**
     * Null until initialize succeeds, and set back to null when it fails; logEvent checks it
     * before each use.
     */
    public static FirebaseAnalytics analytics;
    public static FirebaseCrashlytics crashlytics;
    public static final CrashReporter INSTANCE = new CrashReporter();

    public static void initialize(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            // Initializes the default app only when the registry has none. The second check
            // returns early, storing no handles, if that initialization still leaves the registry
            // empty.
            if (FirebaseAppRegistry.apps().isEmpty()) {
                FirebaseAppRegistry.initialize(applicationContext);
            }
            if (FirebaseAppRegistry.apps().isEmpty()) {
                Log.w("FirebaseManager", "Firebase default app is not available in this process");
                return;
            }
            CrashReporter.analytics = FirebaseAnalytics.getInstance(applicationContext);
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            crashlytics = firebaseCrashlytics;
            // Each Crashlytics step re-reads the static field and null-checks it before calling
            // through.
            if (firebaseCrashlytics != null) {
                firebaseCrashlytics.setCrashlyticsCollectionEnabled(true);
            }
            FirebaseCrashlytics versionReporter = crashlytics;
            if (versionReporter != null) {
                versionReporter.setCustomKey("app_version", "");
            }
            FirebaseCrashlytics codeReporter = crashlytics;
            if (codeReporter != null) {
                codeReporter.setCustomKey("version_code", 10011110);
            }
            FirebaseCrashlytics buildReporter = crashlytics;
            if (buildReporter != null) {
                buildReporter.setCustomKey("build_type", "release");
            }
            FirebaseCrashlytics distributionReporter = crashlytics;
            if (distributionReporter != null) {
                distributionReporter.setCustomKey("distribution", "Standard");
            }
            FirebaseAnalytics firebaseAnalytics = CrashReporter.analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.setUserProperty("distribution", "Standard");
            }
            // Diagnostics run in their own try so that any Throwable here, including an Error,
            // does not stop the services and store reporting below.
            try {
                String processName;
                // Application.getProcessName exists only from API 28, so earlier versions leave
                // the name null.
                if (Build.VERSION.SDK_INT >= 28) {
                    processName = Application.getProcessName();
                } else {
                    processName = null;
                }
                // The role is "main" when the process name equals the package name.
                String role = Equality.same(processName, applicationContext.getPackageName()) ? "main"
                        : Equality.same(processName, applicationContext.getPackageName() + "") ? "daemon"
                        : "unknown";
                FirebaseCrashlytics roleReporter = crashlytics;
                if (roleReporter != null) {
                    roleReporter.setCustomKey("process_role", role);
                }
                FirebaseCrashlytics runtimeReporter = crashlytics;
                if (runtimeReporter != null) {
                    int bits = android.os.Process.is64Bit() ? 64 : 32;
                    String[] abis = Build.SUPPORTED_ABIS;
                    abis.getClass();
                    List abiList;
                    // Caps the list at four ABIs: a device reporting five keeps indices 0 to 3,
                    // giving a value of the form bits=64;supported_abis=a,b,c,d.
                    if (4 >= abis.length) {
                        abiList = ArrayOps.toList(abis);
                    } else {
                        abiList = Arrays.asList(ArrayOps.copyRange(abis, 0, 4));
                        abiList.getClass();
                    }
                    runtimeReporter.setCustomKey("native_runtime",
                            "bits=" + bits + ";supported_abis=" + ListOps.joinToString((Iterable) abiList, ",", null, null, 0, null, 62));
                }
            } catch (Throwable e) {
                // process diagnostics are optional
            }
            applicationContext.getClass();
            // detect supplies the services and store values that are copied into a Crashlytics key
            // and into Analytics user properties.
            PackageRuntimeAccess access = PackageRuntimeAccessKt.detect(applicationContext);
            FirebaseCrashlytics accessReporter = crashlytics;
            if (accessReporter != null) {
                accessReporter.setCustomKey("", access.services);
            }
            FirebaseAnalytics servicesAnalytics = CrashReporter.analytics;
            if (servicesAnalytics != null) {
                servicesAnalytics.setUserProperty("", access.services);
            }
            FirebaseAnalytics storeAnalytics = CrashReporter.analytics;
            if (storeAnalytics != null) {
                storeAnalytics.setUserProperty("play_store", access.store);
            }
        } catch (Exception e) {
            // Clearing both handles turns every later reporting call into a logging-only or silent
            // no-op.
            CrashReporter.analytics = null;
            crashlytics = null;
            LogUtil.logWithPrefix("Firebase initialization skipped: ", e.getMessage(), "FirebaseManager");
        }
    }

    /**
     * Copies params so the caller's Bundle is never trimmed. ParamLimiter.overflowKeys picks keys
     * to drop; these are removed from the copy and listed in a warning that names a 25-parameter
     * limit. A null params yields an empty drop list, and the event is queued with a null bundle.
     * The event goes to Analytics as a LogEventTask, and any exception is logged with the event
     * name instead of being thrown.
     */
    public static void logEvent(String name, Bundle params) {
        List dropped = null;
        try {
            Bundle bundle;
            if (params != null) {
                bundle = new Bundle(params);
            } else {
                bundle = null;
            }
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                if (keys != null) {
                    dropped = ParamLimiter.overflowKeys(keys);
                }
            }
            if (dropped == null) {
                dropped = EmptyLists.INSTANCE;
            }
            for (String key : (List<String>) dropped) {
                if (bundle != null) {
                    bundle.remove(key);
                }
            }
            if (!((Collection) dropped).isEmpty()) {
                Log.w("FirebaseManager",
                        "Trimmed event " + name + " to 25 params; dropped="
                        + ListOps.joinToString((Iterable) dropped, null, null, null, 0, null, 63));
            }
            FirebaseAnalytics firebaseAnalytics = CrashReporter.analytics;
            if (firebaseAnalytics != null) {
                MeasurementProxy proxy = firebaseAnalytics.a;
                proxy.getClass();
                proxy.enqueue(new LogEventTask(proxy, null, null, name, bundle, false, true));
            }
            return;
        } catch (Exception e) {
            Log.e("FirebaseManager", "Failed to log event: ".concat(name), e);
            return;
        }
    }

    /**
     * A null throwable throws NullPointerException before the try, so it reaches the caller.
     * error_context is set before recording so the report carries it. The Logcat line is written
     * even when Crashlytics is unavailable.
     */
    public static void recordException(String event, Throwable throwable) {
        throwable.getClass();
        try {
            FirebaseCrashlytics contextReporter = crashlytics;
            if (contextReporter != null) {
                contextReporter.setCustomKey("error_context", event);
            }
            FirebaseCrashlytics firebaseCrashlytics = crashlytics;
            if (firebaseCrashlytics != null) {
                firebaseCrashlytics.recordException(throwable);
            }
            Log.e("FirebaseManager", "Exception logged to Crashlytics: ".concat(event), throwable);
            return;
        } catch (Exception e) {
            Log.e("FirebaseManager", "Failed to log exception to Crashlytics", e);
            return;
        }
    }

    /**
     * The message goes to the Crashlytics log only after a successful initialize; otherwise it is
     * dropped without any log line.
     */
    public static void logMessage(String message) {
        try {
            FirebaseCrashlytics firebaseCrashlytics = crashlytics;
            if (firebaseCrashlytics != null) {
                firebaseCrashlytics.log(message);
            }
            return;
        } catch (Exception e) {
            Log.e("FirebaseManager", "Failed to log message to Crashlytics", e);
            return;
        }
    }

    /**
     * A null key or value throws before the try and reaches the caller; failures inside
     * Crashlytics are only logged.
     */
    public static void setCustomKey(String key, String value) {
        key.getClass();
        value.getClass();
        try {
            FirebaseCrashlytics firebaseCrashlytics = crashlytics;
            if (firebaseCrashlytics != null) {
                firebaseCrashlytics.setCustomKey(key, value);
            }
            return;
        } catch (Exception e) {
            Log.e("FirebaseManager", "Failed to set custom key", e);
            return;
        }
    }
}
