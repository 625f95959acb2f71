/*
 * Handles the result of one of two dialogs launched from the proxy billing activity, with the
 * branch chosen by mode. Mode 0 covers the alternative-billing-only dialog, and any other value
 * covers the billing program info dialog. Each branch reads a billing response code from the
 * returned intent and forwards it, with the intent extras, to a result receiver taken from the
 * activity. It then logs a warning on any non-success outcome and finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class BillingDialogHandler implements ActivityResultHandler {
    public final int mode;
    public final ProxyBillingActivityV2 activity;

    public BillingDialogHandler(ProxyBillingActivityV2 proxyBillingActivityV2, int i) {
        this.mode = i;
        this.activity = proxyBillingActivityV2;
    }

    @Override // unnamed.ActivityResultHandler
    public final void onResult(Object result) {
        int i = this.mode;
        ProxyBillingActivityV2 proxyBillingActivityV2 = this.activity;
        switch (i) {
            case 0:
                ActivityResult dialogResult = (ActivityResult) result;
                Intent intent = dialogResult.data;
                // The intent may be null here; the extras lookup below guards for that case
                // separately.
                int responseCode = BillingLogger.resultFromIntent(intent, "ProxyBillingActivityV2").responseCode;
                ResultReceiver resultReceiver = proxyBillingActivityV2.B;
                if (resultReceiver != null) {
                    // Nothing is sent when the receiver is null; when no intent came back, a null
                    // bundle is sent with the code.
                    resultReceiver.send(responseCode, intent != null ? intent.getExtras() : (Bundle) null);
                }
                int resultCode = dialogResult.resultCode;
                // -1 is Activity.RESULT_OK. A warning is logged if either value is off, so a
                // resultCode of 0 with a responseCode of 0 still warns.
                if (resultCode != -1 || responseCode != 0) {
                    BillingLogger.warn("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
                }
                // The activity finishes whether or not a receiver was notified or a warning was
                // logged.
                proxyBillingActivityV2.finish();
                return;
            // Every mode other than 0 takes this branch.
            default:
                ActivityResult infoResult = (ActivityResult) result;
                Intent intent2 = infoResult.data;
                int infoResponseCode = BillingLogger.resultFromIntent(intent2, "ProxyBillingActivityV2").responseCode;
                ResultReceiver resultReceiver2 = proxyBillingActivityV2.F;
                if (resultReceiver2 != null) {
                    resultReceiver2.send(infoResponseCode, intent2 != null ? intent2.getExtras() : (Bundle) null);
                }
                int infoResultCode = infoResult.resultCode;
                if (infoResultCode != -1 || infoResponseCode != 0) {
                    BillingLogger.warn("ProxyBillingActivityV2", "Billing program info dialog finished with resultCode " + infoResultCode + " and billing's responseCode: " + infoResponseCode);
                }
                proxyBillingActivityV2.finish();
                return;
        }
    }
}
