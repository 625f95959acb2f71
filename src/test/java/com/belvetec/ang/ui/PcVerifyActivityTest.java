package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belvetec.ang.external.TestKeyStore;
import com.valrero.proxy.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AccountServer;

/** The desktop link code is asked of the program's own server (here the local one), which refuses unverified purchases. */
@RunWith(RobolectricTestRunner.class)
public class PcVerifyActivityTest {
    @Test
    public void requestsLinkCodeFromServer() throws Exception {
        TestKeyStore.install();
        AccountServer server = AccountServer.start(0);
        System.setProperty("ang.api.base", "http://127.0.0.1:" + server.port());
        try {
            PcVerifyActivity a = Robolectric.buildActivity(PcVerifyActivity.class).setup().get();
            await(a);
            a.setPurchaseTokens(List.of("play-token-1"));
            a.requestCode();
            await(a);
            assertEquals(a.getString(R.string.desktop_link_not_entitled), a.binding.verifycode.getText().toString());
            server.stop();
            a.requestCode();
            await(a);
            assertEquals(a.getString(R.string.desktop_link_unavailable), a.binding.verifycode.getText().toString());
        } finally {
            server.stop();
            System.clearProperty("ang.api.base");
        }
    }

    static void await(PcVerifyActivity a) throws InterruptedException {
        for (int i = 0; i < 200 && (i < 2 || a.binding.loading.getVisibility() == View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
