package com.belvetec.ang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.InAppBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Puts the Play billing stand-in where the billing library binds, and plays the Play purchase screen for it. */
public final class PlayBilling {
    static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";

    public static InAppBillingService install() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            InAppBillingService service = new InAppBillingService(app);
            ComponentName cn = new ComponentName("com.android.vending", InAppBillingService.class.getName());
            shadowOf(app.getPackageManager()).addServiceIfNotPresent(cn);
            shadowOf(app.getPackageManager()).addIntentFilterForService(cn, new IntentFilter(BIND));
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(BIND).setPackage(cn.getPackageName()).setComponent(cn), cn, service);
            return service;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the billing library's proxy screen that [from] opened and answers it as the stand-in's purchase screen. */
    public static void finishBuyFlow(Activity from, InAppBillingService service) throws Exception {
        Intent proxy = shadowOf(from).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup().get();
        PendingIntent buy = proxy.getParcelableExtra("BUY_INTENT");
        Intent result = service.purchase(shadowOf(buy).getSavedIntent());
        shadowOf(screen).callOnActivityResult(shadowOf(screen).getLastIntentSenderRequest().requestCode, result.getIntExtra("RESPONSE_CODE", 6) == 0
                ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }
}
