package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.UserAssetActivity;
import com.belvetec.ang.ui.UserAssetUrlActivity;

public final class AssetImportCallback implements LaunchResultCallback {
    public final int mode;
    public final UserAssetActivity activity;

    public AssetImportCallback(UserAssetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object it) {
        int mode = this.mode;
        LaunchResult result = (LaunchResult) it;
        switch (mode) {
            case 0: {
                int staticInit = UserAssetActivity.STATIC_INIT;
                result.getClass();
                Intent data = result.data;
                Uri uri = data != null ? data.getData() : null;
                if (result.resultCode == -1 && uri != null) {
                    Base64Codec codec = Base64Util.CODEC;
                    final String name = Base64Util.generateId();
                    final UserAssetActivity act = this.activity;
                    CoroutineUtils.launch(LifecycleScopes.scopeOf(act), null, null, new SuspendBlock(act, uri, name, null, 28), 3);
                }
                break;
            }
            default: {
                int staticInit = UserAssetActivity.STATIC_INIT;
                result.getClass();
                if (result.resultCode == -1) {
                    Intent data = result.data;
                    String scanResult = data != null ? data.getStringExtra("SCAN_RESULT") : null;
                    try {
                        Base64Codec codec = Base64Util.CODEC;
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
