/*
 * Bundles unrelated behaviours behind one class: the int tag fixed at construction decides which
 * objects the constructors put in primary and secondary, and the switch-based overrides
 * (onFailure, onSuccess, toString) branch on it. Most methods cast primary and secondary to the
 * types their matching constructor stored, so calling a method on an instance built for another
 * tag fails with a ClassCastException. The largest parts are a tree-walking evaluator that routes
 * command nodes through a handler map to groups of operations. They also include a billing event
 * logger that wraps each event with a shared context before passing it to a logger, and a
 * resumable HTTP download into a file. Smaller helpers cover saved-state bundles, a settings fetch
 * and cache, cached flag lookups, rollout parsing and child-view range checks.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsetsAnimation;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import com.valrero.proxy.R;

import io.github.g00fy2.quickie.QROverlayView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared implementation of several callbacks and helpers; {@link #tag} selects which behaviour applies.
 */
public final class TaggedDispatcher implements qh4, dn1, xc5, lv5, kn6, zy5, u33 {
    /**
     * Chooses the behaviour; it is final, so the pairing with what the constructor stored in
     * primary and secondary cannot change later.
     */
    public final int tag;
    /**
     * Holds a different object per tag, for example the saved-state registry for tag 3, the y23
     * client from the int constructor's default branch, the shared hd6 log context for tag 16, or
     * the command handler map read by evaluateNode. Among the methods, only logEventWithCode and
     * logEventWithCodeAndFlag assign it after construction.
     */
    public Object primary;
    /**
     * Partner object for primary, such as the un6 logger for tag 16, the fallback cu5 handler for
     * evaluateNode, or the lookup key for getGservicesValue.
     */
    public Object secondary;

    /**
     * Tag 3 keeps the registry itself in primary, where saveRegistryState and restoreRegistryState
     * read it, and an rl3 wrapping the same registry in secondary.
     */
    public TaggedDispatcher(jw3 savedStateRegistry) {
        tag = 3;
        this.primary = savedStateRegistry;
        this.secondary = new rl3(savedStateRegistry);
    }

    /**
     * Calls o() on the wp4 held in primary and binds the name held in secondary to value in the
     * returned scope, not in primary itself. evaluateNode builds such an instance with tag 14
     * through the four-argument constructor and passes it to cu5.e for FOR_OF_LET.
     */
    @Override
    public wp4 a(nt5 value) {
        wp4 childScope = ((wp4) primary).o();
        childScope.n((String) secondary, value);
        return childScope;
    }

