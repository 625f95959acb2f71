/*
 * Packs many unrelated one-shot actions into a single Runnable. The int passed to the constructor
 * picks a branch in run(), and the two stored objects are cast to whatever that branch needs.
 * Branches share no state with each other, and each call to run() executes exactly one of them.
 * They cover draining a task queue, creating and registering GL surfaces, scrolling a ScrollView,
 * posting request callbacks, adding mediator sources, updating activity screens and binding camera
 * use cases for QR scanning. Any kind outside 0 to 28 falls to the default branch, which runs an
 * update block and logs its failure.
 */
package unnamed;

import android.app.job.JobParameters;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Log;
import android.util.Size;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.widget.ScrollView;

import androidx.camera.view.PreviewView;
import androidx.work.multiprocess.RemoteWorkManagerClient;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.NodeDiagnosisActivity;
import com.belvetec.ang.ui.ScannerActivity;

import io.github.g00fy2.quickie.QROverlayView;
import io.github.g00fy2.quickie.QRScannerActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch of run(); values 0 to 28 each have their own case, and every other value
     * takes the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Arguments arrive as (target, kind, argument), so the middle int is the kind, not the first
     * parameter.
     */
    public TaskRunnable(Object garbageCollectedRef, int callback, Object holder) {
        this.kind = callback;
        target = garbageCollectedRef;
        argument = holder;
    }

    @Override
    public final void run() {
        // Each case casts target and argument to its own types, so a kind paired with the wrong
        // objects fails with ClassCastException when run, not when constructed.
        switch (this.kind) {
            case 0: {
                    QueuedExecutor queuedExecutor = (QueuedExecutor)target;
                    Runnable runnable = (Runnable)argument;
                    // ArrayDeque.offer appends at the tail and rejects a null runnable with
                    // NullPointerException; after a successful enqueue, scheduleNext is called.
                    if (!((ArrayDeque) queuedExecutor.queue).offer(runnable)) {
                        Errors.fail("cannot enqueue any more runnables");
                        return;
                    }
                    queuedExecutor.scheduleNext();
                    return;
            }
            case 1: {
                    Size size;
                    int n2;
                    FrameSurfaceProcessor processor = (FrameSurfaceProcessor)this.target;
                    SurfaceRequestInfo request = (SurfaceRequestInfo)this.argument;
                    // Counts every input surface request handled here, whether main or auxiliary.
                    ++processor.inputSurfaceCount;
                    TextureRenderer renderer = processor.renderer;
                    boolean valueOf = request.isAuxiliary;
                    size = request.resolution;
                    // Both GlChecks run before any texture is created from the renderer's ids.
                    GlChecks.checkState(renderer.initialized, true);
                    GlChecks.checkThread(renderer.glThread);
                    // isAuxiliary decides which of the renderer's two texture ids backs the new
                    // SurfaceTexture.
                    if (valueOf) {
                        n2 = renderer.auxiliaryTextureId;
                    } else {
                        n2 = renderer.mainTextureId;
                    }
                    SurfaceTexture surfaceTexture = new SurfaceTexture(n2);
                    // The buffer takes the requested resolution; for example, a 1920x1080 request
                    // gives a 1920x1080 default buffer.
                    surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                    Surface surface = new Surface(surfaceTexture);
                    // The release callback holds both the texture and the surface so they can be
                    // freed together, and glExecutor is passed along with it.
                    request.provideSurface(surface, processor.glExecutor, new SurfaceReleaseCallback(processor, surfaceTexture, surface));
                    // Only the main texture gets a frame listener, delivered on glHandler; the
                    // auxiliary texture is just stored.
                    if (valueOf) {
                        processor.auxiliaryTexture = surfaceTexture;
                        return;
                    }
                    processor.mainTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
                    return;
            }
            case 2: {
                    FrameSurfaceProcessor processor = (FrameSurfaceProcessor)this.target;
                    OutputSurfaceInfo outputSurfaceInfo = (OutputSurfaceInfo)this.argument;
                    // The surface is registered with the renderer and stored in outputSurfaces
                    // under its info, replacing any earlier surface stored for the same info.
                    Surface surface = outputSurfaceInfo.getSurface(processor.glExecutor, new SurfaceCallback(processor, 2, outputSurfaceInfo));
                    processor.renderer.registerOutputSurface(surface);
                    processor.outputSurfaces.put(outputSurfaceInfo, surface);
                    return;
            }
            case 3: {
                    View child = (View)target;
                    ScrollView sv = (ScrollView)argument;
                    // scroll so that the bottom of the child becomes visible
                    if (child.isShown()) {
                        Rect rect = new Rect();
                        child.getDrawingRect(rect);
                        sv.offsetDescendantRectToMyCoords(child, rect);
                        // The child's drawing rect is first mapped into the ScrollView's
                        // coordinates; scrollY is bottom padding plus (bottom - height), clamped
                        // at 0. Example: bottom 900, height 600 and padding 20 give 320, while
                        // bottom 500 gives -80, which becomes 0.
                        int overflow = rect.bottom - sv.getHeight();
                        int scrollY = sv.getPaddingBottom() + overflow;
                        sv.smoothScrollTo(0, scrollY < 0 ? 0 : scrollY);
                    }
                    return;
            }
            // Completes the task with the given state on whichever thread runs this.
            case 4:
                    ((ResumableTask)target).complete((CompletionState)argument);
                    return;
            case 5: {
                    SurfaceHandle surfaceHandle = (SurfaceHandle)target;
                    SurfaceHandle surface2 = (SurfaceHandle)argument;
                    // target must be non-null; a null argument means only the first handle is
                    // released.
                    surfaceHandle.release();
                    if (surface2 != null) {
                        surface2.release();
                    }
                    return;
            }
            case 6: {
                String sn = (String)target;
                Runnable runnable = (SinkRunnable)argument;
                // The trace section is named after the string in target. If the callback throws,
                // the section is still ended, any failure from endSection is attached as
                // suppressed, and the original error is rethrown.
                TraceHelper.beginSection("JavaUploadDataSinkBase#executeOnExecutor " + sn + " running callback");
                try {
                    runnable.run();
                } catch (Throwable e) {
                    try {
                        Trace.endSection();
                    } catch (Throwable e3) {
                        e.addSuppressed(e3);
                    }
                    throw e;
                }
                // On the success path the section is ended exactly once.
                Trace.endSection();
                return;
            }
            case 7: {
                    RequestSession session = (RequestSession)target;
                    ResponseInfo responseInfo = (ResponseInfo)argument;
                    // The callback and redirect URL are read from the session when this runs, not
                    // when the task was built; getClass() throws NullPointerException early if
                    // there is no callback.
                    CallbackExecutor cb = session.callback;
                    String redirectUrl = session.pendingRedirectUrl;
                    cb.getClass();
                    CallbackTask callbackTask = new CallbackTask(8, cb, responseInfo, redirectUrl);
                    cb.post(callbackTask, "onRedirectReceived");
                    return;
            }
            case 8: {
                    RequestSession session = (RequestSession)target;
                    ReadBuffer readBuffer = (ReadBuffer)argument;
                    // This only schedules the read, by posting a SinkRunnable of kind 2 to the
                    // session under the label read.
                    session.postTask(new SinkRunnable(session, readBuffer, 2), "read");
                    return;
            }
            case 9: {
                    JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService)target;
                    JobParameters jobParameters = (JobParameters)argument;
                    // false tells JobScheduler the job does not need to be rescheduled.
                    jobInfoSchedulerService.jobFinished(jobParameters, false);
                    return;
            }
            case 10: {
                    ScopeSet scopeSet = (ScopeSet)target;
                    ClientConnection connection = (ClientConnection)argument;
                    // A null scopeSet leaves the set empty; otherwise its scopes are copied in.
                    Set hashSet = new HashSet<>();
                    if (scopeSet != null) {
                        hashSet.addAll((LinkedHashSet)scopeSet.scopes);
                    }
                    // getClass() only null-checks connectionCallbacks, throwing
                    // NullPointerException if it is null.
                    connection.connectionCallbacks.getClass();
                    return;
            }
            case 11: {
                    Map.Entry entry = (Map.Entry)target;
                    ResultWrapper result = (ResultWrapper)argument;
                    // The listener is the entry's key; the entry's value is never read.
                    ResultListener entryKey = (ResultListener)entry.getKey();
                    entryKey.onResult(result.value);
                    return;
            }
            case 12: {
                    MatchResultHolder matchResultHolder = (MatchResultHolder)target;
                    ResultConsumer resultConsumer = (ResultConsumer)argument;
                    // Reads the holder's current value at run time; if there is no result yet, the
                    // consumer is not called.
                    ResultWrapper result = (ResultWrapper)((ValueHolder)matchResultHolder.state).getValue();
                    if (result != null) {
                        resultConsumer.accept(result.value);
                    }
                    return;
            }
            case 13: {
                    PendingAction pendingAction = (PendingAction)target;
                    MainActivity mainActivity = (MainActivity)argument;
                    // The condition is evaluated when this runs, and the payload is applied only
                    // if it returns true.
                    if ((Boolean)pendingAction.condition.invoke()) {
                        mainActivity.runPendingAction(pendingAction.payload);
                        return;
                    }
                    return;
            }
            case 14: {
                    KeyedTask keyedTask = (KeyedTask)target;
                    String str = (String)argument;
                    // The task fires only if its key still equals the given string; otherwise
                    // nothing happens.
                    if (CheckUtils.areEqual(keyedTask.key, str)) {
                        keyedTask.trigger();
                        return;
                    }
                    return;
            }
            case 15: {
                    DnsResolverQuery dnsResolverQuery = (DnsResolverQuery)target;
                    Runnable nextPending = (Runnable)argument;
                    // Cancellation is checked at run time, so a query canceled after this was
                    // queued skips nextPending.
                    if (dnsResolverQuery.signal.isCanceled()) return;
                    nextPending.run();
                    return;
            }
            case 16: {
                    Object currentValue = null;
                    MediatorValue mediator = (MediatorValue)target;
                    WatchableValue source = (WatchableValue)argument;
                    // A new dispatcher and adapter are built on every run, and the adapter is
                    // compared by identity below.
                    CallbackDispatcher dispatcher = new CallbackDispatcher(8, mediator);
                    ObserverAdapter observerAdapter = new ObserverAdapter(2, dispatcher);
                    // A null source skips all the bookkeeping and ends in NullErrors.raise.
                    if (source != null) {
                        SourceObserver sourceObserver = new SourceObserver(source, observerAdapter);
                        LinkedEntryMap sources = mediator.sources;
                        // A source not yet in the map is appended at the tail. Example: in an
                        // empty map it becomes both head and tail with size 1; a second source
                        // links after it, becomes the new tail and brings the size to 2.
                        LinkedEntry entry = sources.getEntry(source);
                        if (entry != null) {
                            currentValue = entry.value;
                        } else {
                            LinkedEntry newEntry = new LinkedEntry(source, sourceObserver);
                            sources.size++;
                            LinkedEntry tail = sources.tail;
                            if (tail == null) {
                                sources.head = newEntry;
                                sources.tail = newEntry;
                            } else {
                                tail.next = newEntry;
                                newEntry.previous = tail;
                                sources.tail = newEntry;
                            }
                        }
                        SourceObserver existing = (SourceObserver)currentValue;
                        // An existing source with a different observer is a conflict. A newly
                        // added source is observed forever right away only while activeCount > 0;
                        // otherwise it is just recorded.
                        if (existing != null && existing.observer != observerAdapter) {
                            Errors.failConflict("This source was already added with the different observer");
                        } else if (existing == null && mediator.activeCount > 0) {
                            source.observeForever(sourceObserver);
                        }
                        return;
                    }
                    NullErrors.raise("source cannot be null");
                    return;
            }
            case 17: {
                    StateValue stateValue = (StateValue)target;
                    ((StateSink)argument).update(stateValue);
                    return;
            }
            case 18: {
                    NodeDiagnosisActivity nda = (NodeDiagnosisActivity)target;
                    List values = (List)argument;

                    // Returns before touching any view if the activity is finishing or destroyed.
                    if (nda.isFinishing() || nda.isDestroyed()) return;

                    var untrusted = NodeDiagnosisActivity.selectUntrustedResult(values);
                    var trusted   = NodeDiagnosisActivity.selectTrustedResult(values);

                    // A missing result is shown with delay -1; progress moves to 3 after the
                    // untrusted text and to 4 after the trusted one.
                    nda.setDelayText(nda.getBinding().untrustedDelayText, untrusted != null ? untrusted.delay : -1L);
                    nda.getBinding().progressBar.setProgress(3);

                    nda.setDelayText(nda.getBinding().trustedDelayText, trusted != null ? trusted.delay : -1L);
                    nda.getBinding().progressBar.setProgress(4);

                    // Probes are started with false only after both texts are set, and then the
                    // probe server is stopped.
                    nda.startProbes(values, false);
                    nda.stopProbeServer();
                    return;
            }
            // Sends VoidResult.INSTANCE as the value for the request key.
            case 19:
                    ((ResultChannel)target).send((RequestKey)argument, VoidResult.INSTANCE);
                    return;
            case 20:
                    ((SurfaceRequestListener)target).onSurfaceRequested((SurfaceRequestInfo)argument);
                    return;
            case 21: {
                    PreviewBinding previewBinding = (PreviewBinding)target;
                    SurfaceRequestInfo assignedDevice = (SurfaceRequestInfo)argument;
                    ((PreviewView)previewBinding.previewView).l.a(assignedDevice);
                    return;
            }
            case 22: {
                ListenerRegistry registry = (ListenerRegistry)target;
                // Every listener is called with false while registry.lock is held.
                StateUpdate value = (StateUpdate)argument;
                synchronized (registry.lock) {
                    for (StateListener listener : (ArrayList<StateListener>)registry.listeners) {
                        listener.onStateChanged(value, false);
                    }
                }
                return;
            }
            case 23: {
                    PendingFuture cameraProviderFuture = (PendingFuture)target;
                    QRScannerActivity self = (QRScannerActivity)argument;

                    CameraProviderHandle cameraProvider;
                    try {
                        // If getting the provider fails, the error goes to self.y and setup stops
                        // before any use case is built.
                        cameraProvider = (CameraProviderHandle)cameraProviderFuture.get();
                    } catch (Exception exc) {
                        self.y(exc);
                        return;
                    }

                    // The analysis use case asks for 1280x720 through the default resolution
                    // strategy, with analysis mode option 0.
                    PreviewUseCase preview = new UseCaseConfigBuilder(1).build();

                    TaggedDispatcher taggedDispatcher = self.binding;
                    // binding and analysisExecutor must be set before this runs; a null one
                    // reaches throwUninitialized.
                    if (taggedDispatcher == null) {
                        CheckUtils.throwUninitialized("binding");
                        throw null;
                    }
                    preview.setSurfaceProvider(((PreviewView) taggedDispatcher.secondary).getSurfaceProvider());

                    MutableOptions analysisOptions = new UseCaseConfigBuilder(0).options;
                    analysisOptions.insertOption(AnalysisConfig.MODE_OPTION, 0);
                    ConfigKeys configKeys = ConfigKeys.defaultStrategy;
                    Size size = new Size(1280, 720);
                    ResolutionPreference target = new ResolutionPreference(size);
                    ResolutionChoice filter = new ResolutionChoice(configKeys, target);
                    analysisOptions.insertOption(OutputConfigOptions.RESOLUTION_SELECTOR_OPTION, filter);
                    ImmutableOptions mcOpts = ImmutableOptions.from(analysisOptions);
                    AnalysisConfig analysisConfig = new AnalysisConfig(mcOpts);
                    OutputConfigOptions.validateConfig(analysisConfig);
                    AnalysisUseCase imageAnalysis = new AnalysisUseCase(analysisConfig);
                    ExecutorService analysisExec = self.analysisExecutor;

                    if (analysisExec == null) {
                        CheckUtils.throwUninitialized("analysisExecutor");
                        throw null;
                    }
                    int[] loaderId = self.E;

                    BoundCallback analysisCallback = new BoundCallback(imageAnalysis, 10, self);
                    ScannerCallback resultCallback = new ScannerCallback(self, 3);
                    ScannerCallback errorCallback = new ScannerCallback(self, 4);
                    // The analyzer runs on analysisExecutor and reports through one BoundCallback
                    // and ScannerCallback kinds 3 and 4, all built around self.
                    imageAnalysis.setAnalyzer(analysisExec, new QrAnalyzer(loaderId, analysisCallback, resultCallback, errorCallback));

                    // Earlier bindings are cleared before binding again; self.I picks the front
                    // camera when true and the back camera otherwise.
                    cameraProvider.provider.unbindAll();
                    CameraSelection cameraSelector = self.I ? CameraSelection.FRONT : CameraSelection.BACK;
                    cameraSelector.getClass();

                    try {
                        // Any exception from binding or from the overlay setup below lands in the
                        // catch, which sets the overlay to INVISIBLE (4) and reports through
                        // self.y.
                        BoundCamera camera = cameraProvider.bindToLifecycle(self, cameraSelector, preview, imageAnalysis);

                        ZoomGestureListener gestureListener = new ZoomGestureListener(camera);
                        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(self, gestureListener);
                        TaggedDispatcher td1 = self.binding;
                        if (td1 == null) { CheckUtils.throwUninitialized("binding"); throw null; }
                        ((QROverlayView) td1.primary).setOnTouchListener(new TouchForwarder(2, scaleGestureDetector));

                        TaggedDispatcher td2 = self.binding;
                        if (td2 == null) { CheckUtils.throwUninitialized("binding"); throw null; }
                        ((QROverlayView) td2.primary).setVisibility(0);

                        TaggedDispatcher td3 = self.binding;
                        if (td3 == null) { CheckUtils.throwUninitialized("binding"); throw null; }
                        QROverlayView overlay = (QROverlayView) td3.primary;
                        // self.H decides whether the optional button is VISIBLE (0) or GONE (8).
                        boolean galleryEnabled = self.H;
                        DispatchTask galleryNoop = new DispatchTask(22, self);
                        ComponentBundle overlayViews = overlay.a;
                        ((MaterialButton) overlayViews.optionalButton).setVisibility(galleryEnabled ? 0 : 8);
                        ((MaterialButton) overlayViews.optionalButton).setOnClickListener(new ClickAdapter(8, galleryNoop));

                        // The torch button is shown only when self.G is set and the camera has a
                        // flash unit. In that case its clicks go to a CallbackDispatcher on the
                        // camera, and the torch state is observed with self as the lifecycle
                        // owner; otherwise the button is GONE.
                        if (self.G && ((CameraInfoHolder) camera.getCameraInfo()).info.hasFlashUnit()) {
                            TaggedDispatcher td4 = self.binding;
                            if (td4 == null) { CheckUtils.throwUninitialized("binding"); throw null; }
                            QROverlayView qrOverlay = (QROverlayView) td4.primary;
                            CallbackDispatcher flashToggle = new CallbackDispatcher(15, camera);

                            ComponentBundle qrViews = qrOverlay.a;
                            ((MaterialButton) qrViews.torchButton).setVisibility(0);
                            ((MaterialButton) qrViews.torchButton).setOnClickListener(new ClickAdapter(7, flashToggle));

                            WatchableValue torchEnabled = ((CameraInfoHolder) camera.getCameraInfo()).info.getTorchState();
                            ScannerCallback torchCallback = new ScannerCallback(self, 0);
                            torchEnabled.observe(self, new CallbackObserver(torchCallback, 0));
                        } else {
                            TaggedDispatcher td4 = self.binding;
                            if (td4 == null) { CheckUtils.throwUninitialized("binding"); throw null; }
                            QROverlayView qrOverlay = (QROverlayView) td4.primary;
                            LambdaDispatcher flashDisabled = new LambdaDispatcher(23);
                            ComponentBundle qrViews = qrOverlay.a;
                            ((MaterialButton) qrViews.torchButton).setVisibility(8);
                            ((MaterialButton) qrViews.torchButton).setOnClickListener(new ClickAdapter(7, flashDisabled));
                        }

                        // The action button is always made visible once binding succeeds.
                        TaggedDispatcher td5 = self.binding;
                        if (td5 == null) { CheckUtils.throwUninitialized("binding"); throw null; }
                        QROverlayView overlay4 = (QROverlayView) td5.primary;
                        ScannerCallback legacyScanner = new ScannerCallback(self, 1);
                        ComponentBundle overlayButtons = overlay4.a;
                        ((MaterialButton) overlayButtons.actionButton).setVisibility(0);
                        ((MaterialButton) overlayButtons.actionButton).setOnClickListener(new ClickAdapter(9, legacyScanner));

                    } catch (Exception exc) {
                        TaggedDispatcher td6 = self.binding;
                        if (td6 == null) { CheckUtils.throwUninitialized("binding"); throw null; }
                        ((QROverlayView) td6.primary).setVisibility(4);
                        self.y(exc);
                    }

                    return;
            }
            case 24: {
                    RemoteWorkManagerClient remoteWorkManagerClient = (RemoteWorkManagerClient) target;
                    Future future = (ObservableFuture) argument;
                    try {
                        // Blocks until the future completes; d() runs only if the wait fails or is
                        // interrupted.
                        future.get();
                    } catch (ExecutionException | InterruptedException ex) {
                        remoteWorkManagerClient.d();
                    }
                    return;
            }
            case 25: {
                    ScheduledJob mShimView = (ScheduledJob)target;
                    CountDownLatch countDownLatch = (CountDownLatch)argument;
                    try {
                        BindingHolder contextHolder = mShimView.contextHolder;
                        // upload receives the context returned by withPriority(HIGHEST), not the
                        // stored one.
                        PriorityLevel priority = PriorityLevel.HIGHEST;
                        DispatchContext cacheFuture = ((DispatchContext) contextHolder.content).withPriority(priority);
                        RuntimeRegistry.getInstance().uploader.upload(cacheFuture, 1);
                    } catch (Exception e4) {
                       // failures are ignored, the latch is released either way
                    }
                    countDownLatch.countDown();
                    return;
            }
            case 26: {
                    TypefaceTarget typefaceTarget = (TypefaceTarget)target;
                    Typeface typeface = (Typeface)argument;
                    typefaceTarget.applyTypeface(typeface);
                    return;
            }
            case 27: {
                    ScannerActivity scannerActivity = (ScannerActivity)target;
                    PendingFuture cameraProviderFuture = (PendingFuture)argument;
                    // The pending flag is cleared first, so it resets even when the activity is
                    // already gone and the method returns early.
                    scannerActivity.bindingPending = false;

                    if (scannerActivity.isDestroyed() || scannerActivity.isFinishing()) {
                        return;
                    }

                    // Any failure, whether from the future or from startCamera, marks the camera
                    // unavailable and shows the error.
                    try {
                        scannerActivity.cameraProvider = (CameraProviderHandle)cameraProviderFuture.get();
                        scannerActivity.startCamera();
                    } catch (Exception exc) {
                        scannerActivity.cameraUnavailable = true;
                        scannerActivity.showCameraError();
                    }
                    return;
            }
            case 28: {
                LoadArgs loadArgs = (LoadArgs)target;
                List value = (List)argument;
                // getClass() rejects a null list with NullPointerException; the callback runs only
                // while the loader's executor is not shut down.
                value.getClass();
                if (!((ExecutorService) loadArgs.executor).isShutdown()) ((CallbackAdapter)loadArgs.callback).invoke(value);
                return;
            }
            default: {
                // Any Throwable from the block is captured as a FailureResult instead of escaping.
                // exceptionOrNull then pulls it out so it is logged under TunnelClient with the
                // name, and a successful value is discarded.
                UpdateAction block = (UpdateAction)target;
                String name = (String)argument;
                String str = "TunnelClient";
                Object success;
                try {
                    success = block.invoke();
                } catch (Throwable th) {
                    success = new FailureResult(th);
                }
                Throwable error = Outcomes.exceptionOrNull(success);
                if (error != null) {
                    Log.e(str, "SubscriptionUpdater " + name + " failed", error);
                }
                return;
            }
        }
    }
}
