/*
 * Records each stage of an ad's life as analytics events, Crashlytics custom keys and log lines:
 * request attempt, load, show, click, impression, reward and dismissal. logRequestAttempt returns
 * a TimeOffset that callers pass back into the load callbacks. logLoaded stamps it with the load
 * time and files it in two maps under a shared lock, so later show-stage calls that only have a
 * ResponseInfo can recover it through findRequestInfo. Every event bundle starts from baseBundle
 * and is filled by buildSessionBundle, buildResponseBundle or buildFailureBundle, with strings
 * trimmed and length-limited by putTrimmedString. Crashlytics keys such as last_ad_event and
 * last_ad_response_id hold only the latest value, so each call overwrites the previous one.
 */
package unnamed;

import kotlin.Result.Failure;

import com.google.android.libraries.ads.mobile.sdk.common.AdSourceResponseInfo;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belvetec.ang.AngApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

public final class AdDiagnostics {
    /**
     * Sent as diagnostic_schema_version in every bundle built by baseBundle.
     */
    private static final int SCHEMA_VERSION = 7;
    private static final String LIMIT_ADDS_FALLBACK = "limited_ads_fallback";

    private static final String MEDIATION_AB_TEST_NAME = "mediation_ab_test";
    private static final String MEDIATION_AB_TEST_VARIANT = "mediation_variant";
    private static final String MEDIATION_GROUP_NAME = "mediation_group";

    private static final String adErrorDomain = "com.google.android.libraries.ads.mobile.sdk";
    private static final String tag = "AdDiagnostics";

    /**
     * Random id generated once when the class loads, so every event from one process shares it; it
     * is also stored in each TimeOffset.
     */
    public static final String sessionId = UUID.randomUUID().toString();
    /**
     * Reported as sdk_ready 1 or 0 in session bundles; volatile, so a write on one thread is
     * visible to the thread building the bundle.
     */
    public static volatile boolean sdkReady;

    /**
     * Guards entriesById and entriesByAd; every read and write of either map in this class happens
     * inside a synchronized block on it.
     */
    public static final Object lock = new Object();
    /**
     * Maps a non-blank response id to the TimeOffset of the request that produced it; consulted
     * when the ResponseInfo object itself is not found in entriesByAd.
     */
    public static final LruCacheMap entriesById = new LruCacheMap(16, 0.75f, true);
    /**
     * Keys are ResponseInfo objects; as a WeakHashMap it drops an entry once its ResponseInfo is
     * no longer strongly reachable, so no manual removal is needed.
     */
    public static final WeakHashMap entriesByAd = new WeakHashMap();

    /**
     * Starts tracing one load request: the returned TimeOffset carries a fresh trace id, the
     * session id and a start time from nowMillis, and is meant to be handed to logLoaded,
     * logLoadFailed or logLoadException so their latency fields can be computed.
     */
    public static TimeOffset logRequestAttempt(String placement, String adFormat, String adUnitId, int retryCount) {
        String requestTraceId = UUID.randomUUID().toString();
        // Negative retry counts are reported as 0, e.g. -1 becomes 0 in the TimeOffset, the
        // Crashlytics key and the event.
        int normalizedRetryCount = retryCount < 0 ? 0 : retryCount;
        long requestStartedAtMillis = nowMillis();
        TimeOffset requestInfo = new TimeOffset(requestTraceId, sessionId, placement, adFormat, normalizedRetryCount, requestStartedAtMillis);
        setLastEvent(placement, "request_attempt");
        FirebaseManager.setCustomKey("last_ad_request_trace_id", requestTraceId);
        FirebaseManager.setCustomKey("last_ad_request_retry_count", String.valueOf(normalizedRetryCount));

        // Session fields (consent, network, SDK readiness) are attached to this attempt event; the
        // later load and show events use response bundles instead.
        Bundle bundle = buildSessionBundle();
        bundle.putString("request_trace_id", requestTraceId);
        bundle.putString("ad_session_id", sessionId);
        bundle.putInt("retry_count", normalizedRetryCount);
        Bundle attrs = new Bundle();
        // The format is written under both ad_type and ad_format.
        ServiceTypes.putString("ad_type", adFormat, attrs);
        ServiceTypes.putString("ad_format", adFormat, attrs);
        ServiceTypes.putString("placement", placement, attrs);
        ServiceTypes.putString("ad_unit_id", adUnitId, attrs);
        // putAll copies the session fields after the ad fields, so a session key with the same
        // name would replace the ad value.
        attrs.putAll(bundle);
        Analytics.logEvent("ad_request_attempt", attrs);
        return requestInfo;
    }

