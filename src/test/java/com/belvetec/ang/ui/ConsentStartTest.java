package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.belvetec.ang.StartApp;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The main screen asks for consent when it starts: no form where none is required; else the form, whose answer is kept
 *  (no ad is requested before it, one after), and About then offers the privacy options. */
@RunWith(RobolectricTestRunner.class)
public class ConsentStartTest {
    @Test
    public void startAsksForConsentWhereRequired() {
        unnamed.AdCooldownPolicy.holdUntil = 0; // a notification action in an earlier test held ads back on the clock that each test restarts
        System.setProperty("ump.required", "false");
        try {
            StartApp.start();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            System.clearProperty("ump.required");
        }

        ShadowWebView.setCurrentWebViewPackage(new PackageInfo()); // the WebView provider that ads need, as on a device
        MainActivity main = (MainActivity) StartApp.start();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertEquals(0, adRequests());
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adRequests());
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, UserMessagingPlatform.getConsentInformation(main).getConsentStatus());
        assertTrue(main.consentResultJob.getCompleted());

        main.onDrawerItemSelected(R.id.about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.layout_privacy_options).getVisibility());
    }

    private static long adRequests() {
        return ShadowLog.getLogsForTag("AdEvent").stream().filter(l -> l.msg.contains(" requested: ")).count();
    }
}
