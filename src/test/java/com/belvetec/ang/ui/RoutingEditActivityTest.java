package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.belvetec.ang.handler.MmkvManager;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A rule with a bad port is refused; a good one is stored and listed on the routing screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoutingEditActivityTest {
    @Test
    public void addRule() {
        RoutingEditActivity a = Robolectric.buildActivity(RoutingEditActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_remarks)).setText("ads");
        ((EditText) a.findViewById(R.id.et_domain)).setText("geosite:ads, example.com");
        ((EditText) a.findViewById(R.id.et_port)).setText("99999");
        assertFalse(a.saveRule());
        ((EditText) a.findViewById(R.id.et_port)).setText("443");
        assertTrue(a.saveRule());
        assertEquals("example.com", MmkvManager.decodeRoutingRulesets().get(0).getDomain().get(1));
        RoutingSettingActivity list = Robolectric.buildActivity(RoutingSettingActivity.class).setup().get();
        assertEquals(1, list.adapterItems.size());
    }
}
