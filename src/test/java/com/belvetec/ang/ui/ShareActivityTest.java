package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.belvetec.ang.StartApp;
import com.google.android.material.navigation.NavigationView;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

/** The drawer's share item opens the share screen; its update check asks the local config server; its share button hands out a share intent; the update download is verified. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Test
    public void checksUpdateAndShares() throws Exception {
        AccountServer server = AccountServer.start(0);
        System.setProperty("ang.api.base", "http://127.0.0.1:" + server.port());
        try {
            MainActivity main = (MainActivity) StartApp.start();
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.share, 0);
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
            ShareActivity a = Robolectric.buildActivity(ShareActivity.class, open).setup().get();

            System.setProperty("update.versionCode", "10011110");
            a.binding.checkUpdate.performClick();
            await(() -> a.getString(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()));
            System.setProperty("update.versionCode", "10011111");
            System.setProperty("update.versionName", "10.10.69");
            a.binding.checkUpdate.performClick();
            await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(prompt.isShowing());
            assertEquals(a.getString(R.string.version_text_title, "10.10.68", "10.10.69"), a.binding.version.getText().toString());

            a.binding.cardView2.performClick();
            Intent chooser = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).isEmpty());
        } finally {
            server.stop();
            System.clearProperty("ang.api.base");
            System.clearProperty("update.versionCode");
            System.clearProperty("update.versionName");
        }
    }

    /** The update is downloaded from the local server, and an APK not signed like the installed app is refused, not installed. */
    @Test
    public void refusesApkSignedByOthers() throws Exception {
        File apk = File.createTempFile("update", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[200000]);
        }
        System.setProperty("update.apk", apk.getPath());
        AccountServer server = AccountServer.start(0);
        try {
            ShareActivity a = Robolectric.buildActivity(ShareActivity.class).setup().get();
            shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
            a.startUpdateDownload("{\"versionCode\":10011111,\"url\":\"http://127.0.0.1:" + server.port() + "/update.apk\"}");
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(a.getString(R.string.toast_update_verification_failed), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            server.stop();
            System.clearProperty("update.apk");
        }
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