    /**
     * Reports a request that was not made; the reason is appended to last_ad_event, e.g. reason
     * no_fill gives placement:request_skipped:no_fill.
     */
    public static void logRequestSkipped(String placement, String adFormat, String reason, String adUnitId, String detail) {
        setLastEvent(placement, "request_skipped:" + reason);

        Bundle bundle = buildSessionBundle();
        bundle.putString("ad_session_id", sessionId);
        Bundle attrs = ServiceTypes.buildBundle(adFormat, placement, adUnitId, bundle);
        ServiceTypes.putString("reason", reason, attrs);
        ServiceTypes.putString("detail", detail, attrs);
        Analytics.logEvent("ad_request_skipped", attrs);
    }

    // Bits 0x08 and 0x10 of the mask drop the ad unit id and the detail.
    public static void logRequestSkippedDefault(String placement, String adFormat, String reason, String adUnitId, String detail, int defaultsMask) {
        logRequestSkipped(placement, adFormat, reason, (defaultsMask & 8) != 0 ? null : adUnitId, (defaultsMask & 0x10) != 0 ? null : detail);
    }

    /**
     * Called when a load succeeds; stamps the request with its load time and registers it, so
     * show-stage events can find it later from the ResponseInfo alone.
     */
    public static void logLoaded(String placement, String adFormat, String adUnitId, ResponseInfo responseInfo, TimeOffset requestInfo) {
        if (requestInfo != null) {
            long loadedAtMillis = nowMillis();
            // The load time is set only once; a second logLoaded call with the same TimeOffset
            // keeps the first stamp.
            if (requestInfo.overrideValue == null) {
                long requestStartedAtMillis = requestInfo.offsetMillis;
                // Clamps so the stamp is never earlier than the start: a start of 5000 and a
                // reading of 4990 store 5000, keeping cache_age_ms and similar differences
                // non-negative.
                if (loadedAtMillis < requestStartedAtMillis) {
                    loadedAtMillis = requestStartedAtMillis;
                }
                requestInfo.overrideValue = loadedAtMillis;
            }
        }
        // Registration needs both objects; without a ResponseInfo or a TimeOffset the event is
        // still logged, but later events cannot recover the timing.
        if (responseInfo != null && requestInfo != null) {
            Object object = lock;
            synchronized (object) {
                entriesByAd.put(responseInfo, requestInfo);
                String responseId = responseInfo.getResponseId();
                if (responseId != null) {
                    // Blank ids are not used as keys, so unrelated responses with blank ids cannot
                    // share an entry.
                    String normalizedResponseId = StringUtils.isBlank(responseId) ? null : responseId;
                    if (normalizedResponseId != null) {
                        entriesById.put(normalizedResponseId, requestInfo);
                    }
                }
            }
        }

        setLastEvent(placement, "loaded");
        // No error text is passed, so last_ad_error is reset to none.
        recordLastResponse(responseInfo, null);

        // The request is passed in directly here, so COMPACT timing gets trace id, retry count and
        // load_latency_ms without a map lookup.
        Bundle responseBundle = buildResponseBundle(responseInfo, requestInfo, DetailLevel.COMPACT);
        Bundle attrs = new Bundle();
        ServiceTypes.putString("ad_type", adFormat, attrs);
        ServiceTypes.putString("ad_format", adFormat, attrs);
        ServiceTypes.putString("placement", placement, attrs);
        ServiceTypes.putString("ad_unit_id", adUnitId, attrs);
        attrs.putAll(responseBundle);
        Analytics.logEvent("ad_loaded", attrs);
        logResponseInfo(placement, "loaded", responseInfo);
    }

    /**
     * Handles an SDK load error: categorizes it, updates the Crashlytics keys, then sends the
     * failure bundle through ServiceTypes.reportLoad and logs a warning.
     */
    public static void logLoadFailed(String placement, String adFormat, String adUnitId, LoadAdError error, TimeOffset requestInfo) {
        String errorId = error.getCode().name();
        List errorMessages = FailureCategories.EMPTY;
        // The category comes from the error code's name and the message; the same string goes to
        // Crashlytics and to the failure bundle.
        String failureCategory = FailureCategories.categorize(errorId, error.getMessage(), null);
        // One network snapshot is taken and reused for the Crashlytics key and the bundle, so both
        // describe the same moment.
        NetworkSnapshot networkSnapshot = ConnectivityUtils.currentStatus();
        // last_ad_event records the numeric code value, e.g. a code value of 3 on placement
        // banner_home gives banner_home:load_failed:3.
        setLastEvent(placement, "load_failed:" + error.getCode().getValue());
        recordLastResponse(error.getResponseInfo(), error.getMessage());
        recordLastFailure(requestInfo, failureCategory, networkSnapshot);

        Bundle failureBundle = buildFailureBundle(error.getResponseInfo(), requestInfo, failureCategory, networkSnapshot);
        ServiceTypes.reportLoad(error.getCode().getValue(), failureBundle, adFormat, error.getMessage(), placement, adUnitId, adErrorDomain);

        String logMsg = "load_failed placement=" + placement + " format=" + adFormat +
                " code=" + error.getCode().getValue() + " domain=" + adErrorDomain +
                " message=" + error.getMessage();
        Log.w(tag, logMsg);
        logResponseInfo(placement, "load_failed", error.getResponseInfo());
    }

