package com.belvetec.ang.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From the drawer's subscription list, a row's switch turns the subscription off (SubscriptionCheckListener) and is free again once saved. */
@RunWith(RobolectricTestRunner.class)
public class SubSettingSwitchTest {
    @Test
    public void rowSwitchTurnsSubscriptionOff() {
        SubscriptionItem item = new SubscriptionItem();
        item.setUrl("https://127.0.0.1:8443/sub");
        String id = MmkvManager.encodeSubscription("", item);
        MainActivity main = (MainActivity) StartApp.start();
        main.onDrawerItemSelected(R.id.sub_setting);
        SubSettingActivity list = Robolectric.buildActivity(SubSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        for (int i = 0; i < 50 && rv.getChildCount() == 0; i++) {
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
        int row = 0;
        while (!list.subscriptions.get(row).getFirst().equals(id)) row++;
        SwitchCompat chk = rv.getChildAt(row).findViewById(R.id.chk_enable);
        assertTrue(chk.isChecked());
        chk.setPressed(true);
        chk.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MmkvManager.findItem(id).getEnabled());
        assertTrue(((SwitchCompat) rv.getChildAt(row).findViewById(R.id.chk_enable)).isEnabled());
        MmkvManager.removeSubscription(id);
    }
}
