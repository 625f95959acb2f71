/*
 * Picks one of twenty-one numbered actions or a default one by the integer given at construction.
 * Each case casts the three captured values to the types it needs, so the caller must pass
 * arguments in that order and of those types, or a ClassCastException follows. invoke is the only
 * entry point: the switch runs one case and returns either unit, a transaction result, a guid, a
 * snapshot, a Boolean or null. The cases cover ad-SDK start-up reporting, subscription and
 * protected-profile updates, config generation, one-shot execution, VPN start and selection
 * checks, atomic cache-file writes, and work progress and update handling. Any Throwable raised
 * inside the switch is rethrown unchanged.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlinx.coroutines.JobKt;
import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import com.belvetec.ang.AngApplication;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.dto.V2rayConfig;
import com.belvetec.ang.handler.MmkvManager$StoredServerSnapshot;
import com.belvetec.ang.handler.MmkvManager$SubscriptionServersSnapshot;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs one of several captured actions; {@code kind} selects which one and the
 * three captured values are its arguments.
 */
public final class ActionRunner implements Clock {
    /**
     * Selects the switch branch in invoke. Values 0 to 20 pick a numbered case; any other value
     * falls to the default work-update branch.
     */
    public final int kind;

    /**
     * First captured argument. Its type depends on kind, for example the ad-init state for kind 0
     * or a subscription id for kind 1.
     */
    public final Object first;

    /**
     * Second captured argument, cast by the chosen case to its own expected type.
     */
    public final Object second;

    /**
     * Third captured argument. Some cases accept null here; for example kind 15 treats a null
     * starting subscription as "nothing to merge".
     */
    public final Object third;

