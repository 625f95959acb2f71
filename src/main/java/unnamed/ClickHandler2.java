/*
 * A single click listener serves many screens: the integer kind picked at construction decides
 * which action runs, and the target object is cast to the type that kind expects. The actions
 * clear or mask a text field, dismiss dialogs, open a web page, show messages or pick-lists, save
 * or discard a custom-config draft, add a proxy-chain row, or hand gathered items to a callback.
 * Both fields are final, so one instance always does the same thing. A kind paired with a target
 * of the wrong type is only caught at click time, as a ClassCastException.
 */
package unnamed;

import kotlin.Unit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.PcVerifyActivity;
import com.belvetec.ang.ui.PerAppProxyActivity;
import com.belvetec.ang.ui.RoutingSettingActivity;
import com.belvetec.ang.ui.ServerCustomConfigActivity;
import com.belvetec.ang.ui.ServerProxyChainActivity;
import com.belvetec.ang.ui.SettingsActivity;
import com.belvetec.ang.ui.UserAssetActivity;

import io.github.g00fy2.quickie.QROverlayView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The caller must pair each kind with a target of the type its case casts to; nothing is
     * checked here.
     */
    public ClickHandler2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 0 to 17 have their own cases; every other value, including negative ones, falls to
        // the default branch.
        switch (i) {
            case 0:
                ClearTextIconDelegate delegate = (ClearTextIconDelegate) obj;
                EditText editText = delegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    // Focus is given to the edit text only when the clicked view itself holds
                    // focus.
                    if (view.hasFocus()) {
                        delegate.editText.requestFocus();
                    }
                    if (text != null) {
                        text.clear();
                    }
                    // This runs after the text is cleared, so it sees the emptied field.
                    delegate.refreshIconState();
                    return;
                }
                return;
            case 1:
                ((ClickTarget) obj).handleClick();
                return;
            case 2:
                int mainInit = MainActivity.INIT_MARKER;
                ((Dialog) obj).dismiss();
                return;
            case 3:
                TextView textView = ((PasswordToggleIconDelegate) obj).textView;
                if (textView != null) {
                    // The cursor position is saved before the masking is swapped and put back
                    // afterwards; getSelectionEnd returns -1 when there is no selection, and that
                    // case is skipped.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = ((PasswordToggleIconDelegate) obj).textView;
                    // A PasswordTransformationMethod means the text is masked, so the click shows
                    // it in plain form by setting null; any other method, including none, switches
                    // masking on.
                    boolean isPassword = textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod);
                    if (isPassword) {
                        ((PasswordToggleIconDelegate) obj).textView.setTransformationMethod(null);
                    } else {
                        ((PasswordToggleIconDelegate) obj).textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        ((PasswordToggleIconDelegate) obj).textView.setSelection(selectionEnd);
                    }
                    ((PasswordToggleIconDelegate) obj).refreshIconState();
                    return;
                }
                return;
            case 4:
                PcVerifyActivity pcVerifyActivity = (PcVerifyActivity) obj;
                int pcVerifyInit = PcVerifyActivity.INIT_MARKER;
                // Starts an implicit VIEW intent for a fixed web address, so any app that handles
                // it opens the page.
                pcVerifyActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://vpn-client.example/shadowrocket_for_windows.html")));
                return;
            case 5:
                PerAppProxyActivity perAppProxyActivity = (PerAppProxyActivity) obj;
                int perAppInit = PerAppProxyActivity.INIT_MARKER;
                UiMessages.show(perAppProxyActivity, R.string.summary_pref_per_app_proxy);
                return;
            case 6:
                ((BaseDialog) obj).dismiss();
                return;
            case 7:
                FileDeleter fileDeleter = (FileDeleter) obj;
                int overlayInit = QROverlayView.s;
                // The view's selected state is not changed here; the callback gets its negation,
                // so a selected view passes false and an unselected one passes true.
                fileDeleter.invoke(!view.isSelected());
                return;
            case 8:
                DispatchTask dispatchTask = (DispatchTask) obj;
                int overlayInitAction = QROverlayView.s;
                dispatchTask.invoke();
                return;
            case 9:
                ScannerCallbacks scannerCallbacks = (ScannerCallbacks) obj;
                int overlayInitToggle = QROverlayView.s;
                scannerCallbacks.invoke(!view.isSelected());
                return;
            case 10:
                RoutingSettingActivity routingSettingActivity = (RoutingSettingActivity) obj;
                int routingInit = RoutingSettingActivity.INIT_MARKER;
                AlertDialog.Builder builder = new AlertDialog.Builder(routingSettingActivity);
                Object value = routingSettingActivity.routingOptions.getValue();
                // The routing options value is cast to a String array and copied back into an
                // array for the dialog items; the chosen row is handled by ItemClickHandler with
                // kind 1.
                List list = Arrays.asList((String[]) value);
                builder.setItems((CharSequence[]) ((Collection) list).toArray(new String[0]), new ItemClickHandler(routingSettingActivity, 1)).show();
                return;
            case 11:
                ServerCustomConfigActivity serverCustomConfigActivity = (ServerCustomConfigActivity) obj;
                DraftSession session = serverCustomConfigActivity.draftSession;
                if (session == null) {
                    LateinitChecks.throwUninitialized("draftSession");
                    throw null;
                }
                // Only one branch runs per click: a pending draft is discarded, otherwise unsaved
                // changes are saved, and if there are neither, nothing happens.
                if (((SaveState) session.publicState.delegate.getValue()).hasDraft) {
                    DraftSession discardSession = serverCustomConfigActivity.draftSession;
                    if (discardSession == null) {
                        LateinitChecks.throwUninitialized("draftSession");
                        throw null;
                    }
                    // The draft is checked again under the lock on the internal state slot, so a
                    // closed session or an already cleared draft is left alone; otherwise the
                    // discard flag is set, the state is replaced with a fresh SaveState and an
                    // event is signalled.
                    synchronized (discardSession.lock) {
                        if (!discardSession.closed && ((SaveState) discardSession.stateSlot.getValue()).hasDraft) {
                            discardSession.discardRequested = true;
                            AtomicSlot atomicSlot = discardSession.stateSlot;
                            SaveState saveState = new SaveState(null, 0L, false, false, false, 4095);
                            atomicSlot.updateState(null, saveState);
                            discardSession.events.signal(Unit.INSTANCE);
                        }
                    }
                    return;
                }
                DraftSession checkSession = serverCustomConfigActivity.draftSession;
                if (checkSession == null) {
                    LateinitChecks.throwUninitialized("draftSession");
                    throw null;
                }
                if (((SaveState) checkSession.publicState.delegate.getValue()).hasChanges) {
                    // syncDraft runs before the save signal is sent.
                    serverCustomConfigActivity.syncDraft();
                    DraftSession saveSession = serverCustomConfigActivity.draftSession;
                    if (saveSession == null) {
                        LateinitChecks.throwUninitialized("draftSession");
                        throw null;
                    }
                    synchronized (saveSession.lock) {
                        // No signal is sent when the session is closed or already saving, so
                        // repeated clicks during a save do not queue another one.
                        if (!saveSession.closed && !saveSession.saving) {
                            saveSession.events.signal(Unit.INSTANCE);
                        }
                    }
                    return;
                }
                return;
            case 12:
                ServerProxyChainActivity serverProxyChainActivity = (ServerProxyChainActivity) obj;
                // With no members available, a message is shown and no row is added.
                if (serverProxyChainActivity.availableMembers.isEmpty()) {
                    UiMessages.show(serverProxyChainActivity, R.string.server_proxy_chain_no_available_members);
                    return;
                }
                ChainMemberAdapter adapter = serverProxyChainActivity.memberAdapter;
                if (adapter == null) {
                    LateinitChecks.throwUninitialized("memberAdapter");
                    throw null;
                }
                ((ArrayList) adapter.members).add("");
                int size = ((ArrayList) adapter.members).size() - 1;
                adapter.observers.notifyRangeInserted(size, 1);
                return;
            case 13:
                AlertDialog alertDialog = (AlertDialog) obj;
                long[] initValues = SettingsActivity.SettingsFragment.INIT_VALUES;
                alertDialog.dismiss();
                return;
            case 14:
                ServiceGraph serviceGraph = (ServiceGraph) obj;
                Object callback = serviceGraph.first;
                ArrayList pendingItems = (ArrayList) serviceGraph.second;
                ((ReferenceInvoker) callback).invoke(CollectionUtils.toList(pendingItems));
                pendingItems.clear();
                return;
            case 15:
                UserAssetActivity userAssetActivity = (UserAssetActivity) obj;
                int userAssetInit = UserAssetActivity.INIT_MARKER;
                // The dialog's items and item listener are set directly on its params before show;
                // the choice is handled by DialogClickHandler with kind 8.
                DialogBuilder dialogBuilder = new DialogBuilder(userAssetActivity);
                CharSequence[] items = (CharSequence[]) UserAssetMenu.ENTRIES.toArray(new String[0]);
                DialogClickHandler dialogClickHandler = new DialogClickHandler(8, userAssetActivity);
                DialogParams params = (DialogParams) dialogBuilder.params;
                params.items = items;
                params.itemClickListener = dialogClickHandler;
                dialogBuilder.show();
                return;
            case 16:
                ((dramerex.et0) obj).a$1(2);
                return;
            case 17:
                ((dramerex.z03) obj).g.set(true);
                return;
            // This branch is reached by kind 18 and by any value not matched above.
            default:
                ((dramerex.rr1) obj).a(true);
                return;
        }
    }
}
