/*
 * Packs many unrelated one-argument callbacks into one class: each instance stores an action code
 * and a target, and invoke switches on the code, casting target and argument to the types that
 * branch expects. Branches range from filter matching and session cleanup to DNS results, core
 * setup, SQL binding, work queries, UI reactions and a VPN network check. Action 25 builds a query
 * and hands it to a new action 19 dispatcher that binds its arguments; action 18 adapts a
 * statement and forwards it to another dispatcher. The code must match the target's real type or
 * the casts throw ClassCastException, and any unlisted code runs the network check.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.work.WorkQuery;

import kotlin.Unit;
import android.content.Intent;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.ConfigResult;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.ServersCache;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.handler.MmkvManager$StoredServerSnapshot;
import com.belvetec.ang.handler.SubscriptionVerificationWorker;
import com.belvetec.ang.service.V2RayVpnService;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.NodeDiagnosisActivity;
import com.belvetec.ang.ui.ScScannerActivity;
import com.belvetec.ang.ui.ServerCustomConfigActivity;
import com.belvetec.ang.ui.ServerProxyChainActivity;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import libv2ray.Libv2ray;

/**
 * The result of invoke depends on the branch: a Boolean for predicates, Unit for side effects, or
 * a computed value.
 */
public final class CallbackDispatcher implements UnaryFunction {
    /**
     * Selects the switch branch in invoke and is fixed at construction.
     */
    public final int action;
    /**
     * The receiver for the chosen action, cast per branch; the argument of invoke carries the
     * per-call input.
     */
    public final Object target;

