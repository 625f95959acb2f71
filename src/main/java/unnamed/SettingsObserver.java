/*
 * Content observer that only counts change notifications, adding one to a shared atomic counter on
 * each call.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    @Override
    public final void onChange(boolean selfChange) {
        ChangeCounters.settingsChanges.incrementAndGet();
    }

    public SettingsObserver(Handler handler) {
        super(handler);
    }
}