    /**
     * Stores the values exactly as given and checks nothing, so a mismatch between kind and
     * argument types shows up only when invoke casts them.
     */
    public ActionRunner(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Runs the case selected by kind and returns its result. The outer try passes every throwable
     * through rethrow, so checked exceptions from the file-write case propagate unwrapped.
     */
    @Override // unnamed.Clock
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        try {
            int i = this.kind;
            // z is shared between cases: case 15 uses it for "url or insecure flag edited", case
            // 18 for the start verdict, and the default case for "worker is running".
            boolean z = false;
            switch (i) {
                case 0:
                    // Kind 0 runs when the ad SDK has finished initializing. It fixes the start
                    // time, logs adapter readiness, drains the deferred ad actions once and
                    // creates the app-open ad manager.
                    dramerex.ab abVar = (dramerex.ab) this.first;
                    TimeOffset timeOffset = (TimeOffset) this.second;
                    AngApplication application = (AngApplication) this.third;
                    long d = AdAnalytics.now();
                    // The override time is set only once; later runs keep the first value. The
                    // current time is clamped up to offsetMillis, so with now 900 and offset 1000
                    // the stored value is 1000.
                    if (timeOffset.overrideValue == null) {
                        long j = timeOffset.offsetMillis;
                        if (d < j) {
                            d = j;
                        }
                        timeOffset.overrideValue = d;
                    }
                    AdAnalytics.sdkInitialized = true;
                    LinkedHashMap linkedHashMap = abVar.b;
                    Iterable<dramerex.va> values = linkedHashMap.values();
                    int i2;
                    // Counts adapters whose state is COMPLETE. An empty collection short-circuits
                    // to zero without iterating.
                    boolean z2 = values instanceof Collection;
                    if (z2 && ((Collection) values).isEmpty()) {
                        i2 = 0;
                    } else {
                        Iterator<dramerex.va> it = values.iterator();
                        i2 = 0;
                        while (it.hasNext()) {
                            if (it.next().a == InitState.COMPLETE) {
                                i2++;
                                // A negative count means the int wrapped past its maximum, which
                                // the helper reports as an error.
                                if (i2 < 0) {
                                    ArrayIterable.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                    }
                    // Joins every adapter entry with " | " using mapper 3. The summary is
                    // truncated to 100 characters before it is put into the bundle.
                    String summary = ListUtil.joinToString(linkedHashMap.entrySet(), " | ", null, null, 0, new ValueMapper(3), 30);
                    Bundle bundle = AdAnalytics.newBundle();
                    AdAnalytics.appendTiming(bundle, timeOffset, DetailLevel.COMPACT);
                    bundle.putInt("adapter_count", linkedHashMap.size());
                    bundle.putInt("adapter_ready_count", i2);
                    // The not-ready count is total minus ready; for example, 5 adapters with 3
                    // COMPLETE logs 2.
                    bundle.putInt("adapter_not_ready_count", linkedHashMap.size() - i2);
                    bundle.putString("adapter_summary", SummaryFormatter.truncate(100, summary));
                    CrashReporter.logEvent("ad_sdk_initialized", bundle);
                    // The custom key has the form ready/total, for example 3/5.
                    CrashReporter.setCustomKey("ads_sdk_ready", i2 + "/" + linkedHashMap.size());
                    // compareAndSet lets only the first run that sees the gate unset drain the
                    // queue. The pending list is copied, cleared, and each copied action is run in
                    // order.
                    if (MobileAdsGate.initialized.compareAndSet(false, true)) {
                        CopyOnWriteArrayList copyOnWriteArrayList = MobileAdsGate.pendingActions;
                        List actions = ListUtil.toList(copyOnWriteArrayList);
                        copyOnWriteArrayList.clear();
                        for (Clock clock : (List<Clock>) actions) {
                            Object outcome;
                            // A failure in an action is captured as a Failure result and only
                            // logged, so one failing action does not stop the remaining ones.
                            try {
                                outcome = clock.invoke();
                            } catch (Throwable th) {
                                outcome = new Failure(th);
                            }
                            // exceptionOrNull yields a throwable only for a Failure, so successful
                            // actions log nothing.
                            Throwable error = Result.exceptionOrNull(outcome);
                            if (error != null) {
                                Log.e("Shadowrocket", "Deferred Mobile Ads action failed", error);
                            }
                        }
                    }
                    try {
                        // The manager is created only if none exists. An exception from
                        // construction or initialize is logged and does not fail kind 0, though
                        // the field may already hold the new instance.
                        if (application.appOpenAdManager == null) {
                            application.appOpenAdManager = new AppOpenAdManager(application);
                            AppOpenAdManager appOpenAdManager = application.appOpenAdManager;
                            appOpenAdManager.initialize();
                        }
                    } catch (Exception e) {
                        Log.e("AngApplication", "Failed to initialize AppOpenAdManager", e);
                    }
                    return unit;
                case 1:
                    // Kind 1 refreshes one subscription. It proceeds only if the stored
                    // subscription is still enabled and its source type, added time, url, headers,
                    // insecure flag and user agent all match the given item; otherwise it returns
                    // a failure with the flag false.
                    String str = (String) this.first;
                    SubscriptionItem subscriptionItem = (SubscriptionItem) this.second;
                    UpdateContext updateContext = (UpdateContext) this.third;
                    SubscriptionItem current = ProfileManager.getSubscription(str);
                    if (current != null && current.getEnabled() && subscriptionItem.getSourceType() == current.getSourceType() && subscriptionItem.getAddedTime() == current.getAddedTime() && CheckUtils.areEqual(subscriptionItem.getUrl(), current.getUrl()) && CheckUtils.areEqual(subscriptionItem.getHeaders(), current.getHeaders()) && subscriptionItem.getAllowInsecure() == current.getAllowInsecure() && CheckUtils.areEqual(subscriptionItem.getUserAgent(), current.getUserAgent())) {
                        String str2 = updateContext.source;
                        UpdateFlags flags = new UpdateFlags();
                        // Runs the subscription task inside a profile transaction. flags collects
                        // whether anything changed, was rolled back or was only partly applied.
                        TransactionResult result = (TransactionResult) ProfileTransactions.run(new SubscriptionTask2(str, false, str2, flags));
                        // On success, listeners are notified only when something changed. On
                        // failure, they are notified when the transaction rolled back or was
                        // partial.
                        if (result.isSuccess() ? flags.changed : flags.rolledBack || flags.partial) {
                            ConfigParser.notifyChanged();
                        }
                        if (result.isSuccess()) {
                            // The last-updated time is written to the copy fetched above. If the
                            // save returns a blank id, the successful result is turned into a
                            // failure with the flag true.
                            current.setLastUpdated(System.currentTimeMillis());
                            if (StringUtils.isBlank(ProfileManager.saveSubscription(str, current))) {
                                result = new TransactionResult(0, ResultCode.FAILURE, true);
                            }
                        }
                        return result;
                    }
                    return new TransactionResult(0, ResultCode.FAILURE, false);
                case 2:
                    // Kind 2 replaces the profiles of a fixed protected subscription id. It
                    // refuses with a failure (flag true) while recovery for that id is incomplete,
                    // and with a failure (flag false) when the subscription is not available.
                    String str3 = (String) this.first;
                    UpdateFlags flags2 = (UpdateFlags) this.second;
                    ProgressCallback callback = (ProgressCallback) this.third;
                    if (!ProfileManager.isRecoveryComplete(ProfileManager.INSTANCE, "a27d426449a14c7c83b72e08d457cab1", 2)) {
                        Log.e("Shadowrocket", "Cannot replace protected profiles while recovery is incomplete");
                        return new TransactionResult(0, ResultCode.FAILURE, true);
                    }
                    if (!CloseableUtil.isAvailable(ProfileManager.getSubscription("a27d426449a14c7c83b72e08d457cab1"))) {
                        return new TransactionResult(0, ResultCode.FAILURE, false);
                    }
                    // The selected server guid is captured together with its decoded config before
                    // the transaction. A null selection is decoded from an empty string but kept
                    // as null in the pair.
                    String selected = ProfileManager.getSelectedServer();
                    SelectedServer selectedServer = new SelectedServer(ProfileManager.decodeServerConfig(selected == null ? "" : selected), selected);
                    // Two fresh result holders are passed to the replace action to fill; the
                    // action runs inside a profile transaction through adapter kind 2.
                    return (TransactionResult) ProfileTransactions.run(new ActionAdapter(2, new ReplaceProfilesAction(str3, selectedServer, flags2, new ResultHolder(0), new ResultHolder(0), callback, 0)));
                case 3:
                    // Kind 3 snapshots the servers of the protected subscription and fills two
                    // holders. One gets the protected profiles alone; the other gets guid-profile
                    // pairs of the protected servers plus the active and selected guids.
                    ResultHolder protectedHolder = (ResultHolder) this.first;
                    ResultHolder groupHolder = (ResultHolder) this.second;
                    SelectedServer selectedServer2 = (SelectedServer) this.third;
                    // Both filters read the same snapshot, so the two holders describe one server
                    // list.
                    MmkvManager$SubscriptionServersSnapshot snapshot = ProfileManager.snapshotSubscriptionServers("a27d426449a14c7c83b72e08d457cab1");
                    Iterable servers = (Iterable) snapshot.getServers();
                    // Profiles are first taken from every stored server and then filtered to the
                    // protected ones, keeping snapshot order.
                    ArrayList profiles = new ArrayList(CollectionHelpers.collectionSizeOrDefault(servers, 10));
                    for (MmkvManager$StoredServerSnapshot stored : (Iterable<MmkvManager$StoredServerSnapshot>) servers) {
                        profiles.add(stored.getProfile());
                    }
                    ArrayList protectedProfiles = new ArrayList();
                    for (Object profileObj : profiles) {
                        if (ProfileRepository.isProtected((ProfileItem) profileObj)) {
                            protectedProfiles.add(profileObj);
                        }
                    }
                    protectedHolder.value = new ProtectedProfileList("a27d426449a14c7c83b72e08d457cab1", protectedProfiles);
                    Iterable servers2 = (Iterable) snapshot.getServers();
                    ArrayList arrayList = new ArrayList();
                    for (Object obj2 : servers2) {
                        if (ProfileRepository.isProtected(((MmkvManager$StoredServerSnapshot) obj2).getProfile())) {
                            arrayList.add(obj2);
                        }
                    }
                    ArrayList arrayList2 = new ArrayList(CollectionHelpers.collectionSizeOrDefault(arrayList, 10));
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        MmkvManager$StoredServerSnapshot mmkvManager$StoredServerSnapshot = (MmkvManager$StoredServerSnapshot) it2.next();
                        arrayList2.add(new Pair2(mmkvManager$StoredServerSnapshot.getGuid(), mmkvManager$StoredServerSnapshot.getProfile()));
                    }
                    // The guid list holds the active guid followed by the guid that was selected
                    // before the transaction.
                    groupHolder.value = new ProfileGroup("a27d426449a14c7c83b72e08d457cab1", arrayList2, ArrayIterable.listOf(new String[]{VpnManager2.getActiveGuid(), selectedServer2.guid}));
                    // Returns the snapshot itself rather than unit.
                    return snapshot;
                case 4:
                    // Kind 4 builds one config from the given profile ids and saves it as a new
                    // server. It returns the new guid, or null on any failure.
                    Context context = (Context) this.first;
                    ArrayList arrayList3 = (ArrayList) this.second;
                    String str4 = (String) this.third;
                    GeneratedConfig generated;
                    try {
                        ConnectivityState state = ProfileRepository.currentState();
                        if (state != null) {
                            // Ids with no profile in the current state are skipped. If there is no
                            // state, or generation throws, generated stays null and the method
                            // returns null.
                            ArrayList selectedProfiles = new ArrayList();
                            for (String id : (Iterable<String>) arrayList3) {
                                ProfileItem item = state.getProfile(id);
                                if (item != null) {
                                    selectedProfiles.add(item);
                                }
                            }
                            generated = ConfigGenerator.generate(context, selectedProfiles, state);
                        } else {
                            generated = null;
                        }
                    } catch (Exception e2) {
                        Log.e("Shadowrocket", "Failed to generate V2ray config", e2);
                        generated = null;
                    }
                    if (generated == null) {
                        return null;
                    }
                    V2rayConfig v2rayConfig = generated.config;
                    // The generated config is round-tripped through JSON into a profile item,
                    // which then gets the given remarks and the generator's description.
                    ProfileItem profile = ProfileParser.INSTANCE.fromJson(SubscriptionCodec.serializer.toJson(v2rayConfig));
                    profile.setRemarks(str4);
                    profile.setDescription(generated.description);
                    String guid = ProfileManager.saveServer(profile, "");
                    if (StringUtils.isBlank(guid)) {
                        return null;
                    }
                    String json = SubscriptionCodec.encodeConfig(v2rayConfig);
                    // If the raw JSON cannot be stored, the new server entry is removed again and
                    // null is returned. A null encoding is stored as an empty string.
                    if (!ProfileManager.saveServerRaw(guid, json != null ? json : "")) {
                        ProfileManager.removeServer(guid);
                        return null;
                    }
                    return guid;
                case 5:
                    // Kind 5 runs the wrapped action at most once. Only the caller that moves the
                    // counter from 0 to 1 invokes it and stores its return value, or the caught
                    // throwable, as a Result in the holder; later calls just return unit.
                    AtomicInteger atomicInteger = (AtomicInteger) this.first;
                    ResultHolder resultHolder = (ResultHolder) this.second;
                    Clock clock2 = (Clock) this.third;
                    if (atomicInteger.compareAndSet(0, 1)) {
                        Object invoke;
                        try {
                            invoke = clock2.invoke();
                        } catch (Throwable th) {
                            invoke = new Failure(th);
                        }
                        resultHolder.value = new Result(invoke);
                    }
                    return unit;
                case 6:
                    // Kind 6 passes the request's target and the source's current items to the
                    // dispatcher's handler and returns whatever the handler returns.
                    RequestDispatcher dispatcher = (RequestDispatcher) this.first;
                    ItemSource source = (ItemSource) this.second;
                    RequestContext requestContext = (RequestContext) this.third;
                    return dispatcher.handler.handle(requestContext.options.target, (List) source.items());
                case 7:
                    // Kind 7 unregisters the network callback only when the flag is set; with the
                    // flag unset it does nothing.
                    BooleanHolder booleanRef = (BooleanHolder) this.first;
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
                    NetworkStateCallback networkCallback = (NetworkStateCallback) this.third;
                    if (booleanRef.value) {
                        WorkLogger.get();
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    }
                    return unit;
                case 8:
                    // Kind 8 cancels a pending connection at most once. The flag is set first, so
                    // a second run does nothing; then both pending flags on the activity are
                    // cleared.
                    BooleanHolder booleanRef2 = (BooleanHolder) this.first;
                    MainActivity mainActivity = (MainActivity) this.second;
                    PendingConnection pendingConnection = (PendingConnection) this.third;
                    if (!booleanRef2.value) {
                        booleanRef2.value = true;
                        mainActivity.pendingConnect = false;
                        mainActivity.pendingStart = false;
                        // Only the connection still recorded as active is cancelled with code 3
                        // and cleared. A different active connection is left alone.
                        if (mainActivity.activeConnection == pendingConnection) {
                            pendingConnection.cancel(3);
                            mainActivity.activeConnection = null;
                        }
                        // The state refresh is skipped when the activity is destroyed or
                        // finishing.
                        if (!mainActivity.isDestroyed() && !mainActivity.isFinishing()) {
                            mainActivity.refreshState();
                        }
                    }
                    return unit;
                case 9:
                    // Kind 9 posts a task runner of kind 18 to the activity's UI thread. The
                    // callback and action therefore run there, not on the calling thread.
                    Activity activity = (MainActivity) this.first;
                    ResultCallback resultCallback = (ResultCallback) this.second;
                    UiAction uiAction = (UiAction) this.third;
                    activity.runOnUiThread(new TaskRunner(18, activity, resultCallback, uiAction));
                    return unit;
                case 10:
                    // Kind 10 removes the lifecycle-bound action held in the holder from the
                    // activity's set and then runs the wrapped runner. If the holder is unset, it
                    // throws before anything is removed or run.
                    MainActivity mainActivity2 = (MainActivity) this.first;
                    ResultHolder holder = (ResultHolder) this.second;
                    ActionRunner actionRunner = (ActionRunner) this.third;
                    Set set = mainActivity2.lifecycleBoundActions;
                    Object obj3 = holder.value;
                    if (obj3 == null) {
                        CheckUtils.throwUninitialized("lifecycleBoundAction");
                        throw null;
                    }
                    set.remove((Clock) obj3);
                    actionRunner.invoke();
                    return unit;
                case 11:
                    // Kind 11 hands the function and the import task to the activity's import
                    // handler.
                    MainActivity mainActivity3 = (MainActivity) this.first;
                    ActionFunction actionFunction = (ActionFunction) this.second;
                    ImportTask importTask = (ImportTask) this.third;
                    mainActivity3.handleImport(actionFunction, importTask);
                    return unit;
                case 12:
                    // Kind 12 saves a dragged server order using the two ids. A blank id, a null
                    // transaction result or an exception all count as not saved.
                    String str7 = (String) this.first;
                    String str8 = (String) this.second;
                    VpnConnectionManager vpnConnectionManager = (VpnConnectionManager) this.third;
                    boolean saved;
                    try {
                        saved = (StringUtils.isBlank(str7) || StringUtils.isBlank(str8) || ((List) ProfileTransactions.run(new ServerOrderUpdate(1, str7, str8))) == null) ? false : true;
                    } catch (Exception e3) {
                        Log.e("Shadowrocket", "Failed to save dragged server order", e3);
                        saved = false;
                    }
                    boolean restart = true;
                    // Under the state lock, the retry count is decremented and the sync counter is
                    // incremented. A failed save forces autoRestart on.
                    synchronized (vpnConnectionManager.stateLock) {
                        int i6 = vpnConnectionManager.retryCount - 1;
                        vpnConnectionManager.retryCount = i6;
                        vpnConnectionManager.lastSyncTime++;
                        if (!saved) {
                            vpnConnectionManager.autoRestart = true;
                        }
                        // A restart happens only when this call takes the count to zero while
                        // autoRestart is set; for example, count 1 with a failed save gives a
                        // restart. The flag is then cleared, so only one caller emits the signal.
                        if (i6 != 0 || !vpnConnectionManager.autoRestart) {
                            restart = false;
                        }
                        if (restart) {
                            vpnConnectionManager.autoRestart = false;
                        }
                    }
                    // The stop signal is emitted after the lock is released.
                    if (restart) {
                        vpnConnectionManager.emitStopSignal();
                    }
                    return unit;
                case 13:
                    // Kind 13 first throws if the task was cancelled, then reports whether the
                    // SOCKS port of the referenced proxy request is managed.
                    JobKt.ensureActive((TaskContext) this.first);
                    return VpnConnectionManager.isSocksPortManaged((VpnConnectionManager) this.second, (ProxyRequest) ((ProxyRequestRef) this.third).entry.value);
                case 14:
                    // Kind 14 decides whether a server connection may start. Null means not ready
                    // yet, FALSE means refused or no longer active, and TRUE or the confirmation
                    // result means proceed; cancellation throws.
                    TaskContext taskContext = (TaskContext) this.first;
                    ServerConnection serverConnection = (ServerConnection) this.second;
                    VpnConnectionManager vpnConnectionManager3 = (VpnConnectionManager) this.third;
                    JobKt.ensureActive(taskContext);
                    ArrayList handlers = serverConnection.handlers();
                    // Any handler that is not ready ends the check with null. An empty handler
                    // list passes.
                    if (!handlers.isEmpty()) {
                        Iterator it3 = handlers.iterator();
                        while (it3.hasNext()) {
                            if (!VpnConnectionManager.isHandlerReady((ConnectionHandler) it3.next())) {
                                return null;
                            }
                        }
                    }
                    // A connection that is no longer the active profile is refused with FALSE.
                    if (vpnConnectionManager3.activeProfile != serverConnection) {
                        return Boolean.FALSE;
                    }
                    Boolean checkStartReady = vpnConnectionManager3.checkStartReady(serverConnection, false, null, false);
                    if (checkStartReady == null) {
                        return null;
                    }
                    if (!checkStartReady.equals(Boolean.FALSE)) {
                        if (checkStartReady.equals(Boolean.TRUE)) {
                            // An auto-selected connection that already matches the selected server
                            // is accepted directly, provided it either needs no confirmation or is
                            // confirmed with its server active.
                            if (serverConnection.autoSelected) {
                                if (CheckUtils.areEqual(ProfileManager.getSelectedServer(), serverConnection.serverGuid) && (!serverConnection.requiresConfirm || (serverConnection.confirmed && VpnManager2.isServerActive(serverConnection.serverGuid)))) {
                                    return Boolean.TRUE;
                                }
                            }
                            // Otherwise the selection nonce is stored; if storing fails, the
                            // method falls through to FALSE. After storing, cancellation,
                            // handlers, the active profile and start readiness are all checked
                            // again before the selection is confirmed.
                            if (ProfileManager.storeString("vpn_manual_selection_nonce", serverConnection.selectionNonce)) {
                                JobKt.ensureActive(taskContext);
                                ArrayList handlers2 = serverConnection.handlers();
                                if (!handlers2.isEmpty()) {
                                    Iterator it4 = handlers2.iterator();
                                    while (it4.hasNext()) {
                                        if (!VpnConnectionManager.isHandlerReady((ConnectionHandler) it4.next())) {
                                            return null;
                                        }
                                    }
                                }
                                if (vpnConnectionManager3.activeProfile != serverConnection) {
                                    return Boolean.FALSE;
                                }
                                Boolean checkStartReady2 = vpnConnectionManager3.checkStartReady(serverConnection, false, null, false);
                                if (checkStartReady2 == null) {
                                    return null;
                                }
                                if (checkStartReady2.equals(Boolean.FALSE)) {
                                    return Boolean.FALSE;
                                }
                                if (checkStartReady2.equals(Boolean.TRUE)) {
                                    // The final result is whatever confirmSelection returns for
                                    // the server guid.
                                    return ProfileManager.confirmSelection(serverConnection.serverGuid);
                                }
                                // A readiness value other than TRUE, FALSE or null is reported as
                                // unexpected and yields null.
                                ErrorReporter.unexpectedState();
                                return null;
                            }
                        } else {
                            ErrorReporter.unexpectedState();
                            return null;
                        }
                    }
                    return Boolean.FALSE;
                case 15:
                    // Kind 15 saves a subscription edit as a three-way merge. The second value
                    // holds the edited fields, the third the values the edit started from, and the
                    // stored copy supplies everything the edit did not change.
                    String str9 = (String) this.first;
                    SubscriptionItem subscriptionItem2 = (SubscriptionItem) this.second;
                    SubscriptionItem subscriptionItem3 = (SubscriptionItem) this.third;
                    // A blank id saves the edit as a new subscription. Otherwise, a null starting
                    // item, a missing stored entry or a changed source type returns an empty
                    // string without saving.
                    if (StringUtils.isBlank(str9)) {
                        return ProfileManager.saveSubscription("", subscriptionItem2);
                    }
                    if (subscriptionItem3 == null) {
                        return "";
                    }
                    SubscriptionItem current2 = ProfileManager.getSubscription(str9);
                    if (current2 == null || current2.getSourceType() != subscriptionItem3.getSourceType()) {
                        return "";
                    }
                    // The url and the insecure flag are taken together: if either was edited, both
                    // come from the edit; otherwise both keep their stored values.
                    if (!CheckUtils.areEqual(subscriptionItem2.getUrl(), subscriptionItem3.getUrl()) || subscriptionItem2.getAllowInsecure() != subscriptionItem3.getAllowInsecure()) {
                        z = true;
                    }
                    // Every other field takes the edited value only if it differs from its
                    // starting value. For example, remarks edited from A to B save B, while
                    // remarks left at A keep whatever is stored now.
                    return ProfileManager.saveSubscription(str9, SubscriptionItem.copy(current2, CheckUtils.areEqual(subscriptionItem2.getRemarks(), subscriptionItem3.getRemarks()) ? current2.getRemarks() : subscriptionItem2.getRemarks(), !z ? current2.getUrl() : subscriptionItem2.getUrl(), subscriptionItem2.getEnabled() != subscriptionItem3.getEnabled() ? subscriptionItem2.getEnabled() : current2.getEnabled(), subscriptionItem2.getAutoUpdate() != subscriptionItem3.getAutoUpdate() ? subscriptionItem2.getAutoUpdate() : current2.getAutoUpdate(), subscriptionItem2.getUpdateInterval() != subscriptionItem3.getUpdateInterval() ? subscriptionItem2.getUpdateInterval() : current2.getUpdateInterval(), CheckUtils.areEqual(subscriptionItem2.getNextProfile(), subscriptionItem3.getNextProfile()) ? current2.getNextProfile() : subscriptionItem2.getNextProfile(), CheckUtils.areEqual(subscriptionItem2.getPrevProfile(), subscriptionItem3.getPrevProfile()) ? current2.getPrevProfile() : subscriptionItem2.getPrevProfile(), CheckUtils.areEqual(subscriptionItem2.getUserAgent(), subscriptionItem3.getUserAgent()) ? current2.getUserAgent() : subscriptionItem2.getUserAgent(), CheckUtils.areEqual(subscriptionItem2.getFilter(), subscriptionItem3.getFilter()) ? current2.getFilter() : subscriptionItem2.getFilter(), !z ? current2.getAllowInsecure() : subscriptionItem2.getAllowInsecure(), CheckUtils.areEqual(subscriptionItem2.getHeaders(), subscriptionItem3.getHeaders()) ? current2.getHeaders() : subscriptionItem2.getHeaders(), 24));
                case 16:
                    // Kind 16 verifies a protected migration. After refreshing the cache, the
                    // server order and selected guid must equal the snapshot's, and every listed
                    // server must read back with the same profile and the same raw data.
                    MmkvManager$SubscriptionServersSnapshot serversSnapshot = (MmkvManager$SubscriptionServersSnapshot) this.first;
                    ArrayList arrayList4 = (ArrayList) this.second;
                    String str10 = (String) this.third;
                    ProfileManager.refreshCache();
                    ProfileManager.check("Protected migration changed profile order or selection", ProfileManager.getServerOrder().equals(serversSnapshot.getServerOrder()) && CheckUtils.areEqual(ProfileManager.getSelectedServer(), serversSnapshot.getSelectedGuid()));
                    Iterator it5 = arrayList4.iterator();
                    while (it5.hasNext()) {
                        MmkvManager$StoredServerSnapshot mmkvManager$StoredServerSnapshot2 = (MmkvManager$StoredServerSnapshot) it5.next();
                        ProfileItem storedProfile = ProfileManager.decodeServerConfig(mmkvManager$StoredServerSnapshot2.getGuid());
                        // A listed server that no longer decodes fails with an illegal-state
                        // error.
                        if (storedProfile == null) {
                            Preconditions.illegalState("Required value was null.");
                            return null;
                        }
                        // The expected profile is the snapshot profile copied with mask -37 and
                        // then marked protected. It must serialize to the same JSON as the stored
                        // profile.
                        ProfileItem restored = ProfileItem.copy(mmkvManager$StoredServerSnapshot2.getProfile(), null, -37);
                        ProfileRepository.protect(restored);
                        JsonSerializer serializer = SubscriptionCodec.serializer;
                        ProfileManager.check("Protected migration read-back did not preserve profile state", serializer.toJson(storedProfile).equals(serializer.toJson(restored)) && CheckUtils.areEqual(ProfileManager.getServerRaw(mmkvManager$StoredServerSnapshot2.getGuid()), mmkvManager$StoredServerSnapshot2.getRaw()));
                    }
                    // When the migrated id is the fixed one and the cached subscription id still
                    // equals it, the cached id is reset to empty; a failed write is reported
                    // through check.
                    if (str10.equals("30e3cf73579bd567ce998616eb165388") && CheckUtils.areEqual(ProfileManager.settings().getString("cache_subscription_id"), "30e3cf73579bd567ce998616eb165388")) {
                        ProfileManager.check("Failed to preserve the visible node scope after Premium migration", ProfileManager.storeString("cache_subscription_id", ""));
                    }
                    return unit;
                case 17:
                    // Kind 17 writes a string to the cache file for the given key. It writes a
                    // temp file, syncs it to disk and then replaces the target with it.
                    Context context2 = (Context) this.first;
                    String str11 = (String) this.second;
                    String str12 = (String) this.third;
                    File cacheFile = SmartConfigFetcher.getCacheFile(context2, str11);
                    Charset charset = Charsets.DEFAULT;
                    File parentFile = cacheFile.getParentFile();
                    // A missing parent, or a directory that cannot be created, fails before any
                    // bytes are written.
                    if (parentFile == null) {
                        FileErrors.fail(cacheFile, "Cache file has no parent: ");
                        return null;
                    }
                    if (!parentFile.exists() && !parentFile.mkdirs()) {
                        FileErrors.fail(parentFile, "Unable to create cache directory: ");
                        return null;
                    }
                    AtomicFiles.prepareTarget(cacheFile);
                    File tempFile = AtomicFiles.tempFileFor(cacheFile);
                    // A leftover temp file is deleted first; if it cannot be removed, the write
                    // fails.
                    if (tempFile.exists() && !tempFile.delete()) {
                        FileErrors.fail(tempFile, "Unable to remove stale cache temp file: ");
                        return null;
                    }
                    FileOutputStream fileOutputStream;
                    try {
                        fileOutputStream = new FileOutputStream(tempFile);
                        try {
                            byte[] bytes = str12.getBytes(charset);
                            fileOutputStream.write(bytes);
                            // The sync forces the bytes to storage before the temp file replaces
                            // the target.
                            fileOutputStream.getFD().sync();
                        } catch (Throwable th4) {
                            CloseableUtil.closeFinally(fileOutputStream, th4);
                            throw th4;
                        }
                    } catch (Exception e4) {
                        // On a write failure the temp file is deleted and the exception is
                        // rethrown.
                        tempFile.delete();
                        throw e4;
                    }
                    try {
                        fileOutputStream.close();
                        AtomicFiles.replace(cacheFile, tempFile);
                        return unit;
                    } catch (Exception e5) {
                        // On a close or replace failure the temp file is deleted as well and the
                        // exception is rethrown.
                        tempFile.delete();
                        throw e5;
                    }
                case 18:
                    // Kind 18 checks whether a start operation is still current. It needs the same
                    // service handle, server guid, pending token and sequence, start token and
                    // guid, an unconfirmed service, a blank token or a pending stop outcome, and
                    // the same admission id.
                    ServiceHandle handle = (ServiceHandle) this.first;
                    String str13 = (String) this.second;
                    StartOperation startOperation = (StartOperation) this.third;
                    StartOperation pendingStartRequest = VpnManager2.pendingStartRequest;
                    if (VpnManager2.serviceHolder.holds(handle) && CheckUtils.areEqual(str13, startOperation.serverGuid) && pendingStartRequest != null && CheckUtils.areEqual(pendingStartRequest.token, startOperation.token) && pendingStartRequest.sequence == startOperation.sequence && CheckUtils.areEqual(VpnManager2.startToken, startOperation.token) && CheckUtils.areEqual(VpnManager2.startServerGuid, startOperation.serverGuid) && !VpnManager2.serviceConfirmed && (StringUtils.isBlank(startOperation.token) || VpnManager2.matchStopOutcome(startOperation.token, startOperation.serverGuid) == StartStatus.PENDING) && VpnManager2.admissionCounter.get() == startOperation.admissionId) {
                        // The start must also be no older than the latest confirmed stop, with no
                        // stop recorded since. For example, start sequence 7 passes with a
                        // confirmed stop of 5 and fails with 8.
                        long confirmedStop = ProfileManager.settings().getLong(0L, "vpn_latest_confirmed_stop_sequence");
                        long sequence = startOperation.sequence;
                        if (confirmedStop <= sequence && VpnManager2.findLatestStopSince(sequence) == null) {
                            // Every recorded stop must be known and not newer than this start.
                            Iterable outcomes = (Iterable) VpnManager2.getStopOutcomes();
                            if (!(outcomes instanceof Collection) || !((Collection) outcomes).isEmpty()) {
                                for (StopOutcome outcome : (Iterable<StopOutcome>) outcomes) {
                                    long stopSequence = outcome.sequence;
                                    // A stop outcome with a sequence of zero or less, or above the
                                    // start sequence, ends the loop with false, since z is still
                                    // false here.
                                    if (stopSequence > 0L && stopSequence <= startOperation.sequence) {
                                        continue;
                                    }
                                    return Boolean.valueOf(z);
                                }
                            }
                            // Reached only when every recorded outcome passed or none exist.
                            z = true;
                        }
                    }
                    return Boolean.valueOf(z);
                case 19:
                    // Kind 19 reports event 41 only when the token still belongs to the current
                    // request and notifications are allowed for the context.
                    String str14 = (String) this.first;
                    StartResult startResult = (StartResult) this.second;
                    Context context3 = (Context) this.third;
                    if (VpnManager2.isCurrentRequest(str14, startResult.token)) {
                        if (VpnManager2.shouldNotify(context3)) {
                            VpnEventReporter.report(context3, 41, "");
                        }
                    }
                    return unit;
                case 20:
                    // Kind 20 stores worker progress inside a database transaction. The spec must
                    // exist, and progress is written only while it is RUNNING; otherwise a warning
                    // is logged.
                    ProgressUpdater updater = (ProgressUpdater) this.first;
                    UUID uuid = (UUID) this.second;
                    WorkData workData = (WorkData) this.third;
                    String str15 = ProgressUpdater.TAG;
                    String uuid2 = uuid.toString();
                    WorkLogger.get();
                    WorkDatabase workDatabase = updater.workDatabase;
                    workDatabase.b();
                    try {
                        WorkSpecRecord spec = workDatabase.x().getEntry(uuid2);
                        if (spec == null) {
                            // A missing spec means progress was set after the worker had already
                            // signalled completion.
                            throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        if (spec.state == WorkState.RUNNING) {
                            ProgressEntry progressEntry = new ProgressEntry(uuid2, workData);
                            ProgressDao progressDao = workDatabase.w();
                            // The progress entry, keyed by the spec id, is written through the
                            // DAO's own transaction helper.
                            DelayUtils.runInTransaction(progressDao.database, false, true, new DaoTask(progressDao, 17, progressEntry));
                        } else {
                            WorkLogger.get().warning(str15, "Ignoring setProgressAsync(...). WorkSpec (" + uuid2 + ") is not in a RUNNING state.");
                        }
                        workDatabase.p();
                    } catch (Throwable th5) {
                        try {
                            // Any failure is logged and rethrown, with the closing call in finally
                            // still run first.
                            WorkLogger.get().error(str15, "Error updating Worker progress", th5);
                            throw th5;
                        } finally {
                            workDatabase.l();
                        }
                    }
                    workDatabase.l();
                    return null;
                default:
                    // Any other kind applies the UPDATE policy to unique work named by the second
                    // value. A chain of more than one item is rejected, and when no item exists
                    // the request is enqueued with KEEP.
                    WorkManagerCore manager = (WorkManagerCore) this.first;
                    String str16 = (String) this.second;
                    WorkRequestData requestData = (WorkRequestData) this.third;
                    ConfigDao dao = manager.database.x();
                    List listItems = dao.listItems(str16);
                    if (listItems.size() > 1) {
                        throw new UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.");
                    }
                    WorkIdAndState idAndState = (WorkIdAndState) ListUtil.firstOrNull(listItems);
                    if (idAndState == null) {
                        List requests = SingletonLists.of(requestData);
                        EnqueueRunner.enqueue(new WorkContinuationRequest(manager, str16, ExistingPolicy.KEEP, requests, null));
                        return unit;
                    }
                    String str17 = idAndState.id;
                    WorkSpecRecord entry = dao.getEntry(str17);
                    if (entry == null) {
                        // A name that lists an id with no stored spec fails with an illegal-state
                        // error.
                        Preconditions.illegalState(TextJoin.concat("WorkSpec with ", str17, ", that matches a name \"", str16, "\", wasn't found"));
                        return null;
                    }
                    // Only periodic existing work may be updated here; a one-time spec throws.
                    if (!entry.isPeriodic()) {
                        throw new UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.");
                    }
                    // Cancelled work is deleted and the request is enqueued fresh under the same
                    // name.
                    if (idAndState.state == WorkState.CANCELLED) {
                        dao.removeItem(str17);
                        List requests2 = SingletonLists.of(requestData);
                        EnqueueRunner.enqueue(new WorkContinuationRequest(manager, str16, ExistingPolicy.KEEP, requests2, null));
                        return unit;
                    }
                    // The new spec is the request's spec copied with the existing id, so it takes
                    // the place of the stored row.
                    WorkSpecRecord updatedSpec = WorkSpecRecord.copy(requestData.workSpec, idAndState.id, null, null, null, 0, 0L, 0, 0, 0L, 0, 33554430);
                    WorkProcessor processor = manager.processor;
                    WorkDatabase workDatabase2 = manager.database;
                    WorkConfiguration configuration = manager.configuration;
                    List list = manager.schedulers;
                    Set set2 = requestData.tags;
                    String str18 = updatedSpec.id;
                    WorkSpecRecord existingSpec = workDatabase2.x().getEntry(str18);
                    if (existingSpec == null) {
                        Preconditions.illegalArgument(TextConcat.concat("Worker with ", str18, " doesn't exist"));
                        return null;
                    }
                    // Finished work is left untouched and the call returns unit.
                    if (existingSpec.state.isFinished()) {
                        return unit;
                    }
                    // A periodic/one-time mismatch throws; for example, periodic to one-time gives
                    // "Can't update Periodic Worker to OneTime Worker...".
                    if (existingSpec.isPeriodic() ^ updatedSpec.isPeriodic()) {
                        throw new UnsupportedOperationException(TextJoin.appendAll(updatedSpec.isPeriodic() ? "Periodic" : "OneTime", " Worker. Update operation must preserve worker's type.", new StringBuilder("Can't update ").append(existingSpec.isPeriodic() ? "Periodic" : "OneTime").append(" Worker to ")));
                    }
                    // Whether the worker is running decides the path. A running worker keeps its
                    // scheduler entries and is not rescheduled after the update.
                    synchronized (processor.lock) {
                        z = processor.getRunningWorker(str18) != null;
                    }
                    if (!z) {
                        Iterator it6 = list.iterator();
                        while (it6.hasNext()) {
                            ((WorkScheduler) it6.next()).cancel(str18);
                        }
                    }
                    // The spec update runs as a database task given the existing and new specs,
                    // schedulers, tags and the running flag.
                    workDatabase2.o(new SpecUpdateTask(workDatabase2, existingSpec, updatedSpec, list, str18, set2, z));
                    if (z) {
                        return unit;
                    }
                    // Idle work is rescheduled with the current configuration after its scheduler
                    // entries were cancelled above.
                    SchedulingHelper.schedule(configuration, workDatabase2, list);
                    return unit;
            }
        } catch (Throwable th7) {
            throw rethrow(th7);
        }
    }

    /**
     * Throws the given throwable unchanged. The generic cast is unchecked, so checked exceptions
     * pass through without a throws clause or wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
