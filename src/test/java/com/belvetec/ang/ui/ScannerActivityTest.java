package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.QrCodeGenerator;

/** A QR picture chosen in the scanner (no camera here) is decoded and handed back as SCAN_RESULT. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerActivityTest {
    @Test
    public void pictureIsDecoded() {
        String link = "trojan://secret@example.org:443#home";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        QrCodeGenerator.generate(300, link).compress(Bitmap.CompressFormat.PNG, 100, png);
        ScannerActivity a = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        Uri uri = Uri.parse("content://pictures/qr.png");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        a.onPicture(uri);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(link, shadowOf(a).getResultIntent().getStringExtra(ScannerActivity.EXTRA_RESULT));
    }
}
