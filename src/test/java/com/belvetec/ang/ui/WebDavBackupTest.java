package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvetec.ang.handler.MmkvManager;
import com.sun.net.httpserver.HttpServer;
import com.valrero.proxy.R;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** About's WebDAV row uploads the backup to a server (MKCOL + PUT) and restores it (GET); a wrong password fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebDavBackupTest {
    private final Map<String, byte[]> files = new HashMap<>();

    @Test
    public void backupAndRestoreOverWebDav() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath(), m = ex.getRequestMethod();
            byte[] out = new byte[0];
            int code = 404;
            if (!"Basic dTpw".equals(ex.getRequestHeaders().getFirst("Authorization"))) code = 401;
            else if (m.equals("MKCOL")) code = 201;
            else if (m.equals("PUT")) { files.put(p, ex.getRequestBody().readAllBytes()); code = 201; }
            else if (m.equals("GET") && files.containsKey(p)) { out = files.get(p); code = 200; }
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        try {
            AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
            MmkvManager.settings().encode("pref_vpn_dns", "9.9.9.9");
            assertEquals("Success", run(a, DialogInterface.BUTTON_POSITIVE, "http://127.0.0.1:" + server.getAddress().getPort(), "p"));
            assertTrue(files.containsKey("/backups/backup_ng.zip"));
            MmkvManager.settings().encode("pref_vpn_dns", "1.1.1.1");
            assertEquals("Success", run(a, DialogInterface.BUTTON_NEUTRAL, null, null));
            assertEquals("9.9.9.9", MmkvManager.settings().decodeString("pref_vpn_dns"));
            MmkvManager.settings().encode("pref_vpn_dns", "1.1.1.1");
            assertEquals(a.getString(R.string.toast_failure), run(a, DialogInterface.BUTTON_NEUTRAL, null, "wrong"));
            assertEquals("1.1.1.1", MmkvManager.settings().decodeString("pref_vpn_dns"));
        } finally {
            server.stop(0);
        }
    }

    /** Opens the WebDAV dialog, types the URL/user/password where given, presses a button and returns the toast. */
    private static String run(AboutActivity a, int button, String url, String password) throws Exception {
        ShadowToast.reset();
        a.getBinding().layoutWebdavConfigSetting.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout box = (LinearLayout) shadowOf(d).getView();
        if (url != null) { ((EditText) box.getChildAt(0)).setText(url); ((EditText) box.getChildAt(1)).setText("u"); }
        if (password != null) ((EditText) box.getChildAt(2)).setText(password);
        d.getButton(button).performClick();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
