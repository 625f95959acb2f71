package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Without Google Play the membership screen shows the unavailable card and offers no purchase; Retry tries Play again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriptionsActivityTest {
    @Test
    public void noPlayShowsUnavailable() throws Exception {
        SubscriptionsActivity a = Robolectric.buildActivity(SubscriptionsActivity.class).setup().get();
        for (int i = 0; i < 100 && a.binding.errorLayout.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, a.binding.errorLayout.getVisibility());
        assertFalse(a.views.btnSubscribe.isEnabled());
        assertEquals(View.GONE, a.binding.statusLayout.getVisibility());
        a.views.btnRetry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.connectionGeneration); // one connection at start, one for Retry
        assertEquals(View.VISIBLE, a.binding.errorLayout.getVisibility());
        assertEquals(View.GONE, a.binding.progressLayout.getVisibility());
    }
}
