package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.google.android.ump.FormError;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ConsentCallback;
import unnamed.ConsentFormController;

/** The consent request shows the form when consent is required; About then offers the privacy options form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyOptionsTest {
    private final StringBuilder result = new StringBuilder();

    /** The program's consent request on a screen, run until it settles. */
    private AboutActivity request() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ConsentFormController.requestForm$default(a.consentController.getValue(), new ConsentCallback() {
            @Override public void onContinue() { result.append("continue"); }
            @Override public void onError(FormError error) { result.append("error ").append(error.getErrorCode()); }
        }, false, false, 6);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void consentFormThenPrivacyOptionsForm() {
        AboutActivity a = request();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("continue", result.toString());
        assertTrue(a.consentController.getValue().canRequestAds());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View row = about.findViewById(R.id.layout_privacy_options);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(form, options);
        assertTrue(options.isShowing());
        assertFalse(row.isEnabled());
        options.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row.isEnabled());
        assertFalse(ConsentFormController.isLoaded);
    }

    @Test
    public void notRequiredShowsNoFormAndHidesOptions() {
        System.setProperty("ump.required", "false");
        try {
            request();
            assertEquals("continue", result.toString());
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d == null || !d.isShowing());
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            assertEquals(View.GONE, about.findViewById(R.id.layout_privacy_options).getVisibility());
        } finally {
            System.clearProperty("ump.required");
        }
    }
}
