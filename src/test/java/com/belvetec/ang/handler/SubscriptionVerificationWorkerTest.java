package com.belvetec.ang.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belvetec.ang.PlayBilling;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import server.AccountServer;
import unnamed.ConnectivityUtils;
import unnamed.CoroutineUtils;

/**
 * The immediate membership verification, enqueued as the program enqueues it, runs to its result:
 * without Play the server is asked (no server: a retry) and refuses; with Play (no purchases) the user stays unpaid too.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionVerificationWorkerTest {
    @Test
    public void verificationEndsUnpaid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the device's network is up and validated (WorkManager's CONNECTED constraint asks for both)
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        AccountServer server = AccountServer.start(0);
        try {
            System.setProperty("ang.api.base", "http://127.0.0.1:1"); // no server: Play absent too, so the job retries
            CoroutineUtils.scheduleImmediateVerification(app);
            assertEquals(1, await(app, i -> i.getState() == WorkInfo.State.ENQUEUED && i.getRunAttemptCount() > 0).getRunAttemptCount());
            System.setProperty("ang.api.base", "http://127.0.0.1:" + server.port());
            assertEquals("completed", verify(app)); // the server's answer, "not entitled", is applied
            assertFalse(ConnectivityUtils.isEntitled());
            PlayBilling.install();
            assertEquals("completed", verify(app)); // Play answers with no subscription purchase
            assertFalse(ConnectivityUtils.isEntitled());
        } finally {
            server.stop();
            System.clearProperty("ang.api.base");
        }
    }

    static String verify(Context app) throws Exception {
        CoroutineUtils.scheduleImmediateVerification(app);
        return await(app, i -> i.getState() == WorkInfo.State.SUCCEEDED).getOutputData().getString("verification_outcome");
    }

    static WorkInfo await(Context app, Predicate<WorkInfo> done) throws Exception {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            WorkInfo info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("subscription_verification_immediate_retry_work").get().get(0);
            if (done.test(info)) return info;
            Thread.sleep(25);
        }
        throw new AssertionError("verification did not finish");
    }
}
