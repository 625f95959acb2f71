/*
 * Handles the confirm button of a delete dialog for a user asset. It shows the loading state,
 * deletes the file and passes the stored key to the MMKV storage. It then launches a background
 * coroutine in the activity's lifecycle scope.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;

import android.content.DialogInterface;

import com.tencent.mmkv.MMKV;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.UserAssetActivity;

import java.io.File;

public final class AssetDeleteClickListener implements DialogInterface.OnClickListener {
    public final UserAssetActivity activity;
    public final File file;
    public final ValuePair keyHolder;

    public AssetDeleteClickListener(UserAssetActivity activity, File file, ValuePair keyHolder) {
        this.activity = activity;
        this.file = file;
        this.keyHolder = keyHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserAssetActivity activity = this.activity;
        activity.showLoading();
        File file = this.file;
        // A null file skips deletion, but the key step and the coroutine still run; the boolean
        // result of delete() is ignored.
        if (file != null) file.delete();
        // Only first of the pair is used, and it must be a String.
        String key = (String) keyHolder.first;
        ((MMKV) ProfileManager.storage.getValue()).p(key);
        // Being in the activity's lifecycle scope, the task is tied to the activity's lifecycle.
        CoroutineUtils.launchCoroutineAsyncDefault(LifecycleScopes.scopeOf(activity),
                Dispatchers.getIO(), null, new SuspendTaskLambda2(activity, null, 22), 2);
    }
}
