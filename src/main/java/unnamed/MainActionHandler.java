/*
 * A single SuspendFunction1 class backs many MainActivity observers, and the mode fixed at
 * construction picks the branch that handles each emitted value. The branches sync the server
 * adapter's list, apply start failure or success events, map running flags and service status to
 * the activity's connection state, and show traffic figures and update progress. Every branch
 * reads and writes the activity and its connection manager directly, so it must run where those UI
 * objects can be touched. Handled branches return Unit.INSTANCE, and unexpected enum ordinals go
 * to ErrorReporter and return null.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;
import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.MainActivity.ServerAdapter;
import androidx.lifecycle.MutableLiveData;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MainActionHandler implements SuspendFunction1 {
    /**
     * Modes 0 to 13 have their own cases. Any other value falls to the default branch, which
     * handles the start-succeeded event.
     */
    public final int mode;
    public final MainActivity activity;

    public MainActionHandler(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Set in mode 6 when the service reports not running while the manager is still
        // transitioning; it then holds back showStoppedUi.
        boolean z = false;
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Mode 0 replaces the adapter's list only when its contents differ. With 5 old and
                // 3 new entries it notifies remove(0,5), then insert(0,3).
                List list = (List) obj;
                ServerAdapter serverAdapter = mainActivity.getServerAdapter();
                ArrayList arrayList = serverAdapter.servers;
                // The size check settles lists of different lengths without running the
                // element-wise equals.
                if (arrayList.size() != list.size() || !arrayList.equals(list)) {
                    int size = arrayList.size();
                    arrayList.clear();
                    arrayList.addAll(list);
                    int size2 = list.size();
                    serverAdapter.notifyItemRangeRemoved(0, size);
                    serverAdapter.notifyItemRangeInserted(0, size2);
                    ConfigKeys configKeys = ConfigKeys.SELECTION_PAYLOAD;
                    // A non-empty selection is rebound with SELECTION_PAYLOAD, starting at
                    // position 0 and covering getItemCount()-1 items.
                    if (serverAdapter.selectedItems.size() > 0) {
                        serverAdapter.notifyItemRangeChanged(0, serverAdapter.getItemCount() - 1, configKeys);
                    }
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                // Mode 1 runs a queued pendingRequest only when the value is TRUE, the current
                // attempt has no job, and the active profile is not in GUIDED_UPDATE mode.
                Boolean bool = (Boolean) obj;
                Unit unit2 = Unit.INSTANCE;
                String str = mainActivity.pendingRequest;
                if (str != null) {
                    ConnectAttempt attempt = mainActivity.getConnectionManager().getCurrentAttempt();
                    if ((attempt != null ? attempt.target.job : null) == null) {
                        ServerConnection activeProfile = mainActivity.getConnectionManager().activeProfile;
                        if ((activeProfile != null ? activeProfile.updateMode : null) != UpdateMode.GUIDED_UPDATE && Objects2.areEqual(bool, Boolean.TRUE)) {
                            // Cleared before the call, so a later emission cannot run the same
                            // request a second time.
                            mainActivity.pendingRequest = null;
                            mainActivity.handlePendingRequest(str);
                        }
                    }
                }
                return unit2;
            case 2:
                // Mode 2 handles the start-failed event. The LiveData is reset to FALSE first,
                // because LiveData redelivers its latest value to new observers and would
                // otherwise replay the failure.
                Boolean bool2 = (Boolean) obj;
                Unit unit3 = Unit.INSTANCE;
                if (bool2.booleanValue()) {
                    ((MutableLiveData) mainActivity.getConnectionManager().startFailedEvent.getValue()).setValue(Boolean.FALSE);
                    // Teardown happens only while a start is in progress: cancel the timeout, stop
                    // the foreground service, dismiss progress, and drop the pending server and
                    // auto-connect flag.
                    if (mainActivity.getConnectionManager().starting) {
                        Job timeoutJob = mainActivity.timeoutJob;
                        if (timeoutJob != null) {
                            timeoutJob.cancel(null);
                        }
                        mainActivity.getConnectionManager().starting = false;
                        mainActivity.getConnectionManager().stopForegroundService();
                        Snackbar dismissibleDialog = mainActivity.progressDialog;
                        if (dismissibleDialog != null) {
                            dismissibleDialog.dismiss();
                        }
                        mainActivity.pendingServer = null;
                        mainActivity.pendingAutoConnect = false;
                        ConnectAttempt attempt2 = mainActivity.getConnectionManager().getCurrentAttempt();
                        // The failure goes to the current attempt's target when there is one;
                        // otherwise it is shown as a toast.
                        if (attempt2 != null) {
                            mainActivity.getConnectionManager().markStartFailed(attempt2.target, R.string.toast_failure);
                        } else {
                            ToastUtils.show(mainActivity, R.string.toast_failure);
                        }
                        mainActivity.renderState(mainActivity.connectionState);
                    }
                }
                return unit3;
            case 3:
                // Mode 3 forwards status text to the activity unchanged.
                mainActivity.onStatusMessage((String) obj);
                return Unit.INSTANCE;
            case 4:
                // Mode 4 uses the emitted Long only as a gate; the delay it acts on comes from the
                // manager's delayHolder LiveData.
                Long l = (Long) obj;
                Unit unit4 = Unit.INSTANCE;
                if (l != null) {
                    VpnConnectionManager manager = mainActivity.getConnectionManager();
                    LazyHolder lazyHolder = manager.delayHolder;
                    Long l2 = (Long) ((MutableLiveData) lazyHolder.getValue()).getValue();
                    Pair2 pair2 = manager.currentAnnouncement;
                    // The announcement and delay are cleared before the check, so each pair is
                    // consumed at most once, even when no countdown starts.
                    manager.currentAnnouncement = null;
                    ((MutableLiveData) lazyHolder.getValue()).setValue(null);
                    // For example, a delay of 30 starts a countdown only if the manager is still
                    // connected to that announcement's target. A delay of 0 or null starts
                    // nothing.
                    if (l2 != null && l2.longValue() > 0 && pair2 != null && manager.isConnectedTo(pair2)) {
                        mainActivity.startCountdown(l2);
                    }
                }
                return unit4;
            case 5:
                // Mode 5 parses the traffic string. Any parse exception is logged and the UI is
                // left as it was.
                String str2 = (String) obj;
                Log.e("setupViewModel: ", str2);
                try {
                    TrafficStats stats = TrafficText.parse(str2);
                    String str3 = stats.direct;
                    String str4 = stats.proxy;
                    // If either figure is non-blank, both labels are rewritten and the missing one
                    // is filled with "". For proxy "1.2 MB" and direct null, only the proxy label
                    // shows a figure.
                    if (str4 != null && !StringUtils.isBlank(str4) || str3 != null && !StringUtils.isBlank(str3)) {
                        mainActivity.getBinding().proxyText.setText(str4 != null ? TrafficText.fill(mainActivity.getString(R.string.proxy_text), str4) : TrafficText.fill(mainActivity.getString(R.string.proxy_text), ""));
                        mainActivity.getBinding().directText.setText(str3 != null ? TrafficText.fill(mainActivity.getString(R.string.direct_text), str3) : TrafficText.fill(mainActivity.getString(R.string.direct_text), ""));
                    } else if (!Objects2.areEqual(mainActivity.getConnectionManager().getRunningState().getValue(), Boolean.TRUE)) {
                        mainActivity.resetTrafficText();
                    }
                } catch (Exception e) {
                    Log.e("Shadowrocket", "Failed to parse traffic data: " + str2, e);
                }
                return Unit.INSTANCE;
            case 6:
                // Mode 6 applies the service's running flag to the adapter and, where the current
                // state allows it, to the activity's connection state.
                Boolean bool3 = (Boolean) obj;
                ServerAdapter serverAdapter2 = mainActivity.getServerAdapter();
                serverAdapter2.connected = bool3;
                Objects.toString(mainActivity.connectionState);
                boolean isTransitioning = mainActivity.getConnectionManager().isTransitioning();
                if (!bool3.booleanValue() && isTransitioning) {
                    z = true;
                }
                ConnectionState connectionState = mainActivity.connectionState;
                // z2 starts as the running flag, so ordinal 4 applies a change only when the
                // service is running.
                boolean z2 = bool3;
                // Decides from the current state whether the new running flag changes the shown state.
                switch (connectionState.ordinal()) {
                    // Ordinal 0 always applies. Ordinal 1 applies unless stopped while
                    // transitioning. Ordinal 2 applies only when not running. Ordinal 3 applies
                    // only when not running and not transitioning. For example, ordinal 3 with
                    // running false and no transition leads to Stopped.
                    case 0:
                        z2 = true;
                        break;
                    case 1:
                        if (z2 || !isTransitioning) {
                            z2 = true;
                        } else {
                            z2 = false;
                        }
                        break;
                    case 2:
                        if (!z2) {
                            z2 = true;
                        } else {
                            z2 = false;
                        }
                        break;
                    case 3:
                        if (!z2 && !isTransitioning) {
                            z2 = true;
                        } else {
                            z2 = false;
                        }
                        break;
                    case 4:
                        break;
                    default:
                        ErrorReporter.unexpectedBranch();
                        return null;
                }
                if (z2) {
                    // When applied, running maps to Connected and not running to Stopped; false is
                    // passed as setConnectionState's second argument.
                    ConnectionState connectionState2 = bool3.booleanValue() ? ConnectionState.Connected : ConnectionState.Stopped;
                    connectionState2.toString();
                    mainActivity.setConnectionState(connectionState2, false);
                } else {
                    Objects.toString(mainActivity.connectionState);
                }
                // Running re-enables list focus and the start button. Stopped shows the stopped UI
                // unless the manager is still transitioning.
                if (bool3.booleanValue()) {
                    mainActivity.getBinding().serverList.setFocusable(true);
                    mainActivity.getBinding().startButton.setEnabled(true);
                } else if (!z) {
                    mainActivity.showStoppedUi();
                }
                return Unit.INSTANCE;
            case 7:
                // Mode 7 looks up the status through a switch map, and null maps to -1. Results 1
                // and 2 set Stopping, 3 sets Connecting, 4 leaves the state unchanged, and any
                // other result goes to unexpectedBranch.
                ServiceStatus serviceStatus = (ServiceStatus) obj;
                int i7 = serviceStatus == null ? -1 : StatusSwitchMap.$SwitchMap$unnamed$ServiceStatus[serviceStatus.ordinal()];
                if (i7 == 1 || i7 == 2) {
                    mainActivity.setConnectionState(ConnectionState.Stopping, true);
                } else if (i7 == 3) {
                    mainActivity.setConnectionState(ConnectionState.Connecting, true);
                } else if (i7 != 4) {
                    ErrorReporter.unexpectedBranch();
                    return null;
                }
                return Unit.INSTANCE;
            case 8:
                // Mode 8 launches an ActivityTask in the activity's lifecycle scope.
                // CoroutineStart.UNDISPATCHED runs it on the calling thread until its first
                // suspension.
                StartRequest startRequest = (StartRequest) obj;
                if (startRequest != null) {
                    CoroutineUtils.launch(LifecycleScopes.scopeOf(mainActivity), null, CoroutineStart.UNDISPATCHED, new ActivityTask(mainActivity, startRequest, null, 21), 1);
                }
                return Unit.INSTANCE;
            case 9:
                // Mode 9 ignores the value and refreshes both the list and the groups.
                Boolean bool4 = (Boolean) obj;
                mainActivity.refreshList();
                mainActivity.refreshGroups();
                return Unit.INSTANCE;
            case 10:
                // Mode 10 treats a non-negative value as an item to refresh and a negative one as
                // a full reload. positionOf returns -1 for items not shown, which are skipped.
                Integer num = (Integer) obj;
                Unit unit5 = Unit.INSTANCE;
                if (num.intValue() >= 0) {
                    int position = mainActivity.getServerAdapter().positionOf(num);
                    if (position != -1) {
                        mainActivity.getServerAdapter().refreshItem(position);
                    }
                } else {
                    // Reload precedence is a pending reload first, then a pending server with its
                    // auto-connect flag, and otherwise reselection of the selected server.
                    if (mainActivity.reloadPending) {
                        mainActivity.reloadPending = false;
                        mainActivity.getServerAdapter().reload(new ActionFunction(mainActivity, 6));
                    } else {
                        ScrollTarget pendingServer = mainActivity.pendingServer;
                        if (pendingServer != null) {
                            boolean z3 = mainActivity.pendingAutoConnect;
                            mainActivity.getServerAdapter().reload(new SubscriptionTask2(new PendingServerAction(z3, mainActivity, pendingServer), pendingServer, mainActivity, false));
                        } else {
                            mainActivity.getServerAdapter().reload(new SubscriptionTask2(null, mainActivity.getSelectedServer(), mainActivity, true));
                        }
                    }
                    mainActivity.refreshList();
                    mainActivity.renderState(mainActivity.connectionState);
                    mainActivity.getServerAdapter().finishReload();
                }
                // Runs after either path, so every emission schedules an immediate delayed
                // refresh.
                mainActivity.refreshDelayed(0L);
                return unit5;
            case 11:
                // Mode 11 schedules an immediate refresh only for TRUE.
                Boolean bool5 = (Boolean) obj;
                if (bool5.booleanValue()) {
                    mainActivity.refreshDelayed(0L);
                }
                return Unit.INSTANCE;
            case 12:
                // Mode 12 is like mode 10, but its reload always reselects the selected server and
                // skips re-rendering and finishReload.
                Integer num2 = (Integer) obj;
                if (num2.intValue() >= 0) {
                    int position2 = mainActivity.getServerAdapter().positionOf(num2);
                    if (position2 != -1) {
                        mainActivity.getServerAdapter().refreshItem(position2);
                    }
                } else {
                    mainActivity.getServerAdapter().reload(new SubscriptionTask2(null, mainActivity.getSelectedServer(), mainActivity, true));
                    mainActivity.refreshList();
                }
                return Unit.INSTANCE;
            case 13:
                // Mode 13 reports update progress. Null and -1 are ignored.
                Integer num3 = (Integer) obj;
                if (num3 == null || num3.intValue() == -1) {
                    return Unit.INSTANCE;
                }
                int serverCount = mainActivity.getConnectionManager().serverCount();
                Snackbar dialog = mainActivity.progressDialog;
                if (dialog != null && dialog.isShown()) {
                    try {
                        // The serverCount guard avoids division by zero. For 7 of 20, integer math
                        // gives 35%, split into 3 and 7 segments, and the text ends "35% (7/20)".
                        int intValue = serverCount > 0 ? (num3.intValue() * 100) / serverCount : 0;
                        int i13 = intValue / 10;
                        StringBuilder sb = new StringBuilder();
                        sb.append(NumberParser.repeat(i13, ""));
                        sb.append(NumberParser.repeat(10 - i13, ""));
                        String sb2 = sb.toString();
                        Snackbar progressDialog = mainActivity.progressDialog;
                        if (progressDialog != null) {
                            progressDialog.setText(sb2 + " " + intValue + "% (" + num3 + "/" + serverCount + ")");
                        }
                    } catch (Exception e2) {
                        Log.e("MainActivity", "Failed to update progress", e2);
                    }
                }
                // Reaching or passing serverCount ends progress and dismisses the dialog. With
                // serverCount 0, any other non-negative value ends it at once.
                if (num3.intValue() >= serverCount) {
                    mainActivity.stopProgress();
                    Snackbar dialog2 = mainActivity.progressDialog;
                    if (dialog2 != null && dialog2.isShown()) {
                        Snackbar dismissibleDialog2 = mainActivity.progressDialog;
                        if (dismissibleDialog2 != null) {
                            dismissibleDialog2.dismiss();
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                // The default branch handles the start-succeeded event. It is reset to FALSE and
                // the timeout is cancelled whether or not a start is in progress.
                Boolean bool6 = (Boolean) obj;
                Unit unit6 = Unit.INSTANCE;
                if (bool6.booleanValue()) {
                    ((MutableLiveData) mainActivity.getConnectionManager().startSucceededEvent.getValue()).setValue(Boolean.FALSE);
                    Job timeoutJob2 = mainActivity.timeoutJob;
                    if (timeoutJob2 != null) {
                        timeoutJob2.cancel(null);
                    }
                    // finishStart runs only while a start is in progress, after progress has been
                    // stopped.
                    if (mainActivity.getConnectionManager().starting) {
                        mainActivity.stopProgress();
                        mainActivity.finishStart(false, true);
                    }
                }
                return unit6;
        }
    }
}
