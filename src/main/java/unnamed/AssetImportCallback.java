/*
 * Handles results returned to UserAssetActivity, branching on the mode fixed at construction. Mode
 * 0 expects a picked content Uri. On success it launches a coroutine in the activity's lifecycle
 * scope with that Uri and a freshly generated random name. Any other mode expects a QR scanner
 * result and either opens UserAssetUrlActivity with the scanned text or shows an invalid-URL
 * toast.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.UserAssetActivity;
import com.belvetec.ang.ui.UserAssetUrlActivity;

public final class AssetImportCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * 0 selects the Uri-import branch, and every other value selects the scan-result branch.
     */
    public final int mode;
    public final UserAssetActivity activity;

    public AssetImportCallback(UserAssetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult it) {
        int mode = this.mode;
        ActivityResult result = it;
        switch (mode) {
            case 0: {
                int staticInit = UserAssetActivity.STATIC_INIT;
                // Throws NullPointerException when the result is null, before its data or code is
                // read.
                result.getClass();
                Intent data = result.getData();
                Uri uri = data != null ? data.getData() : null;
                // -1 is Activity.RESULT_OK, so a cancelled pick or an Intent without a data Uri
                // does nothing.
                if (result.getResultCode() == -1 && uri != null) {
                    Base64Codec codec = Base64Util.CODEC;
                    final String name = RandomIdGenerator.generateId();
                    final UserAssetActivity act = this.activity;
                    CoroutineUtils.launch(LifecycleScopes.scopeOf(act), null, null, new SuspendBlock(act, uri, name, 28), 3);
                }
                break;
            }
            default: {
                int staticInit = UserAssetActivity.STATIC_INIT;
                result.getClass();
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    String scanResult = data != null ? data.getStringExtra("SCAN_RESULT") : null;
                    try {
                        Base64Codec codec = Base64Util.CODEC;
                        // A missing SCAN_RESULT extra passes null into isValidUrl. Any exception
                        // from validation or startActivity is logged here instead of propagating
                        // out of the callback.
                        boolean valid = Base64Util.isValidUrl(scanResult);
                        final UserAssetActivity act = this.activity;
                        if (valid) {
                            act.startActivity(new Intent(act, UserAssetUrlActivity.class).putExtra("ASSET_URL_QRCODE", scanResult));
                        } else {
                            ToastUtils.showToast(act, R.string.toast_invalid_url);
                        }
                    } catch (Exception e) {
                        Log.e("Shadowrocket", "Failed to import asset from URL", e);
                    }
                }
                break;
            }
        }
    }
}
