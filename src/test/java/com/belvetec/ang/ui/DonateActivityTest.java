package com.belvetec.ang.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Without the Play billing service no product loads: the buttons stay off and a tap says the product is unknown. */
@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {
    @Test
    public void staysUnpaidWithoutBillingService() {
        DonateActivity a = Robolectric.buildActivity(DonateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.binding.donate1.isEnabled());
        a.onClick(a.binding.donate2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(a.getWindow().getDecorView(), a.getString(R.string.toast_cannot_get_product_info)));
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++) { View f = find(g.getChildAt(i), text); if (f != null) return f; }
        return null;
    }
}