    public CallbackDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Builds the unlock callback: the action is fixed to 11, so invoke releases this mutex. The
     * waiter argument is not stored.
     */
    public CallbackDispatcher(MutexLock mutex, LockWaiter waiter) {
        this.action = 11;
        this.target = mutex;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int action = this.action;
            Object target = this.target;
            boolean matched = false;
            switch (action) {
                case 0:
                    // Renders one element of a collection's string form. An element that is the
                    // collection itself prints as a marker instead of recursing into its own
                    // toString.
                    return obj == ((BaseCollection) target) ? "(this Collection)" : String.valueOf(obj);
                case 1:
                    List<String> list = (List) target;
                    FilterEntry filter = (FilterEntry) obj;
                    // Matches only kind-1 filters that are not excluded. An empty value list gives
                    // false, and the first value found in the list gives true.
                    if (filter.getKind() == 1) {
                        if (!filter.isExcluded()) {
                            ArrayList values = filter.getValues();
                            if (!values.isEmpty()) {
                                Iterator<?> it = values.iterator();
                                while (it.hasNext()) {
                                    if (list.contains((String) it.next())) {
                                        matched = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    return Boolean.valueOf(matched);
                case 2:
                    DraftSession session = (DraftSession) target;
                    // Holding LOCK makes the lookup and the removal one step against other users
                    // of SESSIONS. Tokens are compared by reference, so a newer entry registered
                    // under the same key is left in place.
                    synchronized (DraftSession.LOCK) {
                        LinkedHashMap sessions = DraftSession.SESSIONS;
                        DraftSessionEntry current = (DraftSessionEntry) sessions.get(session.key);
                        // Only drop the registered session if it still belongs to this draft.
                        if ((current != null ? current.token : null) == session.token) {
                            sessions.remove(session.key);
                        }
                    }
                    return Unit.INSTANCE;
                case 3:
                    return (Boolean) ((ConditionCheck) target).invoke();
                case 4:
                    ((JournalCache) target).hasJournalErrors = true;
                    return Unit.INSTANCE;
                case 5:
                    return ((PendingValue) target).value;
                case 6:
                    ServersCache item = (ServersCache) obj;
                    Set<String> hiddenServers = (Set) target;
                    // True when the server's guid is in the hidden set, so callers can use this as
                    // a filter predicate.
                    return Boolean.valueOf(hiddenServers.contains(item.getGuid()));
                case 7:
                    ManagedDnsResolver resolver = (ManagedDnsResolver) target;
                    // The boxed value is either the address list or an encoded failure;
                    // exceptionOf yields the Throwable for a failure and null for a success.
                    Object lookupValue = ((ResultBox) obj).value;
                    Throwable lookupError = ResultBox.exceptionOf(lookupValue);
                    Object outcome;
                    if (lookupError == null) {
                        List addresses = (List) lookupValue;
                        // A successful lookup with no addresses is still turned into a failure, so
                        // the resolver never completes with an empty list.
                        if (addresses.isEmpty()) {
                            outcome = new Failure(new UnknownHostException("System DNS returned no addresses"));
                        } else {
                            outcome = IterableOps.toList((Iterable) addresses);
                        }
                    } else {
                        // IOExceptions pass through unchanged. Any other error is wrapped in an
                        // UnknownHostException whose cause keeps the original.
                        Throwable failure = lookupError instanceof IOException ? (IOException) lookupError : null;
                        if (failure == null) {
                            failure = new UnknownHostException("System DNS query failed");
                            failure.initCause(lookupError);
                        }
                        outcome = new Failure(failure);
                    }
                    // The resolver receives exactly one outcome per call: a copied address list or
                    // a Failure.
                    resolver.complete(outcome);
                    return Unit.INSTANCE;
                case 8:
                    ValueSink sink = (ValueSink) target;
                    // Calling getClass forces a NullPointerException if owner is null, before
                    // anything is emitted.
                    sink.owner.getClass();
                    sink.emit(obj);
                    return Unit.INSTANCE;
                case 9:
                    return ((IndexLookup) target).get((Integer) obj);
                case 10:
                    return ((Clock) target).invoke();
                case 11:
                    ((MutexLock) target).unlock(null);
                    return Unit.INSTANCE;
                case 12:
                    CoreSession coreSession = (CoreSession) target;
                    CoreEnv env = (CoreEnv) obj;
                    OperationTracker tracker = CoreTrackers.TRACKER;
                    // Each begin is matched by exactly one end: false when initCoreEnv throws,
                    // true after it returns. The original exception is rethrown after the tracker
                    // is closed.
                    OperationToken token = tracker.begin(CoreOperation.INITIALIZE, coreSession);
                    try {
                        Libv2ray.initCoreEnv(env.envPath, env.key);
                    } catch (Throwable e) {
                        tracker.end(token, false);
                        throw e;
                    }
                    tracker.end(token, true);
                    return Unit.INSTANCE;
                case 13:
                    NodeDiagnosisActivity diagnosisActivity = (NodeDiagnosisActivity) target;
                    DiagnosisResult diagnosis = (DiagnosisResult) obj;
                    // Produces one line per check, for example a check named Ping yields "Ping: "
                    // followed by formatDelay's text for its delay.
                    return StringConcat.of(diagnosis.check.name, ": ", diagnosisActivity.formatDelay(diagnosis.delay));
                case 14:
                    MmkvManager$StoredServerSnapshot server = (MmkvManager$StoredServerSnapshot) obj;
                    HashSet keptSubscriptionIds = (HashSet) target;
                    // Keeps a stored server only when its subscription is in the kept set and the
                    // repository still holds a profile for its guid.
                    if (keptSubscriptionIds.contains(server.getSubscriptionId())) {
                        ProfileRepository repository = ProfileRepository.INSTANCE;
                        if (ProfileRepository.hasProfile(server.getGuid())) {
                            matched = true;
                        }
                    }
                    return Boolean.valueOf(matched);
                case 15:
                    LazyRef torchRef = (LazyRef) target;
                    boolean enabled = (Boolean) obj;
                    ((TorchControl) torchRef.getValue()).enableTorch(enabled);
                    return Unit.INSTANCE;
                case 16:
                    ((CallbackHolder) target).callback = (HolderCallback) obj;
                    return Unit.INSTANCE;
                case 17:
                    ((UnsupportedFeature) target).getClass();
                    // Always throws, so callers of this action never receive a value.
                    throw new FeatureUnavailableError(0);
                case 18:
                    ((CallbackDispatcher) target).invoke(new StatementAdapter((SqlStatement) obj));
                    return Unit.INSTANCE;
                case 19:
                    SqlQuery boundQuery = (SqlQuery) target;
                    SqlStatement statement = (SqlStatement) obj;
                    int boundCount = boundQuery.argCount;
                    // Argument slots are 1-based; each type code selects the matching binding array.
                    for (int index = 1; index <= boundCount; index++) {
                        // Type codes pick the source array at the same index: 1 null, 2 long, 3
                        // double, 4 text, 5 blob; other codes leave the slot unbound. For example,
                        // with argCount 2, argTypes[1]=2 and argTypes[2]=4, this binds longArgs[1]
                        // to slot 1 and then stringArgs[2] to slot 2.
                        int type = boundQuery.argTypes[index];
                        if (type == 1) {
                            statement.bindNull(index);
                        } else if (type == 2) {
                            statement.bindLong(index, boundQuery.longArgs[index]);
                        } else if (type == 3) {
                            statement.bindDouble(index, boundQuery.doubleArgs[index]);
                        } else if (type == 4) {
                            String text = boundQuery.stringArgs[index];
                            if (text == null) {
                                // A text slot with no stored string goes to the precondition
                                // helper, and its remaining slots are not bound.
                                Preconditions.checkNotNullFailed("Required value was null.");
                                return null;
                            }
                            statement.bindText(index, text);
                        } else if (type == 5) {
                            byte[] blob = boundQuery.blobArgs[index];
                            if (blob == null) {
                                Preconditions.checkNotNullFailed("Required value was null.");
                                return null;
                            }
                            statement.bindBlob(index, blob);
                        }
                    }
                    return Unit.INSTANCE;
                case 20:
                    ScScannerActivity scanner = (ScScannerActivity) target;
                    Integer importedCount = (Integer) obj;
                    ScannerViewModel viewModel = scanner.getViewModel();
                    // The handled flag makes this one-shot: later emissions after the first
                    // non-null import result do nothing.
                    if (!viewModel.handled && viewModel.importResult.getValue() != null) {
                        viewModel.handled = true;
                        // A positive imported count shows the success toast; zero or less shows
                        // the failure string.
                        if (importedCount.intValue() > 0) {
                            ToastUtils.showSuccess(scanner);
                        } else {
                            ToastUtils.show(scanner, R.string.toast_failure);
                        }
                        // Both outcomes return to MainActivity and close the scanner.
                        scanner.startActivity(new Intent(scanner, MainActivity.class));
                        scanner.finish();
                    }
                    return Unit.INSTANCE;
                case 21:
                    return ((ValueFactory) target).invoke();
                case 22:
                    ServerCustomConfigActivity configActivity = (ServerCustomConfigActivity) target;
                    DraftSession draftSession = configActivity.draftSession;
                    if (draftSession == null) {
                        // Reading draftSession before it is assigned fails here with the
                        // lateinit-style exception.
                        Intrinsics.throwUninitializedPropertyAccessException("draftSession");
                        throw null;
                    }
                    // The editor closes itself once the draft's state flow reports the draft as
                    // inactive.
                    if (!((DraftState) draftSession.state.flow.getValue()).active) {
                        configActivity.finish();
                    }
                    return Unit.INSTANCE;
                case 23:
                    ServerProxyChainActivity chainActivity = (ServerProxyChainActivity) target;
                    ProfileRepository profileRepository = ProfileRepository.INSTANCE;
                    return ProfileRepository.matches((ProfileItem) obj, chainActivity.chainFilter);
                case 24:
                    Throwable error = (Throwable) obj;
                    PairedRequest request = (PairedRequest) target;
                    // A null error is a no-op. Otherwise the request is marked inactive before
                    // both halves are failed with the same error.
                    if (error != null) {
                        request.active = false;
                        request.first.fail(error);
                        request.second.fail(error);
                    }
                    return Unit.INSTANCE;
                case 25:
                    WorkQuery workQuery = (WorkQuery) target;
                    WorkDatabase database = (WorkDatabase) obj;
                    RawWorkInfoDao workSpecDao = database.rawWorkInfoDao();
                    List<String> names = (List) workQuery.uniqueWorkNames;
                    List states = (List) workQuery.states;
                    List<UUID> ids = (List) workQuery.ids;
                    List<String> tags = (List) workQuery.tags;
                    // Builds the filter over workspec from the requested states, ids, tags and names.
                    StringBuilder sb2 = new StringBuilder("SELECT * FROM workspec");
                    ArrayList arrayList = new ArrayList();
                    boolean hasCondition = false;
                    // Arguments are appended in clause order (states, ids, tags, names), which
                    // must match the placeholder order in the SQL.
                    if (!states.isEmpty()) {
                        sb2.append(" WHERE state IN (");
                        ArrayList stateValues = new ArrayList(CollectionsKt.collectionSizeOrDefault(states, 10));
                        Iterator<?> it2 = states.iterator();
                        while (it2.hasNext()) {
                            stateValues.add(Integer.valueOf(AppState.stateToInt((WorkState) it2.next())));
                        }
                        int size = stateValues.size();
                        AppUtils2.appendPlaceholders(size, sb2);
                        sb2.append(")");
                        arrayList.addAll(stateValues);
                        hasCondition = true;
                    }
                    if (!ids.isEmpty()) {
                        // The first non-empty filter opens the WHERE clause and later ones join
                        // with AND. With no states and one id, the clause starts " WHERE id IN (".
                        if (hasCondition) {
                            sb2.append(" AND");
                        } else {
                            sb2.append(" WHERE");
                        }
                        sb2.append(" id IN (");
                        ArrayList idValues = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
                        Iterator<?> it3 = ids.iterator();
                        while (it3.hasNext()) {
                            idValues.add(((UUID) it3.next()).toString());
                        }
                        int size2 = ids.size();
                        AppUtils2.appendPlaceholders(size2, sb2);
                        sb2.append(")");
                        arrayList.addAll(idValues);
                        hasCondition = true;
                    }
                    if (!tags.isEmpty()) {
                        if (hasCondition) {
                            sb2.append(" AND");
                        } else {
                            sb2.append(" WHERE");
                        }
                        // Tag and name filters match through subqueries on worktag and workname,
                        // so one spec with several tags is still returned once.
                        sb2.append(" id IN (SELECT work_spec_id FROM worktag WHERE tag IN (");
                        int size3 = tags.size();
                        AppUtils2.appendPlaceholders(size3, sb2);
                        sb2.append("))");
                        arrayList.addAll(tags);
                        hasCondition = true;
                    }
                    if (!names.isEmpty()) {
                        if (hasCondition) {
                            sb2.append(" AND");
                        } else {
                            sb2.append(" WHERE");
                        }
                        sb2.append(" id IN (SELECT work_spec_id FROM workname WHERE name IN (");
                        int size4 = names.size();
                        AppUtils2.appendPlaceholders(size4, sb2);
                        sb2.append("))");
                        arrayList.addAll(names);
                    }
                    sb2.append(";");
                    String sql = sb2.toString();
                    Object[] args = arrayList.toArray(new Object[0]);
                    // The total count of state, id, tag and name values is the number of argument
                    // slots the query needs.
                    int argCount = args != null ? args.length : 0;
                    // Reuse a pooled query with enough argument slots when one is available.
                    TreeMap pool = SqlQuery.POOL;
                    SqlQuery query = null;
                    synchronized (pool) {
                        // ceilingEntry picks the pooled query with the smallest slot count at or
                        // above argCount. For example, with argCount 3 and pooled keys 2 and 5, it
                        // takes the entry with key 5.
                        Map.Entry entry = pool.ceilingEntry(argCount);
                        if (entry != null) {
                            // Removing the entry under the pool lock keeps any other caller from
                            // taking the same query object.
                            pool.remove(entry.getKey());
                            query = (SqlQuery) entry.getValue();
                            query.sql = sql;
                            query.argCount = argCount;
                        }
                    }
                    if (query == null) {
                        query = new SqlQuery(argCount);
                        query.sql = sql;
                        query.argCount = argCount;
                    }
                    // ArgumentBinder receives the query together with the collected args.
                    ArgumentBinder.bind(new QueryProgram(query), args);
                    // The action 19 dispatcher replays the bound arguments onto whatever statement
                    // the raw query prepares.
                    CallbackDispatcher callbackDispatcher = new CallbackDispatcher(19, query);
                    String str = query.sql;
                    if (str == null) {
                        Preconditions.requireNotNullFailed("Required value was null.");
                        str = null;
                    }
                    RawQuery rawQuery = new RawQuery(str, callbackDispatcher);
                    // The query runs through DelayUtils.performBlocking on the DAO's database, and
                    // WORK_INFO_MAPPER maps the resulting rows into the returned list.
                    return WorkSpecMappers.WORK_INFO_MAPPER.map((List) DelayUtils.performBlocking(workSpecDao.database, true, false, new QueryCallable(2, str, rawQuery, workSpecDao)));
                case 26:
                    Collection collection = (Collection) target;
                    FilterEntry filterEntry = (FilterEntry) obj;
                    // Unlike action 1, the excluded flag is not checked; any kind-1 filter with a
                    // value in the collection matches.
                    if (filterEntry.getKind() == 1) {
                        ArrayList entryValues = filterEntry.getValues();
                        if (!entryValues.isEmpty()) {
                            Iterator<?> valueIterator = entryValues.iterator();
                            while (valueIterator.hasNext()) {
                                if (collection.contains((String) valueIterator.next())) {
                                    matched = true;
                                    break;
                                }
                            }
                        }
                    }
                    return Boolean.valueOf(matched);
                case 27:
                    Exception exception = (Exception) obj;
                    SubscriptionVerificationWorker subscriptionVerificationWorker = (SubscriptionVerificationWorker) target;
                    exception.getClass();
                    // Logs the error with its stack trace, then reports the worker's failure
                    // result instead of rethrowing.
                    Log.e("SubVerifyWorker", "Subscription verification could not finish", exception);
                    return subscriptionVerificationWorker.failureResult();
                case 28:
                    ConfigResult configResult = (ConfigResult) target;
                    boolean useGoogleUrl = (Boolean) obj;
                    String config = configResult.getContent();
                    String testUrl;
                    // True forces the fixed Google endpoint. Otherwise the stored
                    // pref_delay_test_url is used, falling back to a fixed endpoint when unset.
                    if (useGoogleUrl) {
                        testUrl = "https://www.google.com/generate_204";
                    } else {
                        testUrl = MmkvManager.settings().decodeString("pref_delay_test_url");
                        if (testUrl == null) {
                            testUrl = "https://www.gstatic.com/generate_204";
                        }
                    }
                    // The core measures delay through the outbound described by this config
                    // content against the chosen URL.
                    return Libv2ray.measureOutboundDelay(config, testUrl);
                default:
                    Network network = (Network) obj;
                    V2RayVpnService v2RayVpnService = (V2RayVpnService) target;
                    // A network with no capabilities, for example one already gone, yields null
                    // and is rejected.
                    NetworkCapabilities networkCapabilities = v2RayVpnService.getConnectivityManager().getNetworkCapabilities(network);
                    // Codes 12 and 15 are NET_CAPABILITY_INTERNET and NET_CAPABILITY_NOT_VPN, and
                    // transport 4 is TRANSPORT_VPN. Only internet-capable non-VPN networks pass.
                    if (networkCapabilities != null && networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(15) && !networkCapabilities.hasTransport(4)) {
                        matched = true;
                    }
                    return Boolean.valueOf(matched);
            }
        } catch (Throwable thrown) {
            // Every throwable from any branch leaves unwrapped, so callers see its original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the native core calls without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at runtime, so the same object is thrown
        // as-is.
        throw (T) thrown;
    }
}
