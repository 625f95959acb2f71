package com.belvetec.ang.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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

/** Subscribing with Alipay creates an order on the local account server; the screen shows it unpaid and opens its payment page. */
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
        String unpaid = a.getString(R.string.external_order_unpaid), shown = "";
        for (int i = 0; i < 250 && !shown.contains(unpaid); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView m = d == null ? null : d.findViewById(android.R.id.message);
            if (m != null) shown = m.getText().toString();
        }
        assertTrue(shown, shown.contains(unpaid));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertTrue(pay.getDataString().contains("/pay/EX"));
        assertTrue(a.views.btnSubscribe.isEnabled());
    }
}
