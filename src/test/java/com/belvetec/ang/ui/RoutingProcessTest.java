package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.handler.MmkvManager;
import com.google.android.material.navigation.NavigationView;
import com.valrero.proxy.R;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Drawer, Routing, Add: the process picker opens AppPickerActivity, an app tapped there joins the rule's process list, and it stays with the saved rule. */
@RunWith(RobolectricTestRunner.class)
public class RoutingProcessTest {
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void ruleKeepsPickedProcess() throws Exception {
        MainActivity main = (MainActivity) StartApp.start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.routing_setting, 0);
        RoutingSettingActivity routing = follow(main, RoutingSettingActivity.class);
        shadowOf(routing).clickMenuItem(1);
        RoutingEditActivity edit = follow(routing, RoutingEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_remarks)).setText("apps");
        ((EditText) edit.findViewById(R.id.et_process)).setText("com.a");
        edit.findViewById(R.id.btn_process_picker).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(AppPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker lists the installed apps; a tapped one joins the packages it was handed.
        PackageInfo b = new PackageInfo();
        b.packageName = "com.b";
        b.applicationInfo = new ApplicationInfo();
        b.applicationInfo.packageName = "com.b";
        shadowOf(main.getPackageManager()).installPackage(b);
        AppPickerActivity picker = Robolectric.buildActivity(AppPickerActivity.class, pick).setup().get();
        for (int i = 0; i < 100 && picker.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        int at = 0;
        while (!picker.getAdapter().getApps().get(at).getPackageName().equals("com.b")) at++;
        list.getChildAt(at).performClick();
        shadowOf(picker).clickMenuItem(1);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        edit.saveRule();
        assertEquals(List.of("com.b", "com.a"), MmkvManager.decodeRoutingRulesets().get(0).getProcess());
        RoutingEditActivity again = Robolectric.buildActivity(RoutingEditActivity.class, new Intent().putExtra("position", 0)).setup().get();
        assertEquals("com.b,com.a", ((EditText) again.findViewById(R.id.et_process)).getText().toString());
        MmkvManager.encodeRoutingRulesets(List.of()); // RoutingEditActivityTest's plain Application reuses this store
    }
}
