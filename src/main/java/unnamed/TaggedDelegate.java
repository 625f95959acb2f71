/*
 * A single class that stands in for many small callbacks: each instance wraps one object in
 * delegate and forwards the interface method it is called through, casting delegate to the type
 * that method needs. Only create() branches on kind; every other method assumes delegate already
 * has the right type, so calling a method meant for another variant fails at the cast. The
 * variants cover a profile-install result sink, WebView startup settings, an event hook, a
 * retrying connection loop, a content-provider configuration loader, a length-delimited message
 * writer, a thread pool and window-inset handling for a NavigationView.
 */
package unnamed;

import android.app.Application;
import android.content.ContentProviderClient;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.webkit.WebViewStartUpConfig;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared implementation of several callback interfaces; {@code kind} selects the behaviour
 * where more than one variant uses the same method.
 */
public final class TaggedDelegate implements ResultCallback3, WindowInsetsListener, ReportCallback, IteratorFactory, InstallResultListener, Marker3, OutcomeCallback, WebViewStartUpConfigBoundaryInterface, ChannelSource, Producer, ValueFactory, AnalyticsListener, ConnectionStateListener {
    /**
     * Untyped wrapped object; its runtime type decides which methods of this instance may be
     * called.
     */
    public Object delegate;
    /**
     * Constructors fix this at 7, 10, 13, 15 or 21, or take it from the caller; create() treats 16
     * specially.
     */
    public final int kind;

    /**
     * Passes all five arguments unchanged to ReportHandler.onReport.
     */
    @Override
    public void report(String handlerId, int exitCode, Throwable throwable, byte[] mappedPcs, Map extras) {
        ((ReportHandler) this.delegate).onReport(handlerId, exitCode, throwable, mappedPcs, extras);
    }

    /**
     * Exposes the same planner that openConnection drives.
     */
    @Override
    public ConnectionPlanner getDelegate() {
        return (ConnectionPlanner) this.delegate;
    }

    @Override
    public void onEvent(String event, String tag, Bundle params) {
        boolean emptyEvent = android.text.TextUtils.isEmpty(event);
        EventLogger logger = (EventLogger) this.delegate;
        MeasurementHost service = (MeasurementHost) logger.host;
        // A null or empty event name is logged as "_err" with origin "auto" and the current
        // wall-clock time, while a non-empty name is rejected through
        // ThrowHelpers.throwIllegalState.
        if (emptyEvent) {
            // The getClass() calls only force a NullPointerException when clock or the service is
            // null.
            service.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            logger.logEvent("auto", "_err", params, true, true, currentTimeMillis);
        } else {
            service.getClass();
            ThrowHelpers.throwIllegalState("Unexpected call on client side");
        }
    }

    @Override
    public void onResult(int operationId, Object result) {
        // The name is used only for logging; code 9 and unknown codes keep it empty.
        String codeDescription = "";
        switch (operationId) {
            case 1:
                codeDescription = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                codeDescription = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                codeDescription = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                codeDescription = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                codeDescription = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                codeDescription = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                codeDescription = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                codeDescription = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                codeDescription = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                codeDescription = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with result cast to Throwable, so for them result
        // must be a Throwable or null; every code, logged or not, then goes to setResultCode.
        if (operationId == 6 || operationId == 7 || operationId == 8) {
            android.util.Log.e("ProfileInstaller", codeDescription, (Throwable) result);
        }
        ((ProfileInstallReceiver) delegate).setResultCode(operationId);
    }

    @Override
    public Iterator createIterator(SplitRule compiledCF, CharSequence format) {
        // Each call returns a new LineBreakSearcher over this delegate, the split rule and the
        // text.
        return new LineBreakSearcher(this, compiledCF, format);
    }

    @Override
    public Object create() {
        // Kind 16 wraps the Application taken from the provider; any other kind reads a
        // LazySource, and a null source is reported and falls through to returning null.
        switch (kind) {
            case 16: {
                ValueProvider applicationProvider = (ValueProvider) this.delegate;
                Application application = (Application) applicationProvider.get();
                return new ApplicationBound(application);
            }
            default: {
                LazySource source = (LazySource) this.delegate;
                Object value;
                if (source != null) {
                    value = source.get();
                } else {
                    ProviderChecks.reportMissing();
                    value = null;
                }
                return value;
            }
        }
    }

    @Override
    public Executor getBackgroundExecutor() {
        // The WebView startup variant forwards these getters; the profile set comes from
        // getProfilesToLoadDuringStartup.
        return ((WebViewStartUpConfig) delegate).getBackgroundExecutor();
    }

    @Override
    public Set getProfileNamesToLoad() {
        return ((WebViewStartUpConfig) delegate).getProfilesToLoadDuringStartup();
    }

    /**
     * Reads the iterator built by the (int, String) constructor. It returns null both when the
     * iterator is exhausted and at an empty element, so a caller cannot tell the two apart and
     * stops at the first empty element.
     */
    public String nextNonEmpty() {
        Iterator it = (Iterator) this.delegate;
        if (!it.hasNext()) {
            return null;
        }
        String next = (String) it.next();
        if (next.length() == 0) {
            return null;
        }
        return next;
    }

    public SettingsSnapshot parseSettings(JSONObject json) throws JSONException {
        // A missing or non-integer settings_version makes getInt throw JSONException before any
        // transform is chosen.
        int version = json.getInt("settings_version");
        SettingsTransform transform;
        // Only version 3 gets SettingsV3Transform; every other version is logged and parsed with
        // the default transform.
        if (version != 3) {
            android.util.Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null);
            transform = new DefaultSettingsTransform(18);
        } else {
            transform = new SettingsV3Transform();
        }
        return transform.toSettings((SettingsContext) this.delegate, json);
    }

