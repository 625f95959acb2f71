/*
 * Runs one of many small deferred actions through a single Clock implementation: the constructor
 * stores an integer kind and a target object, and invoke() switches on the kind, casts the target
 * to the type that case expects, then either performs a side effect and returns Unit or builds and
 * returns a value. The cases range from opening databases and sizing a memory cache to inflating
 * view bindings, migrating stored profiles, reconciling entitlement state and scanning
 * class-loader resources. The task keeps no state beyond its two final fields, so each call
 * re-runs the same case against the same target. Exceptions of any kind, checked ones included,
 * leave invoke() without being wrapped.
 */
package unnamed;

import kotlin.Unit;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.valrero.proxy.R;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.handler.MmkvManager$StoredServerSnapshot;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.receiver.NotificationActionReceiver;
import com.belvetec.ang.ui.NodeDiagnosisActivity;
import com.belvetec.ang.ui.PerAppProxyActivity;

import io.github.g00fy2.quickie.QRScannerActivity;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Objects;

/**
 * Implements Clock only through invoke(); the kind and target pair fixed at construction decides
 * everything invoke() does.
 */
public final class DispatchTask implements Clock {
    /**
     * Selects the branch in invoke(): values 0 to 28 have their own cases, and any other value
     * falls to the default share-subscription branch.
     */
    public final int kind;
    /**
     * Cast inside each case to the type that case needs; if the kind and target don't match,
     * invoke() throws ClassCastException from that cast.
     */
    public final Object target;

