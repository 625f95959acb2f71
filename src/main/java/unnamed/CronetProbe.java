/*
 * Probes the device for the Play-services Cronet provider, keeps the latest accepted reading in a
 * shared volatile field, and reports it to crash keys and an analytics user property.
 * probePlayCronet turns the provider list into a ProbeResult of availability and version.
 * cacheAndReport then decides under lock whether that reading replaces the cached one, saves
 * accepted readings to shared preferences, reports the cached reading, and posts the callback when
 * the skip reason derived from availability changes. getAvailability and reportProbe both call
 * providerHolder.getValue() before doing their own work.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.net.CronetProvider;

public final class CronetProbe {
    /**
     * Latest accepted reading. While it is null, getAvailability reports unknown. cacheAndReport
     * writes it under lock.
     */
    public static volatile ProbeResult cachedProbe;
    public static final LazyHolder providerHolder;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Serialises the read-compare-replace of cachedProbe in cacheAndReport, so two concurrent
     * readings can't both decide against the same old value.
     */
    public static final Object lock = new Object();

    static {
        ProviderFactory factory = new ProviderFactory(1);
        providerHolder = new LazyHolder(factory);
    }

    /**
     * Returns CronetKnown carrying the cached major version, which may itself be null, or
     * CronetUnknown when nothing is cached yet.
     */
    public static CronetState getAvailability() {
        providerHolder.getValue();
        ProbeResult probe = cachedProbe;
        if (probe == null) {
            return CronetUnknown.INSTANCE;
        }
        return new CronetKnown(probe.majorVersion());
    }

    public static ProbeResult probePlayCronet(Context context) {
        ProbeResult result;
        try {
            // Walks every registered provider and stops at the first whose name equals the
            // Play-services provider name. If none matches, match stays null.
            Iterator iterator = CronetProvider.getAllProviders(context).iterator();
            Object match;
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                Object candidate = iterator.next();
                if (CheckUtils.areEqual(((CronetProvider) candidate).getName(), "Google-Play-Services-Cronet-Provider")) {
                    match = candidate;
                    break;
                }
            }
            CronetProvider cronetProvider = (CronetProvider) match;
            if (cronetProvider == null) {
                // The provider is not installed, so the reading is absent with no version.
                return new ProbeResult("absent", null);
            }
            String availability = "disabled";
            if (cronetProvider.isEnabled()) {
                availability = "enabled";
            }
            return new ProbeResult(availability, cronetProvider.getVersion());
        } catch (Exception e) {
            Log.w("PlayCronetProbe", "Play-services Cronet probe failed", e);
            result = new ProbeResult("error", null);
        } catch (LinkageError e) {
            Log.w("PlayCronetProbe", "Play-services Cronet probe failed", e);
            result = new ProbeResult("error", null);
        }
        return result;
    }

    public static void cacheAndReport(Context context, ProbeResult probe, RefreshCallback callback, boolean force) {
        CronetState previousState;
        ProbeResult current;
        boolean hasVersion;
        boolean replace;
        synchronized (lock) {
            previousState = getAvailability();
            current = cachedProbe;
            // A reading with a version, or any reading when none with a version is cached, replaces the cache
            if (probe.majorVersion() != null) {
                hasVersion = true;
            } else {
                hasVersion = false;
            }
            // force always replaces. Otherwise a reading without a version can't overwrite a
            // cached reading that has one. Example: cached version 120, new reading has no
            // version, force false: hasVersion is false and current.majorVersion() is non-null, so
            // the old reading stays.
            replace = true;
            if (!force) {
                replace = hasVersion || current == null || current.majorVersion() == null;
            }
            if (replace) {
                current = probe;
            }
            cachedProbe = current;
        }
        // Persist only when the new reading was accepted and is not a timeout. A timeout can still
        // become the in-memory cache but is never written to preferences. Write failures are only
        // logged.
        if (current == probe && !probe.availability.equals("timeout")) {
            try {
                // apply() writes asynchronously. probed_at stores the wall-clock milliseconds of
                // this write.
                context.getSharedPreferences("play_services_cronet_probe", 0).edit()
                        .putString("availability", probe.availability)
                        .putString("version", probe.version)
                        .putLong("probed_at", System.currentTimeMillis())
                        .apply();
            } catch (Exception e) {
                Log.w("PlayCronetProbe", "Unable to cache the Play-services Cronet reading", e);
            }
        }
        // Reports whichever reading is cached now, which may be the older one kept above.
        reportProbe(current);
        EngineSettings settings = EngineSettings.INSTANCE;
        EngineProfile profile = EngineSettings.currentProfile();
        String manufacturer = Build.MANUFACTURER;
        // previousState was taken before the cache changed. The callback goes to the main thread
        // only when the skip reason for the current profile differs between the old and new
        // availability.
        String previousReason = AppUtils2.getCronetSkipReason(profile, previousState);
        if (!CheckUtils.areEqual(AppUtils2.getCronetSkipReason(profile, getAvailability()), previousReason)) {
            MainThreads.post(callback);
        }
    }

    public static void reportProbe(ProbeResult probe) {
        providerHolder.getValue();
        // Set on every call, whatever the probe says.
        CrashReporter.setKey("http_engine_version", "unavailable");
        String provider = null;
        // A null probe sets only the key above. The availability enabled maps to play_services,
        // and every other availability maps to none.
        if (probe != null) {
            if (probe.availability.equals("enabled")) {
                provider = "play_services";
            } else {
                provider = "none";
            }
        }
        if (provider != null) {
            CrashReporter.setKey("ads_cronet_provider", provider);
        }
        if (probe != null) {
            String version = probe.version;
            // A missing version is sent as empty text, after passing through StringUtils.truncate
            // with 64.
            CrashReporter.setKey("play_cronet_version", StringUtils.truncate(64, version == null ? "" : version));
            CrashReporter.setKey("play_cronet_availability", probe.availability);
        }
        if (probe != null) {
            // The analytics value is the major version as text when known, otherwise the
            // availability, with enabled-but-no-version sent as unreadable. Example: a disabled
            // reading with no version sends disabled.
            String major = probe.availability;
            Integer majorVersion = probe.majorVersion();
            if (majorVersion != null) {
                major = String.valueOf(majorVersion.intValue());
            } else if (major.equals("enabled")) {
                major = "unreadable";
            }
            // A null analytics instance skips the property. Any exception it throws is logged and
            // swallowed.
            try {
                FirebaseAnalytics firebaseAnalytics = CrashReporter.analytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.setUserProperty("cronet_major", major);
                }
            } catch (Exception e) {
                Log.e("FirebaseManager", "Failed to set user property", e);
            }
        }
    }
}
