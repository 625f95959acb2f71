package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.QrCodeGenerator;

/** The scan shortcut: no camera here, so it asks for a picture; the QR code in it is read (or the failure shown). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScScannerActivityTest {
    static ScScannerActivity pick(byte[] picture) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScScannerActivity a = Robolectric.buildActivity(ScScannerActivity.class).setup().get();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        Uri uri = Uri.parse("content://pictures/qr.png");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        return a;
    }

    @Test
    public void pictureIsRead() {
        String link = "trojan://secret@example.org:443#home";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        QrCodeGenerator.generate(300, link).compress(Bitmap.CompressFormat.PNG, 100, png);
        ScScannerActivity a = pick(png.toByteArray());
        assertEquals(link, shadowOf(a).getResultIntent().getStringExtra(ScannerActivity.EXTRA_RESULT));
        assertTrue(a.isFinishing());
    }

    @Test
    public void unreadablePictureFails() {
        ScScannerActivity a = pick(new byte[]{1, 2, 3});
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
