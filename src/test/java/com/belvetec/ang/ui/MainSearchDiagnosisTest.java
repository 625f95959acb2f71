package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.handler.MmkvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's search box filters the list by name; its diagnosis button opens NodeDiagnosisActivity for the selected server. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchDiagnosisTest {
    private static MenuItem item(MainActivity a, String title) {
        Menu menu = a.getBinding().toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) if (title.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        throw new AssertionError(title);
    }

    @Test
    public void searchFiltersTheList() {
        MainListJobsTest.add("tokyo");
        MainListJobsTest.add("berlin");
        MainListJobsTest.add("tokyo 2");
        MainActivity a = (MainActivity) StartApp.start();
        MenuItem search = item(a, a.getString(android.R.string.search_go));
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("TOK", false);
        assertEquals(2, a.getServerAdapter().getItemCount());
        search.collapseActionView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", MmkvManager.settings().decodeString("cache_keyword_filter"));
    }

    @Test
    public void diagnosisOpensForTheSelectedServer() {
        String guid = MainListJobsTest.add("node");
        MmkvManager.setSelectServer(guid);
        MainActivity a = (MainActivity) StartApp.start();
        MenuItem diag = item(a, a.getString(com.valrero.proxy.R.string.node_diagnosis_title));
        ((MenuBuilder) a.getBinding().toolbar.getMenu()).performItemAction(diag, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NodeDiagnosisActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(guid, next.getStringExtra("guid"));
    }
}
