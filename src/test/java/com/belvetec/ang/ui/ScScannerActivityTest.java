package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.handler.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.QrCodeGenerator;

/** The scan shortcut: no camera here, so it asks for a picture; the QR code in it is imported as a server (or the failure shown). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScScannerActivityTest {
    static ScScannerActivity pick(byte[] picture) throws InterruptedException {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return pick(null, picture);
    }

    /** Opens the screen by [intent]; a camera permission it asks for is denied; answers the picker with [picture]. */
    static ScScannerActivity pick(Intent intent, byte[] picture) throws InterruptedException {
        ScScannerActivity a = Robolectric.buildActivity(ScScannerActivity.class, intent).setup().get();
        PermissionsRequest camera = shadowOf(a).getLastRequestedPermission();
        if (camera != null) a.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        Uri uri = Uri.parse("content://pictures/qr.png");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void pictureBecomesStoredServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        QrCodeGenerator.generate(300, "trojan://secret@example.org:443#home").compress(Bitmap.CompressFormat.PNG, 100, png);
        ScScannerActivity a = pick(png.toByteArray());
        assertEquals(1, MmkvManager.decodeServerList().size());
        assertEquals("home", MmkvManager.decodeServerConfig(MmkvManager.decodeServerList().get(0)).getRemarks());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortcutWithoutCameraImportsPictureThenOpensMain() throws Exception {
        StartApp.start();
        Intent shortcut = SwitchShortcutTest.shortcut("scan");
        assertEquals(ScScannerActivity.class.getName(), shortcut.getComponent().getClassName());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        QrCodeGenerator.generate(300, "trojan://secret@example.org:443#home").compress(Bitmap.CompressFormat.PNG, 100, png);
        ScScannerActivity a = pick(shortcut, png.toByteArray());
        assertEquals("home", MmkvManager.decodeServerConfig(MmkvManager.decodeServerList().get(0)).getRemarks());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadablePictureStoresNothing() throws Exception {
        ScScannerActivity a = pick(new byte[]{1, 2, 3});
        assertTrue(MmkvManager.decodeServerList().isEmpty());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
