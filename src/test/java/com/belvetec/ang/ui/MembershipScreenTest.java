package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.external.ExternalAccountActivity;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The membership screen, opened from the drawer, runs through its first-commit handlers: plans, state, refresh, desktop link, external account. */
@RunWith(RobolectricTestRunner.class)
public class MembershipScreenTest {
    static void settle(SubscriptionsActivity a) throws Exception {
        for (int i = 0; i < 150 && (a.isBusy() || a.binding.progressLayout.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsStateAndOpensItsScreens() throws Exception {
        MainActivity main = (MainActivity) StartApp.start();
        SubscriptionsActivity a = (SubscriptionsActivity) MembershipWaysTest.open(main, () -> main.onDrawerItemSelected(R.id.subscriptions));
        settle(a);
        assertEquals("navigation_drawer", a.getEntrySource());
        assertEquals(View.VISIBLE, a.binding.planLayout.getVisibility());
        assertEquals("$2.99", a.views.priceMonthly.getText().toString());
        a.binding.refreshButton.performClick();
        assertEquals(a.getString(R.string.refreshing_subscription_status), ShadowToast.getTextOfLatestToast());
        settle(a);
        assertTrue(a.binding.refreshButton.isEnabled());
        assertEquals(View.GONE, a.binding.statusLayout.getVisibility()); // not a member
        a.findViewById(R.id.btn_desktop_link).performClick();
        assertEquals(PcVerifyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_external_account).performClick();
        Intent account = shadowOf(a).getNextStartedActivity();
        assertEquals(ExternalAccountActivity.class.getName(), account.getComponent().getClassName());
        assertFalse(account.getBooleanExtra("offer_bind_email", true));
    }
}
