package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigParser;
import unnamed.ShareMenuHost;

/** A listed server's share button: "QR code" shows its share link as a picture that reads back as the link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareMenuTest {
    @Test
    public void shareAsQrPicture() {
        ProfileItem p = ProfileItem.Companion.create(EConfigType.SOCKS);
        p.setRemarks("home");
        p.setServer("127.0.0.1");
        p.setServerPort("1080");
        String guid = MmkvManager.encodeServerConfig("", p);
        MainActivity a = (MainActivity) StartApp.start();
        RecyclerView list = a.findViewById(R.id.server_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_share).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog qr = ShadowDialog.getLatestDialog();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.getWindow().getDecorView().findViewWithTag("qr")).getDrawable()).getBitmap();
        String link = ConfigParser.shareConfig(guid);
        assertFalse(link.isEmpty());
        assertEquals(link, ServerScreens.INSTANCE.decodeQr(bitmap));
    }

    @Test
    public void unknownServerSharesNothing() {
        MainActivity a = (MainActivity) StartApp.start();
        Dialog atStart = ShadowDialog.getLatestDialog(); // the consent form, where the start asked for consent
        new ShareMenuHost(a).share("no-such-guid", 0);
        assertSame(atStart, ShadowDialog.getLatestDialog());
        assertEquals(a.getString(R.string.toast_failure), ShadowToast.getTextOfLatestToast());
    }
}
