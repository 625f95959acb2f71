/*
 * Routes the main screen's menu selections and activity-launcher results to MainActivity and its
 * view model. One class serves several roles, chosen by an integer id: ids 1–6 forward an
 * ActivityResult to handleResult with a matching PurchaseState, and any other id treats the result
 * as a Boolean permission answer. Menu selections arrive as a Bundle holding a MenuAction name and
 * are dispatched by ordinal to imports, server creation, export, connection tests, deletions and
 * subscription updates. The TCP ping branch resets view-model state and spreads the server list
 * over a bounded pool of coroutine workers.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.snackbar.Snackbar;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ServersCache;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class MainMenuListener implements MenuEventListener, ResultListener {
    /**
     * Selects the branch onResult takes. Values 1–6 expect an ActivityResult, and any other value
     * expects a Boolean.
     */
    public final int $r8$classId;
    public final MainActivity activity;

    @Override
    public final void onClosed() {
        MainActivity mainActivity = this.activity;
        VpnConnectionManager viewModel = mainActivity.getViewModel();
        if ("".equals(viewModel.keywordFilter)) {
            return;
        }
        viewModel.keywordFilter = "";
        ProfileManager.settingsStorage().putString("cache_keyword_filter", viewModel.keywordFilter);
        viewModel.emitStopSignal();
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.$r8$classId) {
            case 1:
                ActivityResult launchResult = (ActivityResult) obj;
                // Throws NullPointerException on a null result before anything is handled. The
                // same check recurs in each branch.
                launchResult.getClass();
                this.activity.handleResult(PurchaseState.CHOOSE_FILE, launchResult);
                return;
            case 2:
                ActivityResult launchResult2 = (ActivityResult) obj;
                launchResult2.getClass();
                MainActivity mainActivity = this.activity;
                // The pending-scan flag is reset whatever the scan's result code.
                mainActivity.pendingScan = false;
                mainActivity.handleResult(PurchaseState.SCAN_QR, launchResult2);
                return;
            case 3:
                ActivityResult launchResult3 = (ActivityResult) obj;
                launchResult3.getClass();
                this.activity.handleResult(PurchaseState.VPN_PERMISSION, launchResult3);
                return;
            case 4:
                ActivityResult launchResult4 = (ActivityResult) obj;
                launchResult4.getClass();
                this.activity.handleResult(PurchaseState.SUB_SETTINGS, launchResult4);
                return;
            case 5:
                ActivityResult launchResult5 = (ActivityResult) obj;
                launchResult5.getClass();
                VpnConnectionManager viewModel = this.activity.getViewModel();
                // The counter bump and snapshot refresh run before handleResult, regardless of the
                // result code.
                viewModel.lastCheckTime++;
                VpnConnectionManager.refreshServerSnapshot(viewModel);
                this.activity.handleResult(PurchaseState.SETTINGS, launchResult5);
                return;
            case 6:
                ActivityResult launchResult6 = (ActivityResult) obj;
                launchResult6.getClass();
                this.activity.handleResult(PurchaseState.MANUAL_PROFILE, launchResult6);
                return;
            default:
                Boolean bool = (Boolean) obj;
                // A granted permission becomes result code -1 (RESULT_OK) and a refusal becomes 0
                // (RESULT_CANCELED), with no data intent.
                this.activity.handleResult(PurchaseState.PERMISSION, new ActivityResult(bool.booleanValue() ? -1 : 0, null));
                return;
        }
    }

    public MainMenuListener(MainActivity mainActivity, int i) {
        this.$r8$classId = i;
        this.activity = mainActivity;
    }

    /**
     * A missing menu_item key or an unknown action name returns without doing anything.
     */
    public final void onMenuItemSelected(Bundle bundle) {
        MainActivity mainActivity = this.activity;
        String string = bundle.getString("menu_item");
        if (string == null) {
            return;
        }
        Object match = null;
        boolean found = false;
        // Linear scan over every MenuAction. Enum names are unique, so at most one constant
        // matches.
        for (Object obj : MenuAction.values()) {
            if (CheckUtils.areEqual(((Enum) obj).name(), string)) {
                match = obj;
                found = true;
            }
        }
        if (!found) {
            match = null;
        }
        MenuAction menuAction = (MenuAction) match;
        if (menuAction == null) {
            return;
        }
        int ordinal = menuAction.ordinal();
        int i2 = 0;
        // Branches are keyed by ordinal, so reordering the MenuAction constants would change which
        // action runs.
        switch (ordinal) {
            case 0:
                mainActivity.scanQrCode();
                break;
            case 1:
                mainActivity.importQrImage();
                break;
            case 2:
                try {
                    String clipboardText = Base64Util.getClipboardText(mainActivity);
                    // Rejects blank text and text longer than 2,097,152 characters (2 × 1024 ×
                    // 1024) with an error toast before any import is tried.
                    if (StringUtils.isBlank(clipboardText) || clipboardText.length() > 2097152) {
                        ToastUtils.showErrorToast(mainActivity, R.string.toast_config_file_invalid);
                    } else {
                        mainActivity.importBatchConfig(clipboardText);
                    }
                } catch (Exception e) {
                    // Failures are only logged; the user sees no toast here.
                    Log.e("MainActivity", "Failed to import config from clipboard", e);
                }
                break;
            case 3:
                try {
                    // Asks the system chooser for any openable file type. The picked file comes
                    // back later through chooseFileLauncher.
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("*/*");
                    intent.addCategory("android.intent.category.OPENABLE");
                    mainActivity.chooseFileLauncher.launch(Intent.createChooser(intent, mainActivity.getString(R.string.title_file_chooser)), null);
                    break;
                } catch (Exception e2) {
                    Log.e("MainActivity", "Failed to import config from local file", e2);
                }
                break;
            case 4:
                // Cases 4–13 each call addServer with one config type's value.
                mainActivity.addServer(EConfigType.VMESS.getValue());
                break;
            case 5:
                mainActivity.addServer(EConfigType.VLESS.getValue());
                break;
            case 6:
                mainActivity.addServer(EConfigType.SHADOWSOCKS.getValue());
                break;
            case 7:
                mainActivity.addServer(EConfigType.SOCKS.getValue());
                break;
            case 8:
                mainActivity.addServer(EConfigType.HTTP.getValue());
                break;
            case 9:
                mainActivity.addServer(EConfigType.TROJAN.getValue());
                break;
            case 10:
                mainActivity.addServer(EConfigType.WIREGUARD.getValue());
                break;
            case 11:
                mainActivity.addServer(EConfigType.HYSTERIA2.getValue());
                break;
            case 12:
                mainActivity.addServer(EConfigType.POLICYGROUP.getValue());
                break;
            case 13:
                mainActivity.addServer(EConfigType.PROXYCHAIN.getValue());
                break;
            case 14:
                mainActivity.exportAll();
                break;
            case 15:
                // TCP ping test. It shows a progress dialog, starts a main-dispatcher coroutine
                // for its progress, stops earlier jobs, resets state, and then fans the servers
                // out to workers.
                TestProgressDialog dialog = mainActivity.createTestDialog("tcping_test_dialog");
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                fragmentManager.getClass();
                dialog.show(fragmentManager, "tcping_test_dialog");
                CoroutineUtils.launch(LifecycleScopes.scopeOf(mainActivity), Dispatchers.getMain(), null, (scope, cont) -> mainActivity.getRoutine().showTestProgress((kotlin.coroutines.Continuation) cont), 2);
                VpnConnectionManager viewModel = mainActivity.getViewModel();
                // Cancelling only the children stops earlier work in the view-model scope while
                // keeping the scope usable for the jobs launched below.
                Job job = viewModel.getCoroutineJobs().getCoroutineContext().get(Job.Key);
                if (job != null) {
                    kotlinx.coroutines.JobKt.cancelChildren(job, (java.util.concurrent.CancellationException) null);
                }
                SocketTracker.INSTANCE.reset();
                viewModel.setStopping(true);
                // The GUIDs are collected into their own list before the background deleteProfiles
                // call receives them.
                Iterable iterable = (Iterable) viewModel.copyServerCaches();
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(((ServersCache) it.next()).getGuid());
                }
                // resetJob is handed to every worker launched below.
                Job resetJob = CoroutineUtils.launch(viewModel.getCoroutineJobs(), null, null, (scope, cont) -> {
                    ProfileManager.deleteProfiles(arrayList);
                    return kotlin.Unit.INSTANCE;
                }, 3);
                viewModel.getActiveIdSet().clear();
                int size = arrayList.size();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("node_count", size);
                bundle2.putString("test_type", "tcp_ping");
                Analytics.logEvent("speed_test", bundle2);
                // The error flow is reset to -1 and the config flow to 0 before any worker starts.
                viewModel.getErrorFlow().setValue(-1);
                viewModel.getConfigFlow().setValue(0);
                // A fresh copy is taken here, and this list and its size are what the workers
                // share.
                List listCopyServerCaches = viewModel.copyServerCaches();
                int size2 = listCopyServerCaches.size();
                long jElapsedRealtime = SystemClock.elapsedRealtime();
                // With no servers, the stopping flag is cleared at once and a finished report with
                // zero counts and zero duration is sent.
                if (size2 == 0) {
                    viewModel.setStopping(false);
                    TestResultReporter.reportFinished(0, 0, 0, 0, "tcp_ping", 0L, true);
                } else {
                    AtomicInteger atomicInteger = new AtomicInteger(0);
                    AtomicInteger atomicInteger2 = new AtomicInteger(0);
                    AtomicInteger atomicInteger3 = new AtomicInteger(0);
                    AtomicInteger atomicInteger4 = new AtomicInteger(0);
                    // At most 50 ping workers share the server list
                    int iMin = Math.min(50, size2);
                    // For example, 8 servers start 8 workers and 300 servers start 50. Each worker
                    // gets the same four counters, the total, the list, the reset job and the
                    // start time.
                    while (i2 < iMin) {
                        CoroutineUtils.launch(viewModel.getCoroutineJobs(), null, null, new ServerPingLoop(resetJob, atomicInteger4, size2, listCopyServerCaches, atomicInteger2, viewModel, atomicInteger3, atomicInteger, jElapsedRealtime), 3);
                        i2++;
                    }
                }
                break;
            case 16:
                // The toast shows the testing count as it was before testAllConnections starts.
                String string2 = mainActivity.getString(R.string.connection_test_testing_count, Integer.valueOf(mainActivity.getViewModel().getTestingCount()));
                string2.getClass();
                ToastUtils.showTextToast(mainActivity, string2);
                mainActivity.getViewModel().testAllConnections();
                break;
            case 17:
                String string3 = mainActivity.getString(R.string.show_location);
                string3.getClass();
                ToastUtils.showTextToast(mainActivity, string3);
                mainActivity.getViewModel().showLocations();
                break;
            case 18:
                // The pre-resolving toast appears unless the resolve-method preference is "0". A
                // missing preference defaults to "1", so the toast shows.
                if (!CheckUtils.areEqual(ProfileManager.settingsStorage().getString("pref_outbound_domain_resolve_method", "1"), "0")) {
                    String string4 = mainActivity.getString(R.string.pre_resolving_domain);
                    string4.getClass();
                    ToastUtils.showTextToast(mainActivity, string4);
                }
                VpnConnectionManager viewModel2 = mainActivity.getViewModel();
                viewModel2.createIntelligentSelectionAll();
                break;
            case 19:
                // The refresh indicator is turned on here and is not turned off in this method.
                mainActivity.setRefreshing(true);
                VpnConnectionManager viewModel3 = mainActivity.getViewModel();
                viewModel3.pendingSelection = null;
                viewModel3.restartVpn();
                break;
            case 20:
                // Cases 20–22 only ask for confirmation. The work runs in
                // ExportDialogClickListener, with modes 0, 2 and 1 respectively, and Cancel does
                // nothing.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mainActivity);
                dialogBuilder.setMessage(R.string.del_config_comfirm);
                dialogBuilder.setPositiveButton(android.R.string.ok, new ExportDialogClickListener(mainActivity, 0));
                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder.show();
                break;
            case 21:
                AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(mainActivity);
                dialogBuilder2.setMessage(R.string.del_config_comfirm);
                dialogBuilder2.setPositiveButton(android.R.string.ok, new ExportDialogClickListener(mainActivity, 2));
                dialogBuilder2.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder2.show();
                break;
            case 22:
                AlertDialog.Builder dialogBuilder3 = new AlertDialog.Builder(mainActivity);
                dialogBuilder3.setMessage(R.string.del_invalid_config_comfirm);
                dialogBuilder3.setPositiveButton(android.R.string.ok, new ExportDialogClickListener(mainActivity, 1));
                dialogBuilder3.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder3.show();
                break;
            case 23:
                // Runs MainActivityCoroutine in mode 8 on the IO dispatcher, tied to the
                // activity's lifecycle scope.
                CoroutineUtils.launch(LifecycleScopes.scopeOf(mainActivity), Dispatchers.getIO(), null, new MainActivityCoroutine(mainActivity, null, 8), 2);
                break;
            case 24:
                String subscriptionId = mainActivity.getViewModel().getSubscriptionId();
                // One fixed subscription id takes a separate path that refreshes subscription
                // status with a toast. Any other id shows a progress bar and downloads in the
                // background.
                if (CheckUtils.areEqual(subscriptionId, "a27d426449a14c7c83b72e08d457cab1")) {
                    Context applicationContext = mainActivity.getApplicationContext();
                    applicationContext.getClass();
                    CoroutineUtils.refreshSubscriptions(applicationContext);
                    ToastUtils.showToast(mainActivity, R.string.refreshing_subscription_status);
                } else {
                    // Any earlier message bar is dismissed first, so only one is on screen.
                    Snackbar previousBar = mainActivity.messageBar;
                    if (previousBar != null) {
                        previousBar.dismiss();
                    }
                    String string5 = mainActivity.getString(R.string.msg_downloading_content);
                    string5.getClass();
                    Snackbar messageBar = mainActivity.createMessageBar(string5);
                    mainActivity.messageBar = messageBar;
                    // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until something else
                    // dismisses it.
                    messageBar.setDuration(-2);
                    messageBar.show();
                    CoroutineUtils.launch(LifecycleScopes.scopeOf(mainActivity), Dispatchers.getIO(), null, new SuspendBlock(mainActivity, null, null, 6), 2);
                }
                break;
            default:
                // Reached only by an ordinal with no case above, which is reported as an unmatched
                // branch.
                ErrorReporter.noWhenBranchMatched();
                break;
        }
    }
}
