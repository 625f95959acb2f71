package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.belvetec.ang.StartApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.QrCodeGenerator;

/** The bottom menu's local-file and QR-picture imports, as MainMenuListener runs them: the chooser's file, or the QR code in the picked photo, is imported. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuListenerTest {
    static Intent pick(MainActivity a, String item) {
        Bundle pick = new Bundle();
        pick.putString("menu_item", item);
        a.getSupportFragmentManager().setFragmentResult("bottom_menu_selection", pick);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static void awaitImport(MainActivity a) throws InterruptedException {
        for (int i = 0; i < 100 && a.getServerAdapter().getGuids().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, a.getServerAdapter().getGuids().size());
    }

    @Test
    public void localFileImportAddsItsServers() throws Exception {
        MainActivity a = (MainActivity) StartApp.start();
        Intent chooser = pick(a, "IMPORT_LOCAL");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File f = File.createTempFile("servers", ".txt");
        Files.writeString(f.toPath(), "trojan://pw@198.51.100.9:443?security=tls&sni=t.example#TR\n");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        awaitImport(a);
    }

    @Test
    public void qrPictureImportAddsItsServer() throws Exception {
        MainActivity a = (MainActivity) StartApp.start();
        Intent asked = pick(a, "IMPORT_QRCODE_IMAGE");
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        QrCodeGenerator.generate(300, "trojan://secret@example.org:443#home").compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://pictures/qr.png");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        awaitImport(a);
    }
}
