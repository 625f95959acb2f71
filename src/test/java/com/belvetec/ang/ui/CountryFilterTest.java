package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's "show location" stores each server's location in the user's language (TranslationLoader); the country filter sheet counts servers per country, named in the current language; picking one leaves only its servers in the main list.
 *  Locations stored while the phone was in Chinese ("\u65e5\u672c") are picked as "Japan" once it is in English.
 *  In Traditional Chinese (Taiwan) a location is named in traditional characters; in Simplified Chinese it stays as stored.
 *  The menu's "Country filter" opens the filter gate (RewardedFilterClickListener): without membership and with no ad (the stand-in never fills) it answers "ad load failed". */
@RunWith(RobolectricTestRunner.class)
public class CountryFilterTest {
    private static void add(String name, String code) {
        ProfileItem p = ProfileItem.Companion.create(EConfigType.SOCKS);
        p.setRemarks(name);
        p.setServer("127.0.0.1");
        p.setServerPort("1080");
        p.setCountryCode(code);
        MmkvManager.encodeServerConfig("", p);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void pickingACountryFiltersTheList() {
        add("jp1", "JP");
        add("de1", "DE");
        add("jp2", "JP");
        add("none", null);
        MainActivity activity = (MainActivity) StartApp.start();
        android.os.Bundle pick = new android.os.Bundle();
        pick.putString("menu_item", "SHOW_LOCATION");
        org.robolectric.RuntimeEnvironment.setQualifiers("zh");
        activity.getSupportFragmentManager().setFragmentResult("bottom_menu_selection", pick);
        org.robolectric.RuntimeEnvironment.setQualifiers("en");
        activity.openCountryFilter();
        shadowOf(Looper.getMainLooper()).idle();
        BottomCountryFilterDialogFragment sheet = (BottomCountryFilterDialogFragment)
                activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = laidOut(sheet.binding.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Japan (2)", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = laidOut(activity.findViewById(R.id.server_list));
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++)
            assertEquals("jp", ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString().substring(0, 2));
    }

    @Test
    public void traditionalChineseNamesForTaiwan() {
        org.robolectric.RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals("\u7f8e\u570b", unnamed.CountryUtils.getCountryName(org.robolectric.RuntimeEnvironment.getApplication(), "\u7f8e\u56fd"));
        org.robolectric.RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("\u7f8e\u56fd", unnamed.CountryUtils.getCountryName(org.robolectric.RuntimeEnvironment.getApplication(), "\u7f8e\u56fd"));
    }

    @Test
    public void filterGateWithoutMembershipOrAd() {
        add("jp1", "JP");
        MainActivity activity = (MainActivity) StartApp.start();
        android.view.Menu menu = activity.getBinding().toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++)
            if (activity.getString(R.string.country_filter).contentEquals(menu.getItem(i).getTitle()))
                ((androidx.appcompat.view.menu.MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
        android.app.Dialog gate = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        gate.findViewById(R.id.btn_watch_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.ad_load_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(false, gate.isShowing());
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }
}
