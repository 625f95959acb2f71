package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A trojan server is created, refused while its address is empty, saved (with its REALITY short id), and shown again for editing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerActivityTest {
    private static void set(ServerActivity a, int id, String v) { ((EditText) a.findViewById(id)).setText(v); }

    @Test
    public void createAndEditTrojan() {
        Intent create = new Intent(RuntimeEnvironment.getApplication(), ServerActivity.class)
                .putExtra("createConfigType", EConfigType.TROJAN.getValue());
        ServerActivity a = Robolectric.buildActivity(ServerActivity.class, create).setup().get();
        int before = MmkvManager.decodeServerList().size();
        set(a, R.id.et_remarks, "home");
        set(a, R.id.et_port, "443");
        set(a, R.id.et_id, "secret");
        assertFalse(a.saveServer());
        assertEquals(before, MmkvManager.decodeServerList().size());
        set(a, R.id.et_address, "example.org");
        assertEquals(View.GONE, a.findViewById(R.id.lay_short_id).getVisibility());
        ((Spinner) a.findViewById(R.id.sp_stream_security)).setSelection(2);
        set(a, R.id.et_short_id, "ab12");
        assertTrue(a.saveServer());
        String guid = MmkvManager.decodeServerList().get(0);
        ProfileItem p = MmkvManager.decodeServerConfig(guid);
        assertEquals(EConfigType.TROJAN, p.getConfigType());
        assertEquals("example.org", p.getServer());
        assertEquals("443", p.getServerPort());
        assertEquals("secret", p.getPassword());
        assertEquals("tcp", p.getNetwork());
        assertEquals("ab12", p.getShortId());

        ServerActivity edit = Robolectric.buildActivity(ServerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServerActivity.class).putExtra("guid", guid)).setup().get();
        assertEquals("home", ((EditText) edit.findViewById(R.id.et_remarks)).getText().toString());
        set(edit, R.id.et_port, "8443");
        assertTrue(edit.saveServer());
        assertEquals("8443", MmkvManager.decodeServerConfig(guid).getServerPort());
    }
}