    @Override
    public void onFailure(Throwable th) {
        // Only tag 7 expects failure. Every other tag treats a failed future as impossible and
        // throws IllegalStateException with the original cause attached.
        switch (tag) {
            case 7:
                boolean z = th instanceof mj4;
                Surface surface = (Surface) secondary;
                StringBuilder sb = new StringBuilder("Camera surface session should only fail with request cancellation. Instead failed due to:\n");
                sb.append(th);
                // The message and whether th was an mj4 go to vm0.m first. The consumer then
                // receives the same code-1 result whatever the cause was.
                vm0.m(sb.toString(), z);
                ((ci0) primary).accept(new qr(1, surface));
                return;
            default:
                throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", th);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        boolean z;
        switch (tag) {
            case 7:
                ((ci0) primary).accept(new qr(0, (Surface) secondary));
                return;
            default:
                // Example: a result whose a is 3 sets z to false and any other code sets it to
                // true; z and the "provided twice" message are then passed to vm0.m.
                if (((qr) obj).a == 3) {
                    z = false;
                } else {
                    z = true;
                }
                vm0.m("Unexpected result from SurfaceRequest. Surface was provided twice.", z);
                CameraLogger.l("TextureViewImpl");
                ((SurfaceTexture) primary).release();
                xm4 surfaceState = ((wm4) secondary).a;
                // j is cleared only when set. Both branches return, so the test only skips a
                // redundant write of null.
                if (surfaceState.j != null) {
                    surfaceState.j = null;
                    return;
                }
                return;
        }
    }

    /**
     * Tag 12 starts with an empty SparseIntArray and the gp1.d default. Every other tag builds the
     * y23 client that downloadToFile reads from primary, with 10 and 20 second values passed to b
     * and d, i and j switched on, and a b14 made with 3 stored in secondary.
     */
    public TaggedDispatcher(int tag) {
        this.tag = tag;
        switch (tag) {
            case 12: {
                gp1 defaultValue = gp1.d;
                primary = new SparseIntArray();
                secondary = defaultValue;
                return;
            }
            default: {
                x23 builder = new x23();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.b(10L, timeUnit);
                builder.d(20L, timeUnit);
                builder.i = true;
                builder.j = true;
                primary = new y23(builder);
                b14 retryPolicy = new b14(3);
                secondary = retryPolicy;
                return;
            }
        }
    }

    /**
     * Mind the argument order: the first parameter goes to secondary and the last to primary, the
     * reverse of the four-argument constructor.
     */
    public TaggedDispatcher(Object second, int tag, Object first) {
        this.tag = tag;
        this.secondary = second;
        this.primary = first;
    }

    /**
     * Tag 6 stores the Resources in primary and, in secondary, the package that owns a known
     * string resource. getStringResource therefore resolves names in that package.
     */
    public TaggedDispatcher(Context context) {
        tag = 6;
        wb6.p(context);
        Resources resources = context.getResources();
        primary = resources;
        secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * The boolean only sets this overload apart from the three-argument one and is ignored. Here
     * the first argument goes to primary and the second to secondary.
     */
    public TaggedDispatcher(Object first, Object second, int tag, boolean unused) {
        this.tag = tag;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Tag 16 sets up the billing logger: primary holds the base hd6 context and secondary an un6
     * that receives every built be6 record. Any throwable while obtaining the transport is
     * swallowed and un6.a is set to true, so a transport failure does not fail construction.
     */
    public TaggedDispatcher(Context context, hd6 logEvent) {
        tag = 16;
        un6 offlineLogger = new un6();
        try {
            cq4.b(context);
            // The transport is requested under the name PLAY_BILLING_LIBRARY with a d31 built from
            // "proto" and an iy5 made with 10, and is stored in the logger's b.
            offlineLogger.b = cq4.a().c(i10.e).a("PLAY_BILLING_LIBRARY", new d31("proto"), new iy5(10));
        } catch (Throwable unused) {
            offlineLogger.a = true;
        }
        secondary = offlineLogger;
        primary = logEvent;
    }

    /**
     * A null event is dropped. Otherwise a be6 is built from the current context in primary plus
     * the event and handed to the un6 in secondary. Any throwable is caught and logged under
     * BillingLogger, so no logging method here throws to its caller.
     */
    public void logCodeEvent(cf6 codeEvent) {
        if (codeEvent == null) {
            return;
        }
        try {
            zd6 logBuilder = be6.q();
            logBuilder.c((hd6) primary);
            // Each static setter on a builder's b field is preceded by b() on that builder, across
            // all the logging methods. Keep that pairing when adding fields.
            logBuilder.b();
            be6.p((be6) logBuilder.b, codeEvent);
            ((un6) secondary).o((be6) logBuilder.a());
        } catch (Throwable th) {
            qw5.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Sends the event with the context in primary as it stands, with no code or timestamp change.
     */
    public void logEvent(kb6 event) {
        try {
            sendEvent(event, (hd6) primary);
        } catch (Throwable th) {
            qw5.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Unlike logEventWithFlag, this changes the stored context: code is set on a builder taken
     * from primary with l(), and the built result replaces primary, so later events carry that
     * code too. A non-zero timestamp is applied only to the context used for this one event.
     * Example: code 5 with timestamp 42 stores a context with 5 and sends one with 5 and 42.
     */
    public void logEventWithCode(kb6 event, int code, long timestamp) {
        try {
            ed6 contextBuilder = (ed6) ((hd6) primary).l();
            contextBuilder.b();
            hd6.B((hd6) contextBuilder.b, code);
            hd6 logContext = (hd6) contextBuilder.a();
            // Assigned before the timestamp step, so the code persists in primary for later calls
            // while the timestamp does not.
            primary = logContext;
            // A timestamp of 0 means none, and the stored context is sent as it is.
            if (timestamp != 0L) {
                ed6 timedBuilder = (ed6) logContext.l();
                timedBuilder.e(timestamp);
                logContext = (hd6) timedBuilder.a();
            }
            sendEvent(event, logContext);
        } catch (Throwable th) {
            qw5.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Handles the context as logEventWithCode does, with the code stored in primary and the
     * timestamp local to this event. The event is also rebuilt with flag written into its t()
     * details through wd6.p before sending.
     */
    public void logEventWithCodeAndFlag(kb6 event, int code, long timestamp, boolean flag) {
        try {
            ed6 contextBuilder = (ed6) ((hd6) primary).l();
            contextBuilder.b();
            hd6.B((hd6) contextBuilder.b, code);
            primary = (hd6) contextBuilder.a();
            jb6 eventBuilder = (jb6) event.l();
            rd6 detailsBuilder = (rd6) event.t().l();
            detailsBuilder.b();
            wd6.p((wd6) detailsBuilder.b, flag);
            eventBuilder.b();
            kb6.o((kb6) eventBuilder.b, (wd6) detailsBuilder.a());
            kb6 flaggedEvent = (kb6) eventBuilder.a();
            // Re-read from primary, which now carries the new code.
            hd6 logContext = (hd6) primary;
            if (timestamp != 0L) {
                ed6 timedBuilder = (ed6) logContext.l();
                timedBuilder.e(timestamp);
                logContext = (hd6) timedBuilder.a();
            }
            sendEvent(flaggedEvent, logContext);
        } catch (Throwable th) {
            qw5.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Uses two separate try blocks. If rebuilding the event with the flag fails, the method logs
     * and returns without sending anything, rather than sending the unflagged event. primary is
     * left unchanged.
     */
    public void logEventWithFlag(kb6 event, long timestamp, boolean flag) {
        try {
            jb6 eventBuilder = (jb6) event.l();
            rd6 detailsBuilder = (rd6) event.t().l();
            detailsBuilder.b();
            wd6.p((wd6) detailsBuilder.b, flag);
            eventBuilder.b();
            kb6.o((kb6) eventBuilder.b, (wd6) detailsBuilder.a());
            event = (kb6) eventBuilder.a();
        } catch (Throwable th) {
            qw5.i("BillingLogger", "Unable to log.", th);
            return;
        }
        try {
            hd6 logContext = (hd6) primary;
            if (timestamp != 0L) {
                ed6 timedBuilder = (ed6) logContext.l();
                timedBuilder.e(timestamp);
                logContext = (hd6) timedBuilder.a();
            }
            sendEvent(event, logContext);
        } catch (Throwable th2) {
            qw5.i("BillingLogger", "Unable to log.", th2);
        }
    }

    /**
     * Unlike logCodeEvent and sendEvent there is no null check here, so a null purchaseEvent
     * reaches be6.t. Any exception that follows is caught and logged.
     */
    public void logPurchaseEvent(jc6 purchaseEvent) {
        try {
            zd6 logBuilder = be6.q();
            logBuilder.c((hd6) primary);
            logBuilder.b();
            be6.t((be6) logBuilder.b, purchaseEvent);
            ((un6) secondary).o((be6) logBuilder.a());
        } catch (Throwable th) {
            qw5.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Builds a cd6 action with kind 4 and IN_APP_BILLING_RESULT_UPDATE_ACTION and, when
     * billingResult is non-null, attaches a dc6 made from its a and c fields. The action is logged
     * under the stored context with the optional timestamp. A null billingResult still logs the
     * action, without result details.
     */
    public void logResultEvent(gw billingResult, long timestamp) {
        try {
            b66 actionBuilder = cd6.o();
            actionBuilder.b();
            cd6.t((cd6) actionBuilder.b, 4);
            nc6 action = nc6.IN_APP_BILLING_RESULT_UPDATE_ACTION;
            actionBuilder.b();
            cd6.p((cd6) actionBuilder.b, action);
            if (billingResult != null) {
                b66 resultBuilder = dc6.p();
                int responseCode = billingResult.a;
                resultBuilder.b();
                dc6.o((dc6) resultBuilder.b, responseCode);
                String debugMessage = billingResult.c;
                resultBuilder.b();
                dc6.r((dc6) resultBuilder.b, debugMessage);
                actionBuilder.b();
                cd6.q((cd6) actionBuilder.b, (dc6) resultBuilder.a());
            }
            zd6 logBuilder = be6.q();
            hd6 logContext = (hd6) primary;
            // As in the other methods, a timestamp of 0 leaves the context untouched, and primary
            // is never reassigned here.
            if (timestamp != 0L) {
                ed6 timedBuilder = (ed6) logContext.l();
                timedBuilder.e(timestamp);
                logContext = (hd6) timedBuilder.a();
            }
            logBuilder.c(logContext);
            logBuilder.b();
            be6.u((be6) logBuilder.b, (cd6) actionBuilder.a());
            ((un6) secondary).o((be6) logBuilder.a());
        } catch (Throwable th) {
            qw5.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Differs from logResultEvent in using kind 2, calling cd6.r with no value and attaching
     * statusEvent via cd6.s. It never applies a timestamp.
     */
    public void logStatusEvent(re6 statusEvent) {
        try {
            zd6 logBuilder = be6.q();
            logBuilder.c((hd6) primary);
            b66 actionBuilder = cd6.o();
            actionBuilder.b();
            cd6.r((cd6) actionBuilder.b);
            actionBuilder.b();
            cd6.t((cd6) actionBuilder.b, 2);
            actionBuilder.b();
            cd6.s((cd6) actionBuilder.b, statusEvent);
            logBuilder.b();
            be6.u((be6) logBuilder.b, (cd6) actionBuilder.a());
            ((un6) secondary).o((be6) logBuilder.a());
        } catch (Throwable th) {
            qw5.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Same shape as logCodeEvent, going through be6.o, but without the null check.
     */
    public void logTypeEvent(xe6 typeEvent) {
        try {
            un6 logger = (un6) secondary;
            zd6 logBuilder = be6.q();
            logBuilder.c((hd6) primary);
            logBuilder.b();
            be6.o((be6) logBuilder.b, typeEvent);
            logger.o((be6) logBuilder.a());
        } catch (Throwable th) {
            qw5.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Common sink for the kb6 methods. The caller supplies logContext, which lets them pass a
     * timestamped context without touching primary. Null events are dropped silently.
     */
    public void sendEvent(kb6 event, hd6 logContext) {
        if (event == null) {
            return;
        }
        try {
            zd6 logBuilder = be6.q();
            logBuilder.c(logContext);
            logBuilder.b();
            be6.r((be6) logBuilder.b, event);
            ((un6) secondary).o((be6) logBuilder.a());
        } catch (Throwable th) {
            qw5.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Counterpart of sendEvent for rb6 records, attached with be6.s. A null record is dropped, and
     * failures are only logged.
     */
    public void sendRecordEvent(rb6 record, hd6 logContext) {
        if (record == null) {
            return;
        }
        try {
            zd6 logBuilder = be6.q();
            logBuilder.c(logContext);
            logBuilder.b();
            be6.s((be6) logBuilder.b, record);
            ((un6) secondary).o((be6) logBuilder.a());
        } catch (Throwable th) {
            qw5.i("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Leaves both primary and secondary null.
     */
    public TaggedDispatcher(int tag, boolean unused) {
        this.tag = tag;
    }

    /**
     * Submits a ye0 task to the ExecutorService reached through primary and blocks on get() for a
     * JSONObject. When the task yields null, nothing is stored. Otherwise the JSON is parsed into
     * i34 settings, written to the cache file with an expires_at field, the instance identifier is
     * saved to preferences, and the settings are put into reference h and handed to the pl4 held
     * in i. tm0.m(null) is returned in both cases.
     */
    @Override
    public qn6 A(Object input) {
        try {
            qs5 controller = (qs5) secondary;
            // Blocks until the task finishes. Checked exceptions from get() reach the outer catch
            // and are rethrown unwrapped by sneakyThrow.
            JSONObject settingsJson = (JSONObject) ((ExecutorService) ((em0) ((wi) primary).d).b).submit(new ye0(8, this)).get();
            FileWriter fileWriter = null;
            if (settingsJson != null) {
                i34 settings = ((jg3) controller.c).i(settingsJson);
                nz2 settingsCache = (nz2) controller.e;
                long expiresAt = settings.c;
                settingsCache.getClass();
                Log.isLoggable("FirebaseCrashlytics", 2);
                try {
                    // expires_at is put into the JSON object itself before writing, so the cached
                    // file carries the parsed settings' c value as its expiry.
                    settingsJson.put("expires_at", expiresAt);
                    fileWriter = new FileWriter((File) settingsCache.b);
                    fileWriter.write(settingsJson.toString());
                    fileWriter.flush();
                } catch (Exception e) {
                    Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
                } finally {
                    // Runs in every case. fileWriter may still be null here if the FileWriter
                    // constructor threw.
                    xc0.i(fileWriter, "Failed to close settings writer.");
                }
                settingsJson.toString();
                Log.isLoggable("FirebaseCrashlytics", 3);
                String instanceId = ((z34) controller.b).f;
                SharedPreferences.Editor edit = ((Context) controller.a).getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
                // Stored under existing_instance_identifier in the com.google.firebase.crashlytics
                // preferences. apply() commits in the background, so the method does not wait for
                // disk.
                edit.putString("existing_instance_identifier", instanceId);
                edit.apply();
                ((AtomicReference) controller.h).set(settings);
                ((pl4) ((AtomicReference) controller.i).get()).c(settings);
            }
            return tm0.m(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Hashes each signing certificate of the com.android.vending package with SHA-256 and
     * Base64-encodes the digest with the given flags. A match with the first constant is accepted
     * outright; a match with the second only when Build.TAGS contains dev-keys or test-keys. The
     * first accepted signature constructs an rc5 and returns. The package being disabled, missing
     * or unmatched leads to the "not installed" error. Every path returns the same sc5 created at
     * the top.
     */
    @Override
    public Object a() {
        a21 appHolder = (a21) primary;
        Context context = appHolder.a;
        ql5 logger = (ql5) ((vc5) secondary).a();
        sc5 result = new sc5();
        context.getPackageName();
        ql5 defaultLogger = uc5.a;
        try {
            if (context.getPackageManager().getApplicationInfo("com.android.vending", 0).enabled) {
                Signature[] signatures = context.getPackageManager().getPackageInfo("com.android.vending", 64).signatures;
                // A null or empty signature array goes to the warning branch below.
                if (signatures != null && signatures.length != 0) {
                    for (Signature signature : signatures) {
                        byte[] signatureBytes = signature.toByteArray();
                        String digest = "";
                        try {
                            MessageDigest instance = MessageDigest.getInstance("SHA-256");
                            instance.update(signatureBytes);
                            digest = Base64.encodeToString(instance.digest(), 11);
                        } catch (NoSuchAlgorithmException unused) {
                        }
                        if (!"8P1sW0EPJcslw7UzRsiXL64w-O50Ed-RBICtay1g24M".equals(digest)) {
                            String buildTags = Build.TAGS;
                            // Reads as: skip this signature unless it is a dev-keys or test-keys
                            // build and the digest equals the second constant. Example: a
                            // release-keys build never accepts the second digest.
                            if ((!buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) || !"GXWy8XF3vIml3_MfnmSmyuKBpT3B0dWbHRR_4cgq-gA".equals(digest)) {
                                continue;
                            }
                        }
                        // The rc5 is only constructed, with the context, the logger from secondary
                        // and tc5.a; the instance is not kept.
                        new rc5(context, logger, tc5.a);
                        return result;
                    }
                } else {
                    // This branch logs a warning and then still falls through to the "not
                    // installed" error below, since only an accepted signature returns early.
                    ql5 playCoreLogger = uc5.a;
                    Object[] warningArgs = new Object[0];
                    playCoreLogger.getClass();
                    if (Log.isLoggable("PlayCore", 5)) {
                        Log.w("PlayCore", ql5.b(playCoreLogger.a, "Phonesky package is not signed -- possibly self-built package. Could not verify.", warningArgs));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
            // The Play Store package is missing; reported below.
        }
        Object[] errorArgs = new Object[0];
        logger.getClass();
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", ql5.b(logger.a, "Phonesky is not installed.", errorArgs));
        }
        return result;
    }

    /**
     * Evaluates one node of a script tree. An xt5 command is routed by name through the handler
     * map in primary, falling back to the cu5 in secondary. The handler's b picks the group: 0
     * bitwise, 1 comparison, 2 control flow, 3 logic, 4 loops, 5 arithmetic, 6 calls to functions
     * bound in scope, anything else variables and literals. Nested nodes are evaluated through the
     * TaggedDispatcher stored in scope.c rather than this one.
     */
    public nt5 evaluateNode(wp4 scope, nt5 node) {
        cu5 handler;
        HashMap handlers = (HashMap) primary;
        xc0.U(scope);
        if (node instanceof xt5) {
            xt5 command = (xt5) node;
            ArrayList args = command.b;
            String name = command.a;
            // Names missing from the map go to the fallback handler in secondary; its b then
            // decides how they are treated.
            if (handlers.containsKey(name)) {
                handler = (cu5) handlers.get(name);
            } else {
                handler = (cu5) secondary;
            }
            switch (handler.b) {
                case 0:
                    switch (xc0.S(name)) {
                        case BITWISE_AND: {
                            xc0.W(wv5.BITWISE_AND, 2, args);
                            // Each operand's f() value goes through xc0.Y to an int, and the
                            // result is widened back to a double. Example: 6 AND 3 gives 2.0.
                            int left = xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).f());
                            Double value = (double) (left & xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1)).f()));
                            return new ss5(value);
                        }
                        case BITWISE_LEFT_SHIFT: {
                            xc0.W(wv5.BITWISE_LEFT_SHIFT, 2, args);
                            int left = xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).f());
                            // The shift count is masked with 0x1f, so only its low five bits
                            // count: shifting by 33 acts like shifting by 1, matching Java int
                            // shifts.
                            Double value = (double) (left << (int) (xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1)).f()) & 0x1fL));
                            return new ss5(value);
                        }
                        case BITWISE_NOT: {
                            xc0.W(wv5.BITWISE_NOT, 1, args);
                            Double value = (double) ~xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).f());
                            return new ss5(value);
                        }
                        case BITWISE_OR: {
                            xc0.W(wv5.BITWISE_OR, 2, args);
                            int left = xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).f());
                            Double value = (double) (left | xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1)).f()));
                            return new ss5(value);
                        }
                        case BITWISE_RIGHT_SHIFT: {
                            xc0.W(wv5.BITWISE_RIGHT_SHIFT, 2, args);
                            int left = xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).f());
                            Double value = (double) (left >> (int) (xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1)).f()) & 0x1fL));
                            return new ss5(value);
                        }
                        case BITWISE_UNSIGNED_RIGHT_SHIFT: {
                            xc0.W(wv5.BITWISE_UNSIGNED_RIGHT_SHIFT, 2, args);
                            // The left operand is widened to long and masked to 32 bits, so >>>
                            // treats it as unsigned. Example: -1 >>> 28 gives 15.0 rather than a
                            // negative value.
                            long left = xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).f()) & 0xffffffffL;
                            Double value = (double) (left >>> (int) (xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1)).f()) & 0x1fL));
                            return new ss5(value);
                        }
                        case BITWISE_XOR: {
                            xc0.W(wv5.BITWISE_XOR, 2, args);
                            int left = xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).f());
                            Double value = (double) (left ^ xc0.Y(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1)).f()));
                            return new ss5(value);
                        }
                        default:
                            handler.c(name);
                            throw null;
                    }
                case 1: {
                    // Both operands are evaluated, left then right, before the operator is chosen,
                    // so each runs exactly once whichever comparison follows.
                    xc0.T(2, xc0.S(name).name(), args);
                    nt5 left = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                    nt5 right = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                    boolean matches;
                    switch (xc0.S(name)) {
                        case EQUALS:
                            matches = cu5.d(left, right);
                            break;
                        case GREATER_THAN:
                            // Greater-than swaps the operands into the same helper LESS_THAN uses,
                            // so a > b becomes cu5.f(b, a). GREATER_THAN_EQUALS does the same with
                            // cu5.g.
                            matches = cu5.f(right, left);
                            break;
                        case GREATER_THAN_EQUALS:
                            matches = cu5.g(right, left);
                            break;
                        case IDENTITY_EQUALS:
                            matches = xc0.X(left, right);
                            break;
                        case IDENTITY_NOT_EQUALS:
                            matches = !xc0.X(left, right);
                            break;
                        case LESS_THAN:
                            matches = cu5.f(left, right);
                            break;
                        case LESS_THAN_EQUALS:
                            matches = cu5.g(left, right);
                            break;
                        case NOT_EQUALS:
                            matches = !cu5.d(left, right);
                            break;
                        default:
                            handler.c(name);
                            throw null;
                    }
                    // Returns the shared constant Sp when matched and Tp otherwise, instead of a
                    // new ms5.
                    if (matches) {
                        return nt5.Sp;
                    }
                    return nt5.Tp;
                }
                case 2:
                    switch (xc0.S(name)) {
                        case APPLY: {
                            // Evaluates the target, the name and the argument list in that order.
                            // The list must evaluate to an is5 and the name must be non-empty;
                            // otherwise ThrowHelpers.throwIllegalArgument is called with a
                            // message. The call itself goes to the target's n with the list's C()
                            // value.
                            xc0.W(wv5.APPLY, 3, args);
                            nt5 targetNode = (nt5) args.get(0);
                            TaggedDispatcher evaluator = (TaggedDispatcher) scope.c;
                            TaggedDispatcher bodyEvaluator = (TaggedDispatcher) scope.c;
                            nt5 target = evaluator.evaluateNode(scope, targetNode);
                            String functionName = bodyEvaluator.evaluateNode(scope, (nt5) args.get(1)).k();
                            nt5 functionArgs = bodyEvaluator.evaluateNode(scope, (nt5) args.get(2));
                            if (functionArgs instanceof is5) {
                                if (!functionName.isEmpty()) {
                                    return target.n(functionName, scope, ((is5) functionArgs).C());
                                }
                                ThrowHelpers.throwIllegalArgument("Function name for apply is undefined");
                                return null;
                            }
                            ThrowHelpers.throwIllegalArgument(StringHelpers.concatTwo("Function arguments for Apply are not a list found ", functionArgs.getClass().getCanonicalName()));
                            return null;
                        }
                        case BLOCK:
                            // The arguments run as an is5 in the scope returned by scope.o(), not
                            // in scope itself.
                            return scope.o().k(new is5(args));
                        case BREAK:
                            xc0.W(wv5.BREAK, 0, args);
                            return nt5.Qp;
                        case CASE:
                        case DEFAULT: {
                            // With no argument, or when the first argument does not evaluate to an
                            // is5, the clause yields Np; otherwise that block runs in the current
                            // scope.
                            if (!args.isEmpty()) {
                                nt5 block = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                                if (block instanceof is5) {
                                    return scope.k((is5) block);
                                }
                            }
                            return nt5.Np;
                        }
                        case CONTINUE:
                            xc0.W(wv5.BREAK, 0, args);
                            return nt5.Pp;
                        case DEFINE_FUNCTION: {
                            // The function built by cu5.b is bound with r under its name, or under
                            // an empty name when it has none, and is returned either way.
                            xc0.b0(wv5.DEFINE_FUNCTION, 2, args);
                            rt5 function = cu5.b(scope, args);
                            String functionName = function.a;
                            if (functionName == null) {
                                scope.r("", function);
                                return function;
                            }
                            scope.r(functionName, function);
                            return function;
                        }
                        case FN:
                            return cu5.b(scope, args);
                        // The condition and both branch nodes are all evaluated before the
                        // condition's e() is tested; then only the chosen branch runs through
                        // scope.k and must be an is5. Only a ws5 result, such as a return, passes
                        // upward; any other outcome yields Np.
                        case IF: {
                            xc0.b0(wv5.IF, 2, args);
                            nt5 conditionNode = (nt5) args.get(0);
                            TaggedDispatcher evaluator = (TaggedDispatcher) scope.c;
                            TaggedDispatcher bodyEvaluator = (TaggedDispatcher) scope.c;
                            nt5 condition = evaluator.evaluateNode(scope, conditionNode);
                            nt5 thenBranch = bodyEvaluator.evaluateNode(scope, (nt5) args.get(1));
                            nt5 elseBranch = null;
                            if (args.size() > 2) {
                                elseBranch = bodyEvaluator.evaluateNode(scope, (nt5) args.get(2));
                            }
                            nt5 outcome = nt5.Np;
                            if (condition.e()) {
                                outcome = scope.k((is5) thenBranch);
                            } else if (elseBranch != null) {
                                outcome = scope.k((is5) elseBranch);
                            }
                            return outcome instanceof ws5 ? outcome : nt5.Np;
                        }
                        case QUOTE:
                            return new is5(args);
                        case RETURN: {
                            // A bare return yields the shared Rp. With one argument the value is
                            // evaluated and wrapped in a ws5 tagged "return", which the loops, IF
                            // and SWITCH pass upward.
                            if (args.isEmpty()) {
                                return nt5.Rp;
                            }
                            xc0.W(wv5.RETURN, 1, args);
                            nt5 valueNode = (nt5) args.get(0);
                            return new ws5("return", ((TaggedDispatcher) scope.c).evaluateNode(scope, valueNode));
                        }
                        case SWITCH: {
                            // Arguments are the value, a list of case expressions and a list of
                            // bodies, with an optional extra trailing body as the default. Once a
                            // case matches, each later body runs without testing its case until
                            // one yields a ws5: "break" ends the switch, any other kind is
                            // returned. Example: value 1, cases [1, 2], bodies [b1, b2, d]: b1, b2
                            // and then d run unless one breaks.
                            xc0.W(wv5.SWITCH, 3, args);
                            nt5 valueNode = (nt5) args.get(0);
                            TaggedDispatcher evaluator = (TaggedDispatcher) scope.c;
                            TaggedDispatcher bodyEvaluator = (TaggedDispatcher) scope.c;
                            nt5 value = evaluator.evaluateNode(scope, valueNode);
                            nt5 casesNode = bodyEvaluator.evaluateNode(scope, (nt5) args.get(1));
                            nt5 bodiesNode = bodyEvaluator.evaluateNode(scope, (nt5) args.get(2));
                            if (casesNode instanceof is5) {
                                if (bodiesNode instanceof is5) {
                                    is5 cases = (is5) casesNode;
                                    is5 bodies = (is5) bodiesNode;
                                    boolean matched = false;
                                    boolean stopped = false;
                                    for (int i = 0; i < cases.u(); i++) {
                                        // Because matched short-circuits the test, case
                                        // expressions after a match are never evaluated. Matching
                                        // uses equals on the evaluated values, not cu5.d.
                                        if (matched || value.equals(bodyEvaluator.evaluateNode(scope, cases.s(i)))) {
                                            nt5 result = bodyEvaluator.evaluateNode(scope, bodies.s(i));
                                            if (result instanceof ws5) {
                                                if (!((ws5) result).b.equals("break")) {
                                                    return result;
                                                }
                                                stopped = true;
                                                break;
                                            }
                                            matched = true;
                                        }
                                    }
                                    // The optional trailing body is the default branch.
                                    if (!stopped && cases.u() + 1 == bodies.u()) {
                                        nt5 result = bodyEvaluator.evaluateNode(scope, bodies.s(cases.u()));
                                        if (result instanceof ws5) {
                                            String controlType = ((ws5) result).b;
                                            // Only return and continue escape from the default
                                            // body. A break there, or any other value, leaves the
                                            // switch with Np.
                                            if (controlType.equals("return") || controlType.equals("continue")) {
                                                return result;
                                            }
                                        }
                                    }
                                    return nt5.Np;
                                }
                                ThrowHelpers.throwIllegalArgument("Malformed SWITCH statement, case statements are not a list");
                                return null;
                            }
                            ThrowHelpers.throwIllegalArgument("Malformed SWITCH statement, cases are not a list");
                            return null;
                        }
                        case TERNARY: {
                            // Only the chosen branch is evaluated, unlike IF, which evaluates both
                            // branch nodes first.
                            xc0.W(wv5.TERNARY, 3, args);
                            nt5 conditionNode = (nt5) args.get(0);
                            TaggedDispatcher evaluator = (TaggedDispatcher) scope.c;
                            TaggedDispatcher bodyEvaluator = (TaggedDispatcher) scope.c;
                            if (evaluator.evaluateNode(scope, conditionNode).e()) {
                                return bodyEvaluator.evaluateNode(scope, (nt5) args.get(1));
                            }
                            return bodyEvaluator.evaluateNode(scope, (nt5) args.get(2));
                        }
                        default:
                            handler.c(name);
                            throw null;
                    }
                case 3:
                    switch (xc0.S(name)) {
                        // Short-circuits: the left value itself is returned when its e() is false,
                        // otherwise the right value, so the result is not forced to a boolean. OR
                        // mirrors this the other way round.
                        case AND: {
                            xc0.W(wv5.AND, 2, args);
                            nt5 left = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                            if (!left.e()) {
                                return left;
                            }
                            return ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                        }
                        case NOT: {
                            xc0.W(wv5.NOT, 1, args);
                            // NOT alone builds a fresh ms5 holding the negated e() of its operand.
                            Boolean negated = !((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).e();
                            return new ms5(negated);
                        }
                        case OR: {
                            xc0.W(wv5.OR, 2, args);
                            nt5 left = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                            if (left.e()) {
                                return left;
                            }
                            return ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                        }
                        default:
                            handler.c(name);
                            throw null;
                    }
                case 4:
                    switch (xc0.S(name)) {
                        case FOR_IN: {
                            // The variable name must be a ut5 node and is read with k() without
                            // being evaluated. The keys come from collection.c(), and a null
                            // iterator means no iterations. Each key is bound with n in scope
                            // itself. "break" yields Np, "return" is passed up, and any other ws5
                            // just moves on to the next key.
                            xc0.W(wv5.FOR_IN, 3, args);
                            if (args.get(0) instanceof ut5) {
                                String variableName = ((nt5) args.get(0)).k();
                                nt5 collection = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                                nt5 body = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(2));
                                Iterator keys = collection.c();
                                if (keys != null) {
                                    while (keys.hasNext()) {
                                        scope.n(variableName, (nt5) keys.next());
                                        nt5 result = scope.k((is5) body);
                                        if (result instanceof ws5) {
                                            ws5 control = (ws5) result;
                                            String controlType = control.b;
                                            if ("break".equals(controlType)) {
                                                return nt5.Np;
                                            }
                                            if ("return".equals(controlType)) {
                                                return control;
                                            }
                                        }
                                    }
                                }
                                return nt5.Np;
                            }
                            ThrowHelpers.throwIllegalArgument("Variable name in FOR_IN must be a string");
                            return null;
                        }
                        case FOR_IN_CONST: {
                            xc0.W(wv5.FOR_IN_CONST, 3, args);
                            if (args.get(0) instanceof ut5) {
                                String variableName = ((nt5) args.get(0)).k();
                                nt5 collection = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                                nt5 body = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(2));
                                // Iteration is delegated to cu5.a, with an rl3 built from scope,
                                // 12 and the name doing the binding.
                                return cu5.a(new rl3(scope, 12, variableName), collection.c(), body);
                            }
                            ThrowHelpers.throwIllegalArgument("Variable name in FOR_IN_CONST must be a string");
                            return null;
                        }
                        case FOR_IN_LET: {
                            xc0.W(wv5.FOR_IN_LET, 3, args);
                            if (args.get(0) instanceof ut5) {
                                String variableName = ((nt5) args.get(0)).k();
                                nt5 collection = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                                nt5 body = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(2));
                                Iterator keys = collection.c();
                                if (keys != null) {
                                    while (keys.hasNext()) {
                                        nt5 key = (nt5) keys.next();
                                        // Each key gets its own scope from scope.o(), unlike
                                        // FOR_IN, which binds the key in scope itself.
                                        wp4 iterationScope = scope.o();
                                        iterationScope.n(variableName, key);
                                        nt5 result = iterationScope.k((is5) body);
                                        if (result instanceof ws5) {
                                            ws5 control = (ws5) result;
                                            String controlType = control.b;
                                            if ("break".equals(controlType)) {
                                                return nt5.Np;
                                            }
                                            if ("return".equals(controlType)) {
                                                return control;
                                            }
                                        }
                                    }
                                }
                                return nt5.Np;
                            }
                            ThrowHelpers.throwIllegalArgument("Variable name in FOR_IN_LET must be a string");
                            return null;
                        }
                        case FOR_LET: {
                            // Arguments are the initializer list, condition, update and body. Each
                            // listed variable is first bound in loopScope with its value read from
                            // scope. After every pass a nextScope from scope.o() is bound to the
                            // values in the previous loopScope, the update runs there, and
                            // nextScope becomes loopScope, so each pass gets fresh bindings.
                            xc0.W(wv5.FOR_LET, 4, args);
                            nt5 initializerNode = (nt5) args.get(0);
                            TaggedDispatcher evaluator = (TaggedDispatcher) scope.c;
                            TaggedDispatcher bodyEvaluator = (TaggedDispatcher) scope.c;
                            nt5 initializers = evaluator.evaluateNode(scope, initializerNode);
                            if (initializers instanceof is5) {
                                is5 variables = (is5) initializers;
                                nt5 condition = (nt5) args.get(1);
                                nt5 update = (nt5) args.get(2);
                                nt5 body = bodyEvaluator.evaluateNode(scope, (nt5) args.get(3));
                                wp4 loopScope = scope.o();
                                for (int i = 0; i < variables.u(); i++) {
                                    String variableName = variables.s(i).k();
                                    loopScope.r(variableName, scope.j(variableName));
                                }
                                // "break" stops the loop and yields Np, "return" is passed up, and
                                // anything else continues to the rebinding and update step.
                                while (bodyEvaluator.evaluateNode(scope, condition).e()) {
                                    nt5 result = scope.k((is5) body);
                                    if (result instanceof ws5) {
                                        ws5 control = (ws5) result;
                                        String controlType = control.b;
                                        if ("break".equals(controlType)) {
                                            break;
                                        }
                                        if ("return".equals(controlType)) {
                                            return control;
                                        }
                                    }
                                    wp4 nextScope = scope.o();
                                    for (int i = 0; i < variables.u(); i++) {
                                        String variableName = variables.s(i).k();
                                        nextScope.r(variableName, loopScope.j(variableName));
                                    }
                                    nextScope.l(update);
                                    loopScope = nextScope;
                                }
                                return nt5.Np;
                            }
                            ThrowHelpers.throwIllegalArgument("Initializer variables in FOR_LET must be an ArrayList");
                            return null;
                        }
                        case FOR_OF: {
                            // The three FOR_OF forms share cu5.e and differ only in the binder
                            // they pass: a kl3, an rl3 built with 12, or this class with tag 14,
                            // whose a() binds the value in a scope from o().
                            xc0.W(wv5.FOR_OF, 3, args);
                            if (args.get(0) instanceof ut5) {
                                String variableName = ((nt5) args.get(0)).k();
                                nt5 collection = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                                nt5 body = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(2));
                                return cu5.e(new kl3(scope, variableName), collection, body);
                            }
                            ThrowHelpers.throwIllegalArgument("Variable name in FOR_OF must be a string");
                            return null;
                        }
                        case FOR_OF_CONST: {
                            xc0.W(wv5.FOR_OF_CONST, 3, args);
                            if (args.get(0) instanceof ut5) {
                                String variableName = ((nt5) args.get(0)).k();
                                nt5 collection = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                                nt5 body = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(2));
                                return cu5.e(new rl3(scope, 12, variableName), collection, body);
                            }
                            ThrowHelpers.throwIllegalArgument("Variable name in FOR_OF_CONST must be a string");
                            return null;
                        }
                        case FOR_OF_LET: {
                            xc0.W(wv5.FOR_OF_LET, 3, args);
                            if (args.get(0) instanceof ut5) {
                                String variableName = ((nt5) args.get(0)).k();
                                nt5 collection = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                                nt5 body = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(2));
                                return cu5.e(new TaggedDispatcher(scope, variableName, 14, false), collection, body);
                            }
                            ThrowHelpers.throwIllegalArgument("Variable name in FOR_OF_LET must be a string");
                            return null;
                        }
                        case WHILE: {
                            // Arguments are condition, update, first-pass condition and body. The
                            // first-pass condition is tested once, and if it is true the body runs
                            // once without the update. Then the loop tests condition, runs the
                            // body and runs update after each pass. "break" yields Np at either
                            // stage, and "return" is passed up.
                            xc0.W(wv5.WHILE, 4, args);
                            nt5 condition = (nt5) args.get(0);
                            nt5 update = (nt5) args.get(1);
                            nt5 firstCondition = (nt5) args.get(2);
                            nt5 bodyNode = (nt5) args.get(3);
                            TaggedDispatcher evaluator = (TaggedDispatcher) scope.c;
                            TaggedDispatcher bodyEvaluator = (TaggedDispatcher) scope.c;
                            // The body node is evaluated once, before either condition, and the
                            // resulting is5 is reused for every pass.
                            nt5 body = evaluator.evaluateNode(scope, bodyNode);
                            if (bodyEvaluator.evaluateNode(scope, firstCondition).e()) {
                                nt5 result = scope.k((is5) body);
                                if (result instanceof ws5) {
                                    ws5 control = (ws5) result;
                                    String controlType = control.b;
                                    if ("break".equals(controlType)) {
                                        return nt5.Np;
                                    }
                                    if ("return".equals(controlType)) {
                                        return control;
                                    }
                                }
                            }
                            while (bodyEvaluator.evaluateNode(scope, condition).e()) {
                                nt5 result = scope.k((is5) body);
                                if (result instanceof ws5) {
                                    ws5 control = (ws5) result;
                                    String controlType = control.b;
                                    if ("break".equals(controlType)) {
                                        break;
                                    }
                                    if ("return".equals(controlType)) {
                                        return control;
                                    }
                                }
                                scope.l(update);
                            }
                            return nt5.Np;
                        }
                        default:
                            handler.c(name);
                            throw null;
                    }
                case 5:
                    switch (xc0.S(name)) {
                        case ADD: {
                            xc0.W(wv5.ADD, 2, args);
                            nt5 left = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                            nt5 right = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                            // Text joining wins when either side is a ys5 or ut5: both sides are
                            // turned into text with k() and joined by sg2.s. Otherwise the f()
                            // numbers are added. Example: 2 plus 3 gives 5.0, while a ut5 on
                            // either side takes the text path.
                            if ((left instanceof ys5) || (left instanceof ut5) || (right instanceof ys5) || (right instanceof ut5)) {
                                return new ut5(sg2.s(left.k(), right.k()));
                            }
                            return new ss5(Double.valueOf(left.f() + right.f()));
                        }
                        case DIVIDE: {
                            xc0.W(wv5.DIVIDE, 2, args);
                            double dividend = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).f();
                            // Plain double division, so dividing by zero gives Infinity or NaN
                            // instead of throwing. MODULUS below uses the double % operator in the
                            // same way.
                            return new ss5(Double.valueOf(dividend / ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1)).f()));
                        }
                        case MODULUS: {
                            xc0.W(wv5.MODULUS, 2, args);
                            double dividend = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).f();
                            return new ss5(Double.valueOf(dividend % ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1)).f()));
                        }
                        case MULTIPLY: {
                            xc0.W(wv5.MULTIPLY, 2, args);
                            double factor = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).f();
                            return new ss5(Double.valueOf(factor * ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1)).f()));
                        }
                        case NEGATE: {
                            xc0.W(wv5.NEGATE, 1, args);
                            return new ss5(Double.valueOf(((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0)).f() * -1.0d));
                        }
                        case POST_DECREMENT:
                        case POST_INCREMENT: {
                            // Returns the operand's value from before the change. The second
                            // argument is then run with scope.l and its result is discarded.
                            // Example: with x at 3, the result is 3 whatever the second expression
                            // stores.
                            xc0.T(2, name, args);
                            nt5 previous = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                            scope.l((nt5) args.get(1));
                            return previous;
                        }
                        case PRE_DECREMENT:
                        case PRE_INCREMENT:
                            // Only the single argument is evaluated and returned; no separate
                            // update is made here.
                            xc0.T(1, name, args);
                            return ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                        case SUBTRACT: {
                            xc0.W(wv5.SUBTRACT, 2, args);
                            nt5 left = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                            // Computed as left plus (right times -1), with left evaluated first.
                            // Example: 7 minus 2 becomes 7 + (-2) = 5.0.
                            return new ss5(Double.valueOf((((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1)).f() * -1.0d) + left.f()));
                        }
                        default:
                            handler.c(name);
                            throw null;
                    }
                case 6:
                    // Treats the name as a call to a value bound in scope. The name must be
                    // non-empty and known to scope.q, and the bound value must be an at5, which
                    // receives the raw argument nodes without evaluating them here.
                    if (name != null && !name.isEmpty() && scope.q(name)) {
                        nt5 function = scope.j(name);
                        if (function instanceof at5) {
                            return ((at5) function).d(scope, args);
                        }
                        ThrowHelpers.throwIllegalArgument(sg2.t("Function ", name, " is not defined"));
                        return null;
                    }
                    ThrowHelpers.throwIllegalArgument(StringHelpers.concatTwo("Command not found: ", name));
                    return null;
                default:
                    switch (xc0.S(name)) {
                        case ASSIGN: {
                            // The target must evaluate to a ut5 name already known to scope.q. The
                            // value is evaluated only after that check, then stored with r and
                            // returned.
                            xc0.W(wv5.ASSIGN, 2, args);
                            nt5 target = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                            if (target instanceof ut5) {
                                String variableName = ((ut5) target).a;
                                if (scope.q(variableName)) {
                                    nt5 value = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                                    scope.r(variableName, value);
                                    return value;
                                }
                                ThrowHelpers.throwIllegalArgument(StringHelpers.concatTwo("Attempting to assign undefined value ", variableName));
                                return null;
                            }
                            ThrowHelpers.throwIllegalArgument(StringHelpers.concatTwo("Expected string for assign var. got ", target.getClass().getCanonicalName()));
                            return null;
                        }
                        case CONST: {
                            // Arguments come in name and value pairs. Each name must evaluate to a
                            // ut5; its value is bound with n and the name is also recorded as TRUE
                            // in the scope's e map. An odd count is rejected before anything is
                            // bound, but a bad name partway through leaves earlier pairs bound.
                            xc0.b0(wv5.CONST, 2, args);
                            if (args.size() % 2 == 0) {
                                for (int i = 0; i < args.size() - 1; i += 2) {
                                    nt5 constantName = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(i));
                                    if (!(constantName instanceof ut5)) {
                                        ThrowHelpers.throwIllegalArgument(StringHelpers.concatTwo("Expected string for const name. got ", constantName.getClass().getCanonicalName()));
                                        return null;
                                    }
                                    String identifier = ((ut5) constantName).a;
                                    nt5 valueNode = (nt5) args.get(i + 1);
                                    scope.n(identifier, ((TaggedDispatcher) scope.c).evaluateNode(scope, valueNode));
                                    ((HashMap) scope.e).put(identifier, Boolean.TRUE);
                                }
                                return nt5.Np;
                            }
                            ThrowHelpers.throwIllegalArgument(StringHelpers.concatIntString(args.size(), "CONST requires an even number of arguments, found "));
                            return null;
                        }
                        case CREATE_ARRAY: {
                            // Elements are evaluated left to right into indexes counting up from
                            // 0. A ws5 element stops the build through
                            // ThrowHelpers.throwIllegalState.
                            if (args.isEmpty()) {
                                return new is5();
                            }
                            is5 array = new is5();
                            int position = 0;
                            for (nt5 element : (ArrayList<nt5>) args) {
                                nt5 value = ((TaggedDispatcher) scope.c).evaluateNode(scope, element);
                                if (value instanceof ws5) {
                                    ThrowHelpers.throwIllegalState("Failed to evaluate array element");
                                    return null;
                                }
                                array.y(position, value);
                                position++;
                            }
                            return array;
                        }
                        case CREATE_OBJECT: {
                            // Keys are turned into text with k() before r is called, so a repeated
                            // key simply calls r again with the later value.
                            if (args.isEmpty()) {
                                return new it5();
                            }
                            if (args.size() % 2 == 0) {
                                it5 object = new it5();
                                for (int i = 0; i < args.size() - 1; i += 2) {
                                    nt5 key = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(i));
                                    nt5 value = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(i + 1));
                                    if ((key instanceof ws5) || (value instanceof ws5)) {
                                        ThrowHelpers.throwIllegalState("Failed to evaluate map entry");
                                        return null;
                                    }
                                    object.r(key.k(), value);
                                }
                                return object;
                            }
                            ThrowHelpers.throwIllegalArgument(StringHelpers.concatIntString(args.size(), "CREATE_OBJECT requires an even number of arguments, found "));
                            return null;
                        }
                        case EXPRESSION_LIST: {
                            // Each item is evaluated in order and the last value is returned. A
                            // ws5 anywhere is reported through ThrowHelpers.throwIllegalState.
                            xc0.b0(wv5.EXPRESSION_LIST, 1, args);
                            nt5 last = nt5.Np;
                            for (int i = 0; i < args.size(); i++) {
                                last = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(i));
                                if (last instanceof ws5) {
                                    ThrowHelpers.throwIllegalState("ControlValue cannot be in an expression list");
                                    return null;
                                }
                            }
                            return last;
                        }
                        case GET: {
                            xc0.W(wv5.GET, 1, args);
                            nt5 variable = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                            if (variable instanceof ut5) {
                                return scope.j(((ut5) variable).a);
                            }
                            ThrowHelpers.throwIllegalArgument(StringHelpers.concatTwo("Expected string for get var. got ", variable.getClass().getCanonicalName()));
                            return null;
                        }
                        case GET_INDEX:
                        case GET_PROPERTY: {
                            // GET_INDEX shares this path and is counted against GET_PROPERTY's
                            // arity. Lookup order: an is5 with a key accepted by xc0.c0 is indexed
                            // by the key's int value; a ys5 is asked for key.k(); a ut5 answers
                            // "length" or a one-character string at that position. Anything else,
                            // including a position past the end of the string, gives Np. Example:
                            // "abc" at 1 gives "b", and at 5 gives Np.
                            xc0.W(wv5.GET_PROPERTY, 2, args);
                            nt5 target = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                            nt5 key = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(1));
                            if ((target instanceof is5) && xc0.c0(key)) {
                                return ((is5) target).s(key.f().intValue());
                            }
                            if (target instanceof ys5) {
                                return ((ys5) target).a(key.k());
                            }
                            if (target instanceof ut5) {
                                if ("length".equals(key.k())) {
                                    return new ss5(Double.valueOf(((ut5) target).a.length()));
                                }
                                if (xc0.c0(key)) {
                                    double position = key.f();
                                    String text = ((ut5) target).a;
                                    if (position < text.length()) {
                                        return new ut5(String.valueOf(text.charAt(key.f().intValue())));
                                    }
                                }
                            }
                            return nt5.Np;
                        }
                        case NULL:
                            xc0.W(wv5.NULL, 0, args);
                            return nt5.Op;
                        case SET_PROPERTY: {
                            xc0.W(wv5.SET_PROPERTY, 3, args);
                            nt5 targetNode = (nt5) args.get(0);
                            TaggedDispatcher evaluator = (TaggedDispatcher) scope.c;
                            TaggedDispatcher bodyEvaluator = (TaggedDispatcher) scope.c;
                            nt5 target = evaluator.evaluateNode(scope, targetNode);
                            nt5 key = bodyEvaluator.evaluateNode(scope, (nt5) args.get(1));
                            nt5 value = bodyEvaluator.evaluateNode(scope, (nt5) args.get(2));
                            // All three arguments are evaluated before the target is checked.
                            // Writing to Np or Op is reported; an is5 with an ss5 key is written
                            // at that key's int index; a ys5 gets r(key.k(), value). Any other
                            // target is left unchanged, but value is still returned.
                            if (target == nt5.Np || target == nt5.Op) {
                                ThrowHelpers.throwIllegalState(StringHelpers.concatFour("Can't set property ", key.k(), " of ", target.k()));
                                return null;
                            }
                            if ((target instanceof is5) && (key instanceof ss5)) {
                                ((is5) target).y(((ss5) key).a.intValue(), value);
                                return value;
                            }
                            if (target instanceof ys5) {
                                ((ys5) target).r(key.k(), value);
                            }
                            return value;
                        }
                        case TYPEOF: {
                            // The types are tested in order with "object" as the fallback, so any
                            // value not matched above, for example an is5 or ys5, reports
                            // "object". xt5 and ws5 values throw IllegalArgumentException instead.
                            xc0.W(wv5.TYPEOF, 1, args);
                            nt5 value = ((TaggedDispatcher) scope.c).evaluateNode(scope, (nt5) args.get(0));
                            if (value instanceof eu5) {
                                return new ut5("undefined");
                            }
                            if (value instanceof ms5) {
                                return new ut5("boolean");
                            }
                            if (value instanceof ss5) {
                                return new ut5("number");
                            }
                            if (value instanceof ut5) {
                                return new ut5("string");
                            }
                            if (value instanceof rt5) {
                                return new ut5("function");
                            }
                            if ((value instanceof xt5) || (value instanceof ws5)) {
                                throw new IllegalArgumentException(String.format("Unsupported value type %s in typeof", value));
                            }
                            return new ut5("object");
                        }
                        case UNDEFINED:
                            xc0.W(wv5.UNDEFINED, 0, args);
                            return nt5.Np;
                        case VAR: {
                            // Each argument must evaluate to a ut5 name, which is bound to Np.
                            // Names bound before a bad one stay bound.
                            xc0.b0(wv5.VAR, 1, args);
                            Iterator it = args.iterator();
                            while (it.hasNext()) {
                                nt5 variableNode = (nt5) it.next();
                                nt5 variable = ((TaggedDispatcher) scope.c).evaluateNode(scope, variableNode);
                                if (variable instanceof ut5) {
                                    scope.n(((ut5) variable).a, nt5.Np);
                                } else {
                                    ThrowHelpers.throwIllegalArgument(StringHelpers.concatTwo("Expected string for var name. got ", variable.getClass().getCanonicalName()));
                                    return null;
                                }
                            }
                            return nt5.Np;
                        }
                        default:
                            handler.c(name);
                            throw null;
                    }
            }
        }
        // A node that is not an xt5 command is returned as it is.
        return node;
    }

    @Override
    public Object g() {
        // Builds a yv5 from the dw5 supplied by the jn6 in primary, the shared handler jy5.a,
        // which is passed to dd4.z first, and the hf0 from the wu2 in secondary.
        dw5 base = (dw5) ((jn6) this.primary).g();
        Handler handler = jy5.a;
        dd4.z(handler);
        hf0 executor = ((wu2) this.secondary).g();
        return new yv5(base, handler, executor);
    }

    /**
     * Maps every command in the handler's list a to that handler, keyed by the command's
     * toString(), which is the name evaluateNode looks up. A command registered twice keeps the
     * later handler.
     */
    public void registerHandlers(cu5 handler) {
        for (wv5 command : (ArrayList<wv5>) handler.a) {
            ((HashMap) primary).put(command.toString(), handler);
        }
    }

    /**
     * Must run before the owner reaches STARTED, and only once. If e is false it first calls a()
     * on the registry. It then stores the nested bundle found under the
     * BundlableSavedStateRegistry key, or null, in f and sets g. A second call reports "already
     * restored"; a call at STARTED or later goes to o03.i with the current state.
     */
    public void restoreRegistryState(Bundle bundle) {
        jw3 registry = (jw3) this.primary;
        p92 owner = registry.a;
        if (!registry.e) {
            registry.a();
        }
        // compareTo below 0 means the owner's lifecycle state is still earlier than STARTED.
        if (owner.f().b().compareTo(b92.STARTED) < 0) {
            if (!registry.g) {
                Bundle restored = null;
                if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                    restored = dl.p("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
                }
                registry.f = restored;
                registry.g = true;
                return;
            }
            ThrowHelpers.throwIllegalState("SavedStateRegistry was already restored.");
            return;
        }
        o03.i(owner.f().b(), "performRestore cannot be called when owner is ");
    }

    /**
     * Starts from the bundle held in f, if any, and adds a bundle from each registered provider
     * under its key. Provider bundles overwrite restored ones with the same key because they are
     * written last. The outgoing bundle is left untouched when the merged state is empty.
     */
    public void saveRegistryState(Bundle bundle) {
        jw3 registry = (jw3) this.primary;
        Bundle state = n66.d(Arrays.copyOf(new x53[0], 0));
        Bundle restored = registry.f;
        if (restored != null) {
            state.putAll(restored);
        }
        // The registry's c is held while the provider map d is iterated.
        synchronized (registry.c) {
            for (Map.Entry entry : (Set<Map.Entry>) registry.d.entrySet()) {
                String key = (String) entry.getKey();
                Bundle providerState = ((iw3) entry.getValue()).a();
                key.getClass();
                state.putBundle(key, providerState);
            }
        }
        if (!state.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        }
    }

    /**
     * Looks up the key in secondary through the process-wide cache x56.a. The cache is created on
     * first use with a content observer, and is reset when the flag f was set; h is a version
     * object replaced on each reset. Keys under a configured prefix are loaded in bulk once and
     * never fetched one by one. Other misses query c26.c and store the answer, null included, if h
     * is unchanged.
     */
    public Object getGservicesValue() {
        t76 flagSource = (t76) this.primary;
        String key = (String) this.secondary;
        ContentResolver contentResolver = ((Context) flagSource.b).getContentResolver();
        d66 cache = x56.a;
        if (contentResolver == null) {
            cache.getClass();
            ThrowHelpers.throwIllegalState("ContentResolver needed with GservicesDelegateSupplier.init()");
            return null;
        }
        Object version;
        synchronized (cache) {
            HashMap values = cache.a;
            AtomicBoolean invalidated = (AtomicBoolean) cache.f;
            if (values == null) {
                invalidated.set(false);
                // First use builds the map with capacity 16 and load factor 1.0, starts a new
                // version object and registers an an0 observer on w56.a.
                cache.a = new HashMap<>(16, 1.0F);
                cache.h = new Object();
                contentResolver.registerContentObserver(w56.a, true, new an0(1, cache));
            } else if (invalidated.getAndSet(false)) {
                cache.a.clear();
                cache.b.clear();
                cache.c.clear();
                cache.d.clear();
                ((HashMap) cache.g).clear();
                cache.h = new Object();
                cache.e = false;
            }
            version = cache.h;
            // containsKey is used rather than a null check, so a key cached with a null value is
            // answered without another query.
            if (cache.a.containsKey(key)) {
                return (String) cache.a.get(key);
            }
            for (String prefix : (String[]) cache.i) {
                if (key.startsWith(prefix)) {
                    // Keys under a preloaded prefix are only read in bulk.
                    if (!cache.e) {
                        String[] prefixes = (String[]) cache.i;
                        try {
                            c26 resolver = (c26) cache.j;
                            e26 converter = new e26(12);
                            resolver.getClass();
                            HashMap loaded = c26.f(contentResolver, prefixes, converter);
                            // Keys already present in b, c, d or g are removed from the bulk
                            // result before it is merged into a.
                            if (!loaded.isEmpty()) {
                                Set keySet = loaded.keySet();
                                keySet.removeAll(cache.b.keySet());
                                keySet.removeAll(cache.c.keySet());
                                keySet.removeAll(cache.d.keySet());
                                keySet.removeAll(((HashMap) cache.g).keySet());
                            }
                            if (!loaded.isEmpty()) {
                                if (cache.a.isEmpty()) {
                                    cache.a = loaded;
                                } else {
                                    cache.a.putAll(loaded);
                                }
                            }
                            // e is set even when the bulk result was empty, so the prefix load
                            // runs at most once until a reset. A p66 failure leaves e false, and
                            // the next lookup retries it.
                            cache.e = true;
                        } catch (p66 unused) {
                        }
                        if (cache.a.containsKey(key)) {
                            return (String) cache.a.get(key);
                        }
                    }
                    return null;
                }
            }
        }
        String value;
        try {
            ((c26) cache.j).getClass();
            value = c26.c(contentResolver, key);
        } catch (p66 unused) {
            return null;
        }
        if (value != null && value.equals(null)) {
            value = null;
        }
        synchronized (cache) {
            // The fetched value is cached only if no reset replaced h during the unlocked query,
            // so a value read before an invalidation is not stored after it.
            if (version == cache.h) {
                cache.a.put(key, value);
            }
        }
        if (value == null) {
            return null;
        }
        return value;
    }

    /**
     * Resolves name as a string resource in the package stored in secondary. getIdentifier returns
     * 0 when no such resource exists, and that case yields null instead of throwing.
     */
    public String getStringResource(String name) {
        String packageName = (String) this.secondary;
        Resources resources = (Resources) this.primary;
        int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    @Override
    public String toString() {
        // Tag 0 prints the nine entries of h from the m94 in primary between brackets, then the
        // matrix's own string. With a null primary the result is "[ ] null". Tag 10 prints primary
        // as lower and secondary as upper, and every other tag falls back to Object.toString.
        switch (this.tag) {
            case 0: {
                m94 matrix = (m94) this.primary;
                String text = "[ ";
                if (matrix != null) {
                    for (int i = 0; i < 9; i++) {
                        text = text + ((m94) this.primary).h[i] + " ";
                    }
                }
                return text + "] " + ((m94) this.primary);
            }
            case 10:
                return "Bounds{lower=" + ((b02) primary) + " upper=" + ((b02) secondary) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Downloads {@code url} into {@code file}, resuming after the bytes already present when the server allows it.
     */
    public static final boolean downloadToFile(TaggedDispatcher dispatcher, String url, File file, ev4 update, kotlin.jvm.functions.Function2 onProgress) throws IOException {
        // Keeps bytes already in file: a file longer than a positive expected size is deleted
        // first; otherwise a Range request asks for the rest. Status 200 restarts from zero, 206
        // appends, and 416 reads nothing and returns whether any bytes were on disk; other
        // statuses throw. A total of 0 or above 262144000 bytes is rejected, as is a mismatch with
        // a positive expected size. Returns true once the body is fully written.
        try {
            long expectedSize = update.e;
            dispatcher.getClass();
            long downloaded;
            if (file.exists()) {
                downloaded = file.length();
            } else {
                downloaded = 0L;
            }
            // Example: an expected 1000 bytes with 1200 on disk deletes the file and starts at 0.
            // An expectedSize of 0 or less turns off this check and the size comparison below.
            if (expectedSize > 0L && downloaded > expectedSize) {
                file.delete();
                downloaded = 0L;
            }
            g92 request = new g92(12);
            request.V(url);
            request.y("User-Agent", "Mozilla/5.0 (Linux; Android) ShadowrocketUpdater");
            request.y("Accept-Encoding", "identity");
            // Example: with 4096 bytes present the request carries "Range: bytes=4096-".
            if (downloaded > 0L) {
                request.y("Range", "bytes=" + downloaded + "-");
            }
            qp3 call = new qp3(request);
            // The client is the y23 that the int constructor's default branch put in primary; a
            // dispatcher built another way fails this cast.
            y23 client = (y23) dispatcher.primary;
            client.getClass();
            vq3 response = new lk3(client, call, false).f();
            boolean rangeNotSatisfiable = false;
            try {
                int code = response.d;
                if (code == 200) {
                    // The server ignored the range, so start over.
                    file.delete();
                    downloaded = 0L;
                } else if (code == 416) {
                    rangeNotSatisfiable = true;
                } else if (code != 206) {
                    throw new IOException("HTTP " + code);
                }
                if (!rangeNotSatisfiable) {
                    yq3 body = response.g;
                    if (body == null) {
                        throw new IOException("empty body");
                    }
                    long contentLength = body.i();
                    // A negative length from i() sets total to -1, which skips the expected-size
                    // and truncation checks but not the per-chunk cap. Example: 4096 present plus
                    // 6000 announced gives a total of 10096.
                    long total = contentLength >= 0L ? contentLength + downloaded : -1L;
                    if (total == 0L || (total >= 0L && total > 262144000L)) {
                        throw new IOException("bad length " + total);
                    }
                    if (expectedSize > 0L && total > 0L && total != expectedSize) {
                        throw new IOException("size " + total + " != expected " + expectedSize);
                    }
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                    try {
                        // Writing starts at downloaded: the end of the kept bytes, or 0 after a
                        // 200 response, in which case "rw" creates the deleted file again.
                        randomAccessFile.seek(downloaded);
                        InputStream input = body.r().S();
                        try {
                            byte[] buffer = new byte[8192];
                            long lastReport = 0L;
                            while (true) {
                                int read = input.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                downloaded += (long) read;
                                // The cap is checked per chunk as well, because a body with no
                                // announced length, or longer than announced, is otherwise not
                                // bounded here.
                                if (downloaded > 262144000L) {
                                    throw new IOException("size limit");
                                }
                                randomAccessFile.write(buffer, 0, read);
                                long nanoTime = System.nanoTime();
                                // lastReport of 0 forces a report on the first chunk; later
                                // reports need 250,000,000 ns (250 ms) since the previous one. The
                                // final count can therefore go unreported.
                                if (lastReport == 0L || nanoTime - lastReport >= 250_000_000L) {
                                    onProgress.invoke(Long.valueOf(downloaded), Long.valueOf(total));
                                    lastReport = nanoTime;
                                }
                            }
                        } catch (Throwable th) {
                            // The stream and the error are passed to yr5.h before rethrowing; the
                            // file and the response below follow the same pattern.
                            yr5.h(input, th);
                            throw th;
                        }
                        input.close();
                    } catch (Throwable th) {
                        yr5.h(randomAccessFile, th);
                        throw th;
                    }
                    randomAccessFile.close();
                    // A body that ends short of the announced total throws, and the partial bytes
                    // stay in file for a later Range request.
                    if (total > 0L && downloaded < total) {
                        throw new IOException("truncated at " + downloaded + "/" + total);
                    }
                }
            } catch (Throwable th) {
                yr5.h(response, th);
                throw th;
            }
            // Reached only for a 416 response, after the body was skipped.
            if (rangeNotSatisfiable) {
                boolean alreadyComplete = downloaded > 0L;
                response.close();
                return alreadyComplete;
            }
            response.close();
            return true;
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException pass through unchanged via sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Walks child indexes from fromIndex toward toIndex, excluding toIndex, in either direction.
     * Example: 5 to 2 visits 5, 4 and 3. For each child the ss in secondary gets c, d, e and f
     * from m(), f(), j() and p(). The first child whose a() is true with b set to preferredFlags
     * is returned at once. The last child true for acceptableFlags is kept as the fallback, and
     * null is returned when none qualify.
     */
    public View findChildInRange(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        ss boundsCheck = (ss) secondary;
        w15 layoutHelper = (w15) primary;
        int start = layoutHelper.m();
        int end = layoutHelper.f();
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptable = null;
        while (fromIndex != toIndex) {
            View child = layoutHelper.k(fromIndex);
            int childStart = layoutHelper.j(child);
            int childEnd = layoutHelper.p(child);
            boundsCheck.c = start;
            boundsCheck.d = end;
            boundsCheck.e = childStart;
            boundsCheck.f = childEnd;
            // A flag value of 0 skips that test entirely, so passing 0 for preferredFlags makes
            // the method return only the fallback.
            if (preferredFlags != 0) {
                boundsCheck.b = preferredFlags;
                if (boundsCheck.a()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                boundsCheck.b = acceptableFlags;
                if (boundsCheck.a()) {
                    acceptable = child;
                }
            }
            fromIndex += step;
        }
        return acceptable;
    }

    /**
     * Turns each entry of config.g into an assignment holding rolloutId, variantId, the first
     * affected parameter key, that key's value, and config.f as the version. The value is taken
     * from the config returned by primary's af0, then from secondary's, and otherwise is empty. A
     * JSON error in any entry, such as a missing rolloutId, aborts the whole parse with gf1.
     */
    public br parseRollouts(cf0 config) throws gf1 {
        JSONArray rollouts = config.g;
        long templateVersion = config.f;
        HashSet assignments = new HashSet();
        int i = 0;
        while (i < rollouts.length()) {
            try {
                JSONObject rollout = rollouts.getJSONObject(i);
                String rolloutId = rollout.getString("rolloutId");
                JSONArray affectedKeys = rollout.getJSONArray("affectedParameterKeys");
                if (affectedKeys.length() > 1) {
                    Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", rolloutId, affectedKeys));
                }
                // The default means an empty affectedParameterKeys array gives an empty key rather
                // than an error; any keys after the first are ignored apart from the warning
                // above.
                String parameterKey = affectedKeys.optString(0, "");
                cf0 activeConfig = ((af0) primary).c();
                String parameterValue;
                if (activeConfig != null) {
                    try {
                        // A JSONException here means the key is absent from the active config; it
                        // is treated as null so the lookup moves on to secondary's config.
                        parameterValue = activeConfig.b.getString(parameterKey);
                    } catch (JSONException e) {
                        parameterValue = null;
                    }
                } else {
                    parameterValue = null;
                }
                if (parameterValue == null) {
                    cf0 defaultConfig = ((af0) secondary).c();
                    String defaultValue = null;
                    if (defaultConfig != null) {
                        try {
                            defaultValue = defaultConfig.b.getString(parameterKey);
                        } catch (JSONException e) {
                        }
                    }
                    // Example: a key found in neither config gives an empty parameter value
                    // instead of null.
                    parameterValue = defaultValue != null ? defaultValue : "";
                }
                int ignored = zr3.a;
                yq assignment = new yq();
                if (rolloutId == null) {
                    throw new NullPointerException("Null rolloutId");
                }
                assignment.a = rolloutId;
                String variantId = rollout.getString("variantId");
                if (variantId != null) {
                    assignment.b = variantId;
                    if (parameterKey != null) {
                        assignment.c = parameterKey;
                        assignment.d = parameterValue;
                        assignment.e = templateVersion;
                        assignment.f |= 1;
                        assignments.add(assignment.a());
                        // i advances only after the assignment has been added. An exception leaves
                        // the loop through the catch or the throws below.
                        i++;
                    } else {
                        throw new NullPointerException("Null parameterKey");
                    }
                } else {
                    throw new NullPointerException("Null variantId");
                }
            } catch (JSONException e) {
                throw new gf1("Exception parsing rollouts metadata to create RolloutsState.", e);
            }
        }
        // Assignments are collected in a HashSet, so entries that are equal appear only once.
        return new br(assignments);
    }

    public boolean isViewInFrame(View view) {
        ss boundsCheck = (ss) secondary;
        w15 layoutHelper = (w15) primary;
        int start = layoutHelper.m();
        int end = layoutHelper.f();
        int childStart = layoutHelper.j(view);
        int childEnd = layoutHelper.p(view);
        boundsCheck.c = start;
        boundsCheck.d = end;
        boundsCheck.e = childStart;
        boundsCheck.f = childEnd;
        boundsCheck.b = 24579;
        return boundsCheck.a();
    }

    @Override
    public void onComplete(ol4 task) {
        // Removes the pl4 held in secondary from the owner's set e once the task completes, while
        // holding the owner's f as a lock.
        fn6 owner = (fn6) this.primary;
        pl4 listener = (pl4) this.secondary;
        synchronized (owner.f) {
            owner.e.remove(listener);
        }
    }

    /**
     * Tag 1 keeps the overlay view in primary and the preview view in secondary.
     */
    public TaggedDispatcher(FrameLayout layout, QROverlayView overlayView, PreviewView previewView) {
        tag = 1;
        this.primary = overlayView;
        this.secondary = previewView;
    }

    /**
     * primary stays null; only secondary is set.
     */
    public TaggedDispatcher(int tag, Object second) {
        this.tag = tag;
        this.secondary = second;
    }

    /**
     * Tag 9 creates the ss used by findChildInRange and isViewInFrame, starting with b at 0. Both
     * methods overwrite its b to f fields on every check, so one instance must not serve two
     * threads at once.
     */
    public TaggedDispatcher(w15 layoutHelper) {
        tag = 9;
        this.primary = layoutHelper;
        ss boundsCheck = new ss();
        boundsCheck.b = 0;
        this.secondary = boundsCheck;
    }

    /**
     * Tag 10 keeps j75.g of the bounds in primary and j75.f in secondary; toString prints them as
     * lower and upper.
     */
    public TaggedDispatcher(WindowInsetsAnimation.Bounds bounds) {
        tag = 10;
        primary = j75.g(bounds);
        secondary = j75.f(bounds);
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping. The cast to T is erased, so the
     * compiler accepts it while the runtime throws the original object. The RuntimeException
     * return type lets callers write throw sneakyThrow(t) so the compiler sees that the path ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
