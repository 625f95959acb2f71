package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A server's share link is shown as a QR picture that reads back as the link, and copied to the clipboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareServerTest {
    @Test
    public void linkAsQrAndClipboard() {
        String link = "vless://id@example.org:443?encryption=none#home";
        ScannerActivity a = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        ServerScreens.INSTANCE.showQr(a, link);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView view = (ImageView) dialog.getWindow().getDecorView().findViewWithTag("qr");
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(link, ServerScreens.INSTANCE.decodeQr(bitmap));
        ServerScreens.INSTANCE.copyLink(a, link);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
