/*
 * Receives an activity result inside the billing proxy activity and forwards it to a result
 * receiver held on that activity. The kind given at construction picks the flow: 0 handles the
 * external offer dialog and reports through receiver C, and any other value handles a subscription
 * management action through receiver G. Both flows parse the billing response code from the result
 * intent, send it with the intent extras, log a warning on anything but success, and finish the
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class BillingResultHandler implements ResultListener {
  public final int kind;
  public final ProxyBillingActivityV2 activity;

  public BillingResultHandler(ProxyBillingActivityV2 activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override // unnamed.ResultListener
  public final void onResult(Object v) {
    ActivityOutcome result = (ActivityOutcome)v;
    Bundle bundle = null;
    ProxyBillingActivityV2 activity = this.activity;
    switch (this.kind) {
      case 0: {
        Intent data = result.data;
        int responseCode = BillingUtils.parseResult(data, "ProxyBillingActivityV2").responseCode;
        ResultReceiver receiver = activity.C;
        // If no receiver is set, the result is dropped, but the activity still finishes.
        if(receiver != null) {
          receiver.send(responseCode, data != null ? data.getExtras() : null);
        }
        int resultCode = result.resultCode;
        // -1 is Activity.RESULT_OK and 0 is the billing success code; any other pair, for example
        // a cancelled dialog with resultCode 0, is logged.
        if(resultCode != -1 || responseCode != 0) {
          BillingUtils.logWarning("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing\'s responseCode: " + responseCode);
        }
        activity.finish();
        return;
      }
      default: {
        Intent data = result.data;
        int responseCode = BillingUtils.parseResult(data, "ProxyBillingActivityV2").responseCode;
        // This is the same as the kind 0 flow but uses the other receiver; extras are null when
        // the result has no intent.
        ResultReceiver receiver = activity.G;
        if(receiver != null) {
          if(data != null) {
            bundle = data.getExtras();
          }
          receiver.send(responseCode, bundle);
        }
        int resultCode = result.resultCode;
        if(resultCode != -1 || responseCode != 0) {
          BillingUtils.logWarning("ProxyBillingActivityV2", "Subscription management action finished with resultCode: " + resultCode + " and billing\'s responseCode: " + responseCode);
        }
        activity.finish();
      }
    }
  }
}
