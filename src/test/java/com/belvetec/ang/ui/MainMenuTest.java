package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.google.android.material.navigation.NavigationView;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom menu's QR scan, local file and add-vmess items (through MainMenuListener) and the drawer's settings item open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private static Intent pick(MainActivity activity, int position) {
        BottomMenuDialogFragment sheet = new BottomMenuDialogFragment();
        sheet.show(activity.getSupportFragmentManager(), "bottom_menu");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity activity = (MainActivity) StartApp.start();
        assertEquals(ScannerActivity.class.getName(), pick(activity, 3).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, pick(activity, 5).getAction());
        Intent add = pick(activity, 7);
        assertEquals(ServerActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(EConfigType.VMESS.getValue(), add.getIntExtra(ServerActivity.EXTRA_TYPE, -1));

        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.settings, 0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertFalse(settings.getBooleanExtra("isRunning", true));
    }
}
