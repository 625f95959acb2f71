package com.belvetec.ang.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scrolling content up slides the header out by height plus margin; scrolling down brings it back. */
@RunWith(RobolectricTestRunner.class)
public class HideHeaderBehaviorTest {
    @Test
    public void hidesThenShowsHeaderAndReportsVisiblePart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        activity.setContentView(parent);
        View header = new View(activity);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(100, 150);
        lp.bottomMargin = 10;
        parent.addView(header, lp);
        header.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        HideHeaderViewOnScrollBehavior<View> b = new HideHeaderViewOnScrollBehavior<>();
        List<Object> offsets = new ArrayList<>();
        b.offsetListener = v -> { offsets.add(v); return null; };

        b.onLayoutChild(parent, header, 0);
        assertEquals(160, offsets.get(0));
        b.onNestedScroll(parent, header, header, 0, -5, 0, 0, 0, new int[2]);
        b.onNestedScroll(parent, header, header, 0, -5, 0, 0, 0, new int[2]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(-160f, header.getTranslationY(), 0.01f);
        assertEquals(0, offsets.get(offsets.size() - 1));
        assertNull(b.translationAnimator);

        b.onNestedScroll(parent, header, header, 0, 5, 0, 0, 0, new int[2]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, header.getTranslationY(), 0.01f);
        assertEquals(160, offsets.get(offsets.size() - 1));
        assertEquals(1, b.scrollState);
    }
}
