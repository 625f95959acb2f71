/*
 * Implements fourteen unrelated callback interfaces in one class, each method casting the single
 * delegate object to the type it needs. The kind field records which constructor or role built the
 * instance, but only get() reads it, so calling a method meant for another role fails on the cast.
 * Roles include one-way binder calls, proto schema lookup across two factories, and
 * length-delimited proto writing. Others forward navigation, selection, search and content-load
 * events to MainActivity, measure RecyclerView children vertically, finish a billing proxy
 * activity, and prepare a bitmap for QR scanning.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.multiprocess.RemoteListenableDelegatingWorker;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.material.navigation.NavigationView;
import com.valrero.proxy.R;
import com.belvetec.ang.ui.AboutActivity;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.PerAppProxyActivity;
import com.belvetec.ang.ui.RoutingSettingActivity;
import com.belvetec.ang.ui.SettingsActivity;
import com.belvetec.ang.ui.ShareActivity;
import com.belvetec.ang.ui.SubSettingActivity;
import com.belvetec.ang.ui.SubscriptionsActivity;
import com.belvetec.ang.ui.UserAssetActivity;

import io.github.g00fy2.quickie.QRScannerActivity;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiTypeDelegate
        implements LoadCallback, MenuCallback, ItemSelectionCallback, QueryCallback, RemoteDispatcher, HandleFactory,
        RemoteCall, InstanceFactory, BoundsCallback, ValueProvider,
        WriterCallback, ResultCallback, AnalyticsListener, SchemaInfoFactory {
    /**
     * Set to 23, 16, 9, 12 or 13 by the typed constructors, or to any value by the general one.
     * Only get() tests it, for 20.
     */
    public final int kind;
    /**
     * The one object every method casts to its own expected type; it never changes after
     * construction.
     */
    public final Object delegate;

    /**
     * Links both ways: the output gets this object as its writer, and this object keeps the output
     * so writeMessage can write tags and lengths into it.
     */
    public MultiTypeDelegate(ProtoOutput output) {
        this.kind = 23;
        this.delegate = output;
        output.writer = this;
    }

    public MultiTypeDelegate(TaskRegistry registry) {
        this.kind = 16;
        // The delegate becomes a new AtomicInteger starting at 0.
        this.delegate = new AtomicInteger(0);
    }

    public MultiTypeDelegate() {
        this.kind = 9;
        // A LinkedHashSet keeps insertion order for whatever is added later.
        this.delegate = new LinkedHashSet();
    }

    public MultiTypeDelegate(View view) {
        this.kind = 12;
        // On API 30 and above, the view goes to KeyboardControllerApi30, and its view field is
        // also set after construction. Older versions use KeyboardControllerBase.
        if (Build.VERSION.SDK_INT >= 30) {
            KeyboardControllerApi30 controller = new KeyboardControllerApi30(view);
            controller.view = view;
            this.delegate = controller;
        } else {
            this.delegate = new KeyboardControllerBase(view);
        }
    }

    /**
     * The caller must match the delegate's type to the methods it will call; for example, kind 20
     * needs a ModuleNode for get().
     */
    public MultiTypeDelegate(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    public MultiTypeDelegate(HandleSource source) {
        this.kind = 13;
        // A null source throws here instead of at the first createHandle call.
        source.getClass();
        this.delegate = source;
    }

    /**
     * The delegate must be an array of at least two SchemaInfoFactory. The first factory that
     * supports cls builds the info, so index 0 wins when both do. A class that neither supports
     * ends in UnsupportedOperationException, which isSupported can rule out first.
     */
    @Override
    public final MessageSchemaInfo schemaInfoFor(Class cls) {
        for (int i = 0; i < 2; i++) {
            SchemaInfoFactory factory = ((SchemaInfoFactory[]) this.delegate)[i];
            if (factory.isSupported(cls)) {
                return factory.schemaInfoFor(cls);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: " + cls.getName());
    }

    /**
     * Sends the request held in delegate as a one-way binder call with transaction code 1 and no
     * reply. The parcel holds an interface token, then an int presence marker: 0 for a null
     * request, or 1 followed by the request's own parcel data. The parcel is recycled even if
     * transact throws. The completion gets a null result only after the send succeeds, and any
     * failure, checked or not, is rethrown unchecked.
     */
    @Override
    public final void accept(Object object, Object second) {
        try {
            RemoteServiceClient client = (RemoteServiceClient) object;
            TaskCompletion completion = (TaskCompletion) second;
            BinderProxyBase service = (RemoteServiceProxy) client.getService();
            ParcelableRequest request = (ParcelableRequest) this.delegate;
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(service.descriptor);
            int i = ParcelHelper.initMarker;
            if (request == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                request.writeToParcel(obtain, 0);
            }
            try {
                service.remote.transact(1, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
            completion.setResult(null);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * The name is only null-checked. Each call opens a new handle from the HandleSource and wraps
     * it.
     */
    @Override
    public final Handle createHandle(String str) {
        str.getClass();
        return new HandleWrapper(((HandleSource) this.delegate).openHandle());
    }

    /**
     * Forwards the chosen item to MainActivity.applySelection with false. onNothingSelected passes
     * null the same way.
     */
    @Override
    public final void onItemSelected(SelectableItem item) {
        MainActivity mainActivity = (MainActivity) this.delegate;
        int i = MainActivity.companionMarker;
        mainActivity.applySelection(item, false);
    }

    /**
     * Events with an empty or null app id are never dispatched. They are logged as a warning when
     * the hub exists, and dropped silently when it does not. All other events are posted to the
     * service's scheduler as a DispatchRunnable carrying this listener and the three arguments.
     */
    @Override
    public final void onEvent(String str, String str2, Bundle bundle) {
        boolean isEmpty = TextUtils.isEmpty(str);
        MeasurementService service = (MeasurementService) this.delegate;
        if (isEmpty) {
            MeasurementHub hub = service.hub;
            if (hub != null) {
                MeasurementLogger logger = hub.logger;
                MeasurementHub.ensureInitialized(logger);
                logger.warning.log(str2, "AppId not known when logging event");
                return;
            }
            return;
        }
        service.getScheduler().post(new DispatchRunnable(this, str, str2, bundle, 8));
    }

    @Override
    public final void onNothingSelected() {
        MainActivity mainActivity = (MainActivity) this.delegate;
        int i = MainActivity.companionMarker;
        mainActivity.applySelection(null, false);
    }

    /**
     * With getParentStart, getChildStart and getChildEnd, this measures along one axis. The parent
     * spans from its top padding to field o less its bottom padding. A child spans from P(view)
     * minus its top margin to J(view) plus its bottom margin. For example, P giving 100 with
     * topMargin 8 yields a start of 92.
     */
    @Override
    public final int getParentEnd() {
        androidx.recyclerview.widget.a layoutManager = (androidx.recyclerview.widget.a) this.delegate;
        return layoutManager.o - layoutManager.getPaddingBottom();
    }

    /**
     * Kind 20 yields a KindedValue built from the node's parent. Every other kind treats the
     * delegate as an ApplicationHolder and wraps its application, so a mismatched delegate fails
     * on the cast.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 20:
                ModuleNode node = (ModuleNode) this.delegate;
                return new KindedValue(14, (ModuleNode) node.parent);
            default:
                Application application = (Application) ((ApplicationHolder) this.delegate).application;
                return new ApplicationValue(application);
        }
    }

    /**
     * Handles a drawer pick only when the NavigationView has a listener and that listener, which
     * must be a MainActivity, has menuEnabled set. Recognised ids start their screen either
     * directly or through a result launcher. Any id, recognised or not, then leads to d() on the
     * drawer layout and a true return. With no listener, or with the menu disabled, it returns
     * false and leaves the event unhandled.
     */
    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        NavigationListener listener = ((NavigationView) this.delegate).j;
        if (listener != null) {
            MainActivity mainActivity = (MainActivity) listener;
            ResultLauncher launcher = mainActivity.subSettingLauncher;
            menuItem.getClass();
            if (mainActivity.menuEnabled) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.sub_setting) {
                    launcher.launch(new Intent(mainActivity, (Class<?>) SubSettingActivity.class), null);
                } else if (itemId == R.id.per_app_proxy_settings) {
                    mainActivity.startActivity(new Intent(mainActivity, (Class<?>) PerAppProxyActivity.class));
                } else if (itemId == R.id.routing_setting) {
                    launcher.launch(new Intent(mainActivity, (Class<?>) RoutingSettingActivity.class), null);
                } else if (itemId == R.id.user_asset_setting) {
                    mainActivity.startActivity(new Intent(mainActivity, (Class<?>) UserAssetActivity.class));
                } else if (itemId == R.id.settings) {
                    ResultLauncher settingsLauncher = mainActivity.settingsLauncher;
                    // The settings screen receives isRunning as the comparison of Tasks.isRunning
                    // with Boolean.TRUE.
                    Intent putExtra = new Intent(mainActivity, (Class<?>) SettingsActivity.class).putExtra("isRunning", CheckUtils.areEqual(Tasks.isRunning(mainActivity), Boolean.TRUE));
                    putExtra.getClass();
                    settingsLauncher.launch(putExtra, null);
                } else if (itemId == R.id.share) {
                    mainActivity.startActivity(new Intent(mainActivity, (Class<?>) ShareActivity.class));
                } else if (itemId == R.id.subscriptions) {
                    mainActivity.logEvent(mainActivity.subscriptionsOpenedEvent);
                    Intent putExtra2 = new Intent(mainActivity, (Class<?>) SubscriptionsActivity.class)
                            .putExtra("membership_entry_source", "navigation_drawer");
                    putExtra2.getClass();
                    mainActivity.startActivity(putExtra2);
                } else if (itemId == R.id.docs) {
                    String string = mainActivity.getString(R.string.docs_url);
                    string.getClass();
                    // An empty value, or one equal to the text docs_url, is treated as unset and
                    // shows a toast instead of opening a link. The forum entry applies the same
                    // check with forum_url.
                    if (string.length() <= 0 || string.equals("docs_url")) {
                        String string2 = mainActivity.getString(R.string.toast_docs_url_not_configured);
                        string2.getClass();
                        ToastUtils.show(mainActivity, string2);
                    } else {
                        Base64Util.openUri(mainActivity, string);
                    }
                } else if (itemId == R.id.forum) {
                    String string3 = mainActivity.getString(R.string.forum_url);
                    string3.getClass();
                    if (string3.length() <= 0 || string3.equals("forum_url")) {
                        String string4 = mainActivity.getString(R.string.toast_forum_url_not_configured);
                        string4.getClass();
                        ToastUtils.show(mainActivity, string4);
                    } else {
                        Base64Util.openUri(mainActivity, string3);
                    }
                } else if (itemId == R.id.feedback) {
                    Job timeoutJob = mainActivity.feedbackJob;
                    // A new feedback job starts only when none exists or the previous one is no
                    // longer active, so taps while one runs are ignored.
                    if (timeoutJob == null || !timeoutJob.isActive()) {
                        mainActivity.feedbackJob = CoroutineUtils.launch(ScopeProvider.scopeOf(mainActivity), null, null, new MainActivityRoutine(mainActivity, null, 7), 3);
                    }
                } else if (itemId == R.id.about) {
                    mainActivity.startActivity(new Intent(mainActivity, (Class<?>) AboutActivity.class));
                }
                mainActivity.getBinding().drawerLayout.d();
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores the load while the activity is closing, the feature is off, or the content is
     * hidden. Otherwise it marks content loaded and completes any pending loadJob with
     * shouldShowContent(). If content should show and a show is pending, it clears showPending
     * before posting the show to the root view, so a repeated load posts it only once.
     */
    @Override
    public final void onLoaded() {
        MainActivity mainActivity = (MainActivity) this.delegate;
        if (mainActivity.closing || !mainActivity.isFeatureEnabled() || !mainActivity.isContentVisible()) {
            return;
        }
        mainActivity.contentLoaded = true;
        Job timeoutJob = mainActivity.loadJob;
        if (timeoutJob != null) {
            timeoutJob.complete(mainActivity.shouldShowContent());
        }
        if (!mainActivity.shouldShowContent() || !mainActivity.showPending) {
            return;
        }
        mainActivity.showPending = false;
        mainActivity.getBinding().root.post(new ActivityRunnable(mainActivity, 9));
    }

    @Override
    public final int getChildStart(View view) {
        ExtendedMarginParams extendedMarginParams = (ExtendedMarginParams) view.getLayoutParams();
        return androidx.recyclerview.widget.a.P(view) - extendedMarginParams.topMargin;
    }

    @Override
    public final View getChildAt(int i) {
        return ((androidx.recyclerview.widget.a) this.delegate).F(i);
    }

    /**
     * The target worker name is read through remoteListenableDelegatingWorker.b.b under the
     * ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME key. Without it, Preconditions.fail is called and
     * nothing is sent. Otherwise the name and field f are marshalled into bytes. The bytes and the
     * callback are then sent as a one-way call with code 1, and the parcel is recycled even if
     * transact throws.
     */
    @Override
    public final void execute(IInterface iInterface, RemoteCallback callback) throws RemoteException {
        RemoteWorkerService workerService = (RemoteWorkerService) iInterface;
        workerService.getClass();
        RemoteListenableDelegatingWorker remoteListenableDelegatingWorker = (RemoteListenableDelegatingWorker) this.delegate;
        String workerName = remoteListenableDelegatingWorker.b.b.b("androidx.work.multiprocess.RemoteListenableDelegatingWorker.ARGUMENT_REMOTE_LISTENABLE_WORKER_NAME");
        if (workerName != null) {
            byte[] requestBytes = ParcelConverter.marshall(new WorkerRequestParcel(workerName, remoteListenableDelegatingWorker.f));
            requestBytes.getClass();
            RemoteWorkerServiceProxy proxy = (RemoteWorkerServiceProxy) workerService;
            Parcel obtain = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(RemoteWorkerService.DESCRIPTOR);
                obtain.writeByteArray(requestBytes);
                obtain.writeStrongInterface(callback);
                proxy.remote.transact(1, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
        } else {
            Preconditions.fail("Need to specify a class name for the RemoteListenableWorker to delegate to.");
        }
    }

    @Override
    public final int getParentStart() {
        return ((androidx.recyclerview.widget.a) this.delegate).getPaddingTop();
    }

    /**
     * Any result code other than -1 (Activity.RESULT_OK) adds error reason 134 and a detail
     * message to the extras, creating a Bundle if the result had none. The billing response code
     * read from the data is then sent to the receiver when one is set, and logged when it is
     * non-zero. The proxy activity finishes in every case.
     */
    @Override
    public final void onActivityResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.delegate;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent data = activityResult.data;
        int resultCode = activityResult.resultCode;
        Bundle extras = data == null ? null : data.getExtras();
        if (resultCode != -1) {
            if (extras == null) {
                extras = new Bundle();
            }
            BillingHelper.logWarning("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: " + resultCode);
            extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "Launch external link flow finished with error resultCode: " + resultCode);
        }
        int i = BillingHelper.getResult(data, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.E;
        if (resultReceiver != null) {
            resultReceiver.send(i, extras);
        } else {
            BillingHelper.logWarning("ProxyBillingActivityV2", "Launch external link flow result receiver is null");
        }
        if (i != 0) {
            BillingHelper.logWarning("ProxyBillingActivityV2", "Launch external link flow finished with billing responseCode: " + i);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
    }

    @Override
    public final int getChildEnd(View view) {
        ExtendedMarginParams extendedMarginParams = (ExtendedMarginParams) view.getLayoutParams();
        return androidx.recyclerview.widget.a.J(view) + extendedMarginParams.bottomMargin;
    }

    /**
     * Uses the same two-factory array as schemaInfoFor. A true result here means schemaInfoFor
     * will find a factory for cls instead of throwing.
     */
    @Override
    public final boolean isSupported(Class cls) {
        for (int i = 0; i < 2; i++) {
            if (((SchemaInfoFactory[]) this.delegate)[i].isSupported(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null failure throws at once. Unless the activity is closing or the feature is off, it
     * clears the loaded flag and content, then stores the failure in failureHolder. The failure is
     * stored first, so it is in place when onContentLoadFailed runs.
     */
    @Override
    public final void onLoadFailed(LoadFailure failure) {
        failure.getClass();
        MainActivity mainActivity = (MainActivity) this.delegate;
        if (mainActivity.closing || !mainActivity.isFeatureEnabled()) {
            return;
        }
        mainActivity.contentLoaded = false;
        mainActivity.loadedContent = null;
        FailureHolder holder = mainActivity.failureHolder;
        holder.getClass();
        holder.failure = failure;
        mainActivity.onContentLoadFailed();
    }

    /**
     * Reuses the source bitmap only when the source is a BitmapImageSource whose bitmap already
     * matches the reported width, height and config. Otherwise it draws the source into a new
     * bitmap. The bitmap and the activity's formats array then go to a task launched in a new
     * scope on the IO dispatcher, with onSuccess and onFailure bound as method references.
     */
    public final void processQrResult(ImageSource source) {
        QRScannerActivity qRScannerActivity = (QRScannerActivity) this.delegate;
        int width = source.width();
        int height = source.height();
        int i = source instanceof BitmapImageSource ? 1 : 0;
        Bitmap.Config config = i != 0 ? ((BitmapImageSource) source).bitmap.getConfig() : null;
        // A bitmap with a null config gets ARGB_8888 as its target. Its own null config then never
        // equals the target, so it is always redrawn into a new bitmap.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        Bitmap bitmap;
        if (i == 0 || ((BitmapImageSource) source).bitmap.getWidth() != width || ((BitmapImageSource) source).bitmap.getHeight() != height || ((BitmapImageSource) source).bitmap.getConfig() != config) {
            bitmap = Bitmap.createBitmap(width, height, config);
            source.draw(new Canvas(bitmap));
        } else {
            bitmap = ((BitmapImageSource) source).bitmap;
        }
        int[] formats = qRScannerActivity.E;
        MethodReference onSuccess = new MethodReference(1, qRScannerActivity, QRScannerActivity.class, "onSuccess", "onSuccess(Landroid/content/Intent;)V", 0, 25);
        MethodReference onFailure = new MethodReference(1, qRScannerActivity, QRScannerActivity.class, "onFailure", "onFailure(Ljava/lang/Throwable;)V", 0, 26);
        bitmap.getClass();
        formats.getClass();
        CoroutineUtils.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null, new SuspendTaskContinuation(formats, bitmap, onSuccess, onFailure, null, 1), 3);
    }

    /**
     * When a child exists at the index, q is called on it and its animation is cleared first.
     * removeViewAt runs even when getChildAt returns null.
     */
    public final void removeItemAt(int i) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        View childAt = recyclerView.getChildAt(i);
        if (childAt != null) {
            recyclerView.q(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    /**
     * Looks up the MeasurementHub for this service with null extra arguments, and initializes its
     * logger before returning it.
     */
    public final MeasurementLogger getAnalytics() {
        MeasurementLogger analytics = MeasurementHub.getInstance((Service) this.delegate, null, null).logger;
        MeasurementHub.ensureInitialized(analytics);
        return analytics;
    }

    @Override
    public final void onQuery(String str) {
        // A null query becomes an empty string, so filterApps never receives null.
        PerAppProxyActivity.filterApps((PerAppProxyActivity) this.delegate, str == null ? "" : str);
    }

    /**
     * Writes a length-delimited proto field: the tag with wire type 2, the serialized size as a
     * varint, then the body written by the schema back through this writer. For field 3 the tag is
     * (3 << 3) | 2 = 26. The size must equal what schema.writeTo produces, or the length prefix
     * misframes the field.
     */
    public final void writeMessage(int i, Object obj, MessageSchema schema) throws EncodingException {
        ProtoOutput output = (ProtoOutput) this.delegate;
        SizedMessage message = (SizedMessage) obj;
        output.writeTag(i, 2);
        output.writeVarint(message.getSerializedSize(schema));
        schema.writeTo(message, this);
    }

    /**
     * Fetches the component from the wrapped provider, then returns a new ComponentInstance on
     * every call.
     */
    @Override
    public final Object provide() {
        ServiceComponent component = (ServiceComponent) ((ComponentProvider) this.delegate).provide();
        return new ComponentInstance();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked at run time, so any Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