    public DispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Wraps the whole switch so that checked exceptions from the I/O and URI work in some
        // cases can escape through sneakyThrow.
        try {
            SQLiteOpenHelper helper;
            int i;
            // Stays false and is read only in case 11, where it is the result for an active,
            // unsettled state.
            boolean z = false;
            // Memory class in megabytes that case 10 falls back to when ActivityManager cannot be
            // queried.
            int i2 = 256;
            Object obj = null;
            Object obj2 = this.target;
            switch (this.kind) {
                case 0:
                    ((DeferredAction) obj2).execute();
                    Unit unit = Unit.INSTANCE;
                    return unit;
                case 1:
                    final IdProvider idProvider = (IdProvider) obj2;
                    // Delegates to the provider's static next(); case 2 does the same with
                    // SequenceProvider.
                    return IdProvider.next(idProvider);
                case 2:
                    final SequenceProvider sequenceProvider = (SequenceProvider) obj2;
                    return SequenceProvider.next(sequenceProvider);
                case 3:
                    HandleSource handleSource = (HandleSource) obj2;
                    return new SourceHandle(handleSource);
                case 4:
                    StateSource stateSource = (StateSource) obj2;
                    return new StateHandle(stateSource);
                case 5:
                    // Builds the WebView support value from a Pair2 of flags, the same type that
                    // case 7 returns.
                    return WebViewSupport.fromFlags((Pair2) obj2);
                case 6:
                    // ":memory:" is SQLite's name for a database held only in memory, so nothing
                    // is written to disk.
                    return ((DatabaseFactory) obj2).open(":memory:");
                case 7:
                    // Reads the current feature flags from the holder's settings source and hands
                    // back both flags together as a Pair2.
                    FeatureFlags featureFlags = (FeatureFlags) ((WebViewFeatureHolder) obj2).settings.source.get();
                    Boolean bool = featureFlags.primaryFlag;
                    Boolean bool2 = featureFlags.secondaryFlag;
                    return new Pair2(bool, bool2);
                case 8:
                    DatabaseConfig config = (DatabaseConfig) obj2;
                    String str = config.name;
                    // The name is used unchanged when it is null or when the config does not ask
                    // for the no-backup directory; otherwise it is resolved under
                    // getNoBackupFilesDir(), so a name of "app.db" becomes the absolute path of
                    // app.db inside that directory.
                    if (str == null || !config.noBackupDirectory) {
                        Context context = config.context;
                        boolean z2 = config.allowDataLoss;
                        helper = new FrameworkOpenHelper(context, str, new DbHolder(23), config.callback, z2);
                    } else {
                        Context context2 = config.context;
                        // Fails fast with NullPointerException if the config carries no context,
                        // before the path is built.
                        context2.getClass();
                        helper = new FrameworkOpenHelper(context2, new File(Objects.requireNonNull(context2.getNoBackupFilesDir()), str).getAbsolutePath(), new DbHolder(23), config.callback, config.allowDataLoss);
                    }
                    // Write-ahead logging is applied after construction, whichever of the two
                    // helpers was built.
                    helper.setWriteAheadLoggingEnabled(config.writeAheadLogging);
                    return helper;
                case 9:
                    StreamConnection connection = (StreamConnection) obj2;
                    connection.getClass();
                    try {
                        // Sends a ping on the connection's writer; if writing throws IOException,
                        // the connection is closed with PROTOCOL_ERROR for both error arguments
                        // and the exception as cause, and Unit is still returned, so the failure
                        // is not rethrown.
                        connection.writer.ping(2, 0, false);
                    } catch (IOException e) {
                        StreamError streamError = StreamError.PROTOCOL_ERROR;
                        connection.close(streamError, streamError, e);
                    }
                    Unit unit2 = Unit.INSTANCE;
                    return unit2;
                case 10:
                    Context context3 = (Context) ((MatchResultHolder) obj2).value;
                    // Fraction of the app heap given to the cache: 20% by default and 15% on
                    // devices that report low RAM; if the ActivityManager lookup throws, 20% is
                    // kept.
                    double d = 0.2d;
                    try {
                        Object systemService = context3.getSystemService(ActivityManager.class);
                        systemService.getClass();
                        if (((ActivityManager) systemService).isLowRamDevice()) {
                            d = 0.15d;
                        }
                    } catch (Exception ignored) {
                    }
                    // Range guard on the fraction; the cache is built only inside it, otherwise
                    // Checks.failArgument is called with the range message.
                    if (d >= 0.0d && d <= 1.0d) {
                        WeakStore weakStore = new WeakStore(0);
                        try {
                            Object systemService2 = context3.getSystemService(ActivityManager.class);
                            systemService2.getClass();
                            ActivityManager activityManager = (ActivityManager) systemService2;
                            // 1048576 is ApplicationInfo.FLAG_LARGE_HEAP: apps that request a
                            // large heap size the cache from getLargeMemoryClass(), others from
                            // getMemoryClass(). Both values are in megabytes, and a failing lookup
                            // leaves the default of 256.
                            if ((context3.getApplicationInfo().flags & 1048576) != 0) {
                                i2 = activityManager.getLargeMemoryClass();
                            } else {
                                i2 = activityManager.getMemoryClass();
                            }
                        } catch (Exception ignored) {
                        }
                        // Converts megabytes to bytes and applies the fraction: a memory class of
                        // 256 gives 256 * 1048576 = 268435456 bytes, and times 0.2 that is
                        // 53687091 bytes after the long cast, the bounded store's limit. The same
                        // WeakStore instance backs both the bounded store and the tiered cache.
                        return new TieredMemoryCache(new BoundedStore((long) (d * (i2 * 1048576L)), weakStore), weakStore);
                    }
                    Checks.failArgument("percent must be in the range [0.0, 1.0].");
                    return obj;
                case 11:
                    ProgressState state = ((StateOwner) obj2).state;
                    // Returns false only while the state is active and not yet settled; any
                    // inactive or settled state gives true.
                    return Boolean.valueOf((state.isActive() && !state.isSettled()) ? z : true);
                case 12:
                    return ExitInfoFormatter.describe((ApplicationExitInfo) obj2);
                case 13:
                    SubscriptionItem subscriptionItem = (SubscriptionItem) obj2;
                    ProfileManager profileManager = ProfileManager.INSTANCE;
                    // Saves the given subscription through ProfileManager under a fixed key, then
                    // returns Unit.
                    ProfileManager.saveSubscription("30e3cf73579bd567ce998616eb165388", subscriptionItem);
                    Unit unit3 = Unit.INSTANCE;
                    return unit3;
                case 14:
                    // Loads the share_method string array from the host context's resources; the
                    // default branch does the same with share_sub_method.
                    return ((ShareMenuHost) obj2).context.getResources().getStringArray(R.array.share_method);
                case 15:
                    // Only builds the File for managed-config-dns inside the app's files
                    // directory; nothing is created or read here.
                    return new File(((ManagedConfigStore) obj2).context.getFilesDir(), "managed-config-dns");
                case 16:
                    ArrayList arrayList = (ArrayList) obj2;
                    // The managed subscription is prepared first, and its result passes through
                    // checkOrThrow before the loop runs, so a failed preparation can stop the
                    // migration before any snapshot is touched.
                    ProfileManager.checkOrThrow("Failed to prepare managed Premium subscription", ProfileManager.prepareManagedSubscription());
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        MmkvManager$StoredServerSnapshot storedServerSnapshot = (MmkvManager$StoredServerSnapshot) it.next();
                        // Each stored profile is copied with copyWith and normalized before being
                        // encoded, so the same JSON string goes to the protected store and to the
                        // server config below.
                        ProfileItem profileItem = ProfileItem.copyWith(storedServerSnapshot.getProfile(), null, -37);
                        ProfileRepository.normalize(profileItem);
                        String json = JsonCodec.DEFAULT.encode(profileItem);
                        // Order matters: the protected copy is written and checked before the
                        // legacy entry is removed, so a failed write stops the loop while the
                        // legacy entry still exists; the server config is then saved from the same
                        // JSON.
                        ProfileManager.checkOrThrow("Failed to migrate protected subscription profile", ProfileManager.getProtectedStore().put(storedServerSnapshot.getServerId(), ProfileManager.protect(json)));
                        ProfileManager.getLegacyStore().remove(storedServerSnapshot.getServerId());
                        ProfileManager.saveServerConfig(storedServerSnapshot.getServerId(), json, true);
                    }
                    // Reports how many snapshots were processed; an empty list still prepares the
                    // subscription and returns a count of 0 with SUCCESS.
                    return new MigrationResult(arrayList.size(), ResultCode.SUCCESS, false);
                case 17:
                    NodeDiagnosisActivity nodeDiagnosisActivity = (NodeDiagnosisActivity) obj2;
                    int i3 = NodeDiagnosisActivity.STABLE_FLAGS;
                    // Inflates the diagnosis layout without a parent; each required child is then
                    // looked up in turn by ID.
                    View inflate = nodeDiagnosisActivity.getLayoutInflater().inflate(R.layout.activity_node_diagnosis, null, false);
                    // i4 always holds the ID being looked up at that moment, so when any lookup
                    // returns null the nested ifs fall through and the error below names exactly
                    // that view.
                    int i4 = R.id.app_bar;
                    AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.find(inflate, R.id.app_bar);
                    if (appBarLayout != null) {
                        i4 = R.id.btn_browser_diagnosis;
                        MaterialButton materialButton = (MaterialButton) ViewFinder.find(inflate, R.id.btn_browser_diagnosis);
                        if (materialButton != null) {
                            i4 = R.id.btn_open_settings;
                            MaterialButton materialButton2 = (MaterialButton) ViewFinder.find(inflate, R.id.btn_open_settings);
                            if (materialButton2 != null) {
                                i4 = R.id.btn_retest;
                                MaterialButton materialButton3 = (MaterialButton) ViewFinder.find(inflate, R.id.btn_retest);
                                if (materialButton3 != null) {
                                    i4 = R.id.diagnosis_ad_card;
                                    CardView cardView = (CardView) ViewFinder.find(inflate, R.id.diagnosis_ad_card);
                                    if (cardView != null) {
                                        i4 = R.id.diagnosis_ad_container;
                                        FrameLayout frameLayout = (FrameLayout) ViewFinder.find(inflate, R.id.diagnosis_ad_container);
                                        if (frameLayout != null) {
                                            i4 = R.id.metric_baidu_value;
                                            TextView textView = (TextView) ViewFinder.find(inflate, R.id.metric_baidu_value);
                                            if (textView != null) {
                                                i4 = R.id.metric_google_value;
                                                TextView textView2 = (TextView) ViewFinder.find(inflate, R.id.metric_google_value);
                                                if (textView2 != null) {
                                                    i4 = R.id.metric_rtt_value;
                                                    TextView textView3 = (TextView) ViewFinder.find(inflate, R.id.metric_rtt_value);
                                                    if (textView3 != null) {
                                                        i4 = R.id.progress_diagnosis;
                                                        ProgressBar progressBar = (ProgressBar) ViewFinder.find(inflate, R.id.progress_diagnosis);
                                                        if (progressBar != null) {
                                                            i4 = R.id.step_baidu_status;
                                                            TextView textView4 = (TextView) ViewFinder.find(inflate, R.id.step_baidu_status);
                                                            if (textView4 != null) {
                                                                i4 = R.id.step_dns_status;
                                                                TextView textView5 = (TextView) ViewFinder.find(inflate, R.id.step_dns_status);
                                                                if (textView5 != null) {
                                                                    i4 = R.id.step_google_status;
                                                                    TextView textView6 = (TextView) ViewFinder.find(inflate, R.id.step_google_status);
                                                                    if (textView6 != null) {
                                                                        i4 = R.id.step_true_delay_status;
                                                                        TextView textView7 = (TextView) ViewFinder.find(inflate, R.id.step_true_delay_status);
                                                                        if (textView7 != null) {
                                                                            i4 = R.id.step_vpn_status;
                                                                            TextView textView8 = (TextView) ViewFinder.find(inflate, R.id.step_vpn_status);
                                                                            if (textView8 != null) {
                                                                                i4 = R.id.toolbar;
                                                                                Toolbar toolbar = (Toolbar) ViewFinder.find(inflate, R.id.toolbar);
                                                                                if (toolbar != null) {
                                                                                    i4 = R.id.tv_hero_status;
                                                                                    TextView textView9 = (TextView) ViewFinder.find(inflate, R.id.tv_hero_status);
                                                                                    if (textView9 != null) {
                                                                                        i4 = R.id.tv_hero_subtitle;
                                                                                        // The hero subtitle and title must exist, but only
                                                                                        // their presence is checked; they are not passed to
                                                                                        // the binding.
                                                                                        if (((TextView) ViewFinder.find(inflate, R.id.tv_hero_subtitle)) != null) {
                                                                                            i4 = R.id.tv_hero_title;
                                                                                            if (((TextView) ViewFinder.find(inflate, R.id.tv_hero_title)) != null) {
                                                                                                i4 = R.id.tv_node_name;
                                                                                                TextView textView12 = (TextView) ViewFinder.find(inflate, R.id.tv_node_name);
                                                                                                if (textView12 != null) {
                                                                                                    i4 = R.id.tv_result;
                                                                                                    TextView textView13 = (TextView) ViewFinder.find(inflate, R.id.tv_result);
                                                                                                    if (textView13 != null) {
                                                                                                        i4 = R.id.tv_score_value;
                                                                                                        TextView textView14 = (TextView) ViewFinder.find(inflate, R.id.tv_score_value);
                                                                                                        if (textView14 != null) {
                                                                                                            i4 = R.id.tv_state_pill;
                                                                                                            TextView textView15 = (TextView) ViewFinder.find(inflate, R.id.tv_state_pill);
                                                                                                            if (textView15 != null) {
                                                                                                                // Every required view was found; the inflated root
                                                                                                                // is cast to LinearLayout and becomes the binding's
                                                                                                                // root.
                                                                                                                return new NodeDiagnosisBinding((LinearLayout) inflate, appBarLayout, materialButton, materialButton2, materialButton3, cardView, frameLayout, textView, textView2, textView3, progressBar, textView4, textView5, textView6, textView7, textView8, toolbar, textView9, textView12, textView13, textView14, textView15);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when some lookup returned null; getResourceName turns i4 into a
                    // full resource name of the form package:id/btn_retest for the message.
                    Failures.raise("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i4)));
                    return null;
                case 18:
                    RecordHolder recordHolder = (RecordHolder) obj2;
                    ReceiverScope receiverScope = NotificationActionReceiver.scope;
                    VpnManager vpnManager = VpnManager.instance;
                    CountableBlockingDeque countableBlockingDeque = recordHolder.record;
                    vpnManager.getClass();
                    // The current-record check and the flag write are done together while holding
                    // vpnManager.lock, so they are not interleaved with other code that
                    // synchronizes on the same lock.
                    synchronized (vpnManager.lock) {
                        // Only a record that is still current and has a callback is marked
                        // cancelled; any other record is left alone.
                        if (vpnManager.isCurrent(countableBlockingDeque)) {
                            if (countableBlockingDeque.callback != null) {
                                countableBlockingDeque.cancelled = true;
                            }
                        }
                    }
                    Unit unit4 = Unit.INSTANCE;
                    return unit4;
                case 19:
                    return new SessionState((SessionSource) obj2);
                case 20:
                    PerAppProxyActivity perAppProxyActivity = (PerAppProxyActivity) obj2;
                    int i5 = PerAppProxyActivity.STABLE_FLAGS;
                    // Same binding pattern as case 17: i6 tracks the ID being looked up, so the
                    // failure message names the missing view.
                    View inflate2 = perAppProxyActivity.getLayoutInflater().inflate(R.layout.activity_bypass_list, null, false);
                    int i6 = R.id.container_bypass_apps;
                    // The two containers and the header are only checked for presence and are not
                    // passed to the binding.
                    if (((LinearLayout) ViewFinder.find(inflate2, R.id.container_bypass_apps)) != null) {
                        i6 = R.id.container_per_app_proxy;
                        if (((LinearLayout) ViewFinder.find(inflate2, R.id.container_per_app_proxy)) != null) {
                            i6 = R.id.header_view;
                            if (((LinearLayout) ViewFinder.find(inflate2, R.id.header_view)) != null) {
                                i6 = R.id.layout_switch_bypass_apps_tips;
                                LinearLayout linearLayout = (LinearLayout) ViewFinder.find(inflate2, R.id.layout_switch_bypass_apps_tips);
                                if (linearLayout != null) {
                                    i6 = R.id.pb_waiting;
                                    LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewFinder.find(inflate2, R.id.pb_waiting);
                                    if (linearProgressIndicator != null) {
                                        i6 = R.id.recycler_view;
                                        RecyclerView recyclerView = (RecyclerView) ViewFinder.find(inflate2, R.id.recycler_view);
                                        if (recyclerView != null) {
                                            i6 = R.id.switch_bypass_apps;
                                            SwitchCompat switchCompat = (SwitchCompat) ViewFinder.find(inflate2, R.id.switch_bypass_apps);
                                            if (switchCompat != null) {
                                                i6 = R.id.switch_per_app_proxy;
                                                SwitchCompat switchCompat2 = (SwitchCompat) ViewFinder.find(inflate2, R.id.switch_per_app_proxy);
                                                if (switchCompat2 != null) {
                                                    i6 = R.id.toolbar;
                                                    Toolbar toolbar2 = (Toolbar) ViewFinder.find(inflate2, R.id.toolbar);
                                                    if (toolbar2 != null) {
                                                        return new BypassListBinding((LinearLayout) inflate2, linearLayout, linearProgressIndicator, recyclerView, switchCompat, switchCompat2, toolbar2);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    Failures.raise("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i6)));
                    return null;
                case 21:
                    final ResultCallback resultCallback = (ResultCallback) obj2;
                    NetworkTester networkTester = NetworkTester.INSTANCE;
                    // Refreshes the tester state first; if an entitlement is present afterwards,
                    // ENTITLEMENT_RENEWED is returned with no journaling and no reconciliation.
                    NetworkTester.refresh();
                    ConnectivityUtils connectivityUtils = ConnectivityUtils.INSTANCE;
                    if (ConnectivityUtils.hasEntitlement()) {
                        return ReconcileOutcome.ENTITLEMENT_RENEWED;
                    }
                    GenerationSet generations = NetworkTester.readGenerations();
                    // The next generation is one more than the largest of the three stored
                    // generations, with a floor of 1: generations 3, 7 and 5 give 8, and if all
                    // three are -1 the sum of 0 is raised to 1.
                    long max = Math.max(1L, Math.max(generations.first, Math.max(generations.second, generations.third)) + 1);
                    ProfileManager profileManager2 = ProfileManager.INSTANCE;
                    // The generation is written before reconciling; if that write fails, nothing
                    // is reconciled and RETRYABLE_FAILURE is returned.
                    if (!ProfileManager.writeLong(max, "premium_entitlement_pending_selection_reconciliation_generation_v1")) {
                        Log.e("PremiumEntitlementCoordinator", "Failed to journal expired-entitlement reconciliation");
                        return ReconcileOutcome.RETRYABLE_FAILURE;
                    }
                    ReconcileResult reconcileResult = NetworkTester.reconcile(false);
                    // The generation is committed only when reconciliation reports a change, but
                    // the callback receives the result value either way and RECONCILED is
                    // returned.
                    if (reconcileResult.changed) {
                        NetworkTester.commitGeneration(max);
                    }
                    resultCallback.invoke(reconcileResult.value);
                    return ReconcileOutcome.RECONCILED;
                case 22:
                    QRScannerActivity qRScannerActivity = (QRScannerActivity) obj2;
                    int i7 = QRScannerActivity.J;
                    qRScannerActivity.finish();
                    Unit unit5 = Unit.INSTANCE;
                    return unit5;
                case 23:
                    ActionCompletionListener.complete((CompletionEvent) obj2);
                    return Unit.INSTANCE;
                case 24:
                    ((ScheduledAction) obj2).run();
                    Unit unit6 = Unit.INSTANCE;
                    return unit6;
                case 25:
                    final ResourceScanner resourceScanner = (ResourceScanner) obj2;
                    ClassLoader classLoader = resourceScanner.classLoader;
                    final FileStore fileStore = resourceScanner.fileStore;
                    // Asking for the empty resource name yields each class-path root; only file:
                    // roots are kept, each paired with the file store and that root's path.
                    Enumeration<URL> resources = classLoader.getResources("");
                    resources.getClass();
                    Iterator<URL> it2 = Collections.list(resources).iterator();
                    ArrayList arrayList2 = new ArrayList();
                    while (true) {
                        if (it2.hasNext()) {
                            URL url = (URL) it2.next();
                            url.getClass();
                            // url.toURI() can throw the checked URISyntaxException, which leaves
                            // invoke() through sneakyThrow; URLs with any other protocol are
                            // skipped.
                            Pair2 pair2 = CheckUtils.areEqual(url.getProtocol(), "file") ? new Pair2(fileStore, AppUtils.fromFile(new File(url.toURI()))) : null;
                            if (pair2 != null) {
                                arrayList2.add(pair2);
                            }
                        } else {
                            // A second pass finds archives through their manifest entries; only
                            // jar:file: URLs for which a '!' separator is found are kept.
                            Enumeration<URL> resources2 = classLoader.getResources("META-INF/MANIFEST.MF");
                            resources2.getClass();
                            Iterator<URL> it3 = Collections.list(resources2).iterator();
                            ArrayList arrayList3 = new ArrayList();
                            while (true) {
                                if (it3.hasNext()) {
                                    URL url2 = (URL) it3.next();
                                    url2.getClass();
                                    String url3 = url2.toString();
                                    url3.getClass();
                                    Pair2 pair22 = null;
                                    if (NumberParser.startsWith(url3, "jar:file:", false) && (i = StringUtils.lastIndexOf(6, url3, "!")) != -1) {
                                        // If i is the position of the '!', substring(4, i) drops
                                        // the leading "jar:" and everything from the separator on,
                                        // so "jar:file:/a/lib.jar!/META-INF/MANIFEST.MF" becomes
                                        // "file:/a/lib.jar", which URI.create parses and File
                                        // turns into /a/lib.jar. The archive is opened with the
                                        // file store and an EntryFilter and paired with
                                        // ResourceScanner.ROOT.
                                        pair22 = new Pair2(ConfigParser.openArchive(AppUtils.fromFile(new File(URI.create(url3.substring(4, i)))), fileStore, new EntryFilter(25)), ResourceScanner.ROOT);
                                    }
                                    if (pair22 != null) {
                                        arrayList3.add(pair22);
                                    }
                                } else {
                                    // Directory roots come first in the combined result, followed
                                    // by archive roots; when nothing matches, both lists are
                                    // empty.
                                    return ListUtil.concat(arrayList2, arrayList3);
                                }
                            }
                        }
                    }
                case 26:
                    return AwaitAllKt.build((AwaitRequest) obj2);
                case 27:
                    LoaderTask loaderTask = (LoaderTask) obj2;
                    // Only schedules a LoaderRunnable for the task on the task's own executor and
                    // returns Unit at once; the loading runs wherever that executor puts it.
                    loaderTask.executor().execute(new LoaderRunnable(0, loaderTask));
                    Unit unit7 = Unit.INSTANCE;
                    return unit7;
                case 28:
                    // This kind hands back its target unchanged.
                    return obj2;
                default:
                    // Every kind not matched above, negative values included, lands here and needs
                    // a SubscriptionShareHost target.
                    return ((SubscriptionShareHost) obj2).context.getResources().getStringArray(R.array.share_sub_method);
            }
        } catch (Throwable t) {
            // Throwables of every kind leave unchanged: runtime exceptions and errors as
            // themselves, and checked ones through sneakyThrow without wrapping.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (I/O, URI syntax) without declaring them on invoke().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is; the
        // declared RuntimeException return only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
