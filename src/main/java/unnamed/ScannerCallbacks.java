/*
 * Handles the QR scanner activity's callbacks, with variant choosing one of five behaviours. 0
 * updates the torch indicator, 1 opens an image picker, 2 handles the camera permission result, 3
 * passes an error on, and any other value toggles the loading overlay. Every path returns Unit.
 * Paths that touch the overlay require the activity's binding to be initialised and throw when it
 * is missing.
 */
package unnamed;

import kotlin.Unit;

import android.content.Intent;
import android.provider.MediaStore;

import com.valrero.proxy.R;

import io.github.g00fy2.quickie.QROverlayView;
import io.github.g00fy2.quickie.QRScannerActivity;

public final class ScannerCallbacks implements UnaryFunction {
    public final int variant;
    public final QRScannerActivity activity;

    public ScannerCallbacks(QRScannerActivity qRScannerActivity, int variant) {
        this.variant = variant;
        this.activity = qRScannerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        boolean torchOn = false;
        Unit unit = Unit.INSTANCE;
        QRScannerActivity qRScannerActivity = this.activity;
        switch (variant) {
            case 0:
                Integer num = (Integer) obj;
                ScannerBinding binding = qRScannerActivity.C;
                if (binding == null) {
                    CheckUtils.throwUninitialized("binding");
                    throw null;
                }
                QROverlayView qROverlayView = (QROverlayView) binding.overlayView;
                // Only the value 1 turns the torch indicator on; null or any other value shows it
                // off.
                if (num != null && num.intValue() == 1) {
                    torchOn = true;
                }
                qROverlayView.setTorchState(torchOn);
                return unit;
            case 1:
                ((Boolean) obj).booleanValue();
                // The Boolean argument is not used; a pick request for external images, limited to
                // one image, is wrapped in a chooser titled from a string resource and launched.
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
                qRScannerActivity.B.z(Intent.createChooser(intent, qRScannerActivity.getString(R.string.quickie_scan_qr_code)), null);
                return unit;
            case 2:
                // If permission was granted, the camera provider future is fetched and its
                // listener runs on the main executor; if not, the activity finishes with result
                // code 2.
                if (((Boolean) obj).booleanValue()) {
                    FutureResult future;
                    try {
                        future = CameraProviders.getInstance(qRScannerActivity);
                    } catch (Exception e) {
                        // A failure to obtain the provider is passed to the activity's error
                        // handler instead of being thrown.
                        qRScannerActivity.y(e);
                        return unit;
                    }
                    future.addListener(new TaskRunnable(future, 23, qRScannerActivity), ContextHelpers.mainExecutor(qRScannerActivity));
                } else {
                    qRScannerActivity.setResult(2, (Intent) null);
                    qRScannerActivity.finish();
                }
                return unit;
            case 3:
                Throwable error = (Throwable) obj;
                // Calling getClass throws at once if the error is null.
                error.getClass();
                qRScannerActivity.y(error);
                return unit;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // The overlay is left alone while the activity is finishing.
                if (!qRScannerActivity.isFinishing()) {
                    ScannerBinding loadingBinding = qRScannerActivity.C;
                    if (loadingBinding == null) {
                        CheckUtils.throwUninitialized("binding");
                        throw null;
                    }
                    ((QROverlayView) loadingBinding.overlayView).setLoading(booleanValue);
                }
                return unit;
        }
    }
}
