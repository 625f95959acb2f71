/*
 * Packs several unrelated roles into one class, chosen by kind and by which constructor ran. It is
 * a Play Billing connection listener for MainActivity (kind 0) or for SubscriptionsActivity (any
 * other kind passed to the general constructor). It is also a camera capture result that forwards
 * to an optional delegate, an operation tracer that reports state strings to a listener (kind 1),
 * a size-limited strong cache front that hands oversized entries to a weak cache (kind 2), and a
 * paging reader of raw measurement events from SQLite (kind 5). The fields source, owner and
 * counter are read differently by each role: counter serves as a connection generation, a
 * timestamp, an attempt counter, a maximum size or the last rowid read. Both billing callbacks
 * drop results from stale clients by comparing the client instance and the generation.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.common.internal.Preconditions;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.SubscriptionsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

public final class EventHolder implements BillingClientStateListener, CameraCaptureResult {
    // Selects which of the merged roles this instance plays.
    public final int kind;
    public final Object owner;
    public final Object source;
    /**
     * beginEvent and loadRawEvents both change this field after construction; beginEvent does it
     * while holding the instance monitor, loadRawEvents does not.
     */
    public long counter;

    /**
     * Each role's methods cast source and owner without checks, so callers must pair kind with
     * objects of the matching types.
     */
    public EventHolder(Object obj, Object obj2, long value, int kind) {
        this.kind = kind;
        this.source = obj;
        this.owner = obj2;
        this.counter = value;
    }

    @Override
    public final TagBundle a() {
        // Valid only when owner was supplied as a TagBundle.
        return (TagBundle) this.owner;
    }

    @Override
    public final int b() {
        // Falls back to 1 when no delegate capture result is present.
        CameraCaptureResult delegate = (CameraCaptureResult) this.source;
        if (delegate != null) {
            return delegate.b();
        }
        return 1;
    }

    @Override
    public final long c() {
        // Without a delegate the timestamp comes from counter, where -1 means none is available
        // and leads to an IllegalState error through the helper.
        CameraCaptureResult delegate = (CameraCaptureResult) this.source;
        if (delegate != null) {
            return delegate.c();
        }
        long timestamp = this.counter;
        if (timestamp != -1) {
            return timestamp;
        }
        ThrowHelpers.throwIllegalState("No timestamp is available.");
        return 0L;
    }

    @Override
    public final AeState d() {
        // Without a delegate, the auto-exposure, autofocus and white-balance getters all report
        // UNKNOWN.
        CameraCaptureResult delegate = (CameraCaptureResult) this.source;
        if (delegate != null) {
            return delegate.d();
        }
        return AeState.UNKNOWN;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        switch (this.kind) {
            case 0:
                BillingClient holder = (BillingClient) this.source;
                MainActivity mainActivity = (MainActivity) this.owner;
                // The callback is dropped when the activity has since replaced its client or
                // raised its generation. This keeps a late reply from an older connection from
                // touching current state.
                if (holder != mainActivity.billingClient || this.counter != mainActivity.connectionGeneration) {
                    return;
                }
                // The connecting flag is cleared and the timeout job cancelled first, so the
                // timeout cannot also fire for a connection that has already answered.
                mainActivity.billingConnecting = false;
                Job timeoutJob = mainActivity.connectionTimeoutJob;
                if (timeoutJob != null) {
                    timeoutJob.cancel(null);
                }
                mainActivity.connectionTimeoutJob = null;
                int code = result.getResponseCode();
                // Response code 0 is BillingResponseCode.OK. The waiting request flag is cleared
                // before onBillingConnected runs, so a repeated OK reply does not start it twice,
                // and with no request waiting nothing more happens.
                if (code == 0) {
                    if (mainActivity.pendingBillingRequest) {
                        mainActivity.pendingBillingRequest = false;
                        mainActivity.onBillingConnected(holder);
                        return;
                    }
                    return;
                }
                Log.e("MainActivity", "Billing setup failed: " + code + ", " + result.getDebugMessage());
                // On any other code the waiting request is dropped, the client is released and the
                // activity is told billing is unavailable.
                mainActivity.pendingBillingRequest = false;
                mainActivity.releaseBillingClient(holder);
                mainActivity.onBillingUnavailable();
                return;
            default:
                BillingClient holder2 = (BillingClient) this.source;
                SubscriptionsActivity subscriptionsActivity = (SubscriptionsActivity) this.owner;
                BillingClient client = subscriptionsActivity.billingClient;
                // An unset billingClient property raises the Kotlin uninitialized-property error
                // rather than counting the reply as stale.
                if (client == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                if (holder2 != client || this.counter != subscriptionsActivity.connectionGeneration) {
                    return;
                }
                subscriptionsActivity.billingConnecting = false;
                // The same stale check as the kind 0 path guards this branch, which then clears
                // billingConnecting and cancels purchaseJob.
                Job timeoutJob2 = subscriptionsActivity.purchaseJob;
                if (timeoutJob2 != null) {
                    timeoutJob2.cancel(null);
                }
                subscriptionsActivity.purchaseJob = null;
                int responseCode = result.getResponseCode();
                String debugMessage = result.getDebugMessage();
                // Every non-stale reply is logged to analytics with its code and a 0 or 1 success
                // flag before any branching.
                boolean success = responseCode == 0;
                Bundle bundle = new Bundle();
                bundle.putInt("response_code", responseCode);
                bundle.putInt("success", success ? 1 : 0);
                Analytics.logEvent("billing_connection_result", bundle);
                // The codes follow BillingResponseCode: -1 is SERVICE_DISCONNECTED, 2 is
                // SERVICE_UNAVAILABLE and 3 is BILLING_UNAVAILABLE, each with its own toast. Any
                // other failure shows a toast built with the numeric code. Every failure path
                // recreates the client and calls verifyMembership(false).
                if (responseCode != -1) {
                    if (responseCode != 0) {
                        if (responseCode == 2) {
                            Log.e("SubscriptionsActivity", "Service unavailable: " + debugMessage);
                            subscriptionsActivity.recreateBillingClient(holder2);
                            ToastUtils.showToast(subscriptionsActivity, R.string.toast_google_play_service_temporarily_unavailable);
                            subscriptionsActivity.verifyMembership(false);
                            return;
                        }
                        if (responseCode == 3) {
                            Log.e("SubscriptionsActivity", "Billing unavailable: " + debugMessage);
                            subscriptionsActivity.recreateBillingClient(holder2);
                            ToastUtils.showToast(subscriptionsActivity, R.string.toast_google_play_service_unavailable);
                            subscriptionsActivity.verifyMembership(false);
                            return;
                        }
                        Log.e("SubscriptionsActivity", "Billing setup failed: " + responseCode + ", " + debugMessage);
                        subscriptionsActivity.recreateBillingClient(holder2);
                        String string = subscriptionsActivity.getString(R.string.toast_cannot_connect_to_google_play, Integer.valueOf(responseCode));
                        ToastUtils.showTextToast(subscriptionsActivity, string);
                        subscriptionsActivity.verifyMembership(false);
                        return;
                    }
                    holder2.isReady();
                    // Even after an OK reply the purchase is launched only if the client reports
                    // ready; otherwise the client is recreated and membership is checked instead.
                    if (holder2.isReady()) {
                        subscriptionsActivity.launchPurchase();
                        return;
                    } else {
                        subscriptionsActivity.recreateBillingClient(holder2);
                        subscriptionsActivity.verifyMembership(false);
                        return;
                    }
                }
                Log.e("SubscriptionsActivity", "Service disconnected: " + debugMessage);
                subscriptionsActivity.recreateBillingClient(holder2);
                ToastUtils.showToast(subscriptionsActivity, R.string.toast_google_play_service_disconnected);
                subscriptionsActivity.verifyMembership(false);
                return;
        }
    }

    @Override
    public final AfState f() {
        CameraCaptureResult delegate = (CameraCaptureResult) this.source;
        if (delegate != null) {
            return delegate.f();
        }
        return AfState.UNKNOWN;
    }

    @Override
    public final AwbState h() {
        CameraCaptureResult delegate = (CameraCaptureResult) this.source;
        if (delegate != null) {
            return delegate.h();
        }
        return AwbState.UNKNOWN;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        switch (this.kind) {
            case 0:
                BillingClient holder = (BillingClient) this.source;
                MainActivity mainActivity = (MainActivity) this.owner;
                // The same client-and-generation check as in setup drops disconnects from replaced
                // clients.
                if (holder != mainActivity.billingClient || this.counter != mainActivity.connectionGeneration) {
                    return;
                }
                Log.w("MainActivity", "Billing service disconnected");
                Job timeoutJob = mainActivity.connectionTimeoutJob;
                if (timeoutJob != null) {
                    timeoutJob.cancel(null);
                }
                mainActivity.connectionTimeoutJob = null;
                // The timeout job is cancelled and the client released before the activity is told
                // billing is unavailable. Verification is then scheduled with the application
                // context, which outlives the activity.
                mainActivity.releaseBillingClient(holder);
                mainActivity.onBillingUnavailable();
                Context applicationContext = mainActivity.getApplicationContext();
                CoroutineUtils.scheduleImmediateVerification(applicationContext);
                // The delayed refresh is launched in the activity's lifecycle scope only while it
                // is at least RESUMED and neither finishing nor destroyed.
                if (mainActivity.isFinishing() || mainActivity.isDestroyed() || mainActivity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0) {
                    return;
                }
                CoroutineUtils.launchCoroutineAsyncDefault(LifecycleScopes.scopeOf(mainActivity), null, null, (Function2) (scope, continuation) -> mainActivity.getRoutine().refreshAfterDelay((kotlin.coroutines.Continuation) continuation), 3);
                return;
            default:
                // For the subscriptions screen the disconnect is logged to analytics as code -1,
                // matching the setup path. Handling is then posted to the UI thread with the
                // client and generation passed along.
                long generation = this.counter;
                BillingClient holder2 = (BillingClient) this.source;
                SubscriptionsActivity subscriptionsActivity = (SubscriptionsActivity) this.owner;
                BillingClient client = subscriptionsActivity.billingClient;
                if (client == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                if (holder2 != client || generation != subscriptionsActivity.connectionGeneration) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("response_code", -1);
                bundle.putInt("success", 0);
                Analytics.logEvent("billing_connection_result", bundle);
                Log.w("SubscriptionsActivity", "Billing service disconnected");
                subscriptionsActivity.runOnUiThread(new BillingDisconnectTask(holder2, subscriptionsActivity, generation));
                return;
        }
    }

    /**
     * Tracer role: state for each operation is kept in an insertion-ordered map, and counter
     * starts at 0, so the first attempt number is 1.
     */
    public EventHolder(Function2 listener) {
        this.kind = 1;
        this.source = listener;
        this.owner = new LinkedHashMap();
    }

    /**
     * Raw-event reader role: counter starts at -1, so the first query takes rows with rowid > -1.
     * An appId that is null or empty is rejected by checkNotEmpty.
     */
    public EventHolder(MeasurementStore store, String appId) {
        this.kind = 5;
        this.owner = store;
        this.counter = -1L;
        Preconditions.checkNotEmpty(appId);
        this.source = appId;
    }

    /**
     * Example: with counter 4 this call records attempt 5. The operation's state is created the
     * first time it is seen; then it is marked active, the trace is stored under 5 and becomes
     * lastTrace, and the new state is published.
     */
    public synchronized OperationTrace beginEvent(NativeCoreOperation operation, OperationContext context) {
        OperationTrace trace;
        long attempt = this.counter + 1;
        this.counter = attempt;
        trace = new OperationTrace(operation, context, attempt);
        Map map = (Map) this.owner;
        OperationState operationState = (OperationState) map.get(operation);
        if (operationState == null) {
            operationState = new OperationState();
            map.put(operation, operationState);
        }
        operationState.lastTrace = trace;
        operationState.status = "active";
        operationState.activeTraces.put(Long.valueOf(attempt), trace);
        publishState(operation, operationState);
        return trace;
    }

    /**
     * Traces that are not registered under their attempt, such as one ended twice, are ignored.
     * Only the latest trace may set the final status. For example, if attempts 5 and 6 overlap and
     * 5 ends, the status is left alone and the published status stays active because 6 is still
     * open.
     */
    public synchronized void endEvent(OperationTrace trace, boolean returned) {
        OperationState operationState = (OperationState) ((Map) this.owner).get(trace.operation);
        if (operationState == null) {
            return;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(operationState.activeTraces.get(Long.valueOf(trace.attempt)), trace)) {
            return;
        }
        operationState.activeTraces.remove(Long.valueOf(trace.attempt));
        if (kotlin.jvm.internal.Intrinsics.areEqual(operationState.lastTrace, trace)) {
            operationState.status = returned ? "returned" : "threw";
        }
        publishState(trace.operation, operationState);
    }

    /**
     * Not synchronized itself; both callers hold the monitor when they call it. It reports the
     * first active trace in iteration order, or else the last one, and publishes nothing if
     * neither exists.
     */
    public final void publishState(NativeCoreOperation operation, OperationState state) {
        Map map = state.activeTraces;
        Collection values = map.values();
        OperationTrace trace = (OperationTrace) CollectionsKt.firstOrNull((Iterable) values);
        if (trace == null && (trace = state.lastTrace) == null) {
            return;
        }
        // The listener receives a message such as "label:returned;attempt=6;active=0". A listener
        // that throws is ignored, so its failure does not leave beginEvent or endEvent.
        String str = map.isEmpty() ? state.status : "active";
        try {
            ((Function2) this.source).invoke(operation.nativeName, trace.context.label + ":" + str + ";attempt=" + trace.attempt + ";active=" + map.size());
        } catch (Throwable ignored) {
            // listener failures are ignored
        }
    }

    /**
     * Strong-cache role: an entry whose size is within the cache's limit a is stored, and the
     * total in b is adjusted by d() for the new entry and for any entry it replaced. The
     * replacement is reported through b(), and e(a) runs last. Example: with a limit of 100, an
     * entry of size 120 is not kept here. Any older entry for the same key is removed, and the
     * value goes to the fallback cache's c.
     */
    public final void putWithLimit(rs key, MemoryCacheValue value, Map extras, long size) {
        StrongCacheMap cache = (StrongCacheMap) this.owner;
        long maxSize = cache.a;
        LinkedHashMap synchronizedMap = (LinkedHashMap) cache.c;
        if (size <= maxSize) {
            StrongCacheEntry cacheValue = new StrongCacheEntry(value, extras, size);
            Object put = synchronizedMap.put(key, cacheValue);
            cache.b = cache.c() + cache.d(key, cacheValue);
            if (put != null) {
                cache.b = cache.c() - cache.d(key, put);
                cache.b(key, put, cacheValue);
            }
            cache.e(cache.a);
            return;
        }
        Object remove = synchronizedMap.remove(key);
        if (remove != null) {
            cache.b = cache.c() - cache.d(key, remove);
            cache.b(key, remove, null);
        }
        ((WeakMemoryCache) this.source).c(key, value, extras, size);
    }

    /**
     * Pages through raw_events for this appId in rowid order, at most 1000 rows per call. Example:
     * the first call reads rowids 1 to 1000 and leaves counter at 1000, so the next call starts at
     * 1001. An empty page returns EMPTY_LIST. A query error is logged as data loss and returns the
     * rows gathered so far. The cursor is closed on every exit.
     */
    public final List loadRawEvents() {
        MeasurementStore store = (MeasurementStore) this.owner;
        ArrayList arrayList = new ArrayList();
        String appId = (String) this.source;
        String[] selectionArgs = new String[]{appId, String.valueOf(this.counter)};
        Cursor cursor = null;
        List result;
        try {
            try {
                cursor = store.x().query("raw_events", new String[]{"rowid", "name", "timestamp", "metadata_fingerprint", "data", "realtime"}, "app_id = ? and rowid > ?", selectionArgs, null, null, "rowid", "1000");
                if (!cursor.moveToFirst()) {
                    result = Collections.EMPTY_LIST;
                } else {
                    do {
                        long rowId = cursor.getLong(0);
                        long metadataFingerprint = cursor.getLong(3);
                        boolean realtime = cursor.getLong(5) == 1;
                        byte[] blob = cursor.getBlob(4);
                        // Counter advances before the blob is parsed, so a row whose blob fails to
                        // merge is logged as data loss and is not read again by later calls.
                        if (rowId > this.counter) {
                            this.counter = rowId;
                        }
                        LiteMessageBuilder builder;
                        try {
                            builder = (RawEventBuilder) MessageMerger.mergeFrom(RawEvent.A(), blob);
                        } catch (IOException e) {
                            store.f().g.a(MeasurementLog.w(appId), e, "Data loss. Failed to merge raw event. appId");
                            continue;
                        }
                        String name = cursor.getString(1);
                        // A null event name is stored as an empty name, so the builder never
                        // receives null.
                        if (name == null) {
                            name = "";
                        }
                        builder.d();
                        RawEvent.u((RawEvent) builder.b, name);
                        long timestamp = cursor.getLong(2);
                        builder.d();
                        RawEvent.x(timestamp, (RawEvent) builder.b);
                        arrayList.add(new StoredRawEvent(rowId, metadataFingerprint, realtime, (RawEvent) builder.c()));
                    } while (cursor.moveToNext());
                    result = arrayList;
                }
            } catch (SQLiteException e2) {
                store.f().g.a(MeasurementLog.w(appId), e2, "Data loss. Error querying raw events batch. appId");
                result = arrayList;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Cache role: counter keeps the size limit, and the StrongCacheMap is built with this holder
     * and the same limit.
     */
    public EventHolder(long maxSize, WeakMemoryCache fallback) {
        this.kind = 2;
        this.counter = maxSize;
        this.source = fallback;
        this.owner = new StrongCacheMap(this, maxSize);
    }
}
