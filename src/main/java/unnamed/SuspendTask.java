/*
 * Runs one of many unrelated coroutine bodies from a single suspend-lambda class, with the integer
 * kind choosing the body in create, invoke and invokeSuspend. A caller builds an instance holding
 * up to three captured values. invoke casts the incoming value, create copies the captured fields
 * into a fresh instance (for some kinds storing the incoming value as receiver), and
 * invokeSuspend(Unit) then runs the chosen body on that copy. The bodies cover proxy-service
 * stopping, server-list and subscription updates, asset import, child-process supervision,
 * protocol-buffer map edits, ad loading, JSON parsing and web prefetching. Kind 9 launches a kind
 * 8 instance on the main dispatcher, so those two run in that order.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.Triple;

import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.webkit.Profile;

import com.tencent.mmkv.MMKV;
import com.valrero.proxy.R;
import com.belvetec.ang.AngApplication;
import com.belvetec.ang.dto.AssetUrlItem;
import com.belvetec.ang.dto.ConfigResult;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.handler.MmkvManager$SubscriptionRemovalResult;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.ServerProxyChainActivity;
import com.belvetec.ang.ui.ShareActivity;
import com.belvetec.ang.ui.SubSettingActivity;
import com.belvetec.ang.ui.SubscriptionsActivity;
import com.belvetec.ang.ui.UserAssetActivity;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/* Coroutine body shared by several call sites; {@code kind} selects which one runs. */
public final class SuspendTask extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend. create passes the matching number to
     * the copy for 0 through 22 and passes 23 for every other value, so any kind outside 0 to 22
     * runs the default body.
     */
    public final int kind;
    /**
     * Not final because create assigns the incoming invoke value here for kinds 0, 9, 11, 14, 15,
     * 16, 17, 18, 20 and 22. The constructors that take no receiver leave it null until create
     * does this. Every other kind carries it from the caller, for example a VpnConnectionManager
     * for kinds 1 to 5.
     */
    public Object receiver;
    /**
     * Per-kind input whose type depends on kind. It is a guid or id string for several kinds, a
     * Triple for kind 10, an activity for kinds 6 and 7, a settings holder for kind 21, and a
     * handler or parser for kinds 17 and 22.
     */
    public final Object argument;
    /**
     * Second per-kind input, usually the object the body acts on or reports to. Examples are the
     * actions holder for kinds 0, 8 and 9, the Process for kind 11 and the Uri for kind 12.
     */
    public final Object dependency;

    /**
     * Fills receiver, dependency and argument in that order, with argument typed String. The arity
     * 2 passed to the superclass matches the two parameters that invoke takes.
     */
    public SuspendTask(int kind, Continuation continuation, Object receiver, Object dependency, String argument) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
        this.dependency = dependency;
    }

    /**
     * Leaves receiver null. create sets it afterwards from the invoke value for the kinds that use
     * this form: 0, 11, 14, 16, 18 and 22.
     */
    public SuspendTask(Object dependency, Object argument, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.dependency = dependency;
        this.argument = argument;
    }

    /**
     * Used for kinds whose receiver comes from the caller rather than from the invoke value: 2, 6,
     * 7, 8, 10, 12 and 19. Kind 9 also uses it when it builds the kind 8 follow-up.
     */
    public SuspendTask(Object receiver, Object dependency, Object argument, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.dependency = dependency;
        this.argument = argument;
    }

    /**
     * Takes argument first, then receiver and dependency, matching the order in which kinds 13 and
     * 21 pass their captured values.
     */
    public SuspendTask(Object argument, Object receiver, Object dependency, Continuation continuation, int kind, boolean unused) {
        super(2, continuation);
        this.kind = kind;
        this.argument = argument;
        this.receiver = receiver;
        this.dependency = dependency;
    }

    /**
     * Leaves receiver null like the two-value form but takes argument first. Kinds 9, 15, 17 and
     * 20 use it and get their receiver from create.
     */
    public SuspendTask(Object argument, Object dependency, boolean unused, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.argument = argument;
        this.dependency = dependency;
    }

    /**
     * Builds the fresh instance that invoke runs. Each captured field is cast to the type its kind
     * expects, so a field of the wrong type fails here with ClassCastException. For kinds whose
     * body reads the invoke value, that value becomes the copy's receiver. For the rest the value
     * is ignored and the caller's receiver is carried over, so this instance's own receiver is
     * never reassigned.
     */
    @Override
    public final Continuation create(Continuation completion, Object value) {
        switch (this.kind) {
            case 0: {
                // Kind 0 takes its CoroutineScope from the invoke value; the body later launches
                // its main-thread follow-up in that scope.
                SuspendTask task = new SuspendTask((MainActivityActions) this.dependency, (String) this.argument, completion, 0);
                task.receiver = value;
                return task;
            }
            case 1:
                // The String argument is the guid to stop; a blank one makes the body stop every
                // service.
                return new SuspendTask(1, completion, (VpnConnectionManager) this.receiver, (ServerStopRequest) this.dependency, (String) this.argument);
            case 2:
                return new SuspendTask((VpnConnectionManager) this.receiver, (ServerFilter) this.dependency, (ServerSelection) this.argument, completion, 2);
            case 3:
                return new SuspendTask(3, completion, (VpnConnectionManager) this.receiver, (String) this.dependency, (String) this.argument);
            case 4:
                return new SuspendTask(4, completion, (VpnConnectionManager) this.receiver, (BooleanHolder) this.dependency, (String) this.argument);
            case 5:
                return new SuspendTask(5, completion, (VpnConnectionManager) this.receiver, (SubscriptionUpdateResult) this.dependency, (String) this.argument);
            case 6:
                return new SuspendTask((ArrayList) this.receiver, (ProfileItem) this.dependency, (ServerProxyChainActivity) this.argument, completion, 6);
            case 7:
                return new SuspendTask((ProgressDialog) this.receiver, (UpdateDownloadResult) this.dependency, (ShareActivity) this.argument, completion, 7);
            case 8:
                return new SuspendTask((MmkvManager$SubscriptionRemovalResult) this.receiver, (SubSettingActions) this.dependency, (String) this.argument, completion, 8);
            case 9: {
                // Kind 9's scope arrives as the invoke value and is used to launch the kind 8
                // follow-up.
                SuspendTask task = new SuspendTask((String) this.argument, (SubSettingActions) this.dependency, false, completion, 9);
                task.receiver = value;
                return task;
            }
            case 10:
                return new SuspendTask((SubscriptionsActivity) this.receiver, (SubscriptionEntry) this.dependency, (Triple) this.argument, completion, 10);
            case 11: {
                // Kind 11 gets its scope from the invoke value; the body checks that this scope is
                // still active before restarting the process.
                SuspendTask task = new SuspendTask((Process) this.dependency, (Tun2SocksRunner) this.argument, completion, 11);
                task.receiver = value;
                return task;
            }
            case 12:
                return new SuspendTask((UserAssetActivity) this.receiver, (Uri) this.dependency, (String) this.argument, completion, 12);
            case 13:
                return new SuspendTask((String) this.argument, (ImportListener) this.receiver, (Context) this.dependency, completion, 13, false);
            case 14: {
                // The scope set as receiver is checked for activity both before and after the
                // producer runs.
                SuspendTask task = new SuspendTask((Producer) this.dependency, (CompletableResult) this.argument, completion, 14);
                task.receiver = value;
                return task;
            }
            case 15: {
                // Kinds 15, 16 and 20 receive the current protocol-buffer message as the invoke
                // value and return a message rebuilt from it.
                SuspendTask task = new SuspendTask((String) this.argument, (dramerex.StoredValue) this.dependency, false, completion, 15);
                task.receiver = value;
                return task;
            }
            case 16: {
                SuspendTask task = new SuspendTask((dramerex.EntryStore) this.dependency, (String) this.argument, completion, 16);
                task.receiver = value;
                return task;
            }
            case 17: {
                SuspendTask task = new SuspendTask((dramerex.ResponseElementHandler) this.argument, (JsonArrayValue) this.dependency, false, completion, 17);
                task.receiver = value;
                return task;
            }
            case 18: {
                // Kind 18 receives the SQLiteDatabase to update as the invoke value.
                SuspendTask task = new SuspendTask((dramerex.PingStore) this.dependency, (String) this.argument, completion, 18);
                task.receiver = value;
                return task;
            }
            case 19:
                return new SuspendTask((AdRequestBase) this.receiver, (dramerex.AdLoadCoordinator) this.dependency, (AdContinuation) this.argument, completion, 19);
            case 20: {
                SuspendTask task = new SuspendTask((String) this.argument, (String) this.dependency, false, completion, 20);
                task.receiver = value;
                return task;
            }
            case 21:
                return new SuspendTask((dramerex.MuteSettings) this.argument, (dramerex.ResponseParser) this.receiver, (JsonObjectValue) this.dependency, completion, 21, false);
            case 22: {
                SuspendTask task = new SuspendTask((JsonArrayValue) this.dependency, (unnamed.ConfigParser) this.argument, completion, 22);
                task.receiver = value;
                return task;
            }
            default:
                // Any kind not listed above, including 23, is rebuilt as kind 23 for the web
                // prefetch body.
                return new SuspendTask(23, completion, (Profile) this.receiver, (dramerex.WebViewPrefetcher) this.dependency, (String) this.argument);
        }
    }

    /**
     * Runs one pass: casts value to the type the kind expects, builds a fresh copy through create,
     * and runs its body with Unit as the resumed result. Kinds 1, 2, 3, 6, 12, 15, 16, 17, 20 and
     * 22 return the body's result to the caller. Kind 18 and all kinds that fall to the default
     * branch discard it and return Unit.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 1:
            case 2:
            case 3:
            case 6:
            case 12:
            case 17:
            case 22: {
                // The explicit cast makes a value of the wrong type fail before any copy is built.
                CoroutineScope scope = (CoroutineScope) value;
                return ((SuspendTask) create((Continuation) completion, scope)).invokeSuspend(unit);
            }
            case 15: {
                dramerex.KeyValueStoreProto store = (dramerex.KeyValueStoreProto) value;
                return ((SuspendTask) create((Continuation) completion, store)).invokeSuspend(unit);
            }
            case 16: {
                dramerex.TimestampedEntryProto entry = (dramerex.TimestampedEntryProto) value;
                return ((SuspendTask) create((Continuation) completion, entry)).invokeSuspend(unit);
            }
            case 18: {
                SQLiteDatabase database = (SQLiteDatabase) value;
                ((SuspendTask) create((Continuation) completion, database)).invokeSuspend(unit);
                return unit;
            }
            case 20: {
                dramerex.HeaderMapProto headers = (dramerex.HeaderMapProto) value;
                return ((SuspendTask) create((Continuation) completion, headers)).invokeSuspend(unit);
            }
            default: {
                // Covers kinds 0, 4, 5, 7 to 11, 13, 14, 19, 21 and 23. The value is cast to
                // CoroutineScope for all of them, even for kinds whose copy ignores it, and the
                // body's return value is dropped.
                CoroutineScope scope = (CoroutineScope) value;
                ((SuspendTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Runs the body for kind, where result is the value the coroutine was resumed with; invoke
     * passes Unit. Each branch calls throwOnFailure, so a failed resumption rethrows instead of
     * running the body. No branch suspends: kinds 1, 11 and 13 block the calling thread until
     * their work finishes.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) this.receiver;
                CoroutineUtils.throwOnFailure(result);
                MainActivityActions actions = (MainActivityActions) this.dependency;
                MainActivity activity = actions.activity;
                String guid = (String) this.argument;
                // Stays -1 unless every check passes and content is produced; only then does it
                // become 0. The value is then handed to the main-thread result task. Example: a
                // guid with no stored config gives item null, so -1 is reported.
                int status = -1;
                try {
                    ProfileItem item = MmkvManager.decodeServerConfig(guid);
                    // Protected servers are never copied. The remaining check asks the current
                    // source whether its stored copy of this guid is restricted.
                    if (item != null && !ServerGuard.isProtected(item)) {
                        // a server counts as restricted unless the current source says otherwise
                        boolean restricted = true;
                        // With no current source, or no entry for this guid in it, restricted
                        // stays true and status stays -1.
                        ServerSource source = ServerGuard.currentSource();
                        if (source != null) {
                            ProfileItem stored = source.findServer(guid);
                            if (stored != null) {
                                restricted = source.isRestricted(stored);
                            }
                        }
                        if (!restricted) {
                            // The source is read again here. If it has become null since the
                            // check, a placeholder ConfigResult is passed instead of a config
                            // built for this guid.
                            ServerSource current = ServerGuard.currentSource();
                            String content = ShareFormatter.toFullContent(item,
                                    current == null ? new ConfigResult(null, 30, null, false)
                                    : V2rayConfigBuilder.buildConfig(activity, guid, current, new BuilderCallback(2)));
                            if (content != null) {
                                AppUtils.setClipboard(activity, content);
                                status = 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while decoding, building or setting the clipboard is logged and
                    // reported as -1 rather than thrown.
                    Log.e("Shadowrocket", "Failed to share full content to clipboard", e);
                    status = -1;
                }
                // The launch runs on every path, so the main-thread ShareResultTask receives
                // either 0 or -1 together with the actions holder.
                CoroutineUtils.launch(scope, Dispatchers.getMain(), null, new ShareResultTask(status, actions, null), 2);
                return Unit.INSTANCE;
            }
            case 1: {
                // Kind 1 stops the proxy service for guid. It returns that guid's service state
                // after the attempt, whichever path was taken.
                ServiceStopState pending = ServiceStopState.PENDING;
                CoroutineUtils.throwOnFailure(result);
                VpnConnectionManager viewModel = (VpnConnectionManager) this.receiver;
                Context context = viewModel.app;
                String guid = (String) this.argument;
                ServerStopRequest request = (ServerStopRequest) this.dependency;
                // callback and listener both wrap the request, and release wraps callback together
                // with flag. For a blank guid, release is handed to stopAllServices; otherwise it
                // is invoked before the blocking stop. In every case it is invoked again in
                // finally, including after the early breaks and on exceptions.
                StopCallback callback = new StopCallback(request, 2);
                StopListener listener = new StopListener(request, viewModel, 3);
                BooleanHolder flag = new BooleanHolder(0);
                GuardedCallback release = new GuardedCallback(flag, 2, callback);
                // Breaking out of this labelled block skips the message and force-stop steps, but
                // the finally still runs and the state is still returned.
                stop: {
                    try {
                        // A blank guid stops every service at once. A non-blank one is handled
                        // only when it is not already stopping and is either running or pending;
                        // otherwise nothing is done.
                        if (StringChecks.isBlank(guid)) {
                            ServiceController.stopAllServices(context, true, listener, release);
                        } else if (!ServiceController.isStopping(guid)
                                && (ServiceController.findRunning(guid) != null || ServiceController.findPending(guid) != null)) {
                            Context applicationContext = context.getApplicationContext();
                            // A guid that is already reported stopped skips all the stop steps.
                            if (!ServiceController.isStopped(guid, null)) {
                                ServiceController.registerStopListener(listener);
                                release.invoke();
                                // Runs the stop task synchronously on this thread. A
                                // StopStateResult with any state other than PENDING ends the work
                                // here. A PENDING state falls through to the message and
                                // force-stop steps.
                                ResultBase outcome = BlockingRunner.runBlocking(new StopServiceTask(7, applicationContext, guid));
                                if (outcome instanceof StopStateResult) {
                                    if (((StopStateResult) outcome).state != pending) {
                                        break stop;
                                    }
                                } else {
                                    // Any other outcome is treated as a timed-out stop. If the
                                    // guid has stopped in the meantime the work ends; otherwise it
                                    // is marked PENDING and the fallback steps below run.
                                    if (ServiceController.isStopped(guid, null)) {
                                        break stop;
                                    }
                                    ServiceController.markStopState(guid, true, pending);
                                    Log.w("Shadowrocket",
                                            "Subscription lock held past 5000ms; retrying the timed-out stop without registering it");
                                }
                                // Sends the service message for guid, then force-stops it directly
                                // on the active service instance if there is one. With no active
                                // instance, only the message is sent.
                                MessageUtil.sendServiceMessage(context, "com.valrero.proxy.action.service", 4, guid, null);
                                ProxyService service = (ProxyService) (Service) ServiceController.activeService.current;
                                if (service != null) {
                                    Object stopResult;
                                    try {
                                        service.forceStop(guid, ServiceController.buildStopOptions(guid));
                                        stopResult = Unit.INSTANCE;
                                    } catch (Throwable e) {
                                        // The failure is captured as a result value instead of
                                        // propagating. A force-stop error is therefore logged and
                                        // answered with a second service message, not thrown out
                                        // of the stop attempt.
                                        stopResult = new FailureResult(e);
                                    }
                                    Throwable error = ResultWrapper.exceptionOrNull(stopResult);
                                    if (error != null) {
                                        Log.e("Shadowrocket", "Failed to force-stop V2Ray service", error);
                                        MessageUtil.sendServiceMessage(context, "com.valrero.proxy.action.service", 4, guid, null);
                                    }
                                }
                            }
                        }
                    } finally {
                        release.invoke();
                    }
                }
                return ServiceController.getServiceState((String) this.argument);
            }
            case 2:
                CoroutineUtils.throwOnFailure(result);
                return VpnConnectionManager.updateListState((VpnConnectionManager) this.receiver, null, null, (ServerFilter) this.dependency, null,
                        (ServerSelection) this.argument, null, 43);
            case 3: {
                CoroutineUtils.throwOnFailure(result);
                VpnConnectionManager viewModel = (VpnConnectionManager) this.receiver;
                Application app = viewModel.app;
                // The running state is read before the group is loaded and the list reloaded. The
                // returned pair therefore reports the service state as it was when this body
                // started, paired with the group that loadGroup built from argument and
                // dependency.
                boolean running = ServiceController.isRunning(app);
                ServerGroupInfo group = VpnConnectionManager.loadGroup((String) this.argument, (String) this.dependency);
                viewModel.reloadServerList();
                Boolean isRunning = running;
                return new Pair(isRunning, group);
            }
            case 4: {
                CoroutineUtils.throwOnFailure(result);
                VpnConnectionManager viewModel = (VpnConnectionManager) this.receiver;
                // The subscription id is removed from the in-progress set before anything is
                // shown, and a snapshot of the remaining ids is passed to
                // updatingSubscriptionsLive.k. The dependency flag then picks the success or
                // failure toast.
                Set set = viewModel.updatingSubscriptions;
                set.remove((String) this.argument);
                viewModel.updatingSubscriptionsLive.k(CollectionUtils.snapshot(set));
                AngApplication application = (AngApplication) viewModel.app;
                if (((BooleanHolder) this.dependency).value) {
                    ToastUtils.showSuccess(application, R.string.refreshing_subscription_status);
                } else {
                    ToastUtils.showError(application, R.string.toast_failure);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                CoroutineUtils.throwOnFailure(result);
                VpnConnectionManager viewModel = (VpnConnectionManager) this.receiver;
                Set set = viewModel.updatingSubscriptions;
                set.remove((String) this.argument);
                viewModel.updatingSubscriptionsLive.k(CollectionUtils.snapshot(set));
                Context context = (AngApplication) viewModel.app;
                SubscriptionUpdateResult updateResult = (SubscriptionUpdateResult) this.dependency;
                // On success the toast formats updateResult.count into title_update_config_count;
                // for example, a count of 12 is shown as that number. Any unsuccessful result
                // shows the generic failure toast instead.
                if (updateResult.isSuccess()) {
                    String string = context.getString(R.string.title_update_config_count, Integer.valueOf(updateResult.count));
                    StyledToast.show(context, string, ToastStyle.SUCCESS);
                } else {
                    ToastUtils.showError(context, R.string.toast_failure);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                // Validates a proxy chain and returns a Pair of a status code and a guid list. The
                // codes are: 0 when the chain is usable, 1 with the guids missing from the source,
                // 2 when a server or the source blocks use, and 3 when checkProxyChain reports a
                // problem.
                ProfileItem profile = (ProfileItem) this.dependency;
                ArrayList guids = (ArrayList) this.receiver;
                EmptyList empty = EmptyList.INSTANCE;
                CoroutineUtils.throwOnFailure(result);
                ServerSource source = ServerGuard.currentSource();
                Pair outcome;
                // With no current source, the chain is reported as 0 with an empty list, without
                // checking anything.
                if (source == null) {
                    outcome = new Pair(0, empty);
                } else {
                    ArrayList servers = source.listServers();
                    // The guid-to-server map is sized from the server count, with a floor of 16.
                    // If two servers share a guid, the later one wins.
                    int capacity = MapUtils.mapCapacity(IterableUtils.collectionSizeOrDefault(servers, 10));
                    LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                    for (Object server : servers) {
                        map.put(((ProfileItem) server).getGuid(), server);
                    }
                    // Collects the chain guids that are absent from the source, in chain order.
                    // Example: chain [a, b] against a source holding only a gives (1, [b]).
                    ArrayList missing = new ArrayList<>();
                    for (Object guid : guids) {
                        if (!map.containsKey((String) guid)) {
                            missing.add(guid);
                        }
                    }
                    if (!missing.isEmpty()) {
                        outcome = new Pair(1, missing);
                    } else {
                        // From here every chain guid is present, so map.get returns a server for
                        // each. An empty chain passes the loop trivially, and only the source
                        // checks apply.
                        boolean unlocked = AccessState.isUnlocked();
                        check: {
                            for (Object guid : guids) {
                                // The first server that is not usable under the current unlock
                                // state leaves the block and yields code 2.
                                if (!ServerGuard.isUsable((ProfileItem) map.get((String) guid), unlocked)) {
                                    break check;
                                }
                            }
                            // The source must be enabled, and unless the app is unlocked the
                            // profile must not be locked in it; otherwise the result is code 2. A
                            // blank answer from checkProxyChain gives 0, and any other text gives
                            // 3.
                            if (source.enabled && (unlocked || !source.isLocked(profile))) {
                                ServerProxyChainActivity activity = (ServerProxyChainActivity) this.argument;
                                return StringChecks.isBlank(MmkvManager.checkProxyChain(profile, activity.getChainGuids()))
                                        ? new Pair(0, empty)
                                        : new Pair(3, empty);
                            }
                        }
                        outcome = new Pair(2, empty);
                    }
                }
                return outcome;
            }
            case 7: {
                // The progress dialog is dismissed first, so it closes whatever the download
                // outcome was.
                Context activity = (ShareActivity) this.argument;
                CoroutineUtils.throwOnFailure(result);
                ((ProgressDialog) this.receiver).dismiss();
                UpdateDownloadResult outcome = (UpdateDownloadResult) this.dependency;
                // An ApkReady outcome starts the install intent and reports true. If starting it
                // throws, false is reported and the failure toast shows the exception message, or
                // an empty string when there is none.
                if (outcome instanceof ApkReady) {
                    File apk = ((ApkReady) outcome).file;
                    try {
                        activity.startActivity(UpdateManager.createInstallIntent(activity, apk));
                        UpdateManager.reportInstall(true);
                    } catch (Exception e) {
                        Log.e("Shadowrocket", "Failed to install APK", e);
                        UpdateManager.reportInstall(false);
                        String message = e.getMessage();
                        String string = activity.getString(R.string.toast_install_failed, message != null ? message : "");
                        ToastUtils.showErrorText(activity, string);
                    }
                } else if (outcome instanceof DownloadFailed) {
                    // needsConnection chooses between the connect-first hint and the plain
                    // download-failure toast.
                    ToastUtils.showError(activity, ((DownloadFailed) outcome).needsConnection ? R.string.update_connect_first : R.string.toast_download_failed);
                } else {
                    // Only VerificationMarker reaches the verification toast; any other outcome
                    // type goes to throwNoWhenBranchMatched.
                    if (!Objects2.areEqual(outcome, VerificationMarker.INSTANCE)) {
                        ErrorReporter.throwNoWhenBranchMatched();
                        return null;
                    }
                    ToastUtils.showError(activity, R.string.toast_update_verification_failed);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                CoroutineUtils.throwOnFailure(result);
                // Runs on the main dispatcher, launched by kind 9 with the removal result already
                // computed. When the subscription was removed, message 81 is sent with the id and
                // the activity's onRemoved is called. Otherwise the failure toast is shown.
                boolean removed = ((MmkvManager$SubscriptionRemovalResult) this.receiver).isRemoved();
                SubSettingActivity activity = ((SubSettingActions) this.dependency).activity;
                if (removed) {
                    MessageUtil.sendMessage(activity, 81, (String) this.argument);
                    activity.onRemoved();
                } else {
                    ToastUtils.showError(activity, R.string.toast_failure);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                CoroutineScope scope = (CoroutineScope) this.receiver;
                CoroutineUtils.throwOnFailure(result);
                String subscriptionId = (String) this.argument;
                // Removes the subscription first and clears its cache only when the removal
                // succeeded. A failure while clearing the cache does not stop the follow-up.
                MmkvManager$SubscriptionRemovalResult removal = MmkvManager.removeSubscription(subscriptionId);
                if (removal.isRemoved()) {
                    try {
                        SubscriptionCache.clear(subscriptionId);
                    } catch (Throwable e) {
                        // cache cleanup is best effort
                    }
                }
                // Launches kind 8 on the main dispatcher in the same scope, passing the removal
                // result, the actions holder and the id. This body returns without waiting for it.
                CoroutineUtils.launch(scope, Dispatchers.getMain(), null,
                        new SuspendTask(removal, (SubSettingActions) this.dependency, subscriptionId, null, 8), 2);
                return Unit.INSTANCE;
            }
            case 10: {
                CoroutineUtils.throwOnFailure(result);
                SubscriptionsActivity activity = (SubscriptionsActivity) this.receiver;
                SubscriptionEntry entry = (SubscriptionEntry) this.dependency;
                Triple input = (Triple) this.argument;
                // A null Triple gives a null input. Otherwise the Triple's second and third
                // members become the input, and its first member is not read.
                SubscriptionInput subscriptionInput = null;
                if (input != null) {
                    subscriptionInput = new SubscriptionInput((String) input.second, (String) input.third);
                }
                activity.saveSubscription(entry, subscriptionInput);
                return Unit.INSTANCE;
            }
            case 11: {
                Unit unit = Unit.INSTANCE;
                CoroutineScope scope = (CoroutineScope) this.receiver;
                CoroutineUtils.throwOnFailure(result);
                Process process = (Process) this.dependency;
                Tun2SocksRunner runner = (Tun2SocksRunner) this.argument;
                // Holds the lines drained from the child process's output, which are used later in
                // the exit log.
                ArrayDeque lines = new ArrayDeque<>();
                try {
                    InputStream inputStream = process.getInputStream();
                    try {
                        // If draining fails, the stream is closed with the failure attached and
                        // the failure is rethrown, to be caught below. Without an error the stream
                        // is closed normally.
                        StreamDrainer.drainLines(inputStream, lines);
                    } catch (Throwable e) {
                        // closes the stream without hiding the original failure
                        ResultBase.closeFinally(inputStream, e);
                        throw e;
                    }
                    inputStream.close();
                } catch (Exception e) {
                    // Drain errors are logged only while the runner is not stopped; once it is
                    // stopped they are ignored.
                    if (!runner.stopped) {
                        Log.w("Shadowrocket", "libtun2socks.so output drain failed", e);
                    }
                }
                try {
                    // Blocks until the process exits. An interrupt ends the body without logging
                    // or restarting. Any other wait failure is logged and also ends the body
                    // without a restart.
                    process.waitFor();
                } catch (InterruptedException e) {
                    return unit;
                } catch (Exception e) {
                    Log.e("Shadowrocket", "libtun2socks.so wait failed", e);
                    return unit;
                }
                // An exit while the runner is not stopped is logged with the collected lines
                // joined by " | ", or with "(no output)" when no lines were read.
                if (!runner.stopped) {
                    Log.w("Shadowrocket",
                            "libtun2socks.so exited unexpectedly, last output: "
                            .concat(lines.isEmpty() ? "(no output)" : CollectionUtils.joinToString(lines, " | ", null, null, 0, null, 62)));
                }
                // Restarts only when all three hold: the runner was not stopped, the scope is
                // still active, and shouldRestart returns true. A stopped runner or a cancelled
                // scope leaves the process ended.
                if (!runner.stopped && CoroutineScopes.isActive(scope) && (Boolean) runner.shouldRestart.invoke()) {
                    runner.restart.invoke();
                }
                return unit;
            }
            case 12: {
                // Starts as FAILURE and becomes SUCCESS only after the file copy succeeds.
                // DUPLICATE is returned early, before anything is saved.
                AssetImportResult outcome = AssetImportResult.FAILURE;
                CoroutineUtils.throwOnFailure(result);
                UserAssetActivity activity = (UserAssetActivity) this.receiver;
                Uri uri = (Uri) this.dependency;
                String assetId = (String) this.argument;
                String displayName = null;
                try {
                    // Asks the content resolver for the display name. A null cursor, an empty
                    // cursor or any exception leaves displayName null.
                    Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        try {
                            String name = cursor.moveToFirst()
                                    ? cursor.getString(cursor.getColumnIndexOrThrow("_display_name")) : null;
                            displayName = name;
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    Log.e("Shadowrocket", "Failed to get cursor name", e);
                }
                // Falls back first to the Uri's last path segment, then to a generated name.
                // Example: assetId abc with no usable name gives asset_abc.dat.
                if (displayName == null) {
                    displayName = uri.getLastPathSegment();
                    if (displayName == null) {
                        displayName = StringUtils.join("asset_", assetId, ".dat");
                    }
                }
                // When sanitize returns null, the import is skipped and FAILURE is returned.
                String fileName = FileNameUtils.sanitize(displayName);
                if (fileName != null) {
                    AssetUrlItem item = new AssetUrlItem(28, fileName, "file");
                    Iterable assets = (Iterable) MmkvManager.decodeAssetUrls();
                    // An empty collection skips the scan. Any other iterable is walked entry by
                    // entry as pairs of asset id and item.
                    if (!(assets instanceof Collection) || !((Collection) assets).isEmpty()) {
                        Iterator iterator = assets.iterator();
                        while (iterator.hasNext()) {
                            // The same file name under the same asset id is allowed, so importing
                            // over an asset's own entry is not counted as a duplicate.
                            Pair entry = (Pair) iterator.next();
                            // another asset already uses this file name
                            if (Objects2.areEqual(((AssetUrlItem) entry.second).getFileName(), fileName)
                                    && !Objects2.areEqual(entry.first, assetId)) {
                                return AssetImportResult.DUPLICATE;
                            }
                        }
                    }
                    // The URL entry is saved before the copy. If copyAssetFile throws, the error
                    // is logged, p is called on the asset store with this id, and FAILURE is
                    // returned.
                    MmkvManager.saveAssetUrl(assetId, item);
                    try {
                        activity.copyAssetFile(uri, fileName);
                        outcome = AssetImportResult.SUCCESS;
                    } catch (Exception e) {
                        Log.e("Shadowrocket", "Failed to import user asset: ".concat(fileName), e);
                        ((MMKV) MmkvManager.assetStorage.getValue()).p(assetId);
                    }
                }
                return outcome;
            }
            case 13: {
                CoroutineUtils.throwOnFailure(result);
                String key = (String) this.argument;
                ImportListener listener = (ImportListener) this.receiver;
                Context context = (Context) this.dependency;
                // Runs the import action to completion on this thread with the key, listener and
                // context, then returns Unit.
                BlockingRunner.runBlocking(new BlockingAction(19, key, listener, context));
                return Unit.INSTANCE;
            }
            case 14: {
                CoroutineScope scope = (CoroutineScope) this.receiver;
                CoroutineUtils.throwOnFailure(result);
                // Checks the scope before the producer runs and again after it. A cancellation
                // during the call therefore throws instead of completing the result.
                CoroutineScopes.checkActive(scope);
                Producer producer = (Producer) this.dependency;
                Object value;
                try {
                    value = producer.invoke();
                } catch (Throwable e) {
                    // A producer exception is wrapped as a failure value, so the result is
                    // completed with either the produced value or that failure.
                    value = new FailureResult(e);
                }
                JobUtils.ensureActive(scope.getCoroutineContext());
                ((CompletableResult) this.argument).complete(new ResultWrapper(value));
                return Unit.INSTANCE;
            }
            case 15: {
                CoroutineUtils.throwOnFailure(result);
                dramerex.ProtoMessage message = (dramerex.KeyValueStoreProto) this.receiver;
                String key = (String) this.argument;
                dramerex.StoredValue value = (dramerex.StoredValue) this.dependency;
                // Edits a builder taken from the current message and returns a newly built
                // message. If the entries map is not mutable it is first replaced by a mutable
                // copy. key is then put, replacing any earlier value under the same key.
                dramerex.ProtoBuilder builder = (KeyValueStoreBuilder) message.toBuilder();
                Collections.unmodifiableMap(Collections.unmodifiableMap(
                        dramerex.KeyValueStoreProto.internalGetEntries((dramerex.KeyValueStoreProto) builder.instance)));
                builder.copyOnWrite();
                dramerex.KeyValueStoreProto instance = (dramerex.KeyValueStoreProto) builder.instance;
                dramerex.ProtoMapField entries = dramerex.KeyValueStoreProto.internalGetEntries(instance);
                if (!entries.mutable) {
                    dramerex.KeyValueStoreProto.setEntries(instance, entries.mutableCopy());
                }
                dramerex.KeyValueStoreProto.internalGetEntries(instance).put(key, value);
                return (dramerex.KeyValueStoreProto) builder.build();
            }
            case 16: {
                CoroutineUtils.throwOnFailure(result);
                dramerex.ProtoMessage message = (dramerex.TimestampedEntryProto) this.receiver;
                String id = (String) this.argument;
                dramerex.ProtoBuilder builder = (TimestampedEntryBuilder) message.toBuilder();
                // Sets the id, then ORs 2 into the bit field and stores the current time as the
                // last-updated value. Every edit goes through copyOnWrite on the same builder
                // before the message is built.
                builder.copyOnWrite();
                ((dramerex.TimestampedEntryProto) builder.instance).setId(id);
                long currentTimeMillis = System.currentTimeMillis();
                builder.copyOnWrite();
                dramerex.TimestampedEntryProto instance = (dramerex.TimestampedEntryProto) builder.instance;
                dramerex.TimestampedEntryProto.setBitField(instance, dramerex.TimestampedEntryProto.getBitField(instance) | 2);
                dramerex.TimestampedEntryProto.setLastUpdated(instance, currentTimeMillis);
                return (dramerex.TimestampedEntryProto) builder.build();
            }
            case 17: {
                CoroutineUtils.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) this.receiver;
                JsonArrayValue array = (JsonArrayValue) this.dependency;
                dramerex.ResponseElementHandler handler = (dramerex.ResponseElementHandler) this.argument;
                // Starts one async ElementTask per array element in scope and returns the handles
                // in element order, without awaiting them. An empty array gives an empty list. The
                // initial capacity is the array size, or 10 when the array is not a Collection.
                ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(array, 10));
                for (JsonValue element : (ArrayList<JsonValue>) array.elements) {
                    list.add(CoroutineUtils.async(scope, null, null, new ElementTask(handler, element, null, 12), 3));
                }
                return list;
            }
            case 18: {
                CoroutineUtils.throwOnFailure(result);
                SQLiteDatabase database = (SQLiteDatabase) this.receiver;
                dramerex.PingStore store = (dramerex.PingStore) this.dependency;
                // Sets event_state to 1 on every buffered row whose gws_query_id equals argument.
                // It then flushes the store's pings using the same database; when no row matches,
                // the table is unchanged before the flush.
                String[] args = {(String) this.argument};
                ContentValues values = new ContentValues();
                values.put("event_state", Integer.valueOf(1));
                database.update("offline_buffered_pings", values, "gws_query_id = ?", args);
                dramerex.PingStore.flushPings(store, database);
                return Unit.INSTANCE;
            }
            case 19: {
                Unit unit = Unit.INSTANCE;
                AdRequestBase request = (AdRequestBase) this.receiver;
                AdContinuation continuation = (AdContinuation) this.argument;
                dramerex.AdLoadCoordinator coordinator = (dramerex.AdLoadCoordinator) this.dependency;
                dramerex.AdRequestContext requestContext = coordinator.requestContext;
                dramerex.AdSession session = coordinator.session;
                CoroutineUtils.throwOnFailure(result);
                // Passed to each LoadCallback and checked in the catch below. The catch resumes
                // the continuation only if it flips the flag from false, so it never resumes once
                // the flag is already set.
                AtomicBoolean resumed = new AtomicBoolean(false);
                try {
                    // Picks the loader by the request's type: primary, secondary, or the tertiary
                    // loader obtained through get. A request of none of these types starts no
                    // load, and this body does not resume the continuation.
                    if (request instanceof dramerex.PrimaryAdRequest) {
                        coordinator.primaryLoader.load(session, requestContext, request, new dramerex.LoadCallback(resumed, continuation));
                    } else if (request instanceof dramerex.SecondaryAdRequest) {
                        coordinator.secondaryLoader.load(session, requestContext, request, new dramerex.LoadCallback(resumed, continuation));
                    } else if (request instanceof dramerex.TertiaryAdRequest) {
                        ((AdLoaderEntry) coordinator.tertiaryLoader.get()).load(session, requestContext, request,
                                new dramerex.LoadCallback(resumed, continuation));
                    }
                } catch (Throwable e) {
                    // A throw from a loader resumes the continuation with an AdFailureResult. The
                    // error text is the exception message or, when that is null, its toString.
                    if (!resumed.getAndSet(true)) {
                        String message;
                        continuation.resumeWith(new dramerex.AdFailureResult(new AdError(AdErrorCode.forValue(1).code,
                                (message = e.getMessage()) == null ? e.toString() : message,
                                "com.google.android.libraries.ads.mobile.sdk")));
                    }
                }
                return unit;
            }
            case 20: {
                CoroutineUtils.throwOnFailure(result);
                dramerex.ProtoMessage message = (dramerex.HeaderMapProto) this.receiver;
                String value = (String) this.argument;
                String name = (String) this.dependency;
                dramerex.ProtoBuilder builder = (HeaderMapBuilder) message.toBuilder();
                // A null or empty value removes the header name. Any other value puts name with
                // that value, replacing an earlier one. Both paths first swap in a mutable map
                // copy when needed, and both return the rebuilt message.
                if (value != null && value.length() != 0) {
                    Collections.unmodifiableMap(Collections.unmodifiableMap(
                            dramerex.HeaderMapProto.internalGetEntries((dramerex.HeaderMapProto) builder.instance)));
                    builder.copyOnWrite();
                    dramerex.HeaderMapProto instance = (dramerex.HeaderMapProto) builder.instance;
                    dramerex.ProtoMapField entries = dramerex.HeaderMapProto.internalGetEntries(instance);
                    if (!entries.mutable) {
                        dramerex.HeaderMapProto.setEntries(instance, entries.mutableCopy());
                    }
                    dramerex.HeaderMapProto.internalGetEntries(instance).put(name, value);
                } else {
                    Collections.unmodifiableMap(Collections.unmodifiableMap(
                            dramerex.HeaderMapProto.internalGetEntries((dramerex.HeaderMapProto) builder.instance)));
                    builder.copyOnWrite();
                    dramerex.HeaderMapProto instance = (dramerex.HeaderMapProto) builder.instance;
                    dramerex.ProtoMapField entries = dramerex.HeaderMapProto.internalGetEntries(instance);
                    if (!entries.mutable) {
                        dramerex.HeaderMapProto.setEntries(instance, entries.mutableCopy());
                    }
                    dramerex.HeaderMapProto.internalGetEntries(instance).remove(name);
                }
                return (dramerex.HeaderMapProto) builder.build();
            }
            case 21: {
                dramerex.MuteSettings muteSettings = (dramerex.MuteSettings) this.argument;
                CoroutineUtils.throwOnFailure(result);
                JsonObjectValue response = (JsonObjectValue) this.dependency;
                // An exception while reading the mute object leaves mute null, so no reasons are
                // parsed.
                JsonObjectValue mute = null;
                try {
                    mute = response.getObject("mute");
                } catch (Exception e) {
                    // a malformed "mute" entry is treated as absent
                }
                JsonArrayValue reasons;
                List list;
                // Each reasons element needs non-blank reason and ping_url strings. An element
                // missing either one, or one that fails to parse, is skipped; for example, an
                // entry with an empty ping_url is dropped.
                if (mute != null && (reasons = dramerex.JsonUtils.getArray(mute, "reasons")) != null) {
                    ArrayList parsed = new ArrayList<>();
                    list = parsed;
                    for (JsonValue element : (ArrayList<JsonValue>) reasons.elements) {
                        dramerex.MuteReason reason;
                        try {
                            JsonObjectValue entry = element.asObject();
                            String text = dramerex.JsonUtils.getString(entry, "reason", "");
                            String pingUrl = dramerex.JsonUtils.getString(entry, "ping_url", "");
                            if (!StringChecks.isBlank(text) && !StringChecks.isBlank(pingUrl)) {
                                reason = new dramerex.MuteReason(text, pingUrl);
                            } else {
                                reason = null;
                            }
                        } catch (Exception e) {
                            reason = null;
                        }
                        if (reason != null) {
                            parsed.add(reason);
                        }
                    }
                } else {
                    list = EmptyList.INSTANCE;
                }
                // Parsed reasons are appended to muteSettings.reasons; entries already there are
                // kept.
                for (dramerex.MuteReason reason : (List<dramerex.MuteReason>) list) {
                    muteSettings.reasons.add(reason);
                }
                JsonObjectValue muteObject = null;
                try {
                    muteObject = response.getObject("mute");
                } catch (Exception e) {
                    // a malformed "mute" entry is treated as absent
                }
                dramerex.MuteReason defaultReason = null;
                // The default reason follows the same non-blank rule. When the mute object or
                // default_reason is missing or invalid, defaultReason is set to null, which clears
                // any earlier value.
                if (muteObject != null) {
                    JsonObjectValue defaultObject = null;
                    try {
                        defaultObject = muteObject.getObject("default_reason");
                    } catch (Exception e) {
                        // a malformed default reason is treated as absent
                    }
                    if (defaultObject != null) {
                        String text = dramerex.JsonUtils.getString(defaultObject, "reason", "");
                        String pingUrl = dramerex.JsonUtils.getString(defaultObject, "ping_url", "");
                        if (!StringChecks.isBlank(text) && !StringChecks.isBlank(pingUrl)) {
                            defaultReason = new dramerex.MuteReason(text, pingUrl);
                        }
                    }
                }
                muteSettings.defaultReason = defaultReason;
                return Unit.INSTANCE;
            }
            case 22: {
                CoroutineUtils.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) this.receiver;
                JsonArrayValue array = (JsonArrayValue) this.dependency;
                unnamed.ConfigParser parser = (unnamed.ConfigParser) this.argument;
                // Same shape as kind 17: one async ElementTask per element with the parser, with
                // the handles returned in element order and not awaited.
                ArrayList list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(array, 10));
                for (JsonValue element : (ArrayList<JsonValue>) array.elements) {
                    list.add(CoroutineUtils.async(scope, null, null, new ElementTask(element, parser, null, 27), 3));
                }
                return list;
            }
            default: {
                CoroutineUtils.throwOnFailure(result);
                Profile profile = (Profile) this.receiver;
                String url = (String) this.argument;
                PrefetchParameters parameters = ((dramerex.WebViewPrefetcher) this.dependency).settings.prefetchParameters;
                // Reads the shared enabled flag on each run. While it is true, url is prefetched
                // in the given Profile with the prefetcher's parameters and a new callback. Once a
                // call has thrown and cleared the flag, every later instance just returns Unit.
                if (dramerex.PrefetchSupport.enabled.get()) {
                    try {
                        profile.prefetchUrlAsync(url, null, parameters, new PrefetchCallback(20));
                    } catch (Throwable e) {
                        // prefetching is disabled after the first failure
                        dramerex.PrefetchSupport.enabled.set(false);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
