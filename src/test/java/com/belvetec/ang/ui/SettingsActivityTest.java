package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belvetec.ang.AngApplication;

import com.belvetec.ang.handler.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Changing preferences on the settings screen writes the settings store; a bad port (socks, local DNS) is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsActivityTest {
    @Test
    public void preferencesReachTheStore() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment f = (SettingsActivity.SettingsFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        CheckBoxPreference mux = f.lookupPreference("pref_mux_enabled");
        mux.performClick();
        assertTrue(MmkvManager.settings().decodeBool("pref_mux_enabled", false));
        EditTextPreference port = f.lookupPreference("pref_socks_port");
        assertFalse(port.callChangeListener("70000"));
        assertFalse(((EditTextPreference) f.lookupPreference("pref_local_dns_port")).callChangeListener("70000"));
        port.setText("10810");
        assertEquals("10810", MmkvManager.settings().decodeString("pref_socks_port"));
    }

    @Test
    @Config(application = AngApplication.class)
    public void autoUpdateSchedulesTheSubscriptionWorker() throws Exception {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment f = (SettingsActivity.SettingsFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        com.belvetec.ang.dto.SubscriptionItem item = new com.belvetec.ang.dto.SubscriptionItem();
        item.setAutoUpdate(true);
        String name = "subscription_updater_" + MmkvManager.encodeSubscription("", item);
        CheckBoxPreference auto = f.lookupPreference("pref_auto_update_subscription");
        auto.performClick();
        WorkManager work = WorkManager.getInstance(a);
        assertFalse(work.getWorkInfosForUniqueWork(name).get().get(0).getState().isFinished()); // queued, or already picked up
        auto.performClick();
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfosForUniqueWork(name).get().get(0).getState());
    }
}
