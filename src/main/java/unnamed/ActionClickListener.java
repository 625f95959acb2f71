/*
 * Runs one of seventeen click behaviors, chosen by the integer action fixed at construction, on a
 * target and payload whose types depend on that action. onClick casts both fields to the types the
 * chosen case expects, so a listener built with the wrong pair fails with ClassCastException only
 * when clicked. Codes 0 to 16 cover session and item selection, fragment results, pending-id work,
 * clipboard copies, links, VPN selection modes, chain member removal and a list dialog. Any other
 * code opens the asset URL screen. The two-argument constructor always uses action 4.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.ConfigResponse;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.external.ExternalAccountActivity;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.RoutingEditActivity;
import com.belvetec.ang.ui.ServerProxyChainActivity;
import com.belvetec.ang.ui.SettingsActivity;
import com.belvetec.ang.ui.SubscriptionsActivity;
import com.belvetec.ang.ui.UserAssetActivity;
import com.belvetec.ang.ui.UserAssetUrlActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Immutable: the three fields are set once by a constructor and only read in onClick.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Per-action argument, such as an id, a pair, another listener or an owner object, cast by the
     * matching case.
     */
    public final Object payload;
    /**
     * Object the chosen action works on, such as a sheet, fragment, activity, dialog or view
     * holder.
     */
    public final Object target;
    /**
     * Selects the switch case in onClick; values outside 0 to 16 fall through to the default case.
     */
    public final int action;

    public ActionClickListener(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixed to action 4; a null code is allowed and makes onClick call showError instead of
     * handleCode.
     */
    public ActionClickListener(String code, ExternalAccountActivity externalAccountActivity) {
        this.action = 4;
        this.payload = code;
        this.target = externalAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Session selection runs only when the host is a MainActivity; otherwise nothing
            // happens and the sheet stays open. Choosing the already active id skips the stop
            // signal but still refreshes and dismisses.
            case 0:
                MainSheet mainSheet = (MainSheet) this.target;
                String sessionId = (String) this.payload;
                BaseActivity hostActivity = mainSheet.getHostActivity();
                MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                if (mainActivity != null) {
                    VpnConnectionManager connectionManager = mainActivity.getConnectionManager();
                    // Throws NullPointerException on a null payload before the connection manager
                    // is touched.
                    sessionId.getClass();
                    if (!CheckUtils.areEqual(connectionManager.activeSessionId, sessionId)) {
                        connectionManager.activeSessionId = sessionId;
                        connectionManager.emitStopSignal();
                    }
                    mainActivity.refreshUi();
                    mainSheet.dismissSheet();
                    return;
                }
                return;
            case 1:
                // The selected item's enum name is published under "menu_item" as the result for
                // the key "bottom_menu_selection".
                BottomMenuFragment bottomMenuFragment = (BottomMenuFragment) this.target;
                Pair2[] pairs = new Pair2[1];
                BottomMenuItem bottomMenuItem = (BottomMenuItem) this.payload;
                FragmentResultStore resultStore = bottomMenuFragment.getResultStore();
                String itemName = bottomMenuItem.type.name();
                pairs[0] = new Pair2("menu_item", itemName);
                Bundle bundle = BundleUtils.bundleOf(pairs);
                LifecycleResultListener resultListener = (LifecycleResultListener) resultStore.resultListeners.get("bottom_menu_selection");
                if (resultListener != null) {
                    LifecycleState started = LifecycleState.STARTED;
                    // Deliver right away only while the listener is at least started; otherwise keep it pending.
                    if (resultListener.lifecycle.getCurrentState().compareTo(started) >= 0) {
                        resultListener.callback.onResult(bundle);
                    } else {
                        // The put replaces any earlier pending result for this key, so only the
                        // latest unseen selection is kept.
                        resultStore.pendingResults.put("bottom_menu_selection", bundle);
                    }
                } else {
                    // No listener is registered yet, so the bundle waits in pendingResults.
                    resultStore.pendingResults.put("bottom_menu_selection", bundle);
                }
                if (FragmentResultStore.isLoggable(2)) {
                    Objects.toString(bundle);
                }
                // Dismissal happens after delivery or storage in every branch.
                bottomMenuFragment.dismissSheet();
                return;
            case 2:
                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) this.target;
                Pair2 subscriptionPair = (Pair2) this.payload;
                // The view is disabled before any checks, so it stays disabled even when the id is
                // blank or already pending; nothing here enables it again.
                view.setEnabled(false);
                String pendingId = (String) subscriptionPair.first;
                VpnConnectionManager viewModel = (VpnConnectionManager) subscriptionFragment.owner.viewModelLazy.getValue();
                Set pendingIds = viewModel.pendingIds;
                pendingId.getClass();
                // Set.add returns false for an id that is already present, so each id starts at
                // most one IO coroutine while it stays in the set.
                if (!StringUtils.isBlank(pendingId) && pendingIds.add(pendingId)) {
                    // The list snapshot is published before the launch, so observers see the id as
                    // pending before the background work begins.
                    viewModel.pendingIdsData.setValue(CollectionUtils.toList(pendingIds));
                    CoroutineContextHolder scope = CoroutineUtils.scopeOf(viewModel);
                    DefaultDispatcher defaultDispatcher = Dispatchers.getDefault();
                    CoroutineUtils.launch(scope, Dispatchers.getIO(), null, new CoroutineBlock(pendingId, viewModel, null, 12), 2);
                }
                return;
            case 3:
                // With a host present, the order is select, then stop signal, then refresh; a host
                // that is not a MainActivity throws ClassCastException. The sheet is dismissed
                // even when there is no host.
                ItemListFragment itemListFragment = (ItemListFragment) this.target;
                Pair2 itemPair = (Pair2) this.payload;
                if (itemListFragment.getHostActivity() != null) {
                    BaseActivity selectHost = itemListFragment.getHostActivity();
                    selectHost.getClass();
                    ((MainActivity) selectHost).getConnectionManager().selectItem((String) itemPair.first);
                    BaseActivity stopHost = itemListFragment.getHostActivity();
                    stopHost.getClass();
                    ((MainActivity) stopHost).getConnectionManager().emitStopSignal();
                    BaseActivity refreshHost = itemListFragment.getHostActivity();
                    refreshHost.getClass();
                    ((MainActivity) refreshHost).refreshUi();
                }
                itemListFragment.dismissSheet();
                return;
            case 4:
                // A null code goes to showError; any non-null string goes to handleCode.
                String accountCode = (String) this.payload;
                ExternalAccountActivity externalAccountActivity = (ExternalAccountActivity) this.target;
                int externalStability = ExternalAccountActivity.stabilityFlags;
                if (accountCode == null) {
                    externalAccountActivity.showError();
                    return;
                } else {
                    externalAccountActivity.handleCode(accountCode);
                    return;
                }
            case 5:
                // The payload is copied as plain text labelled "code"; the toast is shown even
                // when no ClipboardManager is returned.
                Context clipboardContext = (Context) this.target;
                String copyCode = (String) this.payload;
                clipboardContext.getClass();
                Object systemService = clipboardContext.getSystemService("clipboard");
                ClipboardManager clipboard = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("code", copyCode));
                }
                ToastUtils.show(clipboardContext, R.string.code_copied);
                return;
            case 6:
                // Passes the payload link to the activity unchanged.
                MainActivity linkActivity = (MainActivity) this.target;
                String link = (String) this.payload;
                int linkStability = MainActivity.stabilityFlags;
                linkActivity.handleLink(link);
                return;
            case 7:
                MainActivity requestActivity = (MainActivity) this.target;
                PendingRequest pendingRequest = (PendingRequest) this.payload;
                int requestStability = MainActivity.stabilityFlags;
                // The request is handled in a coroutine on the activity's scope, so it finishes
                // after onClick returns.
                CoroutineUtils.launch(LifecycleScopes.scopeOf(requestActivity), null, null, new CoroutineTask(requestActivity, pendingRequest, null, 18), 3);
                return;
            case 8:
                ConfigResponse.Site site = (ConfigResponse.Site) this.target;
                ProfileOwner profileOwner = (ProfileOwner) this.payload;
                // An empty URL does nothing; any non-empty URL is opened with the owner's
                // activity.
                if (site.getUrl().length() > 0) {
                    Base64Codec base64Codec = Base64Util.codec;
                    Base64Util.openUrl(profileOwner.activity, site.getUrl());
                    return;
                }
                return;
            case 9:
                ProfileOwner selectionOwner = (ProfileOwner) this.target;
                String selectedId = (String) this.payload;
                MainActivity activity = selectionOwner.activity;
                ConnectionState connectionState = activity.connectionState;
                boolean autoConnect = selectionOwner.autoConnect;
                VpnManager2 vpnManager2 = VpnManager2.INSTANCE;
                boolean running = VpnManager2.isRunning();
                boolean startPending = VpnManager2.isStartPending();
                connectionState.getClass();
                ConnectionState connecting = ConnectionState.Connecting;
                // Restart applies when the VPN is running or start-pending, when the state is
                // Connecting, Stopping or Connected, or when the state is Idle or Stopped and
                // autoConnect is set. Example: Connected gives SELECT_AND_RESTART whatever
                // autoConnect is; Idle with autoConnect false and nothing running gives
                // SELECT_ONLY.
                boolean restart = running || startPending || connectionState == connecting || connectionState == ConnectionState.Stopping || connectionState == ConnectionState.Connected || ((connectionState == ConnectionState.Idle || connectionState == ConnectionState.Stopped) && autoConnect);
                SelectionMode selectOnly = SelectionMode.SELECT_ONLY;
                SelectionMode selectAndRestart = SelectionMode.SELECT_AND_RESTART;
                SelectionMode selectionMode = restart ? selectAndRestart : selectOnly;
                // Branches go by ordinal, not by name: ordinal 0 passes false, ordinal 1 passes
                // true, ordinal 2 shows the wait toast, and anything else is reported as
                // unexpected.
                int ordinal = selectionMode.ordinal();
                if (ordinal == 0) {
                    activity.getConnectionManager().startManualSelection(selectedId, false);
                    return;
                } else if (ordinal == 1) {
                    activity.getConnectionManager().startManualSelection(selectedId, true);
                    return;
                } else if (ordinal == 2) {
                    String string = activity.getString(R.string.toast_vpn_transition_wait);
                    string.getClass();
                    activity.showMessage(string);
                    return;
                } else {
                    ErrorReporter.reportUnexpected();
                    return;
                }
            case 10:
                Dialog dialog = (Dialog) this.target;
                ProfileOwner dialogOwner = (ProfileOwner) this.payload;
                // The dialog is dismissed before the "delete_prompt" screen is started from the
                // owner's activity context.
                dialog.dismiss();
                Context ownerContext = dialogOwner.activity;
                int deletePromptStability = SubscriptionsActivity.stabilityFlags;
                ownerContext.startActivity(IntentFactory.create(ownerContext, "delete_prompt"));
                return;
            case 11:
                Context itemContext = (Context) this.target;
                // Same copy and toast as case 5, but the text comes from the ClipboardItem
                // payload.
                String itemText = ((ClipboardItem) this.payload).text;
                Object itemClipboardService = itemContext.getSystemService("clipboard");
                ClipboardManager itemClipboard = itemClipboardService instanceof ClipboardManager ? (ClipboardManager) itemClipboardService : null;
                if (itemClipboard != null) {
                    itemClipboard.setPrimaryClip(ClipData.newPlainText("code", itemText));
                }
                ToastUtils.show(itemContext, R.string.code_copied);
                return;
            case 12:
                RoutingRowHolder routingRowHolder = (RoutingRowHolder) this.target;
                Context routingContext = ((RoutingRowContext) this.payload).context;
                int adapterPosition = routingRowHolder.getAdapterPosition();
                // An adapter position of -1 means the holder has no current position, so the click
                // is ignored; otherwise that position goes to RoutingEditActivity as "position".
                if (adapterPosition != -1) {
                    routingContext.startActivity(new Intent(routingContext, RoutingEditActivity.class).putExtra("position", adapterPosition));
                    return;
                }
                return;
            case 13:
                ChainRowHolder chainRowHolder = (ChainRowHolder) this.target;
                MemberAdapter memberAdapter = (MemberAdapter) this.payload;
                int memberPosition = chainRowHolder.getAdapterPosition();
                if (memberPosition != -1) {
                    MultiTypeDelegate multiTypeDelegate = (MultiTypeDelegate) memberAdapter.holder;
                    if (multiTypeDelegate != null) {
                        ServerProxyChainActivity serverProxyChainActivity = (ServerProxyChainActivity) multiTypeDelegate.delegate;
                        MemberAdapter countedAdapter = serverProxyChainActivity.memberAdapter;
                        if (countedAdapter == null) {
                            CheckUtils.throwUninitializedProperty("memberAdapter");
                            throw null;
                        } else if (((ArrayList) countedAdapter.items).size() <= 2) {
                            ToastUtils.show(serverProxyChainActivity, R.string.server_proxy_chain_members_insufficient);
                            return;
                        } else {
                            MemberAdapter editedAdapter = serverProxyChainActivity.memberAdapter;
                            if (editedAdapter == null) {
                                CheckUtils.throwUninitializedProperty("memberAdapter");
                                throw null;
                            }
                            AdapterNotifier adapterNotifier = editedAdapter.notifier;
                            ArrayList members = (ArrayList) editedAdapter.items;
                            // The position is checked again against the current list, because it
                            // can be stale by the time of the click.
                            if (memberPosition >= 0 && memberPosition < members.size()) {
                                members.remove(memberPosition);
                                adapterNotifier.notifyRangeRemoved(memberPosition, 1);
                                // Rows after the removed index are rebound so that their positions
                                // stay current.
                                adapterNotifier.notifyRangeChanged(memberPosition, members.size() - memberPosition, null);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            case 14:
                AlertDialog alertDialog = (AlertDialog) this.target;
                SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) this.payload;
                long[] lockIds = SettingsActivity.SettingsFragment.lockIds;
                // The dialog is dismissed first; the premium screen starts only when the fragment
                // is attached, and otherwise a "not attached to Activity" warning is logged.
                alertDialog.dismiss();
                Context settingsContext = settingsFragment.requireContext();
                int premiumGateStability = SubscriptionsActivity.stabilityFlags;
                Intent premiumIntent = IntentFactory.create(settingsContext, "settings_premium_gate");
                FragmentHostRef fragmentHostRef = settingsFragment.host;
                if (fragmentHostRef != null) {
                    fragmentHostRef.activity.startActivity(premiumIntent, null);
                    return;
                }
                FragmentLogger.warn(settingsFragment, " not attached to Activity", "Fragment ");
                return;
            case 15:
                // The wrapped listener runs before the state is set to 1, so if it throws the
                // state stays unchanged.
                PresenterState presenterState = (PresenterState) this.target;
                ((View.OnClickListener) this.payload).onClick(view);
                presenterState.setState(1);
                return;
            case 16:
                SubscriptionDialogHolder subscriptionDialogHolder = (SubscriptionDialogHolder) this.target;
                SubscriptionItem subscriptionItem = (SubscriptionItem) this.payload;
                AlertBuilder alertBuilder = new AlertBuilder(subscriptionDialogHolder.context);
                // The live data must hold a non-null String array; it becomes the dialog's item
                // list, and item clicks go to an ItemClickListener with code 7 and this
                // subscription item.
                Object menuValue = subscriptionDialogHolder.liveData.getValue();
                menuValue.getClass();
                List entryList = Arrays.asList((String[]) menuValue);
                entryList.getClass();
                CharSequence[] entries = (CharSequence[]) ((Collection) entryList).toArray(new String[0]);
                ItemClickListener itemClickListener = new ItemClickListener(subscriptionDialogHolder, 7, subscriptionItem);
                AlertParams alertParams = (AlertParams) alertBuilder.params;
                alertParams.items = entries;
                alertParams.onItemClick = itemClickListener;
                alertBuilder.show();
                return;
            default:
                // Reached for every action outside 0 to 16, including negative values; the pair's
                // first element is sent as "assetId".
                Context assetContext = (UserAssetActivity) this.target;
                Pair2 assetPair = (Pair2) this.payload;
                Intent intent = new Intent(assetContext, UserAssetUrlActivity.class);
                intent.putExtra("assetId", (String) assetPair.first);
                assetContext.startActivity(intent);
                return;
        }
    }
}
