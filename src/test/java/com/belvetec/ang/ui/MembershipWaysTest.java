package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belvetec.ang.StartApp;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;

/** The ways into the membership-related screens, from the main screen's drawer as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class MembershipWaysTest {
    static Activity open(Activity from, Runnable tap) {
        tap.run();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return (Activity) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWeb(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void donateOpensFromSettings() {
        MainActivity main = (MainActivity) StartApp.start();
        SettingsActivity s = (SettingsActivity) open(main, () -> main.onDrawerItemSelected(R.id.settings));
        SettingsActivity.SettingsFragment f = (SettingsActivity.SettingsFragment) s.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Activity donate = open(s, () -> f.lookupPreference("pref_donate").performClick());
        assertTrue(donate instanceof DonateActivity);
        assertEquals(s.getString(R.string.title_pref_donate), donate.getTitle().toString());
    }

    @Test
    public void licencePageShows() throws Exception {
        MainActivity main = (MainActivity) StartApp.start();
        AboutActivity about = (AboutActivity) open(main, () -> main.onDrawerItemSelected(R.id.about));
        ShadowWebView.setCurrentWebViewPackage(new PackageInfo()); // the device's WebView provider
        about.findViewById(R.id.layout_oss_licenses).performClick();
        AlertDialog page = (AlertDialog) ShadowDialog.getLatestDialog();
        WebView web = findWeb(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/open_source_licenses.html", url);
        try (InputStream in = about.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes()).contains("Open source licenses"));
        }
        page.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // OK closes the page and clears its WebView
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }
}
