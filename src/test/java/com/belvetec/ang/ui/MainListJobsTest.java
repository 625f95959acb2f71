package com.belvetec.ang.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.service.V2RayTestService;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import unnamed.VpnManager2;

/** New servers are listed first, grouped by subscription. The main screen's list, selecting a row (marked as selected), and its jobs through the menu and view model: real ping all, remove invalid or duplicate servers, sort by result. */
@RunWith(RobolectricTestRunner.class)
public class MainListJobsTest {
    static String add(String name) {
        ProfileItem p = ProfileItem.Companion.create(EConfigType.SOCKS);
        p.setRemarks(name);
        p.setServer("127.0.0.1");
        p.setServerPort("1080");
        return MmkvManager.encodeServerConfig("", p);
    }

    private static void menu(MainActivity activity, String action) {
        Bundle b = new Bundle();
        b.putString("menu_item", action);
        activity.getSupportFragmentManager().setFragmentResult("bottom_menu_selection", b);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a job on the IO dispatcher finish and its main-thread step run. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void confirm() throws InterruptedException {
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.button1).performClick();
        settle();
    }

    private static List<String> names(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.server_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String[] out = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < out.length; i++)
            out[i] = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString();
        return Arrays.asList(out);
    }

    private static String result(MainActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.server_list);
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_test_result)).getText().toString();
    }

    @Test
    public void listGroupsServersBySubscriptionWithTheirDetails() {
        com.belvetec.ang.dto.SubscriptionItem first = new com.belvetec.ang.dto.SubscriptionItem(), second = new com.belvetec.ang.dto.SubscriptionItem();
        first.setRemarks("sub one");
        second.setRemarks("sub two");
        String one = MmkvManager.encodeSubscription("", first), two = MmkvManager.encodeSubscription("", second);
        for (String[] s : new String[][]{{"b2", two}, {"a1", one}, {"b1", two}, {"local", ""}}) {
            ProfileItem p = ProfileItem.Companion.create(EConfigType.SOCKS);
            p.setRemarks(s[0]);
            p.setServer("127.0.0.1");
            p.setServerPort("1080");
            p.setSubscriptionId(s[1]);
            MmkvManager.encodeServerConfig("", p);
        }
        MainActivity activity = (MainActivity) StartApp.start();
        assertEquals(Arrays.asList("local", "a1", "b1", "b2"), names(activity));
        android.view.View row = ((RecyclerView) activity.findViewById(R.id.server_list)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("sub one", ((TextView) row.findViewById(R.id.tv_subscription)).getText().toString());
        assertEquals("socks", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("127.0.0.1:1080", ((TextView) row.findViewById(R.id.tv_statistics)).getText().toString());
    }

    @Test
    public void tappingARowSelectsItsServer() {
        String first = add("first");
        String second = add("second");
        MainActivity activity = (MainActivity) StartApp.start();
        assertEquals(first, MmkvManager.getSelectedServer());
        RecyclerView list = activity.findViewById(R.id.server_list);
        names(activity);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.info_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second, MmkvManager.getSelectedServer());
        names(activity); // the selected row is marked (SelectableCardViewHolder.select), the other cleared
        assertEquals(activity.getColor(R.color.colorCardSelected), ((android.graphics.drawable.ColorDrawable) list.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());
        assertEquals(0, ((android.graphics.drawable.ColorDrawable) list.findViewHolderForAdapterPosition(1).itemView.getBackground()).getColor());
    }

    @Test
    public void editButtonOpensTheServersEditor() {
        String guid = add("edit me");
        MainActivity activity = (MainActivity) StartApp.start();
        names(activity);
        ((RecyclerView) activity.findViewById(R.id.server_list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_edit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(guid, next.getStringExtra(ServerActivity.EXTRA_GUID));
    }

    @Test
    public void realPingAllTestsEveryServerAndShowsResults() {
        String a = add("a"), b = add("b"), c = add("c"), d = add("d");
        MainActivity activity = (MainActivity) StartApp.start();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the Play billing binding made at start
        menu(activity, "REAL_PING_ALL");
        Intent cancel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(72, cancel.getIntExtra("key", 0));
        Intent test = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(V2RayTestService.class.getName(), test.getComponent().getClassName());
        assertEquals(7, test.getIntExtra("key", 0));
        assertArrayEquals(new String[]{d, c, b, a}, test.getStringArrayExtra("content"));

        MmkvManager.encodeServerTestDelayMillis(b, 42);
        VpnManager2.sendMsg(activity, VpnManager2.ACTION_ACTIVITY, 71, b);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42ms", result(activity, 2));
        assertEquals(1, activity.getViewModel().getSpeedTestDone());

        // results arriving together each redraw their row
        MmkvManager.encodeServerTestDelayMillis(a, 7);
        MmkvManager.encodeServerTestDelayMillis(c, 8);
        VpnManager2.sendMsg(activity, VpnManager2.ACTION_ACTIVITY, 71, c);
        VpnManager2.sendMsg(activity, VpnManager2.ACTION_ACTIVITY, 71, a);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8ms", result(activity, 1));
        assertEquals("7ms", result(activity, 3));
    }

    @Test
    public void removeInvalidDropsOnlyTestedFailures() throws Exception {
        String ok = add("ok"), bad = add("bad");
        add("untested");
        MainActivity activity = (MainActivity) StartApp.start();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the Play billing binding made at start
        menu(activity, "REAL_PING_ALL");
        MmkvManager.encodeServerTestDelayMillis(ok, 80);
        MmkvManager.encodeServerTestDelayMillis(bad, -1);
        activity.getViewModel().onTestResult(ok);
        activity.getViewModel().onTestResult(bad);
        menu(activity, "DEL_INVALID_CONFIG");
        confirm();
        assertEquals(Arrays.asList("untested", "ok"), names(activity));
    }

    @Test
    public void removeDuplicatesKeepsTheFirstOfEachSameServer() throws Exception {
        add("first");
        add("copy");
        ProfileItem other = ProfileItem.Companion.create(EConfigType.SOCKS);
        other.setRemarks("other port");
        other.setServer("127.0.0.1");
        other.setServerPort("1081");
        MmkvManager.encodeServerConfig("", other);
        MainActivity activity = (MainActivity) StartApp.start();
        menu(activity, "DEL_DUPLICATE_CONFIG");
        confirm();
        assertEquals(Arrays.asList("other port", "copy"), names(activity));
    }

    @Test
    public void removeAllEmptiesTheList() throws Exception {
        add("one");
        add("two");
        MainActivity activity = (MainActivity) StartApp.start();
        menu(activity, "DEL_ALL_CONFIG");
        confirm();
        assertEquals(0, names(activity).size());
        assertEquals(0, MmkvManager.decodeServerList().size());
    }

    @Test
    public void sortByTestResultsPutsFastestFirstAndUntestedLast() throws Exception {
        String slow = add("slow"), none = add("none"), fast = add("fast"), failed = add("failed");
        MmkvManager.encodeServerTestDelayMillis(slow, 300);
        MmkvManager.encodeServerTestDelayMillis(fast, 20);
        MmkvManager.encodeServerTestDelayMillis(failed, -1);
        MainActivity activity = (MainActivity) StartApp.start();
        menu(activity, "SORT_BY_TEST_RESULTS");
        settle();
        assertEquals(Arrays.asList("fast", "slow", "failed", "none"), names(activity));
        assertEquals(Arrays.asList(fast, slow, failed, none), MmkvManager.decodeServerList());
    }

    @Test
    public void updateSubscriptionsShowsDownloadingUntilDone() throws Exception {
        MainActivity activity = (MainActivity) StartApp.start();
        menu(activity, "SUB_UPDATE");
        org.junit.Assert.assertNotNull(activity.messageBar);
        for (int i = 0; i < 5 && activity.messageBar != null; i++) settle();
        org.junit.Assert.assertNull(activity.messageBar);
    }

    @Test
    public void updateOnTheMembershipGroupRefreshesItsStatus() throws Exception {
        MainActivity activity = (MainActivity) StartApp.start();
        activity.getViewModel().setSubscriptionFilter("a27d426449a14c7c83b72e08d457cab1");
        menu(activity, "SUB_UPDATE");
        org.junit.Assert.assertNull(activity.messageBar);
        assertEquals(1, androidx.work.WorkManager.getInstance(activity).getWorkInfosForUniqueWork("subscription_verification_immediate_retry_work").get().size());
    }
}
