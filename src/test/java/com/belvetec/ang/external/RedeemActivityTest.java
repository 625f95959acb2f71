package com.belvetec.ang.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrero.proxy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AccountServer;

/** A code typed on the redeem screen goes to the local account server; its refusal is shown at the field. */
@RunWith(RobolectricTestRunner.class)
public class RedeemActivityTest {
    AccountServer server;
    RedeemActivity a;

    @Before
    public void start() throws Exception {
        TestKeyStore.install();
        server = AccountServer.start(0);
        System.setProperty("ang.api.base", "http://127.0.0.1:" + server.port());
        a = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        com.blankj.utilcode.util.Utils.init(a.getApplication()); // the library's own provider does this on a device
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("ang.api.base");
    }

    String redeem(String code) throws InterruptedException {
        a.binding.codeInput.setText(code);
        a.binding.redeemButton.performClick();
        for (int i = 0; i < 200 && a.binding.codeLayout.getError() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.binding.redeemButton.isEnabled());
        return String.valueOf(a.binding.codeLayout.getError());
    }

    @Test
    public void refusedCodeIsShown() throws Exception {
        assertEquals(a.getString(R.string.redeem_code_refused, "invalid_code"), redeem("ABCD-1234"));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void emptyCodeAndServerDown() throws Exception {
        assertEquals(a.getString(R.string.redeem_code_empty), redeem("  "));
        a.binding.codeInput.setText("x");
        assertEquals(null, a.binding.codeLayout.getError());
        server.stop();
        assertEquals(a.getString(R.string.redeem_unavailable), redeem("ABCD-1234"));
    }
}
