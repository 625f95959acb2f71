package unnamed;

import android.content.Context;

public final class CountryUtils {
    /** The country shown for a server's stored area, in the user's language as the list's filter compares it (TranslationLoader): blank or unknown ("\u672a\u77e5") areas have none. */
    public static String getCountryName(Context context, String area) {
        return area == null || area.isBlank() || area.equals("\u672a\u77e5") ? "" : TranslationLoader.translateForLocale(context, area);
    }
}
