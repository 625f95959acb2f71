package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.external.ExternalAccountActivity;
import com.belvetec.ang.external.RedeemActivity;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
        ShadowDialog.getLatestDialog().findViewById(R.id.flow_primary).performClick();
        assertEquals(PcVerifyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_external_account).performClick();
        Intent account = shadowOf(a).getNextStartedActivity();
        assertEquals(ExternalAccountActivity.class.getName(), account.getComponent().getClassName());
        assertFalse(account.getBooleanExtra("offer_bind_email", true));
    }

    static Intent click(SubscriptionsActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** The screen's own buttons (SubscriptionClickListener cases 2-8) and the desktop link's reset, asked first (SubscriptionsClickHandler cases 4, 6). */
    @Test
    public void ownButtonsRunTheirCases() throws Exception {
        MainActivity main = (MainActivity) StartApp.start();
        SubscriptionsActivity a = (SubscriptionsActivity) MembershipWaysTest.open(main, () -> main.onDrawerItemSelected(R.id.subscriptions));
        settle(a);
        a.binding.planLayout.setVisibility(View.GONE);
        click(a, R.id.btn_choose_plan);
        assertEquals(View.VISIBLE, a.binding.planLayout.getVisibility());
        click(a, R.id.btn_help);
        assertEquals(a.getString(R.string.external_code_recovery_title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.flow_title)).getText().toString());
        Uri manage = click(a, R.id.btn_manage_subscription).getData();
        assertEquals(a.getPackageName(), manage.getQueryParameter("package"));
        assertEquals(RedeemActivity.class.getName(), click(a, R.id.btn_redeem_unavailable).getComponent().getClassName());
        assertEquals(RedeemActivity.class.getName(), click(a, R.id.btn_redeem_member).getComponent().getClassName());
        assertEquals(ExternalAccountActivity.class.getName(), click(a, R.id.btn_account).getComponent().getClassName());
        assertNull(click(a, R.id.btn_desktop_link)); // the desktop link dialog
        ShadowDialog.getLatestDialog().findViewById(R.id.flow_secondary).performClick(); // reset: asked first
        assertEquals(a.getString(R.string.desktop_link_reset_title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.flow_title)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.flow_primary).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("reset", false));
        assertFalse(a.isFinishing());
        a.views.freeAlternativeSection.performClick();
        assertTrue(a.isFinishing()); // continue free
    }
}
