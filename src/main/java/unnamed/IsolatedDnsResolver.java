/*
 * Brokers DNS lookups to up to four service components of this app, one per slot, where a slot is
 * only used while this process holds that slot's worker lock file and a reservation in workerPool.
 * Callers' requests wait in a FIFO queue. drain either hands the head request to an idle live
 * session or locks a free slot, creates a session and posts its start-up tasks. Services reply
 * through replyMessenger, whose handler runs on the broker HandlerThread. terminate marks a
 * session and schedules its finish; release empties the slot, fails any request still attached,
 * drops the lock and drains again. After close, the thread quits once no slot holds a session and
 * the queue is empty.
 */
package unnamed;

import kotlin.Result.Failure;

import android.content.ComponentName;
import android.content.Context;
import android.net.Network;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import com.belvetec.ang.util.ManagedConfigDnsService0;
import com.belvetec.ang.util.ManagedConfigDnsService1;
import com.belvetec.ang.util.ManagedConfigDnsService2;
import com.belvetec.ang.util.ManagedConfigDnsService3;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class IsolatedDnsResolver implements AutoCloseable {
    public static final AppUtils Companion = new AppUtils(11);
    public static volatile IsolatedDnsResolver instance;

    public final Context appContext;
    public final DirProvider dirProvider;
    public final HandlerThread thread;
    public final Handler workerHandler;
    public final Handler mainHandler;
    public final Messenger replyMessenger;
    /**
     * FIFO of waiting requests; drain only takes from the front, so cancelled requests at the head
     * are failed before a slot is chosen.
     */
    public final ArrayDeque<RequestCallback> pendingRequests;
    public final WorkerPool workerPool;
    public final AtomicBoolean closed;
    /**
     * Created lazily by drain on the lock directory, and stopped when the resolver stops.
     */
    public FileWatcher fileWatcher;
    /**
     * One SessionEntry per slot; starts as an empty list, and a slot is free when its session is
     * null.
     */
    public List sessionEntries;
    /**
     * Keeps more than one delayed drain from being queued at a time; see scheduleDrain.
     */
    public boolean scheduled;
    /**
     * Set once drain finds the resolver closed and idle; every later drain returns at once.
     */
    public boolean stopped;
    /**
     * Snapshot rebuilt by updateStats; volatile so readers on other threads see the latest
     * instance.
     */
    public volatile ResolverStats state;
    public final List configs;

    /**
     * Validates the four service components, builds the worker pool with one process name per
     * slot, then starts the broker thread. Everything later in the class relies on the handlers
     * and the reply messenger created here.
     */
    public IsolatedDnsResolver(Context context) {
        Iterable serviceClasses = (Iterable) ArrayIterable.asIterable(new Class[]{ManagedConfigDnsService0.class, ManagedConfigDnsService1.class, ManagedConfigDnsService2.class, ManagedConfigDnsService3.class});
        ArrayList list = new ArrayList<>(IterableSizes.collectionSizeOrDefault(serviceClasses, 10));
        for (Class cls : (Iterable<Class>) serviceClasses) {
            list.add(new ComponentName(context, cls));
        }
        AtomicFileWriter create = WorkerPool.workerFactory;
        Context applicationContext = context.getApplicationContext();
        ProviderTask providerTask = new ProviderTask(applicationContext, 1);
        IndexRange range = MathUtils.until(0, 4);
        ArrayList list2 = new ArrayList<>(IterableSizes.collectionSizeOrDefault(range, 10));
        Iterator it = range.iterator();
        while (true) {
            IndexRangeIterator rangeIterator = (IndexRangeIterator) it;
            if (!rangeIterator.hasNext) {
                break;
            }
            int i = rangeIterator.nextInt();
            String packageName = applicationContext.getPackageName();
            // until(0, 4) yields 0 to 3, so names run from "<package>:config_dns_0" to
            // "<package>:config_dns_3" and this guard never trips for that range.
            if (i < 0 || i >= 4) {
                Checks.checkRequirement("Failed requirement.");
                throw null;
            }
            list2.add(packageName + ":config_dns_" + i);
        }
        WorkerDefaults workerDefaults = WorkerDefaults.INSTANCE;
        ProviderTask providerTask2 = new ProviderTask(applicationContext, 2);
        LazyValueFactory lazyValueFactory = new LazyValueFactory(7);
        WriteAtomicallyReference writeAtomically = new WriteAtomicallyReference(2, create, AtomicFileWriter.class, "writeAtomically", "writeAtomically(Ljava/io/File;[B)V", 0, 0);
        WorkerPool workerPool = new WorkerPool(providerTask, list2, providerTask2, lazyValueFactory, writeAtomically);
        this.workerPool = workerPool;
        this.appContext = context.getApplicationContext();
        List configList = ListUtil.toMutableList(list);
        // Between one and four components are allowed, matching the four slot indices used for
        // lock files.
        if (configList.isEmpty() || configList.size() > 4) {
            Checks.checkRequirement("Failed requirement.");
            throw null;
        }
        Iterable iterable = (Iterable) configList;
        // Duplicates would let two slots bind the same service, so the distinct list must be as
        // long as the original.
        if (ListUtil.toMutableList(ListUtil.distinct(iterable)).size() != configList.size()) {
            Checks.checkRequirement("Failed requirement.");
            throw null;
        }
        // Every service has to belong to this application
        for (ComponentName name : (Iterable<ComponentName>) iterable) {
            if (!EqualityUtils.areEqual(name.getPackageName(), this.appContext.getPackageName())) {
                Checks.checkRequirement("Failed requirement.");
                throw null;
            }
        }
        this.configs = configList;
        this.closed = new AtomicBoolean();
        HandlerThread handlerThread = new HandlerThread("managed-config-dns-broker");
        // The thread has to be started before getLooper is called, or the handlers below would
        // have no looper.
        handlerThread.start();
        this.thread = handlerThread;
        this.workerHandler = new Handler(this.thread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.pendingRequests = new ArrayDeque<>();
        this.dirProvider = new DirProvider(new DispatchTask(15, this));
        this.sessionEntries = EmptyListHolder.INSTANCE;
        this.state = new ResolverStats(0, 0, 0, 0, 0);
        // Replies from services carry this messenger, so their handling runs on the broker thread
        // beside drain.
        this.replyMessenger = new Messenger(new Handler(this.thread.getLooper(), new IsolatedDnsHandler(1, this)));
        this.workerHandler.post(new ResolverTask(this, 1));
    }

    /**
     * Failures are only delivered while the session still owns its slot, so a stale session cannot
     * fail a request it no longer serves.
     */
    public static void fail(PendingRequest4 session, String message) {
        if (isCurrent(session)) {
            RequestCallback request = session.request;
            if (request != null) {
                request.fail(new Failure(new IOException(message)));
            }
        }
    }

    /**
     * A session is current only if its slot still points to it and its lock holder is valid; every
     * handler below checks this first and ignores sessions that have already been released.
     */
    public static boolean isCurrent(PendingRequest4 session) {
        return session.entry.session == session && session.lockHolder.isValid();
    }

    /**
     * Posts one retry 100 ms later. It does nothing when a retry is already queued, after close,
     * or with nothing waiting.
     */
    public final void scheduleDrain() {
        if (this.scheduled || this.closed.get() || this.pendingRequests.isEmpty()) {
            return;
        }
        this.scheduled = true;
        this.workerHandler.postDelayed(new ResolverTask(this, 2), 100L);
    }

    public final void sendMessage(PendingRequest4 session, int what, Bundle bundle) {
        try {
            if (!isCurrent(session) || session.serviceMessenger == null) {
                return;
            }
            Message message = Message.obtain(null, what);
            message.setData(bundle);
            // replyTo routes the service's answer back to the broker thread.
            message.replyTo = this.replyMessenger;
            session.serviceMessenger.send(message);
        } catch (RemoteException e) {
            // A failed send is treated as the service being gone: the request fails and the
            // session is terminated.
            fail(session, "Isolated DNS service disconnected");
            terminate(session);
        }
    }

    /**
     * Runs only once per session, and only if a bind was requested. If the bind has not completed,
     * unbindPending records that release is wanted; otherwise the kind-4 task is posted once to
     * the main thread.
     */
    public final void maybeRelease(PendingRequest4 session) {
        if (!session.bindRequested || session.unbindScheduled || session.unbindPending) {
            return;
        }
        if (!session.bindCompleted) {
            session.unbindPending = true;
            return;
        }
        session.unbindScheduled = true;
        this.mainHandler.post(new PendingTask(this, session, 4));
    }

    @Override
    public final void close() {
        // compareAndSet makes a second close a no-op, so the shutdown task is posted only once.
        if (this.closed.compareAndSet(false, true)) {
            this.workerHandler.post(new ResolverTask(this, 0));
        }
    }

    /**
     * Sends message 3 with session, instance, request, hostname and optional network. A request
     * that was cancelled, a session already terminating, or a closed resolver ends the session
     * instead.
     */
    public final void dispatch(PendingRequest4 session) {
        RequestCallback request = session.request;
        if (request == null) {
            return;
        }
        if (session.terminating.get() || request.cancelled.get() || this.closed.get()) {
            terminate(session);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("session_id", session.sessionId);
        String str = session.instanceId;
        if (str != null) {
            bundle.putString("instance_id", str);
        }
        bundle.putString("request_id", request.requestId);

        bundle.putString("hostname", request.hostname);
        Network network = request.boundNetwork;
        if (network != null) {
            bundle.putParcelable("bound_network", network);
        }
        sendMessage(session, 3, bundle);
    }

    /**
     * Matches waiting requests to sessions until the queue is empty or no slot can be used, then
     * refreshes the stats and, after close, stops the thread once idle.
     */
    public final void drain() {
        if (this.stopped) return;

        // Initialize file watcher if needed
        if (fileWatcher == null && !closed.get()) {
            File dir = dirProvider.getDir();
            if (dir != null) {
                try {
                    String path = dir.getAbsolutePath();
                    FileWatcher watcher = new FileWatcher(this, path);
                    watcher.startWatching();
                    this.fileWatcher = watcher;
                } catch (Exception e) {
                    this.fileWatcher = null;
                }
            }
        }

        // Each pass hands out at most one request, or leaves the loop when nothing more can be
        // done.
        while (!closed.get() && !pendingRequests.isEmpty()) {
            // Remove cancelled requests from front of queue
            while (true) {
                RequestCallback first = (RequestCallback) ListUtil.firstOrNull(pendingRequests);
                if (first == null) break;
                AtomicBoolean cancelled = first.cancelled;
                if (cancelled == null || !cancelled.get()) break;
                RequestCallback removed = pendingRequests.removeFirst();
                removed.fail(new Failure(new IOException("Isolated DNS request cancelled")));
            }

            if (pendingRequests.isEmpty()) break;

            // Check for reusable connection
            List<PendingRequest4> sessions = new ArrayList<>();
            for (SessionEntry entry : (List<SessionEntry>) sessionEntries) {
                PendingRequest4 session = entry.session;
                if (session != null) sessions.add(session);
            }

            PendingRequest4 reusableSession = null;
            for (PendingRequest4 session : sessions) {
                // Reusable means no current request, not terminating, an instance id already
                // reported, and a binder that is still alive.
                if (session.request == null && !session.terminating.get() && session.instanceId != null) {
                    IBinder binder = session.binder;
                    if (binder != null && binder.isBinderAlive()) {
                        reusableSession = session;
                        break;
                    }
                }
            }

            if (reusableSession != null) {
                // When hasLockFile reports true, the session is retired with cooldownRequired, so
                // release makes its slot wait 250 ms; the loop then tries again.
                if (reusableSession.lockHolder.hasLockFile()) {
                    reusableSession.cooldownRequired = true;
                    terminate(reusableSession);
                    continue;
                }
                // The link goes both ways so release can fail the request and the request can
                // reach its session.
                reusableSession.request = pendingRequests.removeFirst();
                reusableSession.request.session = reusableSession;
                dispatch(reusableSession);
                continue;
            }

            // Find free session slot
            List<SessionEntry> freeSlots = new ArrayList<>();
            for (SessionEntry entry : (List<SessionEntry>) sessionEntries) {
                // A slot that was released with cooldown stays unavailable until elapsedRealtime
                // passes availableAt.
                if (entry.session == null && entry.availableAt <= SystemClock.elapsedRealtime()) {
                    freeSlots.add(entry);
                }
            }

            // If some slot is empty but still cooling down, a retry is scheduled for 100 ms later.
            // If every slot is busy, the next release calls drain anyway.
            if (freeSlots.isEmpty()) {
                for (SessionEntry entry : (List<SessionEntry>) sessionEntries) {
                    if (entry.session == null) {
                        scheduleDrain();
                        break;
                    }
                }
                break;
            }

            // Lock a free slot and reserve its worker
            SessionEntry lockedEntry = null;
            SessionEntry chosenEntry = null;
            FileLockHolder lockHolder = null;

            // Slots are tried in list order; the first one that is both locked and reserved in the
            // pool wins.
            for (SessionEntry entry : freeSlots) {
                int slot = entry.slot;
                if (slot < 0 || slot >= 4) {
                    Checks.checkRequirement("Failed requirement.");
                    return;
                }
                FileLockHolder lock = null;
                File dir = dirProvider.getDir();
                if (dir != null) {
                    String lockPath;
                    try {
                        // The canonical path is used as the key in heldLocks, so different
                        // spellings of the same file map to one entry.
                        lockPath = new File(dir, "worker-" + slot + ".lock").getCanonicalPath();
                    } catch (Exception e) {
                        lockPath = null;
                    }
                    if (lockPath != null) {
                        Map heldLocks = DirProvider.heldLocks;
                        // The map is static and shared by every resolver in the process.
                        // FileChannel.tryLock throws OverlappingFileLockException if this JVM
                        // already holds the lock, so the map is checked first.
                        synchronized (heldLocks) {
                            if (!heldLocks.containsKey(lockPath)) {
                                RandomAccessFile lockFile = null;
                                try {
                                    lockFile = new RandomAccessFile(lockPath, "rw");
                                    FileLock fileLock = lockFile.getChannel().tryLock();
                                    // A null lock means another process holds this slot's file.
                                    if (fileLock == null) {
                                        lockFile.close();
                                    } else {
                                        FileLockHolder holder = new FileLockHolder(lockPath, slot, dir, lockFile, fileLock);
                                        heldLocks.put(lockPath, holder);
                                        lock = holder;
                                    }
                                } catch (Exception e) {
                                    if (lockFile != null) {
                                        try {
                                            lockFile.close();
                                        } catch (Exception ignored) {}
                                    }
                                }
                                if (lock != null) {
                                    // The slot is ours now, so its marker file is obsolete
                                    try {
                                        new File(dir, SlotFiles.markerFileName(slot)).delete();
                                    } catch (Exception ignored) {}
                                }
                            }
                        }
                    }
                }

                // Remembers the first slot whose lock is held elsewhere, as the target for the
                // marker signal below.
                if (lock == null) {
                    if (lockedEntry == null) lockedEntry = entry;
                    continue;
                }

                boolean acquired;
                try {
                    // A pool error counts as not acquired. The lock is then closed so the slot is
                    // not held without a worker.
                    acquired = workerPool.tryAcquire(entry.workerId);
                } catch (Exception e) {
                    acquired = false;
                }
                if (acquired) {
                    chosenEntry = entry;
                    lockHolder = lock;
                    break;
                }

                lock.close();
            }

            // With no usable slot, a slot locked elsewhere gets a marker file and the queue
            // retries later. Otherwise every slot was locked here but refused by the pool, and all
            // waiting requests fail with DnsBrokerException.
            if (chosenEntry == null) {
                if (lockedEntry != null) {
                    int slot = lockedEntry.slot;
                    if (slot < 0 || slot >= 4) {
                        Checks.checkRequirement("Failed requirement.");
                        return;
                    }
                    // Signal the slot holder through a marker file and retry later
                    File dir = dirProvider.getDir();
                    if (dir != null) {
                        try {
                            Map heldLocks = DirProvider.heldLocks;
                            new File(dir, SlotFiles.markerFileName(slot)).createNewFile();
                        } catch (Exception ignored) {}
                    }
                    scheduleDrain();
                    break;
                }
                while (!pendingRequests.isEmpty()) {
                    RequestCallback request = pendingRequests.removeFirst();
                    request.fail(new Failure(new DnsBrokerException(null, 3)));
                }
                break;
            }

            // The head may have been cancelled during the slot search; the lock is released and
            // its slot is tried again on the next pass.
            RequestCallback request = pendingRequests.removeFirst();
            if (request.cancelled.get()) {
                if (lockHolder != null) lockHolder.close();
                request.fail(new Failure(new IOException("Isolated DNS request cancelled")));
                continue;
            }

            if (lockHolder != null) {
                // The slot, the request and the session all point at each other. The start-up task
                // goes to the main thread, and a follow-up task runs on the broker thread after 5
                // s.
                PendingRequest4 session = new PendingRequest4(this, chosenEntry, request, lockHolder);
                chosenEntry.session = session;
                request.session = session;
                mainHandler.post(new PendingTask(session, this, 2));
                workerHandler.postDelayed(new PendingTask(this, session, 3), 5000L);
            } else {
                Checks.checkNotNullValue("Required value was null.");
                return;
            }
        }

        updateStats();

        // Check if we can stop
        if (closed.get()) {
            boolean hasActiveSessions = false;
            for (SessionEntry entry : (List<SessionEntry>) sessionEntries) {
                if (entry.session != null) {
                    hasActiveSessions = true;
                    break;
                }
            }

            if (!hasActiveSessions && pendingRequests.isEmpty()) {
                stopped = true;
                Object watcher = fileWatcher;
                if (watcher != null) {
                    ((FileObserver) watcher).stopWatching();
                }

                fileWatcher = null;
                // quitSafely still runs messages that are already due, such as pending finish
                // tasks.
                thread.quitSafely();
            }
        }
    }

    /**
     * workerExited is recorded before terminate, so the finishing task can tell a crashed worker
     * from a normal end.
     */
    public final void onWorkerExited(PendingRequest4 session) {
        if (!isCurrent(session)) return;

        session.workerExited = true;
        fail(session, "Isolated DNS worker exited");
        terminate(session);
    }

    /**
     * Rebuilds the five counters from scratch. The ++count < 0 tests only guard against int
     * overflow. Example: slots with A (has a request), B (idle, instance set or not) and C
     * (terminating, no request), and a queue of two with one cancelled, give busy 2, waiting 1,
     * terminating 1, active 3, idle 1.
     */
    public final void updateStats() {
        int busyCount;
        int waitingCount;
        int terminatingCount;
        int activeCount;
        int idleCount;
        int count = 0;
        for (SessionEntry entry : (List<SessionEntry>) sessionEntries) {
            PendingRequest4 session = entry.session;
            if (session != null && (session.request != null || session.terminating.get()) && ++count < 0) {
                ArrayIterable.throwCountOverflow();
                throw null;
            }
        }
        busyCount = count;

        count = 0;
        for (RequestCallback request : this.pendingRequests) {
            if (!request.cancelled.get() && ++count < 0) {
                ArrayIterable.throwCountOverflow();
                throw null;
            }
        }
        waitingCount = count;

        count = 0;
        for (SessionEntry entry : (List<SessionEntry>) sessionEntries) {
            PendingRequest4 session = entry.session;
            if (session != null) {
                AtomicBoolean terminating = session.terminating;
                if (terminating != null && terminating.get() && ++count < 0) {
                    ArrayIterable.throwCountOverflow();
                    throw null;
                }
            }
        }
        terminatingCount = count;

        count = 0;
        for (SessionEntry entry : (List<SessionEntry>) sessionEntries) {
            if (entry.session != null && ++count < 0) {
                ArrayIterable.throwCountOverflow();
                throw null;
            }
        }
        activeCount = count;

        count = 0;
        for (SessionEntry entry : (List<SessionEntry>) sessionEntries) {
            PendingRequest4 session = entry.session;
            if (session != null && session.request == null && !session.terminating.get() && ++count < 0) {
                ArrayIterable.throwCountOverflow();
                throw null;
            }
        }
        idleCount = count;

        state = new ResolverStats(busyCount, waitingCount, terminatingCount, activeCount, idleCount);
    }

    /**
     * Unlinks the death recipient, empties the slot, fails any attached request, applies the 250
     * ms cooldown if needed, drops the lock and then drains. The lock is closed before drain so
     * that drain can lock the same slot again.
     */
    public final void release(PendingRequest4 session) {
        if (!isCurrent(session)) return;

        try {
            IBinder binder = session.binder;
            if (binder != null) {
                binder.unlinkToDeath(session.deathRecipient, 0);
            }
        } catch (Exception ignored) {}

        // Once the slot no longer points to this session, isCurrent is false for it, so later
        // callbacks from it are ignored.
        session.entry.session = null;

        RequestCallback request = session.request;
        if (request != null) {
            request.session = null;
            request.fail(new Failure(new IOException("Isolated DNS request ended")));
        }

        session.request = null;
        if (session.cooldownRequired) {
            session.entry.availableAt = SystemClock.elapsedRealtime() + 250L;
        }

        session.lockHolder.close();
        drain();
    }

    /**
     * terminatedAt records only the first termination, because compareAndSet succeeds once.
     * Finishing is scheduled with no delay.
     */
    public final void terminate(PendingRequest4 session) {
        if (!isCurrent(session)) return;

        if (session.terminating.compareAndSet(false, true)) {
            session.terminatedAt = SystemClock.elapsedRealtime();
        }

        maybeRelease(session);
        scheduleTerminate(session, 0L);
        updateStats();
    }

    /**
     * finishScheduled ensures the kind-1 finish task is posted only once per session, whatever
     * delay later callers ask for.
     */
    public final void scheduleTerminate(PendingRequest4 session, long delay) {
        if (!isCurrent(session)) return;
        if (session.finishScheduled) return;

        session.finishScheduled = true;
        workerHandler.postDelayed(new PendingTask(session, this, 1), delay);
    }
}
