/*
 * Runs the supplied Runnable each time this View is told the configuration changed, without
 * looking at the new Configuration.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public final class ConfigChangeView extends View {
    public final Runnable callback;

    public ConfigChangeView(Runnable callback, Context context) {
        super(context);
        this.callback = callback;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        this.callback.run();
    }
}
