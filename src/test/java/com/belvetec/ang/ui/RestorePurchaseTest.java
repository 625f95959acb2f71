package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.belvetec.ang.PlayBilling;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Restore (SubscriptionClickListener case 15) asks Play through PurchaseQueryCoroutine; with no purchase answered, no membership shows and the user is told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestorePurchaseTest {
    @Test
    public void restoreFindsNoPurchase() throws Exception {
        PlayBilling.install();
        SubscriptionsActivity a = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        for (int i = 0; i < 100 && !a.isBillingReady(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowToast.reset();
        a.views.btnRestorePurchase.performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(a.getString(R.string.toast_cannot_get_subscription_info), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.binding.statusLayout.getVisibility());
    }
}
