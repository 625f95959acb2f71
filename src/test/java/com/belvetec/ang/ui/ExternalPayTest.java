package com.belvetec.ang.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvetec.ang.external.ExternalAccountActivity;
import com.belvetec.ang.external.RedeemActivity;
import com.belvetec.ang.external.TestKeyStore;
import com.belvetec.ang.ui.widget.SlidingSegmentedControl;
import com.valrero.proxy.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import server.AccountServer;

/** Subscribing with Alipay creates an order on the local account server; the screen shows it unpaid, opens its payment page and keeps checking it after Pay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalPayTest {
    AccountServer server;

    @After
    public void stop() {
        server.stop();
        System.clearProperty("ang.api.base");
        System.clearProperty("pay.base");
    }

    @Test
    public void alipayOrderStaysUnpaid() throws Exception {
        TestKeyStore.install();
        ShadowVpnService.setPrepareResult(null); // VPN permission given: the purchase goes on (SubscriptionClickListener case 10)
        server = AccountServer.start(0);
        System.setProperty("ang.api.base", "http://127.0.0.1:" + server.port());
        System.setProperty("pay.base", "https://127.0.0.1:" + server.port());
        SubscriptionsActivity a = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        View alipay = a.findViewById(R.id.seg_alipay);
        ((SlidingSegmentedControl) alipay.getParent().getParent()).getOnSegmentSelected().invoke(alipay);
        assertTrue(a.views.btnSubscribe.performClick());
        AlertDialog d = awaitOrder(a, null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertTrue(pay.getDataString().contains("/pay/EX"));
        assertTrue(a.views.btnSubscribe.isEnabled());
        // The order dialog's account button (SubscriptionsClickHandler case 7) offers e-mail binding; closing it ends the status checks.
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent account = shadowOf(a).getNextStartedActivity();
        assertEquals(ExternalAccountActivity.class.getName(), account.getComponent().getClassName());
        assertTrue(account.getBooleanExtra("offer_bind_email", false));
        assertTrue(a.orderPollStopped);
        // Pay on a second order opens its page and keeps checking its status.
        assertTrue(a.views.btnSubscribe.performClick());
        AlertDialog second = awaitOrder(a, d);
        shadowOf(a).getNextStartedActivity();
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains("/pay/EX"));
        assertFalse(a.orderPollStopped);
        assertTrue(a.orderPollJob.isActive());
        // Purchase history with no code bought: its dialog redeems a saved code (SubscriptionsClickHandler case 9).
        a.binding.submitButton.performClick();
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().findViewById(R.id.flow_primary) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.flow_primary).performClick();
        assertEquals(RedeemActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    static AlertDialog awaitOrder(SubscriptionsActivity a, AlertDialog previous) throws Exception {
        String unpaid = a.getString(R.string.external_order_unpaid), shown = "";
        AlertDialog d = null;
        for (int i = 0; i < 250 && !shown.contains(unpaid); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            d = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView m = d == null || d == previous ? null : d.findViewById(android.R.id.message);
            if (m != null) shown = m.getText().toString();
        }
        assertTrue(shown, shown.contains(unpaid));
        return d;
    }
}
