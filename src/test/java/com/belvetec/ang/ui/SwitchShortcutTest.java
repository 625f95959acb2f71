package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.service.V2RayProxyOnlyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.xmlpull.v1.XmlPullParser;

import unnamed.VpnManager2;

/** The launcher activity's static switch shortcut (label, icon, intent) switches the selected server on, then off. */
@RunWith(RobolectricTestRunner.class)
public class SwitchShortcutTest {
    static final String NS = "http://schemas.android.com/apk/res/android";

    @Test
    public void shortcutStartsThenStopsSelectedServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String guid = MmkvManager.encodeServerConfig("", ProfileItem.Companion.create(EConfigType.CUSTOM));
        MmkvManager.encodeServerRaw(guid, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        MmkvManager.setSelectServer(guid);
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        StartApp.start();
        shadowOf(app).clearStartedServices(); // the Play billing binding made at start

        Intent shortcut = shortcut("switch");
        ActivityInfo target = app.getPackageManager().resolveActivity(shortcut, 0).activityInfo;
        fire(target, shortcut);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(V2RayProxyOnlyService.class.getName(), started.getComponent().getClassName());
        ServiceController<V2RayProxyOnlyService> s = Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, 1);
        assertEquals(guid, VpnManager2.getRunningServerGuid());

        fire(target, shortcut);
        assertFalse(VpnManager2.isRunning());
        assertTrue(shadowOf(s.get()).isStoppedBySelf());
    }

    /** The launcher activity's static shortcut [id] (with a label and icon): its intent, to an exported activity. */
    static Intent shortcut(String id) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ActivityInfo launcher = pm.getActivityInfo(pm.getLaunchIntentForPackage(app.getPackageName()).getComponent(), PackageManager.GET_META_DATA);
        XmlResourceParser xml = app.getResources().getXml(launcher.metaData.getInt("android.app.shortcuts"));
        String found = null;
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.getEventType() != XmlPullParser.START_TAG) continue;
            if (xml.getName().equals("shortcut")) {
                found = xml.getAttributeValue(NS, "shortcutId");
                assertFalse(app.getString(xml.getAttributeResourceValue(NS, "shortcutShortLabel", 0)).isEmpty());
                assertNotEquals(0, xml.getAttributeResourceValue(NS, "icon", 0));
            } else if (xml.getName().equals("intent") && id.equals(found)) {
                Intent shortcut = new Intent(xml.getAttributeValue(NS, "action"))
                        .setClassName(xml.getAttributeValue(NS, "targetPackage"), xml.getAttributeValue(NS, "targetClass"));
                assertTrue(pm.resolveActivity(shortcut, 0).activityInfo.exported);
                return shortcut;
            }
        }
        throw new AssertionError(id);
    }

    @SuppressWarnings("unchecked")
    static void fire(ActivityInfo target, Intent shortcut) throws Exception {
        android.app.Activity a = Robolectric.buildActivity((Class<android.app.Activity>) Class.forName(target.name), shortcut).setup().get();
        for (int i = 0; i < 150 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
