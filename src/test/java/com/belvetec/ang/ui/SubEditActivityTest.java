package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belvetec.ang.handler.MmkvManager;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A subscription without URL is refused; with one it is stored, listed, and edited again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.belvetec.ang.AngApplication.class) // saving schedules the subscription's worker
public class SubEditActivityTest {
    @Test
    public void addAndEditSubscription() {
        SubEditActivity a = Robolectric.buildActivity(SubEditActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_remarks)).setText("mine");
        assertNull(a.saveSubscription());
        ((EditText) a.findViewById(R.id.et_url)).setText("https://127.0.0.1:8443/sub");
        String id = a.saveSubscription();
        assertNotNull(id);
        SubSettingActivity list = Robolectric.buildActivity(SubSettingActivity.class).setup().get();
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == 0; i++) {
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        SubEditActivity edit = Robolectric.buildActivity(SubEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubEditActivity.class).putExtra("subId", id)).setup().get();
        assertEquals("https://127.0.0.1:8443/sub", ((EditText) edit.findViewById(R.id.et_url)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_remarks)).setText("renamed");
        assertEquals(id, edit.saveSubscription());
        assertEquals("renamed", MmkvManager.findItem(id).getRemarks());
    }
}
