/*
 * Runs one of four VPN and subscription state jobs, chosen by mode, when invoke is called. Each
 * branch casts the six Object slots to its own types, so callers must fill them to match the mode.
 * Mode 0 hands subscription replacement to ReplacementFlow, with restore and persist steps bound
 * to the MmkvManager singleton. Mode 1 reconciles pending starts and stops after a stop, recording
 * failures and confirming stop tokens in VpnStateStore. Mode 2 records one start failure, and any
 * other mode confirms a successful start and attaches the service.
 */
package unnamed;

import android.app.Service;
import android.util.Log;

import com.belvetec.ang.handler.MmkvManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VpnStateRecoveryTask implements Clock {
    /**
     * Selects the branch in invoke: 0, 1, 2, or any other value for the success path.
     */
    public final int mode;
    /**
     * Untyped slots; each branch casts them to its own types, named at the start of that branch.
     */
    public final Object subject;
    public final Object state;
    public final Object holder;
    public final String key;
    public final Object detail;
    public final Object output;

    /**
     * Takes the active session as a typed argument and stores it in state.
     */
    public VpnStateRecoveryTask(Object subject, ActiveSession session, Object holder, String key, Object detail, Object output, int mode) {
        this.mode = mode;
        this.subject = subject;
        this.state = session;
        this.holder = holder;
        this.key = key;
        this.detail = detail;
        this.output = output;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Boolean result = null;
        // Only the success path uses this; it stays true unless one of that path's checks or
        // writes fails.
        boolean started = true;
        switch (mode) {
            case 0:
                {
                    String key = this.key;
                    // Slots for mode 0: subject is the subscription source, state the parser,
                    // holder and detail two result holders shared by every step, and output the
                    // progress callback.
                    SubscriptionSource source = (SubscriptionSource) this.subject;
                    ServerParser parser = (ServerParser) this.state;
                    ResultHolder snapshotRef = (ResultHolder) this.holder;
                    ResultHolder resultRef = (ResultHolder) this.detail;
                    ProgressCallback callback = (ProgressCallback) this.output;
                    MmkvManager manager;
                    MmkvManager managerRef = manager = MmkvManager.INSTANCE;
                    // restore and persist are method references bound to the MmkvManager
                    // singleton. They are handed to ReplacementFlow together with two
                    // SubscriptionSteps (modes 0 and 1) that share the same holders.
                    BoundMethodRef restore = new BoundMethodRef(1, manager, MmkvManager.class, "restoreServersViaSubid",
                            "restoreServersViaSubid$shadowrocket_shadowrocketStandardRelease(Lcom/belvetec/ang/handler/MmkvManager$SubscriptionServersSnapshot;)V",
                            0, 4);
                    BoundMethodRef persist = new BoundMethodRef(1, managerRef, MmkvManager.class, "persistSubscriptionReplacementSnapshot",
                            "persistSubscriptionReplacementSnapshot$shadowrocket_shadowrocketStandardRelease(Lcom/belvetec/ang/handler/MmkvManager$SubscriptionServersSnapshot;)Lcom/belvetec/ang/handler/SubscriptionReplacementJournalWrite;",
                            0, 5);
                    List steps = Lists.listOf(new Clock[]{new SubscriptionStep(key, source, parser, snapshotRef, resultRef, 0),
                            new SubscriptionStep(key, source, parser, snapshotRef, resultRef, 1)});
                    // This branch only wires the pieces; the replacement result is whatever
                    // ReplacementFlow.execute returns.
                    return ReplacementFlow.execute(true, new RestoreAction(3, snapshotRef, resultRef, source), new SnapshotReader(0, resultRef),
                            restore, steps, persist, new ResultHandler(resultRef, 10, callback), new FallbackAction(8));
                }
            case 1:
                {
                    // Slots for mode 1: subject is the requested stop sequence, state the active
                    // session and holder receives the recorded starts. key is the current stop
                    // token, detail an optional failure and output the map filled with failures by
                    // request id.
                    Long stopSequence = (Long) this.subject;
                    ActiveSession session = (ActiveSession) this.state;
                    ResultHolder failedStarts = (ResultHolder) this.holder;
                    String stopToken = this.key;
                    StartFailure failure = (StartFailure) this.detail;
                    Map failuresByRequest = (LinkedHashMap) this.output;
                    VpnStateStore store = VpnStateStore.INSTANCE;
                    List stops = VpnStateStore.pendingStops();
                    MmkvManager manager = MmkvManager.INSTANCE;
                    // The read passes 0 as the default, so with no confirmed stop stored every
                    // start is compared against 0 below.
                    long confirmedStopSequence = MmkvManager.settings().getLong(0L, "vpn_latest_confirmed_stop_sequence");
                    // Without an explicit stop sequence the session's sequence is used; with
                    // neither, the cutoff stays null.
                    if (stopSequence == null) {
                        if (session != null) {
                            stopSequence = session.sequence;
                        } else {
                            stopSequence = null;
                        }
                    }
                    // Highest known stop sequence; null when any pending stop has no sequence yet
                    Long cutoff;
                    resolveCutoff: {
                        if (stopSequence != null) {
                            Iterable stopIterable = (Iterable) stops;
                            scan: {
                                // An empty stop collection skips this scan; any pending stop with
                                // a sequence of 0 or less makes the cutoff null.
                                if (!(stopIterable instanceof Collection) || !((Collection) stopIterable).isEmpty()) {
                                    Iterator iterator = stopIterable.iterator();
                                    do {
                                        if (!iterator.hasNext()) {
                                            break scan;
                                        }
                                    } while (((PendingStop) iterator.next()).sequence > 0L);
                                    cutoff = null;
                                    break resolveCutoff;
                                }
                            }
                            long requested = stopSequence;
                            Iterator iterator = stopIterable.iterator();
                            Long highest;
                            if (!iterator.hasNext()) {
                                highest = null;
                            } else {
                                highest = ((PendingStop) iterator.next()).sequence;
                                while (iterator.hasNext()) {
                                    Long candidate = ((PendingStop) iterator.next()).sequence;
                                    if (((Comparable) highest).compareTo((Object) candidate) < 0) {
                                        highest = candidate;
                                    }
                                }
                            }
                            // Example: a requested sequence of 5 with pending stops at 3 and 8
                            // gives a cutoff of 8; with no pending stops it stays 5.
                            cutoff = Math.max(requested, highest != null ? highest.longValue() : 0L);
                        } else {
                            cutoff = null;
                        }
                    }
                    Iterable starts = (Iterable) VpnStateStore.pendingStarts();
                    ArrayList failed = new ArrayList<>();
                    // Each pending start is written as a failed start unless skipped below; keep
                    // ends up true only when that write succeeds.
                    for (Object item : starts) {
                        PendingStart start = (PendingStart) item;
                        boolean keep;
                        decide: {
                            // A start newer than the cutoff is skipped when there is no session.
                            // With a session, it is skipped if its sequence lies outside
                            // 1..session.sequence and either its server differs or its request id
                            // differs and the session holds no matching sequence for it.
                            if (cutoff != null && start.sequence > cutoff) {
                                if (session == null) {
                                    keep = false;
                                    break decide;
                                }
                                String requestId = start.requestId;
                                String serverGuid = start.serverGuid;
                                long sequence = start.sequence;
                                serverGuid.getClass();
                                if (sequence <= 0L || sequence > session.sequence) {
                                    if (!serverGuid.equals(session.serverGuid)) {
                                        keep = false;
                                        break decide;
                                    }
                                    if (!requestId.equals(session.requestId)) {
                                        Long known = (Long) session.requestSequences.get(requestId);
                                        if (known == null || known.longValue() != sequence) {
                                            keep = false;
                                            break decide;
                                        }
                                    }
                                }
                            }
                            Iterable stopIterable = (Iterable) stops;
                            int superseded;
                            check: {
                                scanStops: {
                                    // superseded is 1 when any pending stop has a sequence of 0 or
                                    // less, or one later than this start. Otherwise it is 0 only
                                    // if the confirmed stop sequence is not past the start and no
                                    // stop record exists at the start's sequence. Example: start
                                    // 7, stops 3 and 5, confirmed 6 and no record at 7 give 0;
                                    // confirmed 9 gives 1.
                                    if (!(stopIterable instanceof Collection) || !((Collection) stopIterable).isEmpty()) {
                                        Iterator iterator = stopIterable.iterator();
                                        long stopSeq;
                                        do {
                                            if (!iterator.hasNext()) {
                                                break scanStops;
                                            }
                                            stopSeq = ((PendingStop) iterator.next()).sequence;
                                            if (stopSeq <= 0L) {
                                                break;
                                            }
                                        } while (stopSeq <= start.sequence);
                                        superseded = 1;
                                        break check;
                                    }
                                }
                                long sequence = start.sequence;
                                if (confirmedStopSequence <= sequence && VpnStateStore.stopRecordAt(sequence) == null) {
                                    superseded = 0;
                                } else {
                                    superseded = 1;
                                }
                            }
                            StartFailure matched;
                            // The failure is tied to this start only when the start is not
                            // superseded and targets the failed server. When a session exists with
                            // a different active request id, the session must also hold this
                            // start's positive sequence for its request id.
                            if (failure != null) {
                                String failedGuid = failure.serverGuid;
                                String activeRequestId;
                                if (session == null || (activeRequestId = session.requestId) == null) {
                                    // With no session or no session request id, the store's
                                    // current request id is used. It must be non-null, since
                                    // getClass below throws NullPointerException, which escapes
                                    // invoke.
                                    activeRequestId = VpnStateStore.currentRequestId;
                                }
                                Map sequences;
                                if (session != null) {
                                    sequences = session.requestSequences;
                                } else {
                                    sequences = null;
                                }
                                if (sequences == null) {
                                    sequences = EmptyMaps.INSTANCE;
                                }
                                int hasSession = session != null ? 1 : 0;
                                start.getClass();
                                long startSequence = start.sequence;
                                String startRequestId = start.requestId;
                                activeRequestId.getClass();
                                if (superseded == 0 && Equality.same(start.serverGuid, failedGuid)) {
                                    if (hasSession != 0 && !startRequestId.equals(activeRequestId)) {
                                        if (startSequence <= 0L) {
                                            matched = null;
                                        } else {
                                            Long known = (Long) sequences.get(startRequestId);
                                            if (known == null || known.longValue() != startSequence) {
                                                matched = null;
                                            } else {
                                                matched = failure;
                                            }
                                        }
                                    } else {
                                        matched = failure;
                                    }
                                } else {
                                    matched = null;
                                }
                            } else {
                                matched = null;
                            }
                            String requestId = start.requestId;
                            String serverGuid = start.serverGuid;
                            // Every start reaching here is written as FAILURE, with a CORE_START
                            // detail only for a matched failure. The failure goes into the output
                            // map only when the write succeeded.
                            StartOutcome outcome = StartOutcome.FAILURE;
                            FailureDetail failureDetail;
                            if (matched != null) {
                                FailureStage stage = FailureStage.CORE_START;
                                FailureReason reason = matched.reason;
                                Integer code = matched.code;
                                failureDetail = new FailureDetail(stage, reason, code);
                            } else {
                                failureDetail = null;
                            }
                            keep = VpnStateStore.recordOutcome(requestId, serverGuid, outcome, failureDetail);
                            if (!keep) {
                                Log.e("Shadowrocket", "Failed to persist VPN start failure outcome");
                            } else if (matched != null) {
                                failuresByRequest.put(start.requestId, matched);
                            }
                        }
                        if (keep) {
                            failed.add(item);
                        }
                    }
                    // holder receives only the starts whose failure outcome was written.
                    failedStarts.value = failed;
                    // Pending stops are read again after the writes above, and the current stop
                    // token is appended so it is confirmed with them.
                    Iterable stopList = (Iterable) VpnStateStore.pendingStops();
                    int capacity = IterableSizes.sizeOrDefault(stopList, 10);
                    ArrayList tokens = new ArrayList<>(capacity);
                    for (PendingStop stop : (Iterable<PendingStop>) stopList) {
                        tokens.add(stop.token);
                    }
                    ArrayList withCurrent = ListOps.plus(tokens, stopToken);
                    ArrayList managed = new ArrayList<>();
                    for (Object item : withCurrent) {
                        String token = (String) item;
                        // Blank tokens and tokens beginning with unmanaged-stop: are left out;
                        // duplicates are then removed through a set.
                        if (!TextChecks.isBlank(token) && !TextMatch.startsWith(token, "unmanaged-stop:", false)) {
                            managed.add(item);
                        }
                    }
                    Iterable distinct = (Iterable) ListOps.toList(ListOps.toSet(managed));
                    ArrayList confirmed = new ArrayList<>();
                    for (Object item : distinct) {
                        String token = (String) item;
                        // A token is skipped only when it has no stop outcome and is stale, has no
                        // stop request, or cannot be marked PENDING. Otherwise it is marked
                        // SUCCESS (passing through PENDING when it had no outcome) and kept if
                        // that write succeeds.
                        if (VpnStateStore.stopOutcome(token) == null && (VpnStateStore.isStopStale(token, null)
                                || VpnStateStore.stopRequest(token) == null
                                || !VpnStateStore.setStopStatus(token, StopStatus.PENDING, null))
                                ? false : VpnStateStore.setStopStatus(token, StopStatus.SUCCESS, null)) {
                            confirmed.add(item);
                        }
                    }
                    // With no confirmed token the fallback is blank, so no token is written.
                    String lastToken = (String) ListOps.lastOrNull(confirmed);
                    if (lastToken == null) {
                        lastToken = "";
                    }
                    if (!TextChecks.isBlank(lastToken)) {
                        MmkvManager settingsManager = MmkvManager.INSTANCE;
                        if (!MmkvManager.putString("last_confirmed_stop_token", lastToken)) {
                            Log.e("Shadowrocket", "Failed to persist confirmed VPN stop token");
                        }
                    }
                    // The daemon is marked STOPPED unless a session exists and pending starts
                    // remain, or there is no session and the stored start sequence is past the
                    // cutoff. The confirmed tokens are returned in every case.
                    if (session != null) {
                        if (!((Collection) VpnStateStore.pendingStarts()).isEmpty()) {
                            return confirmed;
                        }
                    } else if (cutoff != null) {
                        MmkvManager settingsManager = MmkvManager.INSTANCE;
                        if (MmkvManager.settings().getLong(0L, "vpn_latest_start_sequence") > cutoff) {
                            return confirmed;
                        }
                    }
                    if (!VpnStateStore.setDaemonState(DaemonState.STOPPED)) {
                        Log.e("Shadowrocket", "Failed to persist stopped VPN daemon state");
                    }
                    return confirmed;
                }
            case 2:
                {
                    // Slots for mode 2: key is the request id, subject the server guid and state a
                    // flag marking the failure as recorded. holder, detail and output are the
                    // failure stage, reason and code.
                    String requestId = this.key;
                    String serverGuid = (String) this.subject;
                    FlagHolder recorded = (FlagHolder) this.state;
                    FailureStage stage = (FailureStage) this.holder;
                    FailureReason reason = (FailureReason) this.detail;
                    Integer code = (Integer) this.output;
                    VpnStateStore store = VpnStateStore.INSTANCE;
                    // By ordinal of the start state: 0 or 1 writes the FAILURE outcome and sets
                    // the flag to the write result; 2 returns false with the flag untouched; 3
                    // sets the flag and returns false; any other value goes to Unreachable.fail.
                    int ordinal = VpnStateStore.startState(requestId, serverGuid).ordinal();
                    boolean persisted;
                    if (ordinal != 0 && ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                Unreachable.fail();
                                return result;
                            }
                            recorded.value = true;
                        }
                        persisted = false;
                    } else {
                        persisted = VpnStateStore.recordOutcome(requestId, serverGuid, StartOutcome.FAILURE, new FailureDetail(stage, reason, code));
                        recorded.value = persisted;
                    }
                    result = persisted;
                    return result;
                }
            default:
                {
                    StartOutcome success = StartOutcome.SUCCESS;
                    // Slots for the success path: subject is the service session, state the
                    // optional active session and holder the service. key is the server guid,
                    // detail the request id, and output collects other request ids confirmed here.
                    ServiceSession serviceSession = (ServiceSession) this.subject;
                    ActiveSession session = (ActiveSession) this.state;
                    Service service = (Service) this.holder;
                    String serverGuid = this.key;
                    String requestId = (String) this.detail;
                    Collection confirmedRequests = (ArrayList) this.output;
                    VpnStateStore store = VpnStateStore.INSTANCE;
                    // The start counts only while the service session is active and matches the
                    // active session when one is given; the service must then attach under the
                    // server guid.
                    if (VpnStateStore.isActive(serviceSession) && (session == null || store.matchesSession(serviceSession, session))) {
                        Object registry = ServiceRegistry.INSTANCE;
                        if (ServiceRegistry.attach(service, serverGuid)) {
                            MmkvManager manager = MmkvManager.INSTANCE;
                            // The three writes run in order and stop at the first failure,
                            // returning false; writes that already succeeded are not undone.
                            if (MmkvManager.putString("running_server_guid", serverGuid) && VpnStateStore.setDaemonState(DaemonState.RUNNING)
                                    && VpnStateStore.recordOutcome(requestId, serverGuid, success, null)) {
                                // Other request ids come from the list returned by StateGuard.run,
                                // minus this request. With a session, only ids whose session
                                // sequence equals the stored sequence for this server are also
                                // marked SUCCESS.
                                Iterable pending = (Iterable) (List) StateGuard.run(new IndexedTask(19, serverGuid));
                                ArrayList others = new ArrayList<>();
                                for (Object item : pending) {
                                    if (!Equality.same((String) item, requestId)) {
                                        others.add(item);
                                    }
                                }
                                ArrayList matching = new ArrayList<>();
                                for (Object item : others) {
                                    String other = (String) item;
                                    if (session != null && !Equality.same(session.requestSequences.get(other), VpnStateStore.sequenceFor(other, serverGuid))) {
                                        continue;
                                    }
                                    matching.add(item);
                                }
                                // Ids whose SUCCESS write fails are left out of the output, yet
                                // the method still returns true.
                                for (Object item : matching) {
                                    if (VpnStateStore.recordOutcome((String) item, serverGuid, success, null)) {
                                        confirmedRequests.add(item);
                                    }
                                }
                            } else {
                                started = false;
                            }
                        } else {
                            started = false;
                        }
                    } else {
                        started = false;
                    }
                    return started;
                }
        }
    }

    /**
     * Fills the same slots as the other constructor, taking the key first with Serializable holder
     * and detail; only parameter order and declared types differ.
     */
    public VpnStateRecoveryTask(String key, Object subject, Object state, Serializable holder, Serializable detail, Object output, int mode) {
        this.mode = mode;
        this.key = key;
        this.subject = subject;
        this.state = state;
        this.holder = holder;
        this.detail = detail;
        this.output = output;
    }
}