    /**
     * Show-stage events pass no TimeOffset, so buildResponseBundle looks it up from the
     * ResponseInfo; FULL detail adds request and cache ages and mediation extras.
     */
    public static void logShowed(String placement, String adFormat, String adUnitId, ResponseInfo responseInfo) {
        setLastEvent(placement, "showed");
        Bundle responseBundle = buildResponseBundle(responseInfo, null, DetailLevel.FULL);
        Bundle attrs = new Bundle();
        ServiceTypes.putString("ad_type", adFormat, attrs);
        ServiceTypes.putString("ad_format", adFormat, attrs);
        ServiceTypes.putString("placement", placement, attrs);
        ServiceTypes.putString("ad_unit_id", adUnitId, attrs);
        attrs.putAll(responseBundle);
        Analytics.logEvent("ad_shown", attrs);
    }

    /**
     * Sends the same FULL-detail fields as logShowed, under the event name ad_show_attempt.
     */
    public static void logShowAttempt(String placement, String adFormat, String adUnitId, ResponseInfo responseInfo) {
        setLastEvent(placement, "show_attempt");
        Bundle responseBundle = buildResponseBundle(responseInfo, null, DetailLevel.FULL);
        Bundle attrs = new Bundle();
        ServiceTypes.putString("ad_type", adFormat, attrs);
        ServiceTypes.putString("ad_format", adFormat, attrs);
        ServiceTypes.putString("placement", placement, attrs);
        ServiceTypes.putString("ad_unit_id", adUnitId, attrs);
        attrs.putAll(responseBundle);
        Analytics.logEvent("ad_show_attempt", attrs);
    }

    /**
     * Reports a show that did not happen, with COMPACT detail: only timing basics and the adapter
     * summaries are attached.
     */
    public static void logShowSkipped(String placement, String adFormat, String reason, String adUnitId, String detail, ResponseInfo responseInfo) {
        setLastEvent(placement, "show_skipped:" + reason);
        Bundle responseBundle = buildResponseBundle(responseInfo, null, DetailLevel.COMPACT);
        Bundle attrs = ServiceTypes.buildBundle(adFormat, placement, adUnitId, responseBundle);
        ServiceTypes.putString("reason", reason, attrs);
        ServiceTypes.putString("detail", detail, attrs);
        Analytics.logEvent("ad_show_skipped", attrs);
    }

    // Bit 0x20 of the mask drops the response info; the detail is always left out.
    public static void logShowSkippedDefault(int defaultsMask, ResponseInfo responseInfo, String placement, String adFormat, String reason, String adUnitId) {
        logShowSkipped(placement, adFormat, reason, adUnitId, null, (defaultsMask & 0x20) != 0 ? null : responseInfo);
    }

    /**
     * FormatUtils.toErrorCode converts the error's code into the int used in last_ad_event, the
     * report and the log line.
     */
    public static void logShowFailed(String placement, String adFormat, String adUnitId, FullScreenContentError error, ResponseInfo responseInfo) {
        int errorCode = FormatUtils.toErrorCode(error.code);
        setLastEvent(placement, "show_failed:" + errorCode);
        // The error message becomes last_ad_error in Crashlytics.
        recordLastResponse(responseInfo, error.message);

        Bundle responseBundle = buildResponseBundle(responseInfo, null, DetailLevel.COMPACT);
        ServiceTypes.reportShow(errorCode, responseBundle, adFormat, placement, adUnitId, adErrorDomain, error.message);

        String logMsg = "show_failed placement=" + placement + " format=" + adFormat +
                " code=" + errorCode + " domain=" + adErrorDomain + " message=" + error.message;
        Log.e(tag, logMsg);
        logResponseInfo(placement, "show_failed", responseInfo);
    }

    /**
     * Handles a throwable raised while showing; a null message falls back to the simple class
     * name, e.g. a bare IllegalStateException is reported as IllegalStateException.
     */
    public static void logShowException(String placement, String adFormat, String adUnitId, Throwable t, ResponseInfo responseInfo) {
        String message = t.getMessage();
        if (message == null) {
            message = t.getClass().getSimpleName();
        }
        setLastEvent(placement, "show_exception");
        recordLastResponse(responseInfo, message);

        Bundle responseBundle = buildResponseBundle(responseInfo, null, DetailLevel.COMPACT);
        // Code -1, with the throwable's full class name as the domain, separates these reports
        // from SDK errors, which use adErrorDomain.
        ServiceTypes.reportShow(-1, responseBundle, adFormat, placement, adUnitId, t.getClass().getName(), message);
        Log.e(tag, "show_exception placement=" + placement + " format=" + adFormat, t);
    }

