/*
 * Runs one of 30 actions on payload, chosen by kind at construction. payload must be the type that
 * the chosen branch casts it to, or the cast throws ClassCastException. Most branches make a
 * single call on the payload. The four longer ones live in private helpers: one delivers a stored
 * result to listeners, one drains a sinkhole socket, and two write a changed user id or key map to
 * a metadata store.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.Job;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.preference.TwoStatePreference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.webkit.WebViewCompat;
import androidx.work.multiprocess.RemoteWorkManagerClient;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.SettingsActivity;
import com.belvetec.ang.ui.widget.SlidingSegmentedControl;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch of run(). Cases 0 to 28 are explicit, and any other value takes the
     * default branch.
     */
    public final int kind;
    /**
     * The target of the action. Its expected type depends on kind and is checked only by the cast
     * in that branch.
     */
    public final Object payload;

    public DispatchTask2(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Delivers a finished result to the task's listeners. A non-null value goes to the success
     * listeners; otherwise the exception goes to the failure listeners. If there is no result yet,
     * it does nothing.
     */
    private final void dispatchResult() {
        ResultListener3 task = (ResultListener3) this.payload;
        ResultWrapper2 result = task.result;
        if (result == null) {
            return;
        }
        Object value = result.value;
        if (value != null) {
            synchronized (task) {
                // Iterating over a copy lets a listener add or remove listeners during its
                // callback without a ConcurrentModificationException. The callbacks still run
                // while the task's lock is held.
                for (Iterator iterator = new ArrayList<>(task.successListeners).iterator(); iterator.hasNext();) {
                    ResultCallback listener = (ResultCallback) iterator.next();
                    listener.onResult(value);
                }
            }
            return;
        }
        Throwable throwable = result.exception;
        synchronized (task) {
            ArrayList listeners = new ArrayList<>(task.failureListeners);
            // With no failure listeners, the error is logged as a warning so it is not dropped
            // silently.
            if (!listeners.isEmpty()) {
                for (ResultCallback listener : (ArrayList<ResultCallback>) listeners) {
                    listener.onResult(throwable);
                }
                return;
            }
            LottieLog.warnWithThrowable("Lottie encountered an error but no failure listener was added:", throwable);
        }
    }

    /**
     * Blocks the calling thread on accept until the socket is closed.
     */
    private final void runSinkhole() {
        ServerSocket localSocket = (ServerSocket) this.payload;
        VpnEventReporter lock = VpnEventReporter.lock;
        // Every accepted connection is closed immediately and counted as a blocked request.
        while (!localSocket.isClosed()) {
            try {
                CloseableUtil.closeFinally(localSocket.accept(), null);
                VpnEventReporter.recordMalwareBlock();
                continue;
            } catch (IOException ioException) {
                if (!localSocket.isClosed()) {
                    Log.w("MalwareBlockCounter", "sinkhole accept failed", ioException);
                    continue;
                }
            }
            break;
        }
        // Clears the shared static socket only if it still refers to this one, so a different
        // socket stored there in the meantime is not cleared.
        synchronized (lock) {
            if (VpnEventReporter.localServerSocket == localSocket) {
                VpnEventReporter.localServerSocket = null;
            }
        }
    }

    /**
     * Writes the user id to the store only when it has been marked as changed.
     */
    private final void reportChange() {
        UserMetadataHolder metadata = (UserMetadataHolder) this.payload;
        int changed;
        String userId;
        // Reading the value and clearing the mark under one lock means each marked change is
        // written once, even if two runs overlap. For example, a marked "u1" is written, and a
        // second run before any new change finds no mark and writes nothing.
        synchronized ((AtomicMarkableReference) metadata.userId) {
            boolean marked = ((AtomicMarkableReference) metadata.userId).isMarked();
            changed = 0;
            if (marked) {
                userId = (String) ((AtomicMarkableReference) metadata.userId).getReference();
                ((AtomicMarkableReference) metadata.userId).set(userId, false);
                changed = 1;
            } else {
                userId = null;
            }
        }
        // The store write happens after the lock is released, so other code locking the id
        // reference is not held up for its duration.
        if (changed != 0) {
            ((MetadataStore) metadata.store).writeUserId((String) metadata.sessionId, userId);
        }
    }

    /**
     * Snapshots the key map and writes it to the store only when the keys are marked as changed.
     */
    private final void reportMap() {
        KeyDataSerializer serializer = (KeyDataSerializer) this.payload;
        AtomicReference queuedTask = (AtomicReference) serializer.queuedTask;
        Map map = null;
        queuedTask.set(null);
        synchronized (serializer) {
            if (((AtomicMarkableReference) serializer.keys).isMarked()) {
                KeyValueStore store = (KeyValueStore) ((AtomicMarkableReference) serializer.keys).getReference();
                synchronized (store) {
                    // Copies the entries under the store's own lock and wraps them read-only, so
                    // the write below sees a fixed snapshot even if entries change in the
                    // meantime.
                    map = Collections.unmodifiableMap(new HashMap<>(store.entries));
                }
                AtomicMarkableReference keys = (AtomicMarkableReference) serializer.keys;
                // Clears the mark but keeps the same store, so the next run writes only if
                // something marks the keys again.
                keys.set((KeyValueStore) keys.getReference(), false);
            }
        }
        // map stays null when nothing was marked, and then nothing is written.
        if (map != null) {
            UserMetadataHolder metadata = (UserMetadataHolder) serializer.metadata;
            ((MetadataStore) metadata.store).writeKeyData((String) metadata.sessionId, map, serializer.internal);
        }
    }

    @Override
    public final void run() {
        int n = this.kind;
        View view = null;
        switch (n) {
            // If compute or deliver throws a RuntimeException, this run ends quietly and the
            // exception does not reach the caller.
            case 0:
                {
                    DeferredUpdate update = (DeferredUpdate) this.payload;
                    try {
                        UpdateTarget target = update.target;
                        target.sink.deliver(target.key, update.compute());
                    } catch (RuntimeException runtimeException) {}
                    return;
                }
            // Drains the serial queue one task at a time. The running flag is read and written
            // only under the tasks lock, which keeps a second drain from starting while one is
            // active.
            case 1:
                {
                    SerialExecutor serial = (SerialExecutor) this.payload;
                    ArrayDeque tasks = serial.tasks;
                    Runnable runnable;
                    synchronized (tasks) {
                        if (serial.running) {
                            return;
                        }
                        runnable = (Runnable) serial.tasks.pollFirst();
                        serial.running = runnable != null;
                    }
                    // Each pass polls the next task under the lock and sets running to false
                    // exactly when the queue is found empty, so this loop never leaves running
                    // true with nothing queued.
                    while (runnable != null) {
                        try {
                            runnable.run();
                        } catch (Throwable e) {
                            // Hand the remaining queue to a fresh drain before propagating the failure.
                            synchronized (serial.tasks) {
                                // For example, with A, B and C queued and B throwing: running is
                                // reset, a fresh drainTask is submitted to run C, and then B's
                                // throwable propagates. A rejected submission is ignored, which
                                // leaves C queued.
                                serial.running = false;
                                try {
                                    serial.executor.execute(serial.drainTask);
                                } catch (RejectedExecutionException rejected) {}
                            }
                            throw e;
                        }
                        ArrayDeque pending = serial.tasks;
                        synchronized (pending) {
                            runnable = (Runnable) serial.tasks.pollFirst();
                            serial.running = runnable != null;
                        }
                    }
                    return;
                }
            // Flushes the binding, then refreshes the graph entries for its keys, or every entry
            // when keys is null. Keys with no entry are skipped, and the whole pass holds the
            // graph lock.
            case 2:
                {
                    ScannerBinding binding = (ScannerBinding) this.payload;
                    binding.flush();
                    ServiceGraph serviceGraph = (ServiceGraph) binding.graph;
                    Set keys = (HashSet) binding.keys;
                    synchronized (serviceGraph.lock) {
                        for (Iterator iterator = (keys == null ? ((HashMap) serviceGraph.entries).keySet() : keys).iterator(); iterator.hasNext();) {
                            ServiceKey key = (ServiceKey) iterator.next();
                            if (((HashMap) serviceGraph.entries).containsKey(key)) {
                                serviceGraph.refresh((ServiceEntry) ((HashMap) serviceGraph.entries).get(key));
                            }
                        }
                    }
                    return;
                }
            // A null job is allowed and ignored.
            case 3:
                {
                    Job job = (Job) this.payload;
                    if (job != null) {
                        job.cancel(null);
                    }
                    return;
                }
            case 4:
                this.dispatchResult();
                return;
            case 5:
                {
                    ActionRunner runner = (ActionRunner) this.payload;
                    int state = MainActivity.stateCode;
                    runner.invoke();
                    return;
                }
            // The target is held only weakly, so if it has already been collected, nothing is
            // disposed.
            case 6:
                {
                    AutoDisposable target = (AutoDisposable) ((WeakReference) this.payload).get();
                    if (target != null) {
                        target.dispose();
                    }
                    return;
                }
            case 7:
                this.runSinkhole();
                return;
            case 8:
                ((ManagedConfigDnsService) this.payload).shutdown();
                return;
            case 9:
                MaterialButton.a((MaterialButton) this.payload);
                return;
            case 10:
                ((MatchResultHolder) this.payload).finish(true);
                return;
            // Serves one client at a time until stopped is set or the socket closes. The stopped
            // flag is checked only between clients.
            case 11:
                {
                    DiagnosisServer server = (DiagnosisServer) this.payload;
                    ServerSocket serverSocket = (ServerSocket) server.serverSocket;
                    while (!server.stopped && !serverSocket.isClosed()) {
                        Object accepted;
                        try {
                            accepted = serverSocket.accept();
                        } catch (Throwable t) {
                            accepted = new FailureResult(t);
                        }
                        // Any accept failure, including the SocketException raised when the socket
                        // is closed, becomes null and ends the loop.
                        if (accepted instanceof FailureResult) {
                            accepted = null;
                        }
                        Socket socket = (Socket) accepted;
                        if (socket == null) {
                            break;
                        }
                        Object outcome;
                        try {
                            server.handleClient(socket);
                            outcome = Unit.INSTANCE;
                        } catch (Throwable t) {
                            outcome = new FailureResult(t);
                        }
                        // A handler failure is logged and does not stop the loop. The client
                        // socket is closed either way, and close errors are ignored.
                        Throwable error = ResultUtils.exceptionOrNull(outcome);
                        if (error != null) {
                            Log.e("Shadowrocket", "Local diagnosis server failed", error);
                        }
                        try {
                            socket.close();
                        } catch (Throwable ignored) {}
                    }
                    return;
                }
            case 12:
                ((DeferredAction) this.payload).perform();
                return;
            // The pause check runs first and sets pendingResume, so when both counters are 0 a
            // single run emits ON_PAUSE and then ON_STOP. With resumedCounter 0 and startedCounter
            // 1, only ON_PAUSE is sent.
            case 13:
                {
                    ForegroundLifecycleOwner owner = (ForegroundLifecycleOwner) this.payload;
                    LifecycleRegistryImpl registry = owner.registry;
                    if (owner.resumedCounter == 0) {
                        owner.pendingResume = true;
                        registry.handleEvent(LifecycleEvent.ON_PAUSE);
                    }
                    if (owner.startedCounter == 0 && owner.pendingResume) {
                        registry.handleEvent(LifecycleEvent.ON_STOP);
                        owner.dispatchEnabled = true;
                    }
                    return;
                }
            // Posts timeoutTask on the holder's handler with the delay stored in g. This run only
            // schedules the task; it does not run it.
            case 14:
                {
                    RemoteWorkManagerClient remoteWorkManagerClient = (RemoteWorkManagerClient) this.payload;
                    SessionTimeoutTask timeoutTask = remoteWorkManagerClient.i;
                    HandlerHolder handlerHolder = remoteWorkManagerClient.h;
                    long timeout = remoteWorkManagerClient.g;
                    ((Handler) handlerHolder.handler).postDelayed(timeoutTask, timeout);
                    return;
                }
            // Shows the local DNS dialog only when s() is true and at least one of the two DNS
            // preferences exists with N set. Otherwise it returns without showing anything.
            case 15:
                {
                    SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) this.payload;
                    long[] durations = SettingsActivity.SettingsFragment.durations;
                    if (settingsFragment.s()) {
                        TwoStatePreference preference = settingsFragment.getPrimaryDnsPreference();
                        if (preference == null || !preference.N) {
                            TwoStatePreference secondPreference = settingsFragment.getSecondaryDnsPreference();
                            if (secondPreference == null || !secondPreference.N) {
                                return;
                            }
                        }
                        String title = settingsFragment.n(R.string.dns_mode_local_enabled_title);
                        String message = settingsFragment.n(R.string.dns_mode_local_enabled_message);
                        settingsFragment.showMessageDialog(title, message, false);
                    }
                    return;
                }
            // Resets posted, then keeps settling toward targetState while the drag helper reports
            // progress. Once settling stops, it calls x with targetState only if h equals 2.
            case 16:
                {
                    SettleTracker tracker = (SettleTracker) this.payload;
                    tracker.posted = false;
                    SideSheetBehavior sheetBehavior = (SideSheetBehavior) tracker.behavior;
                    DragHelper viewDragHelper = sheetBehavior.i;
                    if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                        tracker.settleTo(tracker.targetState);
                    } else if (sheetBehavior.h == 2) {
                        sheetBehavior.x(tracker.targetState);
                    }
                    return;
                }
            // Ends the animation and snaps the indicator to the selected view's left edge. A null
            // selection, or one whose visibility is not 0 (View.VISIBLE), leaves the indicator
            // where it is.
            case 17:
                {
                    SlidingSegmentedControl slidingSegmentedControl = (SlidingSegmentedControl) this.payload;
                    slidingSegmentedControl.isAnimating = false;
                    View selectedView = slidingSegmentedControl.selectedView;
                    if (selectedView != null) {
                        if (selectedView.getVisibility() == 0) {
                            view = selectedView;
                        }
                        if (view != null) {
                            slidingSegmentedControl.indicator.setTranslationX(view.getLeft());
                        }
                    }
                    return;
                }
            // Runs the loader on the current thread and posts its list to the handler as a kind 28
            // TaskRunnable. If loading throws, the error is logged and nothing is posted.
            case 18:
                {
                    LoadArgs loadArgs = (LoadArgs) this.payload;
                    try {
                        List list = (List) ((ProviderLambda) loadArgs.loader).invoke();
                        ((Handler) loadArgs.handler).post(new TaskRunnable(loadArgs, 28, list));
                    } catch (Throwable e) {
                        Log.e("StylingTask", e.getMessage(), e);
                    }
                    return;
                }
            // Cancels every subscription in the guard's map. A null map means there is nothing to
            // cancel.
            case 19:
                {
                    AbstractMap subscriptions = (SubscriptionMap) ((SelectionGuard) this.payload).subscriptions;
                    if (subscriptions != null) {
                        for (Subscription subscription : (Collection<Subscription>) subscriptions.values()) {
                            subscription.cancel();
                        }
                    }
                    return;
                }
            case 20:
                ((StatusUpdater) this.payload).update();
                return;
            case 21:
                {
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.payload;
                    int[] colors = SwipeRefreshLayout.K;
                    swipeRefreshLayout.l();
                    return;
                }
            // Detaches the wrapped view from its parent. A view whose parent is null or is not a
            // ViewGroup is left alone.
            case 22:
                {
                    View child = ((ViewWrapper) this.payload).view;
                    ViewParent viewParent = child.getParent();
                    if (viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeView(child);
                    }
                    return;
                }
            case 23:
                ((ScheduledCallback) this.payload).fire();
                return;
            case 24:
                ((TextInputLayout) this.payload).e.requestLayout();
                return;
            case 25:
                this.reportChange();
                return;
            case 26:
                this.reportMap();
                return;
            case 27:
                {
                    WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback) this.payload;
                    Uri uri = WebViewCompat.a;
                    callback.onSuccess(new SdkHelper(15));
                    return;
                }
            // Enqueues a kind 9 CallbackDispatcher2 for this scope on the owner's queue instead of
            // doing the work here.
            case 28:
                {
                    ScopeContext scopeContext = (ScopeContext) this.payload;
                    ((TaskQueue) scopeContext.owner).enqueue(new CallbackDispatcher2(9, scopeContext));
                    return;
                }
            // Taken for kind 29 and any other value outside 0 to 28.
            default:
                ((dramerex.bp3) this.payload).d();
                return;
        }
    }
}
