/*
 * Runs one of many unrelated small jobs on whatever thread or executor receives it, choosing the
 * job by the integer `type` given at construction. Each job reads `target` and `payload` as the
 * two arguments it needs, so their runtime classes must match what that job's branch casts them
 * to, or `run()` fails with a ClassCastException. Some jobs are longer and live in private helpers
 * that `run()` calls. The fields are final, so a task can be built on one thread and run later on
 * another. Any `type` outside 0 to 28 runs the default branch, which treats `target` as a Callable
 * and completes a future with its result.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.work.impl.WorkDatabase;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class PooledTask implements Runnable{
    /**
     * Selects the branch in `run()`; values 0 to 28 have their own cases, and every other value
     * falls to the default Callable branch.
     */
    public final int type;
    /**
     * First argument of the selected job; its class depends on `type` (for example a Delivery for
     * 1, a String creation key for 3).
     */
    public final Object target;
    /**
     * Second argument of the selected job; for type 3 it is a Reference to an Activity.
     */
    public final Object payload;

    /**
     * Always builds a type 3 task: `obj1` is the page key string and `obj2` a weak reference to
     * the activity, so the task does not keep the activity alive.
     */
    public PooledTask(String obj1, WeakReference obj2)
    {
        type=3;
        target=obj1;
        payload=obj2;
    }


    /**
     * General constructor; the caller must pair `type` with `target` and `payload` classes that
     * match that branch of `run()`.
     */
    public PooledTask(Object obj1, int type, Object obj2){
        this.type=type;
        target=obj1;
        payload=obj2;
    }
    /**
     * Type 19: adds a provider to a set that may not be built yet. While `instances` is null the
     * provider is only queued in `providers`. Once the set exists, the provider is resolved with
     * `get()` at once and its instance is added. Both paths hold the LazySetProvider's monitor, so
     * a provider cannot slip between queuing and the later build of `instances`, provided that
     * build uses the same lock.
     */
    private final void addReference() {
        LazySetProvider lazySetProvider = (LazySetProvider)target;
        InstanceProvider provider = (InstanceProvider)payload;

        synchronized (lazySetProvider) {
            if (lazySetProvider.instances == null) {
                lazySetProvider.providers.add(provider);
            } else {
                lazySetProvider.instances.add(provider.get());
            }

        }
    }
    /**
     * Type 23: updates the stored user id and schedules a background write only when the id really
     * changes.
     */
    private final void updateQuery() {
        CrashReportingCore core = (CrashReportingCore)target;
        String query=(String)payload;
        UserMetadataStore metadata = core.controller.userMetadata;
        // Sanitized with a limit of 1024 before the comparison, so two inputs that differ only
        // past the limit count as equal.
        String userId = StringSanitizer.sanitize(1024, query);
        synchronized((AtomicMarkableReference)metadata.userIdRef)
        {
        String currentUserId = (String)(((AtomicMarkableReference)metadata.userIdRef).getReference());
        // Compares in a null-safe way: null against null counts as unchanged and returns early, so
        // a repeat of the same id queues no work.
        if (userId == null ? currentUserId == null : userId.equals(currentUserId)) {
            return;
        }
        ((AtomicMarkableReference)metadata.userIdRef).set(userId,true);}
        ((BackgroundWorker)((ConnectionHolder)(metadata.workerHolder)).worker).submit(new DispatchTask2(25, metadata));
     }
     /**
     * Checks that a surface was terminated properly.
     */
    private final void checkSurfaceTermination()
        {
            // Type 28: `payload` is a stack trace string captured earlier, used only to report an
            // unexpected failure.
            TrackedSurface surface=(TrackedSurface) target;
            String stackTraceString=(String)payload;
            try {
                // Blocks the running thread until the termination future finishes, so this should
                // run on a thread that may wait.
                surface.terminationFuture.get();
                // On normal termination the shared used count goes down by one, and the new used
                // count and the total are logged.
                surface.logCounts(TrackedSurface.usedCount.decrementAndGet(),"Surface terminated",TrackedSurface.totalCount.get());
            }catch (Exception e)
            {
                LogHelper.logError("DeferrableSurface","Unexpected surface termination for "
                                +surface+"\nStack Trace:\n"+stackTraceString);
                // Reads `closed` and `useCount` under the surface's own lock so the message shows
                // a consistent snapshot, then rethrows with the original exception as cause.
                synchronized(surface.lock)
                {
                    String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                            surface, surface.closed, surface.useCount);
                    throw new IllegalArgumentException(message,e);
                }
            }
        }



    @Override
    public final void run()
    {
        switch (type)
        {
            // Type 0: hands the payload event to the sink.
            case 0:
                ((EventSink)target).accept((SinkEvent)payload);
                break;
            // Type 1: the roles are reversed: the receiver is in `payload` and the delivery in
            // `target`.
            case 1: {
                Delivery delivery=(Delivery)target;
                ((Receiver) payload).receive(delivery);
                break;
            }
            // Type 2: runs the block, and `drainQueue()` sits in `finally` so the queue keeps
            // advancing even when the block throws.
            case 2: {
                TaskQueueExecutor queue=(TaskQueueExecutor)target;
                Runnable block=(Runnable) payload;
                try{
                    block.run();
                }finally {
                    queue.drainQueue();
                }
                break;
            }
            // Type 3: records a page visit in a recent-history list of at most 5 entries and then
            // picks the current activity.
            case 3: {
                String createTime=(String)target;
                Reference activityRef=(Reference) payload;

                Handler handler=ActivityTracker.mainHandler;
                PageHistory history=ActivityTracker.pageHistory;
                final PageKey pageId = new PageKey(createTime);
                // Uses elapsedRealtime, a monotonic clock, so the 10000 ms spacing below still
                // holds if the wall clock changes.
                final long createTimestamp = SystemClock.elapsedRealtime();
                VisitDeque navigationStack = (VisitDeque)(history.entries);
                // First drops the entries that the query object selects, built from the current
                // time and the history, before the list is searched.
                ListUtil.removeAll(navigationStack, new WorkSpecQuery(createTimestamp,history));
                PageVisit entry = null;
                Iterator visits = navigationStack.iterator();
                while(visits.hasNext()) {
                    PageVisit candidate = (PageVisit)visits.next();
                    if (candidate.key.equals(pageId)) {
                        entry = candidate;
                        break;
                    }
                }
                // If this page is already in the list, only its timestamp is refreshed; no
                // duplicate entry is added.
                if (entry != null) {
                    entry.timestamp=createTimestamp;
                } else {
                    PageVisit lastEntry = (PageVisit)history.lastEntry;
                    PageKey lastPageId=lastEntry!=null?lastEntry.key:null;
                    // A new entry is skipped when it matches the last entry's key. It is also
                    // skipped when it matches `lastPageKey` and less than 10000 ms have passed
                    // since `lastTimestamp`. Example: the same page again after 4000 ms is
                    // dropped; after 12000 ms it is appended.
                    if (!CheckUtils.areEqual(lastPageId, pageId)) {
                        if (!CheckUtils.areEqual((PageKey)history.lastPageKey, pageId) || createTimestamp - history.lastTimestamp >= 10000L) {
                            // Keeps the list capped at 5 by evicting the oldest entry before a
                            // sixth is appended.
                            if (navigationStack.size == 5) {
                                navigationStack.removeFirst();
                            }

                            navigationStack.addLast(new PageVisit(pageId, createTimestamp, 0));
                        }
                    }
                }
                // Prefers the referenced activity if it is still active. Otherwise it keeps the
                // previously current activity if that one is still active, else it clears the
                // current activity to null.
                Activity referenceActivity=(Activity)activityRef.get();
                if(referenceActivity!=null&&ActivityTracker.isActive(referenceActivity)){
                    ActivityTracker.setCurrentActivity(referenceActivity);
                }else{
                    Activity currentActivity=(Activity)ActivityTracker.currentActivityRef.get();
                    if(currentActivity!=null&&ActivityTracker.isActive(currentActivity)){
                        ActivityTracker.setCurrentActivity(currentActivity);
                    }else{
                        ActivityTracker.setCurrentActivity(null);
                    }
                }
                break;
            }
            // Type 4: builds a future that finishes when the controller reports the next session
            // update id, and forwards it to `payload`'s completer.
            case 4: {
                CaptureSessionController controller=(CaptureSessionController)target;
                FutureCompleter completer = (FutureCompleter) payload;
                long updateId = controller.nextSessionUpdateId();
                FutureCompleter session = new FutureCompleter();
                session.cancellationFuture= new Callback();
                CompleterFuture job = new CompleterFuture(session);
                session.future =job;

                // The tag starts as a class object and is replaced with the descriptive string
                // only after the listener has been registered.
                session.tag = FormatUtils.class;
                try {
                    controller.addListener(new SessionUpdateListener(updateId, session));
                    session.tag = "waitForSessionUpdateId:" + updateId;
                } catch (Exception e) {
                    job.fail(e);
                }
                EncodedTextDecoder.propagate(job, completer);
                break;
            }
            // Type 5: unregisters the callback from both the callback set and its executor map, so
            // neither keeps a stale entry.
            case 5: {
                CaptureSessionController controller = (CaptureSessionController) target;
                final SessionCallback callback = (SessionCallback) payload;
                CallbackRegistry registry = controller.callbackRegistry;
                ((HashSet)registry.callbacks).remove(callback);
                ((ArrayMap)registry.callbackExecutors).remove(callback);
                break;
            }
            // Type 6: offers the capture result to every pending check and drops those that accept
            // it.
            case 6: {
                CaptureResultDispatcher dispatcher=(CaptureResultDispatcher)target;
                TotalCaptureResult cameraResult=(TotalCaptureResult) payload;
                HashSet finishedSet = new HashSet();
                HashSet pendingChecks = (HashSet) dispatcher.pendingChecks;
                Iterator checks = pendingChecks.iterator();
                while(checks.hasNext()) {
                    CaptureResultCheck check = (CaptureResultCheck)checks.next();
                    if (check.accept(cameraResult)) {
                        finishedSet.add(check);
                    }
                }
                // Finished checks are collected first and removed after the loop, because removing
                // from a HashSet while iterating it throws ConcurrentModificationException.
                if (!finishedSet.isEmpty()) {
                    pendingChecks.removeAll(finishedSet);
                }
                break;
            }
            case 7: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) target;
                DispatchCallback callback = (DispatchCallback) payload;
                dispatcher.dispatch(callback);
                break;
            }
            case 8: {
                Surface surface = (Surface)target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) payload;
                surface.release();
                surfaceTexture.release();
                break;
            }

            // Type 9: marks the named use case inactive and rebuilds the session.
            case 9: {
                CameraDevicePipeline pipeline = (CameraDevicePipeline) target;
                String cameraId = (String) payload;
                pipeline.debugLog("Use case " + cameraId + " INACTIVE");
                Map attachedUseCaseInfoMap = pipeline.attachState.infoMap;
                if (attachedUseCaseInfoMap.containsKey(cameraId)) {
                    AttachInfo useCaseAttachInfo = (AttachInfo)attachedUseCaseInfoMap.get(cameraId);
                    useCaseAttachInfo.active = false;
                    // The info entry is removed only when it is neither active nor attached; an
                    // attached but inactive use case keeps its entry.
                    if (!useCaseAttachInfo.attached) {
                        attachedUseCaseInfoMap.remove(cameraId);
                    }
                }

                // Called whether or not the id was found in the map.
                pipeline.updateSession();
                break;
            }
            // Type 10: refreshes the camera list and reports it both to the presence source and to
            // `cont`.
            case 10: {
                CameraPresenceSource presenceSource = (CameraPresenceSource) target;
                FutureCompleter cont = (FutureCompleter) payload;
                try {
                    String[] cameraIds = ((CameraManagerWrapper) presenceSource.cameraManager).cameraIdList();
                    int count = cameraIds.length;
                    ArrayList identifiers = new ArrayList(count);

                    for(int index = 0; index <
                            cameraIds.length; ++index)
                    {
                        // Each identifier wraps a single-element list holding one camera id; with
                        // ids "0" and "1" the result holds two identifiers.
                        String[] idArray = new String[]{cameraIds[index]};
                        ArrayList idList = ArrayIterable.mutableListOf(idArray);
                        identifiers.add(new CameraIdentifier(idList, null));
                    }

                    ListUtil.joinToString(identifiers, null, null, null, 0, null, 63);
                    // The source is updated before `cont` completes, so anything woken by the
                    // future sees the new data.
                    presenceSource.updateData(identifiers,null);
                    cont.set(identifiers);
                } catch (CameraAccessError error) {
                    Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", error);
                    CameraUnavailableException unavailable = new CameraUnavailableException(error);
                    presenceSource.updateData(null, unavailable);
                    cont.setException(unavailable);
                }
                break;
            }
            case 11: {
                CameraSource source = (CameraSource) target;
                ValueObserver observer = (ValueObserver) payload;
                source.cameraInfo().cameraState().removeObserver(observer);
                break;
            }
            case 12: {
                ObservableHolder holder = (ObservableHolder) target;
                StateObserver observer = (StateObserver) payload;
                holder.observable().removeStateObserver(observer);
                break;
            }
            // Type 13: removes a source from the tracker. When the last one is gone it completes
            // the pending release with null and clears both the completer and the future. All of
            // this runs under `tracker.lock`.
            case 13: {
                SourceTracker tracker=(SourceTracker)target;
                CameraSource observedSource = (CameraSource) payload;
                synchronized(tracker.lock)
                {
                    tracker.activeSources.remove(observedSource);
                    if(tracker.activeSources.isEmpty()) {
                        tracker.releaseCompleter.set(null);
                        tracker.releaseCompleter = null;
                        tracker.releaseFuture = null;
                    }
                }
                break;
            }
            // Type 14: tears down the camera subsystem. It clears every registry collection and
            // zeroes `openCount` under the registry lock, then resets the tracker.
            case 14: {
                CameraProviderSession providerSession=(CameraProviderSession)target;
                FutureCompleter completer2=(FutureCompleter) payload;
                CameraSubsystem subsystem = providerSession.cameraSubsystem;
                StateRegistry registry=subsystem.stateRegistry;
                synchronized (registry.lock) {
                    registry.cameras.clear();
                    registry.observers.clear();
                    registry.pendingOpens.clear();
                    registry.listeners.clear();
                    registry.openCount = 0;
                }

                subsystem.tracker.reset();
                // The executor and handler thread are shut down only when a handler thread was
                // created. The isShutdown check and the `shutdown()` call share the executor's
                // lock so the delegate is shut down once.
                if(providerSession.handlerThread!=null){
                    Executor executor = providerSession.executor;
                    if(executor instanceof CameraExecutor){
                        Object lock=((CameraExecutor)executor).lock;
                        synchronized (lock){
                            if(!((CameraExecutor)executor).delegate.isShutdown()){
                                ((CameraExecutor)executor).delegate.shutdown();
                            }
                        }
                    }
                    providerSession.handlerThread.quit();
                }
                // Completes with null in all paths, including when no handler thread existed.
                completer2.set(null);
                break;
            }
            // Type 15: cancels the work whose id is the payload UUID in string form.
            case 15: {
                WorkManagerInstance workManager = (WorkManagerInstance) target;
                String uuidString = ((UUID) payload).toString();
                SubscriptionParser.cancelWork(workManager, uuidString);
                break;
            }
            // Type 16: looks up the ids of unfinished work with a blocking call, cancels each one,
            // and then records the current wall-clock time in milliseconds under a preference key.
            case 16: {
                WorkDatabase workDatabase = (WorkDatabase) target;
                WorkManagerInstance workManager = (WorkManagerInstance) payload;
                List ids = (List)DelayUtils.performBlocking(workDatabase.x().a, true, false, new UnfinishedWorkQuery(3));
                Iterator idIterator = ids.iterator();
                while(idIterator.hasNext()) {
                    String id = (String)idIterator.next();
                    SubscriptionParser.cancelWork(workManager, id);
                }

                String key = "last_cancel_all_time_ms";
                Long time =System.currentTimeMillis();
                PreferenceEntry preference = new PreferenceEntry(key, time);
                workDatabase.s().b(preference);
                break;
            }
            // Type 17: registers a lifecycle observer that ties the menu entry to the host's
            // lifecycle.
            case 17: {
                HostComponent hostActivity = (HostActivity) target;
                MenuHostEntry menuItem = (MenuHostEntry)payload;
                hostActivity.observerRegistry.register(new LifecycleObserverAdapter(menuItem,0,hostActivity));
                break;
            }
            // Type 18: delivers a provider to a slot that may be filled only once. The first call
            // swaps in the value, takes the waiting handler under the slot's lock, and calls it
            // outside the lock. A second call reaches the illegal-state branch.
            case 18: {
                OptionalProviderSlot slot=(OptionalProviderSlot)target;
                InstanceProvider value = (InstanceProvider) payload;
                if (slot.delegate == OptionalProviderSlot.NOT_PROVIDED) {
                    ProviderHandler consumer;
                    synchronized (slot) {
                        consumer = slot.pendingHandler;
                        slot.pendingHandler = null;
                        slot.delegate = value;
                    }
                    consumer.handle(value);
                }else{
                    Checks.illegalState("provide() can be called only once.");
                }
                break;
            }
            case 19:
                addReference();
                break;
            // Type 20: for each binding, sends ConstraintsNotMet with the check's reason if the
            // shared context value is constrained, else the shared default state.
            case 20: {
                List list=(List)target;
                TaskContext context=(TaskContext) payload;
                Iterator bindings = (list).iterator();
                while(bindings.hasNext()) {
                    ControllerBinding binding = (ControllerBinding)bindings.next();
                    Object value = context.value;
                    ConstraintCheck check = binding.check;
                    ConstraintState state;
                    if (check.isConstrained(value)) {
                        int reason = check.reason();
                        state = new ConstraintsNotMet(reason);
                    } else {
                        state = DefaultHolder.INSTANCE;
                    }

                    StateChannel channel = binding.channel;
                    channel.send(state);
                }
                break;
            }
            // Type 21: sets the flag named by the payload string to false.
            case 21: {
                CrashReportController thiz2 = (CrashReportController) target;
                String message = (String) payload;
                thiz2.setFlag(message, Boolean.FALSE);
                break;
            }
            // Type 22: records a non-fatal throwable against the current session. Nothing is
            // written while the crash handler is already handling an exception. With no open
            // session, only a warning is logged.
            case 22: {
                CrashReportingCore core=(CrashReportingCore)target;
                Throwable throwable=(Throwable)payload;
                CrashReportController controller=core.controller;
                Thread currentThread=Thread.currentThread();

                long time = System.currentTimeMillis();
                CrashHandler crashHandler = controller.crashHandler;
                if (crashHandler == null || !crashHandler.handlingException.get()) {
                    // Converts milliseconds to whole seconds by integer division; for example
                    // 12345 ms becomes 12.
                    long timestampSeconds = time / 1000L;
                    String currentSessionId = controller.currentSessionId();
                    if (currentSessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", (Throwable)null);
                    } else {
                        CrashReporterHolder crashReporterHolder = controller.reporter;
                        Log.isLoggable("FirebaseCrashlytics", 2);

                        crashReporterHolder.persistNonFatal(throwable, currentThread, currentSessionId, "error", timestampSeconds, false);
                    }
                }
                break;
            }

            case 23:
                updateQuery();
                break;
            // Type 24: applies the factory's thread priority and, if set, its StrictMode policy to
            // the current thread before running the payload. It is meant to run as the body of a
            // newly created thread.
            case 24: {
                 final PriorityThreadFactory threadFactory=(PriorityThreadFactory)target;
                 Runnable r=(Runnable) payload;
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy policy = threadFactory.threadPolicy;
                if(policy!=null)
                    StrictMode.setThreadPolicy(policy);
                 r.run();
                 break;
            }
            // Type 25: reads the stored token and its type name from shared preferences and tries
            // to parse them. The task's result is set to null on every path.
            case 25: {
                final AppCheckInitializer thiz3 = (AppCheckInitializer) target;
                final TaskBridge task = (TaskBridge) payload;
                final TokenStorage storageHelper = thiz3.storage;
                final String cs = TokenStorage.LOG.tag;

                final DoubleCheckProvider ls = storageHelper.prefsProvider;
                String typeStr = ((SharedPreferences) ls.get()).getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                final String token1 = ((SharedPreferences) ls.get()).getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);

                parse:
                {
                    // Parsing is attempted only when both preference values exist; if either is
                    // missing the block is skipped.
                    if (typeStr != null && token1 != null) {
                        try {
                            // Type names map to codes: "DEFAULT_APP_CHECK_TOKEN" gives 1,
                            // "UNKNOWN_APP_CHECK_TOKEN" keeps 2, and any other name goes to the
                            // illegal-argument branch.
                            int tokenType = 2;
                            if (typeStr != null) {
                                if (typeStr.equals("DEFAULT_APP_CHECK_TOKEN")) {
                                    tokenType = 1;
                                } else if (!typeStr.equals("UNKNOWN_APP_CHECK_TOKEN")) {
                                    Checks.illegalArgument("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType."
                                            .concat(typeStr));
                                    tokenType = 0;
                                }
                            } else {
                                NullChecks.nullPointer("Name is null");
                                tokenType = 0;
                            }
                            int type1 = FormatUtils.ordinal(tokenType);
                            if (type1 == 0) {
                                RetryCallback2.fromRawToken(token1);
                                break parse;
                            }
                            if (type1 == 1) {
                                CoroutineIntrinsics.checkNotEmpty(token1);

                                Map claims = TokenClaimParser.parse(token1);

                                long issuedAtSeconds = RetryCallback2.getLong("iat", claims);
                                // Lifetime is the gap between the "exp" and "iat" claims in
                                // seconds, scaled to milliseconds. For example, iat 1000 and exp
                                // 4600 give 3600 × 1000 = 3600000 ms, with the issue time at
                                // 1000000 ms.
                                long expiresInMillis = (RetryCallback2.getLong("exp", claims) - issuedAtSeconds) * 1000L;

                                new RetryCallback2(expiresInMillis, token1, issuedAtSeconds * 1000L);
                                break parse;
                            }
                        } catch (IllegalArgumentException ex) {
                            Log.e(cs, "Failed to parse TokenType of stored token  with type [" + typeStr + "] with exception: " + ex.getMessage(), (Throwable) null);
                            // Remove the stored token when its type can't be parsed.
                            ((SharedPreferences) ls.get())
                                    .edit()
                                    .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                                    .remove("com.google.firebase.appcheck.TOKEN_TYPE")
                                    .apply();
                            break parse;
                        }
                        // Reached only when the ordinal is neither 0 nor 1.
                        Log.e(cs, "Reached unreachable section in #retrieveAppCheckToken()", (Throwable) null);
                    }
                }

                task.setResult(null);
                break;
            }
            // Type 26: obtains the output's surface with a close callback on the GL executor,
            // hands it to the renderer, and remembers it per request so it can be found later.
            case 26: {
                final GlSurfaceProcessor ot=(GlSurfaceProcessor)target;
                 final SurfaceOutputRequest surfaceOutput=(SurfaceOutputRequest) payload;
                final Surface outputSurface = surfaceOutput.getSurface(ot.glExecutor, new OutputCloseCallback(ot, 1, surfaceOutput));
                ot.renderer.registerOutputSurface(outputSurface);
                ot.outputSurfaces.put(surfaceOutput, outputSurface);
                break;
            }
            // Type 27: counts the input, then creates a SurfaceTexture on the renderer's texture
            // sized to the input's resolution. It wraps that in a Surface for the producer. It
            // requires an initialized renderer and must run on the renderer's GL thread.
            case 27: {
                final GlSurfaceProcessor ot1=(GlSurfaceProcessor) target;
                 final FetchResult processorInput=(FetchResult) payload;
                ot1.inputCount = ot1.inputCount + 1;
                GlRenderer mNode = ot1.renderer;
                GlChecks.checkState(mNode.initialized, true);
                GlChecks.checkGlThread(mNode.glThread);
                final SurfaceTexture surfaceTexture = new SurfaceTexture(mNode.textureId);
                final Size size = processorInput.resolution;
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                final Surface processorSurface = new Surface(surfaceTexture);
                GlExecutor releaseFuture = ot1.glExecutor;
                // The cancellation listener and the release callback both run on the GL executor,
                // so cleanup stays on the GL thread.
                processorInput.addCancellationListener(releaseFuture, new ProcessorTask(ot1, 7, processorInput));
                processorInput.provideSurface(processorSurface, releaseFuture, new SurfaceReleaseCallback(ot1, processorInput, surfaceTexture, processorSurface));
                // Frame-available callbacks go to the processor on `glHandler`.
                surfaceTexture.setOnFrameAvailableListener(ot1, ot1.glHandler);
                break;
            }
            case 28:
                checkSurfaceTermination();
                break;
            // Default: calls the Callable and completes the payload's future with its result, or
            // completes it exceptionally with whatever the call threw.
            default: {
                Callable callable=(Callable) target;

                Source2 scope = (SettableSource) ((ResultCallback5) payload).future;
                try {
                    scope.complete(callable.call());
                } catch (Exception e) {
                    scope.completeExceptionally(e);
                }
                break;
            }
            }

    }


}
