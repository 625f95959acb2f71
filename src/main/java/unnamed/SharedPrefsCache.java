/*
 * Caches one wrapper per preferences-file name in a static map, so repeated lookups of a name
 * share one SharedPreferences handle. A name containing only whitespace maps to the default file.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.HashMap;

public final class SharedPrefsCache {

    public static final HashMap instances;

    public static synchronized SharedPrefsCache getInstance(String str) {
        SharedPrefsCache instance;
        int length = str.length();
        int i = 0;
        // a blank name falls back to the default preferences file
        while (true) {
            // The scan reached the end without finding a non-whitespace character.
            if (i >= length) {
                str = "spUtils";
                break;
            }
            // A non-blank name is used unchanged, surrounding spaces included, so " a" and "a" get
            // separate instances and separate files.
            if (!Character.isWhitespace(str.charAt(i))) {
                break;
            }
            i++;
        }
        HashMap hashMap = instances;
        instance = (SharedPrefsCache) hashMap.get(str);
        if (instance == null) {
            synchronized (SharedPrefsCache.class) {
                instance = (SharedPrefsCache) hashMap.get(str);
                if (instance == null) {
                    instance = new SharedPrefsCache();
                    // Mode 0 is Context.MODE_PRIVATE.
                    instance.preferences = com.blankj.utilcode.util.Utils.getApp().getSharedPreferences(str, 0);
                    hashMap.put(str, instance);
                }
            }
        }
        return instance;
    }

    public SharedPreferences preferences;

    static {
        instances = new HashMap();
    }
}
