package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.handler.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** hy2:// and wireguard:// links opened elsewhere reach UrlSchemeActivity, which imports the server. */
@RunWith(RobolectricTestRunner.class)
public class UrlSchemeLinkTest {
    static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    @Test
    public void hy2AndWireguardLinksOpenImporter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.start();
        Intent link = view("hy2://auth@h.example:443?sni=s.example#HY");
        for (Intent i : new Intent[]{link, view("wireguard://priv%3D@w.example:51820?publickey=pub%3D&address=10.0.0.2%2F32#WG")}) {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(i, 0);
            assertEquals(1, found.size());
            assertEquals(UrlSchemeActivity.class.getName(), found.get(0).activityInfo.name);
        }
        UrlSchemeActivity a = Robolectric.buildActivity(UrlSchemeActivity.class, link).setup().get();
        for (int i = 0; i < 150 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        assertEquals(1, MmkvManager.decodeServerList().size());
        assertEquals("HY", MmkvManager.decodeServerConfig(MmkvManager.decodeServerList().get(0)).getRemarks());
    }
}
