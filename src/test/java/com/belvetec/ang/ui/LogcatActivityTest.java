package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each log line "tag(pid): message" shows as its tag and its message; a line without that shape is all tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogcatActivityTest {
    @Test
    public void showsTagAndMessage() throws InterruptedException {
        LogcatActivity a = Robolectric.buildActivity(LogcatActivity.class).setup().get();
        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        for (int i = 0; i < 100 && refresh.isRefreshing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        a.logLines.clear();
        a.logLines.add("I/Tunnel( 123): started");
        a.logLines.add("plain text");
        RecyclerView list = a.findViewById(R.id.recycler_view);
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("I/Tunnel", text(list.getChildAt(0), R.id.log_tag));
        assertEquals("started", text(list.getChildAt(0), R.id.log_content));
        assertEquals("plain text", text(list.getChildAt(1), R.id.log_tag));
        assertEquals("", text(list.getChildAt(1), R.id.log_content));
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
