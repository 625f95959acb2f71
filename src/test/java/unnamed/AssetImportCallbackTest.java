package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.ScannerActivity;
import com.belvetec.ang.ui.UserAssetActivity;
import com.belvetec.ang.ui.UserAssetUrlActivity;
import com.valrero.proxy.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The asset screen's file import copies a picked file once (a second pick is a duplicate); a scanned http URL opens the URL editor. */
@RunWith(RobolectricTestRunner.class)
public class AssetImportCallbackTest {
    private static UserAssetActivity open() {
        MainActivity main = (MainActivity) StartApp.start();
        main.onDrawerItemSelected(R.id.user_asset_setting);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(UserAssetActivity.class, next).setup().get();
    }

    private static void pick(UserAssetActivity a, int item, Intent data) throws Exception {
        ShadowActivity s = shadowOf(a);
        s.clickMenuItem(item);
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    @Test
    public void importsAFileOnce() throws Exception {
        UserAssetActivity a = open();
        File src = new File(a.getCacheDir(), "my.dat");
        Files.write(src.toPath(), "rules".getBytes());
        int stored = MmkvManager.decodeAssetUrls().size();
        pick(a, 2, new Intent().setData(Uri.fromFile(src)));
        assertEquals("rules", new String(Files.readAllBytes(new File(a.assetDir(), "my.dat").toPath())));
        assertEquals(stored + 1, MmkvManager.decodeAssetUrls().size());
        assertTrue(a.assets.stream().anyMatch(p -> p.getSecond().getRemarks().equals("my.dat") && p.getSecond().getUrl().equals("file")));
        pick(a, 2, new Intent().setData(Uri.fromFile(src)));
        assertEquals(stored + 1, MmkvManager.decodeAssetUrls().size());
        assertEquals(a.getString(R.string.msg_remark_is_duplicate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedUrlOpensTheEditor() throws Exception {
        UserAssetActivity a = open();
        pick(a, 4, new Intent().putExtra(ScannerActivity.EXTRA_RESULT, "http://127.0.0.1/r.dat"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserAssetUrlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/r.dat", next.getStringExtra("ASSET_URL_QRCODE"));
    }
}
