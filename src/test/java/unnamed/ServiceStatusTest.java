package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.V2RayProxyOnlyService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A running service answers the state query with 11 and its server; its stop (41) confirms only its own run. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStatusTest {
    @Test
    public void stateQueryAndStopConfirmation() {
        Application app = RuntimeEnvironment.getApplication();
        String guid = MmkvManager.encodeServerConfig("", ProfileItem.Companion.create(EConfigType.CUSTOM));
        MmkvManager.encodeServerRaw(guid, "{\"outbounds\":[{\"tag\":\"proxy\",\"protocol\":\"freedom\"}]}");
        MmkvManager.settings().encode("pref_mode", "Proxy only");
        assertTrue(VpnManager2.startGuid(app, guid));
        Robolectric.buildService(V2RayProxyOnlyService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        List<String> seen = new ArrayList<>();
        IntentFilter filter = new IntentFilter(VpnManager2.ACTION_ACTIVITY);
        app.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { seen.add(i.getIntExtra("key", 0) + ":" + i.getStringExtra("content")); }
        }, filter);
        SuspendState mine = new SuspendState(), other = new SuspendState();
        app.registerReceiver(new ServiceStatusReceiver(mine, VpnManager2.scope.getServiceId()), filter);
        app.registerReceiver(new ServiceStatusReceiver(other, "an older run"), filter);

        VpnManager2.sendMsg(app, VpnManager2.ACTION_SERVICE, 1, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("11:" + guid, seen.get(seen.size() - 1));

        VpnManager2.stopVpn(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mine.isCompleted());
        assertFalse(other.isCompleted());
    }
}
