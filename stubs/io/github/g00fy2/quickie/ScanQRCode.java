// Stand-in for the quickie QR camera scanner (a device, not served): a scan answers "no camera" at once.
package io.github.g00fy2.quickie;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Stands in for quickie's camera QR scanner (not served; the camera is a device this build has
 * not): launching it answers at once with an error result, so callers fall back to a picture.
 */
public class ScanQRCode extends ActivityResultContract<Void, QRResult> {
    @Override
    public Intent createIntent(Context context, Void input) {
        return new Intent("io.github.g00fy2.quickie.SCAN");
    }

    @Override
    public SynchronousResult<QRResult> getSynchronousResult(Context context, Void input) {
        return new SynchronousResult<>(new QRResult.QRError(new UnsupportedOperationException("no camera")));
    }

    @Override
    public QRResult parseResult(int resultCode, Intent intent) {
        return QRResult.QRUserCanceled.INSTANCE;
    }
}
