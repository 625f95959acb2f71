package unnamed;

import android.content.res.Resources;
import com.belvetec.ang.handler.ProfileManager;
import java.util.Locale;

/** The locale of the Language setting ("pref_language": auto, en, zh-rCN, ...). */
public final class LanguageResolver {
    public static Locale resolveLocale() {
        String lang = ProfileManager.getStore().decodeString("pref_language", "auto");
        if (lang == null || lang.isEmpty() || lang.equals("auto"))
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        return Locale.forLanguageTag(lang.replace("-r", "-"));
    }
}
