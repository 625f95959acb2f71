package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.V2RayProxyOnlyService;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The main screen's ad slots load through AdLoadListener: the rewarded pool on resume, the connect interstitial once connected; "no fill" leaves both empty. */
@RunWith(RobolectricTestRunner.class)
public class MainAdSlotsTest {
    @Test
    public void noFillLeavesThePoolAndTheConnectInterstitialEmpty() {
        ProfileItem p = ProfileItem.Companion.create(EConfigType.CUSTOM);
        String guid = MmkvManager.encodeServerConfig("", p);
        MmkvManager.encodeServerRaw(guid, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        MainActivity activity = (MainActivity) StartApp.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.rewardedAd);
        assertFalse(activity.rewardedPoolLoading);

        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the Play billing binding made at start
        activity.findViewById(R.id.start_button).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("NO_FILL: No fill: the ad SDK is not served", activity.interstitialError);
        assertNull(activity.interstitialAd);
        assertFalse(activity.interstitialGuard.get());
        activity.findViewById(R.id.start_button).performClick(); // stop, as later tests start idle
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unnamed.VpnManager2.isRunning());
    }
}
