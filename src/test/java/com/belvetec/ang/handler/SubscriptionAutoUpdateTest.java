package com.belvetec.ang.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.RoutingProcessTest;
import com.belvetec.ang.ui.SubEditActivity;
import com.belvetec.ang.ui.SubSettingActivity;
import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** A subscription saved with auto update (on in the settings) gets its own periodic worker, which fetches its servers. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionAutoUpdateTest {
    @Test
    public void savedAutoUpdateSubscriptionIsRefreshedByTheWorker() throws Exception {
        HttpServer server = ImportJobsTest.serve("/s", (ImportJobsTest.VLESS + "\n" + ImportJobsTest.TROJAN).getBytes(StandardCharsets.UTF_8));
        try {
            MainActivity main = (MainActivity) StartApp.start();
            MmkvManager.settings().encode("pref_auto_update_subscription", true);
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.sub_setting, 0);
            SubSettingActivity subs = RoutingProcessTest.follow(main, SubSettingActivity.class);
            shadowOf(subs).clickMenuItem(1);
            SubEditActivity edit = RoutingProcessTest.follow(subs, SubEditActivity.class);
            ((EditText) edit.findViewById(R.id.et_remarks)).setText("auto");
            ((EditText) edit.findViewById(R.id.et_url)).setText("http://127.0.0.1:" + server.getAddress().getPort() + "/s");
            ((EditText) edit.findViewById(R.id.et_update_interval)).setText("60");
            ((SwitchCompat) edit.findViewById(R.id.chk_allow_insecure)).setChecked(true);
            ((SwitchCompat) edit.findViewById(R.id.chk_auto_update)).setChecked(true);
            shadowOf(edit).clickMenuItem(1);
            String id = MmkvManager.decodeSubscriptions().get(0).getFirst();
            List<WorkInfo> work = WorkManager.getInstance(main).getWorkInfosForUniqueWork("subscription_updater_" + id).get();
            assertEquals(60 * 60_000L, work.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
            ImportJobsTest.waitUntil(() -> MmkvManager.decodeServerListViaSub(id).size() == 2);
            assertEquals(2, MmkvManager.decodeServerListViaSub(id).size());
        } finally {
            server.stop(0);
        }
    }
}
