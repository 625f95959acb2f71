package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.preference.Preference;

import com.belvetec.ang.StartApp;
import com.google.android.material.navigation.NavigationView;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawer, Settings, Logcat (beside the log level) opens the log screen. */
@RunWith(RobolectricTestRunner.class)
public class LogcatEntryTest {
    @Test
    public void settingsOpenTheLogScreen() {
        MainActivity main = (MainActivity) StartApp.start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        SettingsActivity settings = RoutingProcessTest.follow(main, SettingsActivity.class);
        SettingsActivity.SettingsFragment f = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ((Preference) f.lookupPreference("pref_logcat")).performClick();
        LogcatActivity log = RoutingProcessTest.follow(settings, LogcatActivity.class);
        assertTrue(log.findViewById(R.id.recycler_view).isShown());
    }
}
