package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.belvetec.ang.StartApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom menu's local-file import, as MainMenuListener runs it: the chooser's file is imported. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuListenerTest {
    @Test
    public void localFileImportAddsItsServers() throws Exception {
        MainActivity a = (MainActivity) StartApp.start();
        Bundle pick = new Bundle();
        pick.putString("menu_item", "IMPORT_LOCAL");
        a.getSupportFragmentManager().setFragmentResult("bottom_menu_selection", pick);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File f = File.createTempFile("servers", ".txt");
        Files.writeString(f.toPath(), "trojan://pw@198.51.100.9:443?security=tls&sni=t.example#TR\n");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        for (int i = 0; i < 100 && a.getServerAdapter().getGuids().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, a.getServerAdapter().getGuids().size());
    }
}
