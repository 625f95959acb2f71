package com.belvetec.ang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.MainActivity;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program starts from its launcher, which opens the main screen listing the stored servers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensMainScreenWithStoredServers() {
        ProfileItem profile = ProfileItem.Companion.create(EConfigType.VMESS);
        profile.setRemarks("local one");
        profile.setServer("127.0.0.1");
        profile.setServerPort("1080");
        MmkvManager.encodeServerConfig("", profile);

        Activity activity = StartApp.start();
        assertTrue(activity instanceof MainActivity);
        RecyclerView list = activity.findViewById(R.id.server_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("local one", name.getText().toString());
    }
}
