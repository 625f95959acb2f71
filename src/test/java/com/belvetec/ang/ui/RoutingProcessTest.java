package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.handler.MmkvManager;
import com.google.android.material.navigation.NavigationView;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Drawer, Routing, Add: the process picker opens AppPickerActivity and the picked apps stay with the saved rule. */
@RunWith(RobolectricTestRunner.class)
public class RoutingProcessTest {
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void ruleKeepsPickedProcess() {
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
        assertEquals(List.of("com.a"), pick.getStringArrayListExtra("selected_packages"));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selected_packages", new ArrayList<>(List.of("com.a", "com.b"))));
        edit.saveRule();
        assertEquals(List.of("com.a", "com.b"), MmkvManager.decodeRoutingRulesets().get(0).getProcess());
        RoutingEditActivity again = Robolectric.buildActivity(RoutingEditActivity.class, new Intent().putExtra("position", 0)).setup().get();
        assertEquals("com.a,com.b", ((EditText) again.findViewById(R.id.et_process)).getText().toString());
        MmkvManager.encodeRoutingRulesets(List.of()); // RoutingEditActivityTest's plain Application reuses this store
    }
}