    public static void logDismissed(String placement, String adFormat, String adUnitId, ResponseInfo responseInfo) {
        setLastEvent(placement, "dismissed");
        Bundle responseBundle = buildResponseBundle(responseInfo, null, DetailLevel.FULL);
        Bundle attrs = new Bundle();
        ServiceTypes.putString("ad_type", adFormat, attrs);
        ServiceTypes.putString("ad_format", adFormat, attrs);
        ServiceTypes.putString("placement", placement, attrs);
        ServiceTypes.putString("ad_unit_id", adUnitId, attrs);
        attrs.putAll(responseBundle);
        Analytics.logEvent("ad_dismissed", attrs);
    }

    public static void logClicked(String placement, String adFormat, String adUnitId, ResponseInfo responseInfo) {
        setLastEvent(placement, "clicked");
        Bundle responseBundle = buildResponseBundle(responseInfo, null, DetailLevel.FULL);
        Bundle attrs = new Bundle();
        ServiceTypes.putString("ad_type", adFormat, attrs);
        ServiceTypes.putString("ad_format", adFormat, attrs);
        ServiceTypes.putString("placement", placement, attrs);
        ServiceTypes.putString("ad_unit_id", adUnitId, attrs);
        attrs.putAll(responseBundle);
        Analytics.logEvent("ad_clicked", attrs);
    }

    /**
     * Unlike clicks and dismissals, an impression also refreshes the last_ad_* response keys and
     * resets last_ad_error to none.
     */
    public static void logImpression(String placement, String adFormat, String adUnitId, ResponseInfo responseInfo) {
        setLastEvent(placement, "impression");
        recordLastResponse(responseInfo, null);
        Bundle responseBundle = buildResponseBundle(responseInfo, null, DetailLevel.FULL);
        Bundle attrs = new Bundle();
        ServiceTypes.putString("ad_type", adFormat, attrs);
        ServiceTypes.putString("ad_format", adFormat, attrs);
        ServiceTypes.putString("placement", placement, attrs);
        ServiceTypes.putString("ad_unit_id", adUnitId, attrs);
        attrs.putAll(responseBundle);
        Analytics.logEvent("ad_impression_observed", attrs);
    }

    /**
     * Builds a COMPACT event carrying the reward; the amount is clamped at 0, so -5 is sent as 0.
     */
    public static void logRewardEarned(int amount, ResponseInfo responseInfo, String placement, String adFormat, String adUnitId, String rewardType) {
        setLastEvent(placement, "reward_earned");
        Bundle responseBundle = buildResponseBundle(responseInfo, null, DetailLevel.COMPACT);
        Bundle attrs = new Bundle();
        ServiceTypes.putString("ad_type", adFormat, attrs);
        ServiceTypes.putString("ad_format", adFormat, attrs);
        ServiceTypes.putString("placement", placement, attrs);
        ServiceTypes.putString("ad_unit_id", adUnitId, attrs);
        attrs.putAll(responseBundle);
        attrs.putInt("reward_amount", amount < 0 ? 0 : amount);
        if (rewardType != null) {
            // The type is trimmed and dropped when empty: "  coins " becomes coins, "   " is
            // omitted, and longer values are cut to 100 characters.
            String normalizedRewardType = StringUtils.trim(rewardType).toString();
            if (normalizedRewardType.length() <= 0) {
                normalizedRewardType = null;
            }

            if (normalizedRewardType != null) {
                attrs.putString("reward_type", StringUtils.truncate(100, normalizedRewardType));
            }
        }

        Analytics.logEvent("ad_reward_earned", attrs);
    }

    /**
     * Handles a throwable from the load path; with no ResponseInfo, the failure bundle carries
     * only timing, category, latency bucket and network fields.
     */
    public static void logLoadException(String placement, String adFormat, String adUnitId, Throwable error, TimeOffset requestInfo) {
        String message = error.getMessage();
        if (message == null) {
            message = error.getClass().getSimpleName();
        }
        List errorMessages = FailureCategories.EMPTY;
        // Categorization uses the message and the throwable itself, with no error code.
        String failureCategory = FailureCategories.categorize(null, message, error);
        NetworkSnapshot networkSnapshot = ConnectivityUtils.currentStatus();
        setLastEvent(placement, "load_exception");
        recordLastResponse(null, message);
        recordLastFailure(requestInfo, failureCategory, networkSnapshot);

        Bundle failureBundle = buildFailureBundle(null, requestInfo, failureCategory, networkSnapshot);
        // As in logShowException, the report uses code -1 with the throwable's class name as the
        // domain.
        ServiceTypes.reportLoad(-1, failureBundle, adFormat, message, placement, adUnitId, error.getClass().getName());
        Log.e(tag, "load_exception placement=" + placement + " format=" + adFormat, error);
    }

