package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvetec.ang.handler.MmkvManager;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A backup zip holds the stores, and restoring it brings back a setting changed afterwards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutActivityTest {
    @Test
    public void backupAndRestore() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        MmkvManager.settings().encode("pref_vpn_dns", "9.9.9.9");
        File zip = a.backupFile();
        assertTrue(AboutActivity.backupTo(zip, new File(a.getCacheDir(), "b")));
        MmkvManager.settings().encode("pref_vpn_dns", "1.1.1.1");
        try (FileInputStream in = new FileInputStream(zip)) {
            assertTrue(AboutActivity.restoreFrom(in, new File(a.getCacheDir(), "r")));
        }
        assertEquals("9.9.9.9", MmkvManager.settings().decodeString("pref_vpn_dns"));
    }
}