    @Override
    public ServerConnection openConnection() {
        try {
            IOException iOException = null;
            // Loops until a plan finishes, the call is cancelled, or a failure cannot be retried.
            // The first IOException is kept as the one to throw, and later ones are attached to it
            // as suppressed.
            while (true) {
                ConnectionPlanner planner = (ConnectionPlanner) this.delegate;
                // Cancellation is checked at the top of every round, retries included.
                if (planner.call.canceled) {
                    IoErrors.fail("Canceled");
                    return null;
                }
                try {
                    ConnectionPlan plan = planner.plan();
                    // A plan that is not ready gets one connect attempt, and a fallback attempt
                    // when that yields neither a next plan nor a failure.
                    if (!plan.isReady()) {
                        ConnectResult result = plan.attempt();
                        if ((result.nextPlan == null && result.failure == null ? 1 : 0) != 0) {
                            result = plan.attemptFallback();
                        }
                        ConnectionPlan nextPlan = result.nextPlan;
                        Throwable failure = result.failure;
                        if (failure != null) {
                            // Throwing here sends an IOException to the retry handler below; any
                            // other throwable leaves the loop and reaches rethrow.
                            throw failure;
                        }
                        if (nextPlan != null) {
                            ((ConnectionPlanner) this.delegate).deferredPlans.addFirst(nextPlan);
                            continue;
                        }
                    }
                    // Reached for a ready plan, or after attempts that produced neither a next
                    // plan nor a failure.
                    return plan.finish();
                } catch (IOException e) {
                    if (iOException == null) {
                        iOException = e;
                    } else {
                        ExceptionHelpers.addSuppressed(iOException, e);
                    }
                    // When canRetry(null) is false, the first IOException is thrown with the rest
                    // suppressed on it.
                    if (!((ConnectionPlanner) this.delegate).canRetry(null)) {
                        throw iOException;
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions such as IOException leave a method that declares
            // none, without wrapping them.
            throw rethrow(thrown);
        }
    }

    public TaggedDelegate(int kind) {
        this.kind = kind;
    }

    public TaggedDelegate(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public TaggedDelegate(WorkerThreadFactory threadFactory) {
        this.kind = 7;
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        TimeUnit unit = TimeUnit.SECONDS;
        // The pool keeps no core threads and has no practical thread limit, and idle threads end
        // after 60 seconds; the SynchronousQueue hands each task directly to a thread, creating
        // one whenever none is idle.
        this.delegate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, threadFactory);
    }

    // The int argument is not stored; it only tells this constructor apart from the others.
    public TaggedDelegate(int tag, String values) {
        this.kind = 10;
        // The iterator is created once and consumed by nextNonEmpty, so each element can be read
        // only once per instance.
        this.delegate = TextSplitting.split(';', -1, values).iterator();
    }

    /**
     * Producer: copies the wrapped list and combines its entries.
     */
    @Override
    public Object produce(ol4 task) {
        // The fresh list holds the wrapped list's entries at this moment; later changes to the
        // wrapped list do not reach the merge.
        ArrayList tasks = new ArrayList();
        tasks.addAll((List) this.delegate);
        return ToastUtils.merge(tasks);
    }

    public Object loadConfiguration() {
        ConfigurationSource source = (ConfigurationSource) this.delegate;
        // With an unstable client, a provider that dies shows up as RemoteException instead of
        // ending this process; a null client means the provider is unavailable.
        ContentProviderClient client = source.resolver.acquireUnstableContentProviderClient(source.uri);
        if (client == null) {
            android.util.Log.w("ConfigurationContentLdr", "Unable to acquire ContentProviderClient, using default values");
            return Collections.EMPTY_MAP;
        }
        try {
            Cursor cursor = client.query(source.uri, ConfigurationSource.PROJECTION, null, null, null);
            try {
                if (cursor == null) {
                    android.util.Log.w("ConfigurationContentLdr", "ContentProvider query returned null cursor, using default values");
                    Map map = Collections.EMPTY_MAP;
                    if (cursor != null) {
                        cursor.close();
                    }
                    return map;
                }
                // Every fallback returns the immutable empty map, which callers must not modify.
                int count = cursor.getCount();
                if (count == 0) {
                    Map map2 = Collections.EMPTY_MAP;
                    cursor.close();
                    return map2;
                }
                // Up to 256 rows use an IndexedCollection sized to the count; larger results use a
                // HashMap with load factor 1.0, whose threshold is at least count, so it never
                // resizes: 300 rows get capacity 512.
                Map indexedCollection = count <= 256 ? new IndexedCollection(count) : new HashMap(count, 1.0f);
                while (cursor.moveToNext()) {
                    // Column 0 is the key and column 1 the value, in PROJECTION order.
                    indexedCollection.put(cursor.getString(0), cursor.getString(1));
                }
                // moveToNext also returns false when a read stops early, and isAfterLast separates
                // that case from a true end; a partial result is discarded.
                if (!cursor.isAfterLast()) {
                    android.util.Log.w("ConfigurationContentLdr", "Cursor read incomplete (ContentProvider dead?), using default values");
                    Map map3 = Collections.EMPTY_MAP;
                    cursor.close();
                    return map3;
                }
                cursor.close();
                return indexedCollection;
            } catch (Throwable th) {
                // Any close failure is attached as suppressed, so the original exception is the
                // one rethrown.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }
        } catch (RemoteException e) {
            android.util.Log.w("ConfigurationContentLdr", "ContentProvider query failed, using default values", e);
            return Collections.EMPTY_MAP;
        } finally {
            client.release();
        }
    }

    public void writeMessage(int fieldNumber, Object message, MessageSchema optimizedMessageSerializer) throws IOException {
        MessageOutput output = (MessageOutput) this.delegate;
        SerializableMessage msg = (SerializableMessage) message;
        // Writes a length-delimited field: the tag with wire type 2, the body size as a varint,
        // then the body through the schema with this instance as writer. The size must equal what
        // writeTo emits, or the framing breaks.
        output.writeTag(fieldNumber, 2);
        output.writeVarint(msg.serializedSize(optimizedMessageSerializer));
        optimizedMessageSerializer.writeTo(msg, this);
    }

    @Override
    public FileChannel openChannel() throws FileNotFoundException {
        // Each call opens a new FileInputStream whose channel closes the stream when the channel
        // is closed; a missing file throws FileNotFoundException.
        return new FileInputStream((File) delegate).getChannel();
    }

    @Override
    public boolean shouldRunUiThreadStartUpTasks() {
        return ((WebViewStartUpConfig) delegate).shouldRunUiThreadStartUpTasks();
    }

    /**
     * These connection callbacks forward unchanged to ClientConnectionHandler.
     */
    @Override
    public void onConnected() {
        ((ClientConnectionHandler) this.delegate).onConnected();
    }

    @Override
    public void onConnectionSuspended(int i) {
        ((ClientConnectionHandler) this.delegate).onConnectionSuspended(i);
    }

    @Override
    public void onFailure(Throwable th) {

    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        NavigationView navigationView = (NavigationView) this.delegate;
        // Creates the Rect on first use, then copies the four inset values into it on every call.
        if (navigationView.b == null) {
            navigationView.b = new Rect();
        }
        navigationView.b.set(insets.left(), insets.top(), insets.right(), insets.bottom());
        NavigationMenuHolder holder = navigationView.i;
        holder.getClass();
        int top = insets.top();
        // Top padding changes only when the top inset changes. It equals the inset only when the
        // header has no children and behindStatusBar is set, and is 0 otherwise: top 48 with an
        // empty header behind the status bar gives padding 48.
        if (holder.topInset != top) {
            holder.topInset = top;
            holder.menuView.setPadding(0, (holder.headerLayout.getChildCount() > 0 || !holder.behindStatusBar) ? 0 : holder.topInset, 0, holder.menuView.getPaddingBottom());
        }
        // Bottom padding follows the bottom inset on every call.
        holder.menuView.setPadding(0, holder.menuView.getPaddingTop(), 0, insets.bottom());
        InsetsDispatch.apply(holder.headerLayout, insets);
        InsetsCompat impl = insets.impl;
        // Drawing stays on only when system insets are non-empty and navigationView.a is set;
        // postInvalidateOnAnimation then redraws with the new values.
        navigationView.setWillNotDraw(impl.systemInsets().equals(EdgeInsets.EMPTY) || navigationView.a == null);
        navigationView.postInvalidateOnAnimation();
        return impl.consumed();
    }

    public TaggedDelegate() {
        this.kind = 15;
        this.delegate = new ListenableTask();
    }

    public TaggedDelegate(MessageOutput output) {
        this.kind = 21;
        Charset charset = MessageEncoding.charset;
        this.delegate = output;
        // Links both ways: output gets this as its writer, and writeMessage writes through output.
        output.writer = this;
    }

    public TaggedDelegate(List list) {
        // The list reference itself is kept, and produce copies it on each call.
        this.kind = 13;
        this.delegate = (List) list;
    }

    @Override
    public void onSuccess(Object result) {
        // result must be null or a Void, which in practice means null; success only runs the
        // CompletionAction.
        Void value = (Void) result;
        ((CompletionAction) this.delegate).run();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts any
        // throwable; the returned value is never reached.
        throw (T) thrown;
    }
}
