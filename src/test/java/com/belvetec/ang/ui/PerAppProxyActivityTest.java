package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.handler.MmkvManager;
import com.valrero.proxy.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Per-app proxy lists installed apps; a tapped app and the switch are kept in the settings store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PerAppProxyActivityTest {
    @Test
    public void selectAnApp() throws Exception {
        PackageInfo p = new PackageInfo();
        p.packageName = "org.example.browser";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.applicationInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        ActivityController<PerAppProxyActivity> c = Robolectric.buildActivity(PerAppProxyActivity.class).setup();
        PerAppProxyActivity a = c.get();
        for (int i = 0; i < 100 && a.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, a.getAdapter().getItemCount());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        ((SwitchCompat) a.findViewById(R.id.switch_per_app_proxy)).setChecked(true);
        c.pause();
        assertTrue(MmkvManager.settings().decodeBool("pref_per_app_proxy", false));
        assertEquals(Collections.singleton("org.example.browser"), MmkvManager.settings().decodeStringSet("pref_per_app_proxy_set"));
    }
}
