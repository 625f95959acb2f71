/*
 * A Function1 whose behaviour is chosen by kind. Both behaviours do nothing unless the activity's
 * activeToken is still the token captured at construction, so callbacks tied to an earlier token
 * are ignored. Kind 0 receives an Integer and checks the binding's button only when the value is
 * 1. Any other kind receives a CameraState and, if it carries an error, stops the scan, sets
 * resultPending and starts the scan again.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.google.android.material.button.MaterialButton;
import com.belvetec.ang.ui.ScannerActivity;

public final class ScannerCallback implements Function1 {
    public final int kind;

    public final ScannerActivity activity;
    public final ScanSessionToken token;

    public ScannerCallback(ScannerActivity scannerActivity, ScanSessionToken scanSessionToken, int i) {
        this.kind = i;
        this.activity = scannerActivity;
        this.token = scanSessionToken;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        ScanSessionToken scanSessionToken = this.token;
        ScannerActivity scannerActivity = this.activity;
        switch (i) {
            case 0:
                // The cast fails with ClassCastException for a non-Integer argument, while null
                // passes through.
                return invoke((Integer) obj);
            default:
                CameraState it = (CameraState) obj;
                if (scannerActivity.activeToken == scanSessionToken) {
                    if (it.error != null) {
                        // The scan is stopped before resultPending is set and the scan restarted,
                        // so the restart begins from a stopped state.
                        scannerActivity.stopScan();
                        scannerActivity.resultPending = true;
                        scannerActivity.startScan();
                    }
                }
                return unit;
        }
    }


    public final Unit invoke(Integer active) {
        if (this.activity.activeToken == this.token) {
            ScannerBinding scannerBinding = this.activity.binding;
            // Both a null value and any value other than 1 leave the button unchecked.
            if (scannerBinding != null) {
                ((MaterialButton) scannerBinding.button).setChecked(active != null && active.intValue() == 1);
            } else {
                // If CheckUtils.fail returns, throw null raises a NullPointerException, so a
                // missing binding never falls through.
                CheckUtils.fail("binding");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

}