    /**
     * Based on System.nanoTime, so readings are monotonic within the process but are not
     * wall-clock times; only differences between two readings, as in the TimeOffset timings, carry
     * meaning.
     */
    public static long nowMillis() {
        return System.nanoTime() / 1_000_000L;
    }

    /**
     * Starting point of every event bundle: the schema version plus a length-limited ads SDK
     * version string.
     */
    public static Bundle baseBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("diagnostic_schema_version", SCHEMA_VERSION);
        TextLimiter textLimiter = TextLimiter.INSTANCE;
        bundle.putString("ads_sdk_version", TextLimiter.limit(100, "1.4.0"));
        return bundle;
    }

    /**
     * Adds state of the session rather than of one ad: readiness, consent status, consent failure
     * count and network, including the metered flag.
     */
    public static Bundle buildSessionBundle() {
        Bundle bundle = baseBundle();
        bundle.putInt("sdk_ready", sdkReady ? 1 : 0);

        Object consentResult = null;
        // Any throwable from the consent lookup becomes a Failure, which the check below maps to
        // null, so consent_status is left out instead of the event failing.
        try {
            AngApplication context = AngApplication.instance;
            int status = com.google.android.ump.UserMessagingPlatform.getConsentInformation(context).getConsentStatus();

            consentResult = "unknown";
            // Statuses 1, 2 and 3 get names; any other value is reported as unknown.
            switch (status) {
                case 1:
                    consentResult = "not_required";
                    break;
                case 2:
                    consentResult = "required";
                    break;
                case 3:
                    consentResult = "obtained";
                    break;
            }
        } catch (Throwable th) {
            consentResult = new Failure(th);
        }

        if (consentResult instanceof Failure) {
            consentResult = null;
        }

        putTrimmedString("consent_status", (String) consentResult, bundle);

        AngApplication context = AngApplication.instance;
        // The count is read before ConsentFailures.refresh runs, so the bundle carries the value
        // as it stood before that call.
        int failureCount = ConsentFailures.failureCount(AngApplication.instance);
        bundle.putInt("ump_failure_count", failureCount);

        ConsentFailures.refresh(AngApplication.instance);
        // Always sent as 0 here.
        bundle.putInt(LIMIT_ADDS_FALLBACK, 0);

        NetworkSnapshot networkSnapshot = ConnectivityUtils.currentStatus();
        // Passing true adds network_metered; failure bundles pass false.
        putNetworkState(bundle, networkSnapshot, true);
        return bundle;
    }

    /**
     * Builds per-response fields at the given detail level. With no TimeOffset given it looks one
     * up from the ResponseInfo, and with a null ResponseInfo only the base and timing fields are
     * set.
     */
    public static Bundle buildResponseBundle(ResponseInfo responseInfo, TimeOffset requestInfo, DetailLevel detailLevel) {
        Bundle bundle = baseBundle();
        TimeOffset resolvedRequest = requestInfo;
        if (requestInfo == null) {
            resolvedRequest = findRequestInfo(responseInfo);
        }
        putRequestTiming(bundle, resolvedRequest, detailLevel);

        if (responseInfo != null) {
            List adapterResponses = responseInfo.getAdapterResponses();
            // A null adapter list is treated as empty, so both counts below become 0.
            if (adapterResponses == null) {
                adapterResponses = java.util.Collections.emptyList();
            }

            // Collects only the adapters whose response carries an error.
            List failedAdapters = new ArrayList();
            for (AdSourceResponseInfo info : (Iterable<AdSourceResponseInfo>) adapterResponses) {
                if (info.getAdError() != null) {
                    failedAdapters.add(info);
                }
            }

            AdSourceResponseInfo loadedSourceInfo = responseInfo.getLoadedAdSourceResponseInfo();

            putTrimmedString("response_id", responseInfo.getResponseId(), bundle);
            putTrimmedString("mediation_adapter", responseInfo.getMediationAdapterClassName(), bundle);
            putTrimmedString("loaded_adapter", loadedSourceInfo != null ? loadedSourceInfo.getAdapterClassName() : null, bundle);
            putTrimmedString("ad_source", loadedSourceInfo != null ? loadedSourceInfo.getName() : null, bundle);
            putTrimmedString("ad_source_id", loadedSourceInfo != null ? loadedSourceInfo.getId() : null, bundle);
            if (loadedSourceInfo != null) {
                // Latency of the adapter that filled the ad; absent when no source loaded.
                bundle.putLong("loaded_latency_ms", loadedSourceInfo.getLatencyMillis());
            }
            bundle.putInt("adapter_count", adapterResponses.size());
            bundle.putInt("adapter_failure_count", failedAdapters.size());

            // Joins the last three failed adapters with " | ". With five adapters of which four
            // failed, adapter_count is 5, adapter_failure_count is 4, and failures two to four are
            // formatted by TextLimiter.waterfallEntry.
            String waterfallErrors = ListUtil.joinToString(ListUtil.takeLast(failedAdapters, 3), " | ", null, null, 0, (kotlin.jvm.functions.Function1<AdSourceResponseInfo, String>) TextLimiter::waterfallEntry, 30);

            putTrimmedString("waterfall_errors", waterfallErrors, bundle);

            // FULL adds instance details and the mediation group and A/B test names from the
            // response extras; a missing extra reads as null and putTrimmedString skips it.
            if (detailLevel == DetailLevel.FULL) {
                putTrimmedString("source_instance", loadedSourceInfo != null ? loadedSourceInfo.getInstanceName() : null, bundle);
                putTrimmedString("source_instance_id", loadedSourceInfo != null ? loadedSourceInfo.getInstanceId() : null, bundle);

                BaseBundle extras = responseInfo.getResponseExtras();
                putTrimmedString(MEDIATION_GROUP_NAME, extras.getString("mediation_group_name"), bundle);
                putTrimmedString(MEDIATION_AB_TEST_NAME, extras.getString("mediation_ab_test_name"), bundle);
                putTrimmedString(MEDIATION_AB_TEST_VARIANT, extras.getString("mediation_ab_test_variant"), bundle);
            }
        }
        return bundle;
    }

    /**
     * Extends a COMPACT response bundle with the failure category, a latency bucket and network
     * fields, leaving out the metered flag.
     */
    public static Bundle buildFailureBundle(ResponseInfo responseInfo, TimeOffset requestInfo, String failureCategory, NetworkSnapshot networkSnapshot) {
        // Latency is measured from the request's TimeOffset before the bundle is built; with no
        // request it is null and passed as such to latencyBucket.
        Long loadLatencyMillis = requestInfo != null ? Long.valueOf(requestInfo.adjustedTime(nowMillis())) : null;
        Bundle bundle = buildResponseBundle(responseInfo, requestInfo, DetailLevel.COMPACT);
        putTrimmedString("failure_category", failureCategory, bundle);
        List errorMessages = FailureCategories.EMPTY;
        putTrimmedString("load_latency_bucket", FailureCategories.latencyBucket(loadLatencyMillis), bundle);
        putNetworkState(bundle, networkSnapshot, false);
        return bundle;
    }

    /**
     * Stores the failure category, latency bucket and network type as Crashlytics keys,
     * overwriting the values from the previous failure.
     */
    public static void recordLastFailure(TimeOffset requestInfo, String failureCategory, NetworkSnapshot networkSnapshot) {
        String bucket;
        List errorMessages = FailureCategories.EMPTY;
        Long loadLatencyMillis = requestInfo != null ? Long.valueOf(requestInfo.adjustedTime(nowMillis())) : null;
        bucket = FailureCategories.latencyBucket(loadLatencyMillis);
        // A null bucket, e.g. when no request is known, is stored as unknown.
        if (bucket == null) {
            bucket = "unknown";
        }

        FirebaseManager.setCustomKey("last_ad_failure_category", failureCategory);
        FirebaseManager.setCustomKey("last_ad_load_latency_bucket", bucket);

        AdNetworkState networkState = networkSnapshot.networkState;
        // A snapshot with no network state is stored as unknown.
        String networkType = networkState != null ? networkState.type : "unknown";
        FirebaseManager.setCustomKey("last_ad_network_type", networkType);
    }

    /**
     * Overwrites the last_ad_* response keys. Each missing part falls back to none and each value
     * is cut to 200 characters; a null str resets last_ad_error to none.
     */
    public static void recordLastResponse(ResponseInfo responseInfo, String str) {
        String lastWaterfallId = "none";
        AdSourceResponseInfo loadedSourceInfo = responseInfo != null ? responseInfo.getLoadedAdSourceResponseInfo() : null;
        List failedAdapters = responseInfo != null ? responseInfo.getAdapterResponses() : null;
        // Unlike buildResponseBundle, which keeps the last three failed adapters, this takes the
        // first three errored adapters in list order, joined with " | ". No failures yields an
        // empty string, which is stored as none.
        String waterfallStr = kotlin.sequences.SequencesKt.joinToString(kotlin.sequences.SequencesKt.take(kotlin.sequences.SequencesKt.filter(kotlin.collections.CollectionsKt.asSequence(failedAdapters == null ? java.util.Collections.emptyList() : failedAdapters), (kotlin.jvm.functions.Function1<AdSourceResponseInfo, Boolean>) info -> info.getAdError() != null), 3), " | ", "", "", -1, "...", (kotlin.jvm.functions.Function1<AdSourceResponseInfo, String>) TextLimiter::waterfallEntry);

        String responseId;
        if (responseInfo == null || (responseId = responseInfo.getResponseId()) == null) {
            responseId = lastWaterfallId;
        }
        FirebaseManager.setCustomKey("last_ad_response_id", TextLimiter.limit(200, responseId));

        String sourceName;
        if (loadedSourceInfo == null || (sourceName = loadedSourceInfo.getName()) == null) {
            sourceName = lastWaterfallId;
        }
        FirebaseManager.setCustomKey("last_ad_source", TextLimiter.limit(200, sourceName));

        String adapterName;
        // The adapter name is the loaded source's adapter class if present, else the response's
        // mediation adapter class, else none.
        if (loadedSourceInfo == null || (adapterName = loadedSourceInfo.getAdapterClassName()) == null) {
            adapterName = responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
            if (adapterName == null) {
                adapterName = lastWaterfallId;
            }
        }
        FirebaseManager.setCustomKey("last_ad_adapter", TextLimiter.limit(200, adapterName));
        FirebaseManager.setCustomKey("last_ad_waterfall_errors", TextLimiter.limit(200, waterfallStr.length() == 0 ? lastWaterfallId : waterfallStr));
        FirebaseManager.setCustomKey("last_ad_error", TextLimiter.limit(200, str == null ? lastWaterfallId : str));
    }

    /**
     * Stores placement:event in last_ad_event, cut to 200 characters, e.g. placement home and
     * event show_failed:1 give home:show_failed:1.
     */
    public static void setLastEvent(String placementStr, String event) {
        String lastEventId = placementStr + ":" + event;
        TextLimiter textLimiter = TextLimiter.INSTANCE;
        String normalizedValue = TextLimiter.limit(200, lastEventId);
        try {
            FirebaseCrashlytics crashlytics = FirebaseManager.c;
            // When Crashlytics is not set up the key is skipped, and any exception from it is
            // logged rather than thrown, so ad handling is not interrupted.
            if (crashlytics != null) {
                crashlytics.setCustomKey("last_ad_event", normalizedValue);
            }
        } catch (Exception e) {
            Log.e("FirebaseManager", "Failed to set custom key", e);
        }
    }


    /**
     * Writes the ResponseInfo's string form to the Crashlytics log, prefixed with the placement
     * and stage; a null ResponseInfo does nothing.
     */
    public static void logResponseInfo(String placementStr, String stage, ResponseInfo responseInfo) {
        if (responseInfo != null) {
            String valueStr = "response_info placement=" + placementStr + " stage=" + stage + " " + responseInfo;

            // Walks the message in 3500-character chunks; only the truncated form below is logged.
            Iterator it = StringUtils.chunked(3500, valueStr).iterator();
            int chunkIndex = 0;
            while (it.hasNext()) {
                Object chunk = it.next();
                int index = chunkIndex + 1;
                if (chunkIndex < 0) {
                    ArrayIterable.throwCountOverflow();
                    throw null;
                }

                String valueStr2 = (String) chunk;
                chunkIndex = index;
            }

            // The Crashlytics message is cut to 1000 characters.
            String normalizedKey = StringUtils.truncate(1000, valueStr);

            try {
                FirebaseCrashlytics crashlytics = FirebaseManager.c;
                if (crashlytics != null) {
                    crashlytics.log(normalizedKey);
                }
            } catch (Exception e) {
                Log.e("FirebaseManager", "Failed to log message to Crashlytics", e);
            }
        }
    }

    /**
     * COMPACT adds trace id, retry count and load_latency_ms. FULL also adds request_age_ms and,
     * once logLoaded has stamped the request, cache_age_ms. Nothing is added without a request.
     */
    public static void putRequestTiming(Bundle bundle, TimeOffset requestInfo, DetailLevel detailLevel) {
        Long cacheAgeMillis;
        if (requestInfo != null) {
            long now = nowMillis();
            bundle.putString("request_trace_id", requestInfo.label);
            bundle.putInt("retry_count", requestInfo.retries);
            bundle.putLong("load_latency_ms", requestInfo.adjustedTime(now));

            if (detailLevel == DetailLevel.FULL) {
                // Ages are clamped at 0: a start of 5000, a load stamp of 5400 and now at 8000
                // give request_age_ms 3000 and cache_age_ms 2600.
                long requestAgeMillis = now - requestInfo.offsetMillis;
                bundle.putLong("request_age_ms", requestAgeMillis < 0 ? 0L : requestAgeMillis);

                Long l = requestInfo.overrideValue;
                if (l != null) {
                    cacheAgeMillis = now - l.longValue();
                    if (cacheAgeMillis < 0) {
                        cacheAgeMillis = 0L;
                    }
                } else {
                    cacheAgeMillis = null;
                }
                if (cacheAgeMillis != null) {
                    bundle.putLong("cache_age_ms", cacheAgeMillis.longValue());
                }
            }
        }
    }

    /**
     * Adds the network type, VPN daemon state, connectivity age, validation and VPN flags, and
     * carrier fields for cellular networks.
     */
    public static void putNetworkState(Bundle bundle, NetworkSnapshot networkSnapshot, boolean includeMeteredState) {
        AdNetworkState networkState = networkSnapshot.networkState;
        String str2 = "unknown";
        putTrimmedString("network_type", networkState != null ? networkState.type : "unknown", bundle);
        Boolean vpnRunning = networkSnapshot.vpnRunning;
        // The Boolean maps three ways: TRUE gives running, FALSE gives stopped, and null keeps
        // unknown.
        if (CheckUtils.areEqual(vpnRunning, Boolean.TRUE)) {
            str2 = "running";
        } else if (CheckUtils.areEqual(vpnRunning, Boolean.FALSE)) {
            str2 = "stopped";
        } else if (vpnRunning != null) {
            ErrorReporter.noWhenBranchMatched();
            return;
        }

        putTrimmedString("vpn_daemon_state", str2, bundle);
        Number connectivityAgeMs = networkSnapshot.connectivityAgeMs;
        if (connectivityAgeMs != null) {
            bundle.putLong("connectivity_age_ms", connectivityAgeMs.longValue());
        }
        if (networkState != null) {
            bundle.putInt("network_validated", networkState.validated ? 1 : 0);
            // network_metered is added only when asked for, which session bundles do and failure
            // bundles do not.
            if (includeMeteredState) {
                bundle.putInt("network_metered", networkState.metered ? 1 : 0);
            }
        }
        // vpn_core_running is omitted when the VPN state is unknown.
        if (vpnRunning != null) {
            bundle.putInt("vpn_core_running", vpnRunning.booleanValue() ? 1 : 0);
        }
        // Operator and country are added only when the network type is cellular and carrier info
        // exists.
        if (CheckUtils.areEqual(networkState != null ? networkState.type : null, "cellular")) {
            CarrierInfo carrierInfo = networkSnapshot.carrier;
            if (carrierInfo != null) {
                putTrimmedString("mobile_operator", carrierInfo.operator, bundle);
                putTrimmedString("mobile_country", carrierInfo.country, bundle);
            }
        }
    }

    /**
     * Stores a value only when it has text after trimming, cut to 100 characters: "  abc " is
     * stored as abc, while null, empty or all-space values leave the key absent.
     */
    public static void putTrimmedString(String key, String value, Bundle bundle) {
        if (value != null) {
            String trimmedValue = StringUtils.trim(value).toString();
            String valueStr = trimmedValue;
            if (trimmedValue != null) {
                valueStr = trimmedValue.length() > 0 ? trimmedValue : null;
                if (valueStr != null) {
                    TextLimiter textLimiter = TextLimiter.INSTANCE;
                    bundle.putString(key, TextLimiter.limit(100, trimmedValue));
                }
            }
        }
    }

    /**
     * Finds the TimeOffset that logLoaded registered for a response, first by the ResponseInfo key
     * and then by its response id. Returns null for a null ResponseInfo, a null or blank id, or no
     * match.
     */
    public static TimeOffset findRequestInfo(ResponseInfo responseInfo) {
        TimeOffset sessionInfo = null;
        if (responseInfo == null) {
            return null;
        }

        Object object = lock;
        synchronized (object) {
            TimeOffset requestInfoFromId;
            TimeOffset timeOffset = (TimeOffset) entriesByAd.get(responseInfo);
            if (timeOffset != null) {
                return timeOffset;
            }
            String responseId = responseInfo.getResponseId();
            if (responseId != null) {
                String normalizedResponseId = StringUtils.isBlank(responseId) ? null : responseId;
                if (normalizedResponseId != null) {
                    requestInfoFromId = (TimeOffset) entriesById.get(normalizedResponseId);
                    return requestInfoFromId;
                }
                return sessionInfo;
            }
        }
        return null;
    }
}
