/*
 * Packs one of many small deferred actions into a Runnable: kind picks the branch in run, and the
 * three Object fields carry that branch's arguments, cast to the types it expects. Callers use the
 * generic constructor or the two typed ones that fix kind 7 or 9, then hand the runner to an
 * executor, handler or future listener. Branches cover list callbacks, toasts, camera sessions and
 * zoom, config assignment logging, crash keys, request callbacks, background work start and
 * completion, account dialogs, VPN teardown and WebView start-up. Kind 28 starts work and
 * registers a kind 21 runner that cleans up when that work finishes.
 */
package unnamed;

import kotlin.Result.Failure;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.Trace;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.webkit.WebSettings;
import android.widget.ScrollView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belvetec.ang.external.ExternalAccountActivity;
import com.belvetec.ang.service.V2RayVpnService;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.ScannerActivity;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;
import org.json.JSONObject;

/**
 * Runs one of several small tasks; {@code kind} selects which one and how the three
 * arguments are interpreted.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run; any value not matched by a case, including negatives, falls
     * through to the default zoom branch.
     */
    public final int kind;
    /**
     * Argument slots whose meaning depends on kind; a type that doesn't match the chosen branch
     * only shows up as a ClassCastException when run executes.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 9 runner: passes the input to the request handler's inner handler and completes the
     * future with null, or with the RuntimeException it threw.
     */
    public TaskRunner(RequestHandler requestHandler, TaskInput taskInput, FutureCompleter futureCompleter) {
        this.kind = 9;
        Map map = Collections.EMPTY_MAP;
        this.first = requestHandler;
        this.second = taskInput;
        this.third = futureCompleter;
    }

    /**
     * Kind 7 runner: the same flow as kind 9, but through a request processor.
     */
    public TaskRunner(RequestProcessor requestProcessor, TaskInput taskInput, FutureCompleter futureCompleter) {
        this.kind = 7;
        Map map = Collections.EMPTY_MAP;
        this.first = requestProcessor;
        this.second = taskInput;
        this.third = futureCompleter;
    }

    /**
     * Generic form: the caller must supply objects whose runtime types match the branch that i
     * selects.
     */
    public TaskRunner(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        // Only case 21 overwrites this; if reading the work future fails there, listeners receive
        // this default true.
        boolean z = true;
        Object obj = null;

        switch (i) {
            // Reports to the pending callback: a non-null throwable goes to onError and the list
            // is ignored; otherwise the list, possibly null, goes to onSuccess.
            case 0:
                Throwable throwable = (Throwable) this.first;
                PendingListCallback pendingListCallback = (PendingListCallback) this.second;
                List list = (List) this.third;
                if (throwable != null) {
                    pendingListCallback.callback.onError(throwable);
                    return;
                } else {
                    pendingListCallback.callback.onSuccess(list);
                    return;
                }
            // Records the message in the shared toast history, then shows it on the referenced
            // activity, falling back to the last known activity when the reference is cleared or
            // the activity is unusable.
            case 1:
                String str = (String) this.first;
                ToastType toastType = (ToastType) this.second;
                WeakReference weakReference = (WeakReference) this.third;
                Handler handler = ToastManager.handler;
                ToastHistory toastHistory = ToastManager.history;
                ToastRecord toastRecord = new ToastRecord(str, toastType, SystemClock.elapsedRealtime(), false);
                ArrayDeque arrayDeque = (ArrayDeque) toastHistory.entries;
                // History is capped at 20: at size 20 the oldest entry is dropped before the new
                // one is appended, so the deque stays at 20.
                if (arrayDeque.size() == 20) {
                    arrayDeque.removeFirst();
                }
                arrayDeque.addLast(toastRecord);
                Activity activity = (Activity) weakReference.get();
                if (activity != null) {
                    if (!ToastManager.isUsable(activity)) {
                        activity = null;
                    }
                    if (activity != null) {
                        ToastManager.show(activity);
                        return;
                    }
                }
                // The fallback may also be cleared or unusable, in which case show receives null.
                activity = (Activity) ToastManager.lastActivity.get();
                if (activity != null && !ToastManager.isUsable(activity)) {
                    activity = null;
                }
                ToastManager.show(activity);
                return;
            // Registers a session callback with the executor it should run on; writing both the
            // set and the map lets the registry find the executor for any registered callback.
            case 2:
                CameraSessionHost cameraSessionHost = (CameraSessionHost) this.first;
                Executor executor = (Executor) this.second;
                SessionCallback sessionCallback = (SessionCallback) this.third;
                CallbackRegistry callbackRegistry = cameraSessionHost.callbackRegistry;
                ((HashSet) callbackRegistry.callbacks).add(sessionCallback);
                ((ArrayMap) callbackRegistry.executors).put(sessionCallback, executor);
                return;
            // Forwards the surface-prepared event to the wrapped session state callback unchanged.
            case 3:
                ((SessionStateCallbackWrapper) this.first).wrapped.onSurfacePrepared((CameraCaptureSession) this.second, (Surface) this.third);
                return;
            // Finds the first component whose key equals the given string and passes the event to
            // its handler; no match, a null handler or an IllegalArgumentException all end
            // quietly.
            case 4:
                Iterable iterable = (ArrayList) this.first;
                HandlerEvent handlerEvent = (HandlerEvent) this.second;
                String str2 = (String) this.third;
                try {
                    Iterator it = iterable.iterator();
                    while (true) {
                        // The loop leaves obj null when nothing matched, including for an empty
                        // list.
                        if (!it.hasNext()) {
                            obj = null;
                            break;
                        }
                        Object next = it.next();
                        if (Objects2.areEqual(((KeyedComponent) next).getKey(), str2)) {
                            obj = next;
                            break;
                        }
                    }
                    KeyedComponent keyedComponent = (KeyedComponent) obj;
                    if (keyedComponent != null) {
                        ComponentHandler componentHandler = keyedComponent.getHandler();
                        if (componentHandler != null) {
                            componentHandler.handle(handlerEvent);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException e) {
                    return;
                }
            // Logs a personalization assignment at most once per key and choice; it needs an
            // analytics logger and non-empty metadata and config objects, otherwise nothing
            // happens.
            case 5:
                ConfigHolder configHolder = (ConfigHolder) this.first;
                String str3 = (String) this.second;
                ConfigContainer configContainer = (ConfigContainer) this.third;
                SubscriptionRepository subscriptionRepository = configHolder.config;
                AnalyticsLogger analyticsLogger = (AnalyticsLogger) ((LazyProvider) subscriptionRepository.analyticsProvider).get();
                if (analyticsLogger != null && configContainer.personalizationMetadata.length() >= 1 && configContainer.configs.length() >= 1) {
                    JSONObject optJSONObject = configContainer.personalizationMetadata.optJSONObject(str3);
                    if (optJSONObject != null) {
                        String optString = optJSONObject.optString("choiceId");
                        // optString returns an empty string for a missing choiceId, which means
                        // there is nothing to log.
                        if (!optString.isEmpty()) {
                            Map assignments = (Map) subscriptionRepository.assignments;
                            // The compare and put happen under the map's lock, so two threads
                            // seeing the same new choice for a key log it only once; a repeat of
                            // the stored choice returns without logging.
                            synchronized (assignments) {
                                if (optString.equals(((Map) subscriptionRepository.assignments).get(str3))) {
                                    return;
                                }
                                ((Map) subscriptionRepository.assignments).put(str3, optString);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("", str3);
                            bundle.putString("arm_value", configContainer.configs.optString(str3));
                            bundle.putString("personalization_id", optJSONObject.optString("personalizationId"));
                            // armIndex falls back to -1 when the metadata lacks it.
                            bundle.putInt("arm_index", optJSONObject.optInt("armIndex", -1));
                            bundle.putString("group", optJSONObject.optString("group"));
                            AnalyticsLoggerImpl analyticsLoggerImpl = (AnalyticsLoggerImpl) analyticsLogger;
                            analyticsLoggerImpl.logEvent("", "personalization_assignment", bundle);
                            // A second event carries only the choice id.
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("_fpid", optString);
                            analyticsLoggerImpl.logEvent("", "", bundle2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Stores a custom key-value pair in the crash reporter's user metadata.
            case 6:
                CrashReporterCore crashReporterCore = (CrashReporterCore) this.first;
                String str4 = (String) this.second;
                String str5 = (String) this.third;
                CrashReporterController controller = crashReporterCore.controller;
                controller.getClass();
                try {
                    ((KeyValueStore) controller.userMetadata.customKeys).setKey(str4, str5);
                    return;
                } catch (IllegalArgumentException e2) {
                    Context context = controller.context;
                    // A rejected key is logged and ignored unless the app is debuggable
                    // (ApplicationInfo.FLAG_DEBUGGABLE, value 2), where the exception is rethrown;
                    // a null context counts as not debuggable.
                    if (context == null || (context.getApplicationInfo().flags & 2) == 0) {
                        Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                        return;
                    }
                    throw e2;
                }
            // Runs the processor on the input, then completes the future with null; a
            // RuntimeException completes it exceptionally instead, while other throwables
            // propagate and leave it incomplete.
            case 7:
                RequestProcessor requestProcessor = (RequestProcessor) this.first;
                TaskInput taskInput = (TaskInput) this.second;
                FutureCompleter futureCompleter = (FutureCompleter) this.third;
                try {
                    requestProcessor.processor.process(taskInput);
                    futureCompleter.set(null);
                } catch (RuntimeException e5) {
                    futureCompleter.setException(e5);
                }
                return;
            // Picks one of two actions by the processor's released flag: the first when released,
            // otherwise the second.
            case 8:
                RequestProcessor requestProcessor2 = (RequestProcessor) this.first;
                Runnable runnable = (Runnable) this.second;
                Runnable runnable2 = (Runnable) this.third;
                if (requestProcessor2.released) {
                    runnable.run();
                    return;
                } else {
                    runnable2.run();
                    return;
                }
            // Same flow as kind 7, for a request handler instead of a processor.
            case 9:
                RequestHandler requestHandler = (RequestHandler) this.first;
                TaskInput taskInput2 = (TaskInput) this.second;
                FutureCompleter futureCompleter2 = (FutureCompleter) this.third;
                try {
                    requestHandler.handler.handle(taskInput2);
                    futureCompleter2.set(null);
                } catch (RuntimeException e6) {
                    futureCompleter2.setException(e6);
                }
                return;
            // Same choice as kind 8, driven by the request handler's released flag.
            case 10:
                RequestHandler requestHandler2 = (RequestHandler) this.first;
                Runnable runnable3 = (Runnable) this.second;
                Runnable runnable4 = (Runnable) this.third;
                if (requestHandler2.released) {
                    runnable3.run();
                    return;
                } else {
                    runnable4.run();
                    return;
                }
            // Builds the emoji font configuration, points its loader at the given pool under the
            // loader's lock, then starts loading with a callback bridged onto that pool.
            case 11:
                EmojiLoaderTask emojiLoaderTask = (EmojiLoaderTask) this.first;
                FlowExceptionKt loadCallback = (FlowExceptionKt) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    BaseOrientationHelper emojiConfig = Closeables.createConfig(emojiLoaderTask.context);
                    if (emojiConfig != null) {
                        FontMetadataLoader metadataLoader = (FontMetadataLoader) (MetadataLoader) emojiConfig.loader;
                        synchronized (metadataLoader.lock) {
                            metadataLoader.executor = threadPoolExecutor;
                        }
                        ((MetadataLoader) emojiConfig.loader).load(new LoaderCallbackBridge(loadCallback, threadPoolExecutor));
                        return;
                    }
                    // A null configuration means no font provider; this throw lands in the catch
                    // below like any other failure.
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    loadCallback.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            // Shows the keyboard for the dialog's input field, but only if the dialog is still
            // showing when this delayed task runs.
            case 12:
                AccountDialog accountDialog = (AccountDialog) this.first;
                ExternalAccountActivity externalAccountActivity = (ExternalAccountActivity) this.second;
                AccountDialogBinding accountDialogBinding = (AccountDialogBinding) this.third;
                if (accountDialog.isShowing()) {
                    TextInputEditText inputField = accountDialogBinding.inputField;
                    int i5 = ExternalAccountActivity.initMarker;
                    externalAccountActivity.showKeyboard(inputField);
                    return;
                }
                return;
            // Same check as kind 12 for the form layout; it also posts a kind 3 TaskRunnable
            // holding the submit button to the scroll view.
            case 13:
                AccountDialog accountDialog2 = (AccountDialog) this.first;
                ExternalAccountActivity externalAccountActivity2 = (ExternalAccountActivity) this.second;
                AccountFormBinding accountFormBinding = (AccountFormBinding) this.third;
                if (accountDialog2.isShowing()) {
                    TextInputEditText formInputField = (TextInputEditText) accountFormBinding.inputField;
                    int i6 = ExternalAccountActivity.initMarker;
                    externalAccountActivity2.showKeyboard(formInputField);
                    ScrollView scrollView = (ScrollView) accountFormBinding.scrollView;
                    MaterialButton submitButton = (MaterialButton) accountFormBinding.submitButton;
                    // post queues the task on the view's message queue, so it runs after the
                    // current work rather than inside this call.
                    scrollView.post(new TaskRunnable(submitButton, 3, scrollView));
                    return;
                }
                return;
            // Acts only when the controller's timeout runnable is the very object stored in the
            // reference and the controller is current; a replaced timeout fails the identity check
            // and does nothing. On success it clears the timeout, sets the shared consent flag and
            // signals ready.
            case 14:
                ConsentFormController consentFormController = (ConsentFormController) this.first;
                RunnableRef runnableRef = (RunnableRef) this.second;
                ConsentCallback consentCallback = (ConsentCallback) this.third;
                Runnable timeoutRunnable = consentFormController.timeoutRunnable;
                Object obj2 = runnableRef.element;
                // An unset reference throws as an uninitialized property instead of being skipped.
                if (obj2 == null) {
                    Objects2.throwUninitialized("recovery");
                    throw null;
                } else if (timeoutRunnable == ((Runnable) obj2) && consentFormController.isCurrent()) {
                    consentFormController.timeoutRunnable = null;
                    AppUtils3.consentAllowed = true;
                    consentCallback.onReady();
                    return;
                } else {
                    return;
                }
            // Runs an upload task inside a trace section named from the given prefix; a throw from
            // the task fails the request with a CallbackException wrapping the cause.
            case 15:
                RequestExecutorHost requestExecutorHost = (RequestExecutorHost) this.first;
                String str6 = (String) this.second;
                UploadTask uploadTask = (UploadTask) this.third;
                TraceHelper.beginSection("" + str6 + " running callback");
                try {
                    UrlRequestJob urlRequestJob = ((UploadRequestHost) requestExecutorHost).request;
                    // The request is read before the task runs so the catch can fail it; the
                    // finally ends the trace section even if failing the request throws.
                    try {
                        uploadTask.run();
                    } catch (Throwable th2) {
                        urlRequestJob.failWithException(new CallbackException("Exception received from UploadDataProvider", th2));
                    }
                } finally {
                    Trace.endSection();
                }
                return;
            // Resolves the redirect location against the current URL, so a location "c" from
            // ".../a/b" becomes ".../a/c", records it as the pending URL and in the URL chain,
            // then moves the request's state with a kind 7 follow-up task.
            case 16:
                UrlRequestJob urlRequestJob2 = (UrlRequestJob) this.first;
                String str7 = (String) this.second;
                RedirectResponse redirectResponse = (RedirectResponse) this.third;
                String resolve = URI.create(urlRequestJob2.currentUrl).resolve(str7).toString();
                urlRequestJob2.pendingRedirectUrl = resolve;
                urlRequestJob2.urlChain.add(resolve);
                urlRequestJob2.transitionState(2, 3, new TaskRunnable(urlRequestJob2, 7, redirectResponse));
                return;
            // Delivers onFailed to the user's callback; a throw from the callback is reported
            // rather than propagated, so the cleanup below still runs.
            case 17:
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.first;
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) this.second;
                CronetException cronetException = (CronetException) this.third;
                UrlRequestJob urlRequestJob3 = callbackDispatcher.request;
                try {
                    callbackDispatcher.callback.onFailed(urlRequestJob3, urlResponseInfo, cronetException);
                } catch (Exception e3) {
                    UrlRequestJob.reportCallbackError(urlRequestJob3, "onFailed", e3);
                }
                // finish and the decrement of the engine's active request count run whether or not
                // the callback threw.
                callbackDispatcher.finish();
                urlRequestJob3.engine.activeRequests.decrementAndGet();
                return;
            // Launches the suspend block in the activity's lifecycle scope only while the activity
            // is neither destroyed nor finishing; otherwise reports false to the callback, which
            // may be null.
            case 18:
                MainActivity mainActivity = (MainActivity) this.first;
                ResultCallback resultCallback = (ResultCallback) this.second;
                SuspendFunction1 suspendFunction1 = (SuspendFunction1) this.third;
                int i2 = MainActivity.initMarker;
                if (!mainActivity.isDestroyed() && !mainActivity.isFinishing()) {
                    CoroutineUtils.launch(LifecycleScopes.scopeOf(mainActivity), null, null, new SuspendBlock(suspendFunction1, mainActivity, resultCallback, null, 9), 3);
                    return;
                } else if (resultCallback != null) {
                    resultCallback.invoke(Boolean.FALSE);
                    return;
                } else {
                    return;
                }
            // Logs the earned reward's amount and type together with the ad's unit id and response
            // info, then runs the follow-up action.
            case 19:
                RewardedInterstitialAd rewardedAd = (RewardedInterstitialAd) this.first;
                RewardItem adError = (RewardItem) this.second;
                Action action = (Action) this.third;
                int i3 = MainActivity.initMarker;
                String str8 = AdDiagnostics.sessionId;
                String adUnitId = ((Ad) rewardedAd).getAdUnitId();
                int amount = adError.getAmount();
                String type = adError.getType();
                Handler mainHandler = MainThreads.MAIN_HANDLER;
                AdDiagnostics.logRewardEarned(amount, ((Ad) rewardedAd).getResponseInfo(), "export_rewarded_interstitial",
                        "rewarded_interstitial", adUnitId, type);
                action.invoke();
                return;
            // Sends a result through the host, taking the Bundle from the pair's first element and
            // the int code from its second.
            case 20:
                ResultReceiverHost resultReceiverHost = (ResultReceiverHost) this.first;
                String str9 = (String) this.second;
                Pair2 pair2 = (Pair2) this.third;
                resultReceiverHost.send(str9, ((Number) pair2.second).intValue(), (Bundle) pair2.first);
                return;
            // Completion listener for a work future: reads its Boolean result, removes the worker
            // if it is still the one registered for its id, then passes the outcome to each
            // execution listener.
            case 21:
                WorkProcessor workProcessor = (WorkProcessor) this.first;
                FutureHolder futureHolder = (FutureHolder) this.second;
                WorkerWrapperTask workerWrapperTask = (WorkerWrapperTask) this.third;
                workProcessor.getClass();
                try {
                    // This runs once the future has completed, so get doesn't block; an interrupt
                    // or execution failure leaves the result at true.
                    z = ((Boolean) futureHolder.future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException unused) {
                }
                synchronized (workProcessor.lock) {
                    WorkGenerationId generationId = WorkSpecUtils.generationIdOf(workerWrapperTask.workSpec);
                    String str10 = generationId.workSpecId;
                    // Identity check: if a newer worker has replaced this one for the id, cleanup
                    // is skipped so the newer run stays registered.
                    if (workProcessor.getWorkerWrapper(str10) == workerWrapperTask) {
                        workProcessor.cleanUpWorker(str10);
                    }
                    WorkLogger.get().getClass();
                    ArrayList<WorkExecutionListener> arrayList = (ArrayList) workProcessor.listeners;
                    for (WorkExecutionListener listener : arrayList) {
                        listener.onExecuted(generationId, z);
                    }
                }
                return;
            // Removes the finished pending future from the speed test core's list; the toString
            // result is discarded.
            case 22:
                SpeedtestCore speedtestCore = (SpeedtestCore) this.first;
                CompletionState completionState = (CompletionState) this.second;
                PendingFuture pendingFuture = (PendingFuture) this.third;
                Objects.toString(completionState);
                ((List) speedtestCore.pendingFutures).remove(pendingFuture);
                return;
            // After a focus request's future settles, unchecks the toggle button only if the
            // request failed, the activity is alive and this request is still the current one.
            case 23:
                ScannerActivity scannerActivity = (ScannerActivity) this.first;
                PendingFuture pendingFuture2 = (PendingFuture) this.second;
                FocusRequest focusRequest = (FocusRequest) this.third;
                int i4 = ScannerActivity.initMarker;
                Object result;
                try {
                    // get waits for the future; any throwable is wrapped as a failure result so
                    // exceptionOrNull sees it.
                    result = (Void) pendingFuture2.get();
                } catch (Throwable th3) {
                    result = new Failure(th3);
                }
                // Comparing with the current request by identity stops an older failed request
                // from resetting the button for a newer one.
                if (Result.exceptionOrNull(result) != null && !scannerActivity.isDestroyed() && scannerActivity.currentFocusRequest == focusRequest) {
                    CompositeHolder binding = scannerActivity.binding;
                    if (binding != null) {
                        ((MaterialButton) binding.toggleButton).setChecked(false);
                    } else {
                        // A null binding throws as an uninitialized property.
                        Objects2.throwUninitialized("binding");
                        throw null;
                    }
                }
                return;
            // Applies one map entry to the target through the extras holder.
            case 24:
                ((ExtrasHolder) this.first).applyEntry((EntryTarget) this.second, (Map.Entry) this.third);
                return;
            // Hands a new surface request to the surface view callback after releasing the
            // previous camera state.
            case 25:
                SurfaceViewHost surfaceViewHost = (SurfaceViewHost) this.first;
                SurfaceRequestInfo surfaceRequestInfo = (SurfaceRequestInfo) this.second;
                SurfaceListener surfaceListener = (SurfaceListener) this.third;
                SurfaceViewCallback surfaceViewCallback = surfaceViewHost.surfaceCallback;
                surfaceViewCallback.releaseCamera();
                // A pending release consumes this request: it is marked unused, its completer
                // finishes with null, and the flag resets so the next request is used normally.
                if (surfaceViewCallback.pendingRelease) {
                    surfaceViewCallback.pendingRelease = false;
                    surfaceRequestInfo.markUnused();
                    surfaceRequestInfo.completer.set(null);
                    return;
                }
                surfaceViewCallback.camera = surfaceRequestInfo;
                surfaceViewCallback.callback = surfaceListener;
                Size resolution = surfaceRequestInfo.resolution;
                surfaceViewCallback.surfaceSize = resolution;
                surfaceViewCallback.surfaceProvided = false;
                // If preview can't start yet, the holder is given the requested resolution as a
                // fixed size so the surface it creates matches the request.
                if (!surfaceViewCallback.startPreviewIfReady()) {
                    CameraLog.debug("SurfaceViewImpl");
                    surfaceViewCallback.view.surfaceView.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
                    return;
                }
                return;
            // Stops the superseded tunnel and closes the old interface descriptor, logging either
            // failure, then resets and refreshes the VPN status.
            case 26:
                V2RayVpnService v2RayVpnService = (V2RayVpnService) this.first;
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.second;
                Tunnel tunnel = (Tunnel) this.third;
                try {
                    VpnServiceState serviceState = V2RayVpnService.serviceState;
                    TunnelControl.stopTunnel(tunnel);
                } catch (Throwable th4) {
                    Log.e("Shadowrocket", "Failed to stop superseded tunnel", th4);
                }
                // A null descriptor skips the close and goes straight to the status reset.
                if (parcelFileDescriptor != null) {
                    try {
                        parcelFileDescriptor.close();
                    } catch (Exception e4) {
                        Log.e("Shadowrocket", "Failed to close VPN interface", e4);
                        AtomicReference currentService = VpnStatus.current;
                    } catch (Throwable th5) {
                        VpnStatus.reset(v2RayVpnService);
                        V2RayVpnService.refreshStatus();
                        throw th5;
                    }
                }
                VpnStatus.reset(v2RayVpnService);
                V2RayVpnService.refreshStatus();
                return;
            // Starts WebView with the given config: through the provider when the start-up feature
            // is supported, otherwise by optionally warming the default user agent and posting the
            // callback.
            case 27:
                WebViewStartUpConfig webViewStartUpConfig = (WebViewStartUpConfig) this.first;
                WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback) this.second;
                Context context2 = (Context) this.third;
                Uri uri = WebViewCompat.a;
                // Throws unless called on the main thread, which both paths below rely on.
                StartupChecks.requireMainThread();
                if (WebViewFeatureSet.startUpFeature.isSupported()) {
                    WebViewProviderLoader.provider.startUpWebView(webViewStartUpConfig, new IndexedCallback(7, webViewStartUpCallback));
                    return;
                }
                if (webViewStartUpConfig.shouldRunUiThreadStartUpTasks()) {
                    WebSettings.getDefaultUserAgent(context2.getApplicationContext());
                }
                // Posting delivers the callback on a later main-looper turn, after this method
                // returns.
                new Handler(Looper.getMainLooper()).post(new IndexedTask(27, webViewStartUpCallback));
                return;
            // Starts a work run: loads its spec and tags in a transaction, then under the
            // processor lock either joins a running worker of the same generation, rejects a
            // mismatched generation with a kind 22 task, or creates, launches and registers a new
            // worker.
            case 28:
                CameraCacheHolder cameraCacheHolder = (CameraCacheHolder) this.first;
                WorkStartToken workStartToken = (WorkStartToken) this.second;
                ExtrasHolder runtimeExtras = (ExtrasHolder) this.third;
                WorkProcessor workProcessor2 = (WorkProcessor) cameraCacheHolder.store;
                workProcessor2.getClass();
                WorkGenerationId workId = workStartToken.workId;
                String str11 = workId.workSpecId;
                ArrayList arrayList2 = new ArrayList();
                WorkSpecRecord workSpecRecord = (WorkSpecRecord) workProcessor2.database.runInTransaction(new IndexedCallable(1, workProcessor2, arrayList2, str11));
                // A missing spec posts a kind 22 task with the work id to the main thread executor
                // and stops.
                if (workSpecRecord == null) {
                    WorkLogger.get().warning(WorkProcessor.TAG, "Didn't find WorkSpec for id " + workId);
                    ((HandlerExecutor) workProcessor2.taskExecutor.mainThreadExecutor).execute(new TaskRunnable(workProcessor2, 22, workId));
                    return;
                }
                synchronized (workProcessor2.lock) {
                    if (workProcessor2.getWorkerWrapper(str11) != null) {
                        Set set = (Set) workProcessor2.workRuns.get(str11);
                        // Only tokens of the matching generation are added to a set here, so the
                        // first token stands for all of them; e.g. a running generation 3 accepts
                        // a generation 3 token, while a generation 2 token gets a kind 22 task.
                        if (((WorkStartToken) set.iterator().next()).workId.generation == workId.generation) {
                            set.add(workStartToken);
                            WorkLogger.get().getClass();
                            Objects.toString(workId);
                        } else {
                            ((HandlerExecutor) workProcessor2.taskExecutor.mainThreadExecutor).execute(new TaskRunnable(workProcessor2, 22, workId));
                        }
                        return;
                    } else if (workSpecRecord.generation != workId.generation) {
                        ((HandlerExecutor) workProcessor2.taskExecutor.mainThreadExecutor).execute(new TaskRunnable(workProcessor2, 22, workId));
                        return;
                    } else {
                        // No worker is running and the stored generation matches, so a fresh
                        // worker is built from the spec and the tags collected in the transaction.
                        CompositeHolder compositeHolder = new CompositeHolder(workProcessor2.context, workProcessor2.configuration, workProcessor2.taskExecutor, workProcessor2, workProcessor2.database, workSpecRecord, arrayList2);
                        // Runtime extras replace the holder's value only when provided.
                        if (runtimeExtras != null) {
                            compositeHolder.runtimeExtras = runtimeExtras;
                        }
                        WorkerWrapperTask workerWrapperTask2 = new WorkerWrapperTask(compositeHolder);
                        FutureHolder futureHolder2 = AwaitAllKt.launchFuture(FlowExceptionKt.combine(((WorkDispatcher) workerWrapperTask2.taskExecutor.dispatcher), MiscUtils.createDefaultHolder()), new WorkerRunTask(workerWrapperTask2, null, 1));
                        // The kind 21 listener runs on the main thread executor when the future
                        // completes and cleans up this exact worker.
                        TaskRunner taskRunner = new TaskRunner(21, workProcessor2, futureHolder2, workerWrapperTask2);
                        futureHolder2.future.addListener(taskRunner, (HandlerExecutor) workProcessor2.taskExecutor.mainThreadExecutor);
                        // Registration happens under the same lock as the lookup above, so a
                        // concurrent start for this id finds this worker and its token set.
                        workProcessor2.enqueuedWork.put(str11, workerWrapperTask2);
                        HashSet hashSet = new HashSet();
                        hashSet.add(workStartToken);
                        workProcessor2.workRuns.put(str11, hashSet);
                    }
                }
                WorkLogger.get().getClass();
                Objects.toString(workId);
                return;
            // Zoom update for every kind not matched above: with an inactive camera it resets zoom
            // to 1.0, publishes a snapshot and fails the future; otherwise it applies the ratio
            // and refreshes the session config.
            default:
                ZoomController zoomController = (ZoomController) this.first;
                FutureCompleter futureCompleter3 = (FutureCompleter) this.second;
                ZoomValue zoomValue = (ZoomValue) this.third;
                if (!zoomController.active) {
                    ZoomValue snapshot;
                    // Resetting and copying under the state's lock yields a consistent snapshot,
                    // which is then posted outside the lock.
                    synchronized (zoomController.zoomState) {
                        zoomController.zoomState.setZoom(1.0f);
                        snapshot = ZoomValue.copyOf(zoomController.zoomState);
                    }
                    zoomController.postZoomState(snapshot);
                    futureCompleter3.setException(new SizeLimitException("Camera is not active."));
                    return;
                }
                zoomController.zoomImpl.setZoomRatio(zoomValue.ratio, futureCompleter3);
                zoomController.camera.updateSessionConfig();
                return;
        }
    }
}
