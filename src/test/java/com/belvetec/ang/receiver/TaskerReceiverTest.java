package com.belvetec.ang.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.V2RayProxyOnlyService;
import com.belvetec.ang.ui.TaskerActivity;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.VpnManager2;

/** A Tasker action made in TaskerActivity, fired as FIRE_SETTING, starts its server and then stops the service. */
@RunWith(RobolectricTestRunner.class)
public class TaskerReceiverTest {
    static String chosen;

    static Intent setting(boolean on) {
        TaskerActivity a = Robolectric.buildActivity(TaskerActivity.class).setup().get();
        ((ListView) a.findViewById(R.id.listview)).setItemChecked(1, true);
        a.taskerSwitch.setChecked(on);
        chosen = a.getGuidList().get(1);
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").putExtras(shadowOf(a).getResultIntent());
    }

    @Test
    public void firedBundleStartsChosenServerThenStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 2; i++) {
            String guid = MmkvManager.encodeServerConfig("", ProfileItem.Companion.create(EConfigType.CUSTOM));
            MmkvManager.encodeServerRaw(guid, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        }
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        app.sendBroadcast(setting(true));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(V2RayProxyOnlyService.class.getName(), started.getComponent().getClassName());
        assertEquals(chosen, MmkvManager.getSelectedServer());
        ServiceController<V2RayProxyOnlyService> s = Robolectric.buildService(V2RayProxyOnlyService.class, started).create().startCommand(0, 1);
        assertTrue(VpnManager2.isRunning());
        assertEquals(chosen, VpnManager2.getRunningServerGuid());
        app.sendBroadcast(setting(false));
        long end = System.currentTimeMillis() + 3000;
        while (VpnManager2.isRunning() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(VpnManager2.isRunning());
        assertTrue(shadowOf(s.get()).isStoppedBySelf());
    }
}
