package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The toolbar's subscription sheet lists "all" and each enabled subscription; picking one shows only its servers. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionSheetTest {
    private static void add(String name, String subId) {
        ProfileItem p = ProfileItem.Companion.create(EConfigType.SOCKS);
        p.setRemarks(name);
        p.setServer("127.0.0.1");
        p.setServerPort("1080");
        p.setSubscriptionId(subId);
        MmkvManager.encodeServerConfig("", p);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void pickingASubscriptionFiltersTheList() {
        SubscriptionItem sub = new SubscriptionItem();
        sub.setRemarks("subA");
        sub.setEnabled(true);
        String subId = MmkvManager.encodeSubscription("", sub);
        add("inSub", subId);
        add("loose", "");
        MainActivity activity = (MainActivity) StartApp.start();
        assertEquals(2, activity.getServerAdapter().getItemCount());

        android.view.Menu m = activity.getBinding().toolbar.getMenu();
        for (int i = 0; i < m.size(); i++)
            if (activity.getString(R.string.filter_config_all).contentEquals(m.getItem(i).getTitle())) ((MenuItemImpl) m.getItem(i)).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        BottomSubscriptionDialogFragment sheet = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof BottomSubscriptionDialogFragment) sheet = (BottomSubscriptionDialogFragment) f;
        RecyclerView rows = laidOut(sheet.binding.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        TextView title = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(android.R.id.text1);
        assertEquals("subA", title.getText().toString());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = laidOut(activity.findViewById(R.id.server_list));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("inSub", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
