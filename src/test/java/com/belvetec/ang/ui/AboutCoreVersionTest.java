package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** About shows the core's version, and its Backup row writes the backup zip and says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutCoreVersionTest {
    @Test
    public void coreVersionAndBackupRow() throws Exception {
        com.belvetec.ang.handler.MmkvManager.settings().encode("pref_mode", "VPN");
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.backupFile().delete();
        a.getBinding().layoutBackup.performClick();
        for (int i = 0; i < 200 && (ShadowToast.getTextOfLatestToast() == null || !a.getBinding().tvVersion.getText().toString().contains("(")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("v10.10.68 (" + libv2ray.Libv2ray.checkVersionX() + ")", a.getBinding().tvVersion.getText().toString());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(a.backupFile().length() > 0);
    }
}
