package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The main list's rows are dragged and swiped through ItemTouchCallback: a drag reorders the stored list, a swipe removes a server with undo;
 *  a double tap on the list scrolls it to the top (DoubleTapListener). */
@RunWith(RobolectricTestRunner.class)
public class MainListTouchTest {
    private RecyclerView list;
    private ItemTouchHelper.Callback callback;

    private MainActivity start() {
        return start(new String[]{"c", "b", "a"});
    }

    private MainActivity start(String[] names) {
        for (String name : names) {
            ProfileItem p = ProfileItem.Companion.create(EConfigType.SOCKS);
            p.setRemarks(name);
            p.setServer("127.0.0.1");
            p.setServerPort("1080");
            MmkvManager.encodeServerConfig("", p);
        }
        MainActivity a = (MainActivity) StartApp.start();
        list = a.getBinding().serverList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        callback = ReflectionHelpers.getField(list.getItemDecorationAt(0), "mCallback");
        return a;
    }

    private String remarks(List<String> guids, int i) {
        return MmkvManager.decodeServerConfig(guids.get(i)).getRemarks();
    }

    @Test
    public void dragMovesARow() {
        MainActivity a = start();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertTrue(callback.getMovementFlags(list, first) != 0);
        callback.onMove(list, first, list.findViewHolderForAdapterPosition(2));
        callback.clearView(list, first);
        a.refreshList();
        assertEquals("b", remarks(MmkvManager.decodeServerList(), 0));
        assertEquals("a", remarks(MmkvManager.decodeServerList(), 2));
        assertEquals("a", remarks(a.getServerAdapter().getGuids(), 2));
    }

    @Test
    public void dragEndAfterSwipeKeepsTheRemoval() {
        start();
        List<String> stored = MmkvManager.decodeServerList();
        stored.remove(0); // the swipe's RemoveConfigTask ran before ItemTouchHelper's clearView; the shown list still has it
        MmkvManager.saveServerGuids(stored);
        callback.clearView(list, list.findViewHolderForAdapterPosition(1));
        assertEquals(stored, MmkvManager.decodeServerList());
    }

    private void swipeFirst() throws InterruptedException {
        list.layout(0, 0, 1080, 4000);
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.START); // not the selected "c"
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeRemovesWithUndo() throws InterruptedException {
        MainActivity a = start();
        swipeFirst();
        assertEquals(2, a.getServerAdapter().getItemCount());
        a.undoManager.bar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(3, a.getServerAdapter().getItemCount());
        String removed = a.getServerAdapter().getGuids().get(0);
        swipeFirst();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2, a.getServerAdapter().getItemCount());
        assertEquals(null, MmkvManager.decodeServerConfig(removed));
    }

    @Test
    public void doubleTapScrollsToTop() {
        start("abcdefghijklmnopqrstuvwxyz".split(""));
        list.scrollToPosition(25);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 150}) {
            list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 50, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 50, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, layout.findFirstCompletelyVisibleItemPosition());
    }
}
