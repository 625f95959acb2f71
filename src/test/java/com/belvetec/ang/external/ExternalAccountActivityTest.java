package com.belvetec.ang.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valrero.proxy.R;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AccountServer;

/**
 * The account screen asks the local account server for this installation's account; not signed in,
 * it offers to bind an e-mail, and a sign-in code request reaches the server. Replies the checks
 * don't accept are shown as unavailable. Opened to bind an e-mail, it asks for the address once.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalAccountActivityTest {
    AccountServer server;

    @Before
    public void start() throws Exception {
        TestKeyStore.install();
        server = AccountServer.start(0);
        System.setProperty("ang.api.base", "http://127.0.0.1:" + server.port());
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication()); // the library's provider does this on a device
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("ang.api.base");
    }

    static void await(ExternalAccountActivity a) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (a.binding.loadingView.getVisibility() != View.VISIBLE) return;
            Thread.sleep(25);
        }
    }

    @Test
    public void notSignedInThenCodeRequest() throws Exception {
        ExternalAccountActivity a = Robolectric.buildActivity(ExternalAccountActivity.class).setup().get();
        await(a);
        assertEquals(a.getString(R.string.external_account_bind), a.binding.statusText.getText().toString());
        assertEquals(View.VISIBLE, a.binding.bindButton.getVisibility());
        assertEquals(View.GONE, a.binding.accountInputLayout.getVisibility());

        a.binding.bindButton.performClick();
        a.binding.accountInput.setText("a@b.example");
        a.binding.actionButton.performClick();
        await(a);
        Field codes = AccountServer.class.getDeclaredField("codes");
        codes.setAccessible(true);
        assertTrue(((Map<?, ?>) codes.get(server)).containsKey("a@b.example"));
        assertEquals(a.getString(R.string.external_account_unavailable), String.valueOf(a.binding.accountInputLayout.getError()));
        assertEquals(null, a.pendingEmail);
    }

    @Test
    public void offeredBindAsksEmailOnce() throws Exception {
        Intent offer = new Intent(RuntimeEnvironment.getApplication(), ExternalAccountActivity.class).putExtra("offer_bind_email", true);
        ExternalAccountActivity a = Robolectric.buildActivity(ExternalAccountActivity.class, offer).setup().get();
        await(a);
        assertEquals(View.VISIBLE, a.binding.accountInputLayout.getVisibility());
        assertFalse(a.autoBind);
    }
}
