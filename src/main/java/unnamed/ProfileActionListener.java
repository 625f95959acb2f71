/*
 * Handles a choice from a profile's action dialog by mapping the tapped index onto an operation on
 * the hosting ProfileOwner. The available operations are sharing, clipboard copy, a background
 * task on the IO dispatcher, editing and removal. Errors from any of them are logged rather than
 * propagated.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.ui.MainActivity;

public final class ProfileActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ProfileOwner host;
    public final String guid;
    public final ProfileItem profile;
    public final int position;

    public ProfileActionListener(int action, final ProfileOwner host, final String guid, final ProfileItem profile, final int position) {
        this.action = action;
        this.host = host;
        this.guid = guid;
        this.profile = profile;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final ProfileOwner host = this.host;
        final MainActivity activity = host.activity;
        final ProfileItem profile = this.profile;
        final int position = this.position;
        // For example, action 1 with which 2 gives choice 3, which edits the profile. Choice 0
        // shares, 1 copies to the clipboard, 2 launches the background task, 4 removes, and any
        // other value shows a fallback toast.
        int choice = which + action;
        final String guid = this.guid;
        try {
            if (choice != 0) {
                if (choice != 1) {
                    if (choice != 2) {
                        if (choice != 3) {
                            if (choice != 4) {
                                ToastUtils.showText(activity, "else");
                            }
                            else {
                                host.removeProfile(position, guid);
                            }
                        }
                        else {
                            host.editProfile(profile, guid);
                        }
                    }
                    else {
                        CoroutineUtils.launch(LifecycleScopes.scopeOf(activity), Dispatchers.getIO(), null, new SuspendTask(host, guid, null, 0), 2);
                    }
                }
                else {
                    // copied stays false both when the share text is empty and when building or
                    // copying it throws, so either case shows the failure toast instead of
                    // success.
                    boolean copied = false;
                    try {
                        final String shareText = ProfileExport.toShareText(guid);
                        if (!TextUtils.isEmpty(shareText)) {
                            ClipboardUtils.copyText(activity, shareText);
                            copied = true;
                        }
                    } catch (Exception e) {
                        Log.e("ProxyClient", "Failed to share config to clipboard", e);
                    }
                    if (copied) {
                        ToastUtils.showSuccess(activity);
                    } else {
                        ToastUtils.showResource(activity, R.string.toast_failure);
                    }
                }
            }
            else {
                host.shareProfile(guid);
            }
        }
        catch (Exception e) {
            Log.e("ProxyClient", "Error when sharing server", e);
        }
    }
}
