package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.handler.ProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Language setting is the locale of the main screen (ThemedActivity's base context); "zh-rCN" is zh-CN. */
@RunWith(RobolectricTestRunner.class)
public class LanguageResolverTest {
    @Test
    public void mainScreenTakesTheLanguageSetting() {
        ProfileManager.getStore().encode("pref_language", "zh-rCN");
        Activity main = StartApp.start();
        assertEquals("zh-CN", main.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
    }
}
