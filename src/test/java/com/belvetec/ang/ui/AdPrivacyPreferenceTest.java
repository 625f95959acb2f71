package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.preference.Preference;

import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ConsentFormController;

/** The Settings screen's ad-privacy entry updates the consent state and opens the consent form; no form: "unavailable". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPrivacyPreferenceTest {
    private SettingsActivity activity;

    @Before
    public void reset() {
        ConsentFormController.isLoaded = false;
    }

    private Preference clickAdPrivacy() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment f = (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Preference p = f.adPrivacyPreference();
        p.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    @Test
    public void adPrivacyEntryOpensTheConsentForm() {
        Preference p = clickAdPrivacy();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertFalse(p.isEnabled());
        assertTrue(ConsentFormController.isLoaded);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p.isEnabled());
        assertNull(p.getSummary());
        assertFalse(ConsentFormController.isLoaded);
        assertTrue(UserMessagingPlatform.getConsentInformation(activity).canRequestAds());
    }

    @Test
    public void noFormNeededReportsUnavailable() {
        System.setProperty("ump.required", "false");
        try {
            Preference p = clickAdPrivacy();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(activity.getString(com.valrero.proxy.R.string.privacy_options_unavailable), p.getSummary());
            assertTrue(p.isEnabled());
        } finally {
            System.clearProperty("ump.required");
        }
    }
}
