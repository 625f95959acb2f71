/*
 * Boolean preference kept in the SharedPreferences returned by the owner's y(). It is read lazily
 * once and cached in value, and each write goes to both the preferences and the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class ActivityState {
    public Object owner;
    public Object key;
    public boolean defaultValue;
    public boolean value;
    public boolean loaded;

    public ActivityState(o76 owner, String key, boolean defaultValue) {
        this.owner = owner;
        wb6.m(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Sets the cache without setting loaded, so a first getValue still reads the store, which
     * apply() has already updated in memory.
     */
    public void setValue(boolean newValue) {
        SharedPreferences.Editor editor = ((o76) this.owner).y().edit();
        editor.putBoolean((String) this.key, newValue);
        editor.apply();
        this.value = newValue;
    }

    /**
     * Only the first call reads the store, falling back to defaultValue when the key is absent;
     * later calls return the cache even if the store changed elsewhere.
     */
    public boolean getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.value = ((o76) this.owner).y().getBoolean((String) this.key, this.defaultValue);
        }
        return this.value;
    }

    public ActivityState() {
    }
}
